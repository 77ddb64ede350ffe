/*
 * Shows the games read from RealmDataManager as a horizontally paged strip of circular icons with
 * names, five per page, with one page visible at a time and one indicator dot per page. Pages and
 * dots are built once in the constructor, after ButterKnife has bound the two containers they are
 * added to. Pressing an item stores its game id. The page's listener then decides on release
 * whether the gesture was a tap, which sends the id to the IndexFragment callback, or a horizontal
 * swipe, which clears the id and animates to the next or previous page with wrap-around.
 * selectedGameId and currentPage are the state the listeners and slidePage share.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;
import com.ellazo.cga.model.GameBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.view.BaseActivity;
import com.ellazo.cga.view.IndexFragment;

import java.util.List;

import static com.ellazo.cga.utils.DimenUtils.dpToPx;

public class FilterTabView extends FrameLayout {

    private Context context;

    /**
     * Receives the tapped game's id; while it is null, taps are consumed without effect.
     */
    private IndexFragment.ResultCallback indexCallback;

    @BindView(R.id.scroll_filter_container) RelativeLayout scrollFilterContainer;
    @BindView(R.id.scroll_filter_indicator) LinearLayout filterIndicator;

    /**
     * Raw screen coordinates of the last ACTION_DOWN on a page; ACTION_UP measures the swipe
     * distance from startX.
     */
    private float startX;
    private float startY;

    /**
     * Index of the visible page, which is both its child index in scrollFilterContainer and its
     * dot's index in filterIndicator.
     */
    private int currentPage = 0;
    private int pageCount;
    /**
     * Items per page; pageCount is rounded up from it at load time.
     */
    private int pageSize = 5;

    /**
     * Game id of the item last pressed; it is set on item ACTION_DOWN and cleared after dispatch
     * or on a swipe, so one press is reported at most once.
     */
    private String selectedGameId = null;

    public FilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_filter_tab, this);
        // Binding must come after inflation and before loading, because loadFilterItems adds pages
        // and dots to the bound containers.
        ButterKnife.bind(this);
        loadFilterItems();
    }

    public void setIndexFragmentCB(IndexFragment.ResultCallback callback) {
        this.indexCallback = callback;
    }

    private void loadFilterItems() {
        RealmDataManager repository = new RealmDataManager();
        List<GameBean> games = repository.getGames();
        if (games != null) {
            // Ceiling division: 12 games give 12 / 5 = 2, plus 1 for the remainder, so 3 pages
            // with 2 items on the last; 10 games give exactly 2 pages; an empty list gives 0 pages
            // and no dots.
            pageCount = games.size() / pageSize + (games.size() % pageSize == 0 ? 0 : 1);
            for (int i = 0; i < pageCount; i++) {
                RelativeLayout pageView = new RelativeLayout(context);
                // Id of the previous item on this page, reset for each page; zero marks the page's
                // first item, which keeps its default left position.
                int lastGameId = 0;
                for (int j = 0; j < pageSize; j++) {
                    // Skips the empty slots on the last page.
                    if (i * pageSize + j < games.size()) {
                        // game item
                        RelativeLayout item = new RelativeLayout(context);
                        ImageView icon = new ImageView(context);
                        // A generated id lets the title be placed BELOW the icon.
                        icon.setId(BaseActivity.generateViewId());
                        Picasso.with(context)
                                .load(games.get(i * pageSize + j).getIcon_big2())
                                .transform(new DimenUtils.CircleTransform())
                                .into(icon);
                        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(dpToPx(context, 45), dpToPx(context, 45));
                        iconParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        item.addView(icon, iconParam);

                        TextView title = new TextView(context);
                        title.setText(games.get(i * pageSize + j).getName());
                        title.setTextColor(getResources().getColor(R.color.blackLight));
                        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        RelativeLayout.LayoutParams tParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        tParam.addRule(RelativeLayout.BELOW, icon.getId());
                        tParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        tParam.setMargins(0, dpToPx(context, 5), 0, 0);
                        item.addView(title, tParam);

                        item.setPadding(0, dpToPx(context, 15), 0, 0);

                        RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(dpToPx(context, 50),
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        itemParam.setMargins(dpToPx(context, 10), 0, dpToPx(context, 10), 0);
                        // Chains each item to the right of the one before it, so a page lays out
                        // as one row.
                        if (lastGameId != 0) {
                            itemParam.addRule(RelativeLayout.RIGHT_OF, lastGameId);
                        }

                        item.setId(BaseActivity.generateViewId());
                        lastGameId = item.getId();
                        // The tag carries the game id, which itemTouchListener reads back as a
                        // String when the item is pressed.
                        item.setTag(games.get(i * pageSize + j).getId());
                        item.setOnTouchListener(itemTouchListener);

                        pageView.addView(item, itemParam);
                        // Set on the page once per item added; each page built here holds at least
                        // one item, so every page gets the listener.
                        pageView.setOnTouchListener(containerTouchListener);
                    }
                }
                // Each page gets its dot in the same order, so page i and dot i share a child
                // index, which slidePage relies on.
                ImageView indicator = new ImageView(context);
                indicator.setImageResource(R.drawable.filter_indicator_unselected);
                LinearLayout.LayoutParams indicatorParam = new LinearLayout.LayoutParams(dpToPx(context, 5), dpToPx(context, 5));
                indicatorParam.rightMargin = dpToPx(context, 4);
                filterIndicator.addView(indicator, indicatorParam);

                // Pages share one RelativeLayout at a fixed 350dp width, centered and overlapping;
                // visibility decides which one shows.
                RelativeLayout.LayoutParams pageLayoutParam = new RelativeLayout.LayoutParams(dpToPx(context, 350), RelativeLayout.LayoutParams.WRAP_CONTENT);
                pageLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                scrollFilterContainer.addView(pageView, pageLayoutParam);

                // Only the first page starts visible.
                if (i != 0) {
                    pageView.setVisibility(GONE);
                }
            }
        }
        // The games are only read here, so the repository is closed once the pages are built, also
        // when getGames returned null.
        repository.close();
        // With no pages there is no dot to select.
        if (pageCount > 0) {
            setIndicatorState((ImageView) filterIndicator.getChildAt(0), true);
        }
    }

    /**
     * Sends the pending id as a Bundle under "gameId" and clears it whether or not a callback is
     * set; a null or empty id sends nothing.
     */
    private void dispatchGameClick() {
        if (selectedGameId != null && !selectedGameId.isEmpty()) {
            Bundle data = new Bundle();
            data.putString("gameId", selectedGameId);
            if (indexCallback != null) {
                indexCallback.onResult(data);
            }
            selectedGameId = null;
        }
    }

    /**
     * shouldLeft true means the finger moved left: the next page enters from the right, wrapping
     * from the last page to the first, while false goes back and wraps from the first page to the
     * last. With 3 pages, page 2 goes to 0 on a left swipe and page 0 goes to 2 on a right swipe;
     * with a single page both cases land back on page 0.
     */
    private void slidePage(boolean shouldLeft) {
        View pageLayout = scrollFilterContainer.getChildAt(currentPage);

        int amRes;
        int amResOut;
        if (shouldLeft) {
            amRes = R.anim.anim_enter_right;
            amResOut = R.anim.anim_leave_left;
        } else {
            amRes = R.anim.anim_enter_left;
            amResOut = R.anim.anim_leave_right;
        }
        Animation fadeOut = AnimationUtils.loadAnimation(context, amResOut);

        // The outgoing dot is reset before currentPage changes, since both lookups use that index.
        setIndicatorState((ImageView) filterIndicator.getChildAt(currentPage), false);
        pageLayout.startAnimation(fadeOut);
        // The outgoing page is hidden right after its leave animation is started.
        pageLayout.setVisibility(GONE);
        clearAnimation();
        if (shouldLeft) {
            if (currentPage < pageCount - 1) {
                currentPage++;
            } else {
                currentPage = 0;
            }
        } else {
            if (currentPage > 0) {
                currentPage--;
            } else {
                currentPage = pageCount - 1;
            }
        }
        pageLayout = scrollFilterContainer.getChildAt(currentPage);
        pageLayout.setVisibility(VISIBLE);
        Animation fadeIn = AnimationUtils.loadAnimation(context, amRes);
        setIndicatorState((ImageView) filterIndicator.getChildAt(currentPage), true);
        pageLayout.startAnimation(fadeIn);
    }

    /**
     * A null indicator, as getChildAt returns for an index out of range, is ignored.
     */
    private void setIndicatorState(ImageView indicator, boolean selected) {
        if (indicator != null) {
            if (selected) {
                indicator.setImageResource(R.drawable.ad_indicator_selected);
            } else {
                indicator.setImageResource(R.drawable.filter_indicator_unselected);
            }
        }
    }

    /**
     * Handles every touch on a page, including those that fall through from its items.
     */
    private OnTouchListener containerTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            ViewParent parent = getParent();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getRawX();
                    startY = ev.getRawY();
                    // Claiming ACTION_DOWN is what makes the page receive the later MOVE and UP
                    // events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        // Stops the parent from intercepting the rest of the gesture, so a
                        // horizontal swipe reaches ACTION_UP here.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Lets the parent intercept again after a cancelled gesture.
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Positive when the finger moved left: down at x 300 and up at x 250 gives 50,
                    // which passes the 20-pixel threshold and calls slidePage(true), while a
                    // 10-pixel drift counts as a tap.
                    float deltaX = startX - ev.getRawX();
                    if (Math.abs(deltaX) > 20) {
                        // slide else click selected item
                        selectedGameId = null;
                        slidePage(deltaX > 0);
                    } else {
                        dispatchGameClick();
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Only records which item was pressed; returning false on ACTION_DOWN lets the gesture fall
     * through to the page listener, which decides between tap and swipe.
     */
    private OnTouchListener itemTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            ViewParent parent = getParent();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    selectedGameId = (String) v.getTag();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dispatchGameClick();
                    return true;
            }
            return false;
        }
    };
}
