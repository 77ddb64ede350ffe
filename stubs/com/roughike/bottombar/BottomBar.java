// Stand-in for com.roughike.bottombar.BottomBar (BottomBar 1.x, not served here). attach() wraps the
// activity's content view with a bar below it holding one clickable tab (icon and title) per item of
// the menu resource; selecting a tab tells the OnMenuTabClickListener, as BottomBar 1.x does.
package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {

    private final LinearLayout tabs;
    private final List<Integer> itemIds = new ArrayList<>();
    private OnMenuTabClickListener listener;
    private int currentPosition;

    private BottomBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
    }

    /**
     * savedInstanceState is ignored, so after a restart the selected tab starts again at position
     * 0. BottomBar 1.x instead restores the tab that its onSaveInstanceState saved.
     */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View userContent = content.getChildAt(0);
        if (userContent != null) {
            content.removeView(userContent);
            bar.addView(userContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        bar.addView(bar.tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(bar, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return bar;
    }

    // The top offset only matters under a translucent status bar, which this stand-in never draws.
    public void noTopOffset() {
    }

    public void setItems(int menuRes, OnMenuTabClickListener listener) {
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        tabs.removeAllViews();
        itemIds.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            tab.setSelected(i == currentPosition);
            tab.setOnClickListener(v -> selectTabAtPosition(position, true));
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            itemIds.add(item.getItemId());
        }
        this.listener = listener;
    }

    public void setDefaultTabPosition(int defaultTabPosition) {
        selectTabAtPosition(defaultTabPosition, false);
    }

    /**
     * The animate flag is ignored: tabs only switch their selected state, while BottomBar 1.x
     * animates the change when asked.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        int itemId = itemIds.get(position);
        boolean reselected = position == currentPosition;
        currentPosition = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
        if (listener == null) {
            return;
        }
        if (reselected) {
            listener.onMenuTabReSelected(itemId);
        } else {
            listener.onMenuTabSelected(itemId);
        }
    }
}
