/*
 * Builds a dropdown filter bar for a match list and reports the user's choices through
 * FilterSubmitListener. Below the inflated header it stacks a scrollable panel of four option
 * grids, a bar with reset and confirm buttons, and a sort panel. The header's click listeners show
 * or hide each of these, and resetPanels closes them all. Grid clicks accumulate in
 * selectedFilters keyed by grid tag, sort clicks set sortIndex, and filterMode records whether the
 * last submission was a full filter or a common or live type, so a later sort change re-sends the
 * same kind of request.
 */
package com.ellazo.cga.component.subview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.Games;
import com.ellazo.cga.model.GameBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.DimenUtils;

import java.util.HashMap;

public class MatchFilterView extends LinearLayout {
    private Context context;
    private MyApp app;
    private Resources resources;

    public GridLayout gameGrid;
    private GridLayout matchTypeGrid, matchLevelGrid, matchStatusGrid;
    private View filterBar;
    private TextView filterText, orderText, liveMatchText, commonMatchText;
    private TextView orderIndicator, filterIndicator; // indicators of order and filter panel
    public LinearLayout orderPanel, confirmBar;
    private LinearLayout selectionContainer;
    public ScrollView selectionScroll;
    private FilterSubmitListener submitListener;

    /**
     * Index into orderLabels that is sent with every submission; it starts at 0, the first label.
     */
    public int sortIndex = 0;
    /**
     * Only confirm resets it to 0; the common and live clicks set 1 and 2.
     */
    public int filterMode = 0; // 0: match type not selected, 1: normal, 2: LIVE
    /**
     * Maps a grid's Integer tag (0 game, 1 status, 2 level, 3 type) to the tag string of its
     * highlighted option; after construction every key holds "0", the "all" option.
     */
    public HashMap<Integer, String> selectedFilters = new HashMap<>();
    public static final int statusLabels[] =
            {R.string.baomingzhong, R.string.bisaizhong, R.string.end};

    public static final int orderLabels[] = {R.string.order_apply_time_desc,
            R.string.order_apply_time, R.string.order_start_time_desc, R.string.order_start_time,
            R.string.order_level_desc, R.string.order_level, R.string.order_bonus_desc, R.string.order_bonus};

    /**
     * Kept equal to sortIndex by the sort-row click handler; it also decides which row is
     * highlighted when the panel is built.
     */
    private int selectedOrderIndex = 0;

    /**
     * onFiltersConfirmed carries the whole filter map, while onTypeSelected is used by the common
     * (type 1) and live (type 6) buttons instead.
     */
    public interface FilterSubmitListener {
        void onFiltersConfirmed(HashMap<Integer, String> filters, int sortIndex);

        void onTypeSelected(int type, int sortIndex);
    }

    public MatchFilterView(Context context) {
        this(context, null);
    }

    public MatchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The context must be an Activity, because its Application is cast to MyApp.
        app = (MyApp) ((Activity) context).getApplication();
        resources = context.getResources();
        initViews();

    }

    /**
     * The order matters: the header and selection scroll must be attached before findViewById can
     * reach their children, and every view read by resetPanels must exist before any listener
     * fires. Children end up stacked as header, selection scroll, confirm bar, then order panel.
     */
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        filterBar = inflate(context, R.layout.filter_title, null);
        this.addView(filterBar);
        setupFilterSelection();
        setupBottomBar();
        setupOrderPanel();
        bindLiveMatch();
        bindCommonMatch();

    }

    private void bindCommonMatch() {
        commonMatchText = (TextView) findViewById(R.id.filter_common_match);
        commonMatchText.setOnClickListener(commonMatchClickListener);
    }

    private void bindLiveMatch() {
        liveMatchText = (TextView) findViewById(R.id.filter_live_match);
        liveMatchText.setOnClickListener(liveMatchClickListener);
    }

    /**
     * With resetText false the header highlight is kept; panels are set to GONE, unlike their
     * initial INVISIBLE, so closed panels stop taking space.
     */
    private void resetPanels(boolean resetText) {
        if (resetText) {
            liveMatchText.setTextColor(resources.getColor(R.color.blackDark));
            commonMatchText.setTextColor(resources.getColor(R.color.blackDark));
            filterText.setTextColor(resources.getColor(R.color.blackDark));
            orderText.setTextColor(resources.getColor(R.color.blackDark));
            orderIndicator.setTextColor(resources.getColor(R.color.blackDark));
            filterIndicator.setTextColor(resources.getColor(R.color.blackDark));
        }
        orderPanel.setVisibility(View.GONE);
        setBackgroundColor(Color.TRANSPARENT);
        selectionScroll.setVisibility(View.GONE);
        confirmBar.setVisibility(View.GONE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void setupFilterSelection() {
        // Fixed 362 dp height; the grids scroll inside it when they are taller.
        int scrollHeight = DimenUtils.dpToPx(context, 362);
        selectionContainer = (LinearLayout) View.inflate(context, R.layout.filter_selection, null);
        selectionScroll = new ScrollView(context);
        selectionScroll.setVerticalScrollBarEnabled(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, scrollHeight);
        addView(selectionScroll, params);
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        selectionScroll.addView(selectionContainer, params);
        // Starts INVISIBLE, so it still reserves its height until the first resetPanels call makes
        // it GONE.
        selectionScroll.setVisibility(INVISIBLE);
        this.setBackgroundColor(Color.TRANSPARENT);
        gameGrid = (GridLayout) findViewById(R.id.filter_game_selection);

        matchLevelGrid = (GridLayout) findViewById(R.id.filter_match_level_selection);
        matchTypeGrid = (GridLayout) findViewById(R.id.filter_match_type_selection);
        matchStatusGrid = (GridLayout) findViewById(R.id.filter_match_status_selection);

        filterText = (TextView) filterBar.findViewById(R.id.filter_filter_text);
        filterIndicator = (TextView) filterBar.findViewById(R.id.filter_filter_indicator);
        filterBar.findViewById(R.id.filter_filter).setOnClickListener(filterClickListener);

        RealmDataManager realmDataManager = new RealmDataManager();
        // Every grid starts with an "all" option whose value is "0".
        TextView allGames = createOptionView(context.getString(R.string.all), "0");
        gameGrid.addView(allGames);
        // The grid tag becomes the key in selectedFilters, so each grid must have its tag before
        // any of its options is clicked.
        gameGrid.setTag(0);
        for (GameBean gameBean : realmDataManager.getGames()) {
            TextView textView = createOptionView(gameBean.getName(), gameBean.getId());
            gameGrid.addView(textView);
        }

        TextView allStatuses = createOptionView(context.getString(R.string.all), "0");
        matchStatusGrid.addView(allStatuses);
        matchStatusGrid.setTag(1);
        // Status options use each label's localized text as both display text and value, so the
        // submitted status depends on the device language.
        for (int statusLabel : statusLabels) {
            TextView textView = createOptionView(context.getString(statusLabel),
                    context.getString(statusLabel));
            matchStatusGrid.addView(textView);
        }

        TextView allLevels = createOptionView(context.getString(R.string.all), "0");
        matchLevelGrid.addView(allLevels);
        matchLevelGrid.setTag(2);
        app = (MyApp) ((Activity) context).getApplication();
        // A null level or type list leaves that grid with only the "all" option.
        if (app.getMatchLevels() != null) {
            for (Games.MatchlevelsBean match : app.getMatchLevels()) {
                TextView textView = createOptionView(match.getLevel_name(), match.getId());
                matchLevelGrid.addView(textView);
            }
        }

        TextView allTypes = createOptionView(context.getString(R.string.all), "0");
        matchTypeGrid.addView(allTypes);
        matchTypeGrid.setTag(3);
        app = (MyApp) ((Activity) context).getApplication();
        if (app.getMatchTypes() != null) {
            for (Games.MatchtypesBean type : app.getMatchTypes()) {
                TextView textView = createOptionView(type.getName(), String.valueOf(type.getId()));
                matchTypeGrid.addView(textView);
            }
        }

        // Clicking each "all" option highlights it and seeds selectedFilters with 0="0", 1="0",
        // 2="0", 3="0"; no listener is needed yet, as option clicks do not call it.
        gameGrid.getChildAt(0).callOnClick();
        matchStatusGrid.getChildAt(0).callOnClick();
        matchLevelGrid.getChildAt(0).callOnClick();
        matchTypeGrid.getChildAt(0).callOnClick();

    }

    /**
     * Creates a 100 by 30 dp grid cell with 15 dp right and bottom gaps, ellipsized to one line,
     * whose tag holds the value to submit.
     */
    private TextView createOptionView(String text, String tag) {
        TextView textView = new TextView(context);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                new ViewGroup.LayoutParams(DimenUtils.dpToPx(context, 100), DimenUtils.dpToPx(context, 30)));
        params.setMargins(0, 0, DimenUtils.dpToPx(context, 15), DimenUtils.dpToPx(context, 15));
        textView.setBackgroundColor(resources.getColor(R.color.frontGray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setText(text);
        textView.setTag(tag);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(resources.getColor(R.color.blackDark));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup v = (ViewGroup) view.getParent();

                // Assumes every child of the grid is a TextView; all are reset to unselected
                // before the clicked one is highlighted, making selection single-choice per grid.
                for (int i = 0; i < v.getChildCount(); i++) {
                    v.getChildAt(i).setBackgroundColor(resources.getColor(R.color.frontGray));
                    ((TextView) v.getChildAt(i)).setTextColor(resources.getColor(R.color.blackDark));
                }
                view.setBackgroundColor(resources.getColor(R.color.colorPrimary));
                ((TextView) view).setTextColor(resources.getColor(R.color.white));

                // A repeat click on the same option rewrites the same entry; a selection only
                // changes the map, and nothing is submitted until confirm or a sort change.
                selectedFilters.put((int) v.getTag(), (String) view.getTag());
            }
        });

        return textView;
    }

    private void setupBottomBar() {
        confirmBar = new LinearLayout(context);
        confirmBar.setOrientation(LinearLayout.HORIZONTAL);
        confirmBar.setVisibility(INVISIBLE);
        confirmBar.setBackgroundColor(resources.getColor(R.color.white));
        confirmBar.setPadding(DimenUtils.dpToPx(context, 15), 0,
                DimenUtils.dpToPx(context, 15), DimenUtils.dpToPx(context, 7));

        addView(confirmBar);

        addBottomButton(context.getString(R.string.to_default), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset re-selects each grid's "all" option, restoring every value to "0" without
                // submitting.
                gameGrid.getChildAt(0).callOnClick();
                matchStatusGrid.getChildAt(0).callOnClick();
                matchLevelGrid.getChildAt(0).callOnClick();
                matchTypeGrid.getChildAt(0).callOnClick();
            }
        }, true);

        addBottomButton(context.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectionScroll.setVisibility(INVISIBLE);
                confirmBar.setVisibility(INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                // The listener receives the live selectedFilters map, not a copy, so later option
                // clicks change what it holds.
                submitListener.onFiltersConfirmed(selectedFilters, sortIndex);
                // After a full filter, later sort changes resend the filters rather than a type.
                filterMode = 0;
            }
        }, false);
    }

    /**
     * Each button is 160 by 45 dp; the left one gets a 10 dp right margin to separate it from the
     * right one.
     */
    private void addBottomButton(String text, View.OnClickListener l, boolean leftButton) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                DimenUtils.dpToPx(context, 160),
                DimenUtils.dpToPx(context, 45));
        if (leftButton) {
            bottomParams.setMargins(0, DimenUtils.dpToPx(context, 7),
                    DimenUtils.dpToPx(context, 10), 0);
        } else {
            bottomParams.setMargins(0, DimenUtils.dpToPx(context, 7), 0, 0);
        }
        textView.setBackground(resources.getDrawable(R.drawable.button_background));
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setOnClickListener(l);
        confirmBar.addView(textView, bottomParams);
    }

    private OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An INVISIBLE panel counts as closed, so the first click opens it.
            if (selectionScroll.getVisibility() != View.VISIBLE) {
                resetPanels(true);
                filterText.setTextColor(resources.getColor(R.color.colorPrimary));
                filterIndicator.setTextColor(resources.getColor(R.color.colorPrimary));
                selectionScroll.setVisibility(VISIBLE);
                confirmBar.setVisibility(VISIBLE);
            } else {
                // already open, so a second click closes it
                resetPanels(false);
            }
        }
    };

    private OnClickListener commonMatchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is called before filterMode changes, with the current sortIndex.
            submitListener.onTypeSelected(1, sortIndex);
            filterMode = 1;
            resetPanels(true);
            commonMatchText.setTextColor(resources.getColor(R.color.colorPrimary));
        }
    };

    private OnClickListener liveMatchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Live matches are requested as type 6, and sort changes made afterwards resend type
            // 6.
            submitListener.onTypeSelected(6, sortIndex);
            filterMode = 2;
            resetPanels(true);
            liveMatchText.setTextColor(resources.getColor(R.color.colorPrimary));
        }
    };

    private OnClickListener orderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            filterIndicator.setTextColor(resources.getColor(R.color.blackDark));
            // Opening the sort panel closes the filter panel and confirm bar but keeps the header
            // text colours, apart from the filter indicator reset above.
            if (orderPanel.getVisibility() != View.VISIBLE) {
                resetPanels(false);
                orderPanel.setVisibility(VISIBLE);
            } else {
                resetPanels(false);
            }
        }
    };

    private void setupOrderPanel() {
        orderText = (TextView) filterBar.findViewById(R.id.filter_order_text);
        filterBar.findViewById(R.id.filter_order).setOnClickListener(orderClickListener);
        orderIndicator = (TextView) filterBar.findViewById(R.id.filter_order_indicator);
        orderPanel = new LinearLayout(context);
        orderPanel.setOrientation(LinearLayout.VERTICAL);
        orderPanel.setBackgroundColor(resources.getColor(R.color.white));
        orderPanel.setVisibility(INVISIBLE);
        setBackgroundColor(Color.TRANSPARENT);
        addView(orderPanel);
        // With 8 labels the panel holds 15 children: 8 rows tagged 0 to 7 and 7 divider lines
        // between them.
        for (int i = 0; i < orderLabels.length; i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    DimenUtils.dpToPx(context, 40));
            textView.setText(orderLabels[i]);

            if (i != selectedOrderIndex) {
                textView.setTextColor(resources.getColor(R.color.blackDark));
            } else {
                textView.setTextColor(resources.getColor(R.color.colorPrimary));
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTag(i);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dividers are plain Views, so the colour reset below skips them by the
                    // instanceof test.
                    ViewGroup v = (ViewGroup) view.getParent();
                    // reset all text to unselected color
                    for (int i = 0; i < v.getChildCount(); i++) {
                        View tv = v.getChildAt(i);
                        if (tv instanceof TextView) {
                            ((TextView) tv).setTextColor(getResources().getColor(R.color.blackDark));
                        }
                    }
                    ((TextView) view).setTextColor(getResources().getColor(R.color.colorPrimary));
                    orderPanel.setVisibility(GONE);
                    setBackgroundColor(Color.TRANSPARENT);
                    // The row's tag is its index in orderLabels; clicking the third row, tag 2,
                    // sets sortIndex to 2.
                    selectedOrderIndex = (int) view.getTag();
                    sortIndex = selectedOrderIndex;
                    // Re-submits the last kind of request with the new sort: filterMode 0 resends
                    // the filter map, 1 the common type, and any other value the live type.
                    if (filterMode == 0) {
                        submitListener.onFiltersConfirmed(selectedFilters, sortIndex);
                    } else if (filterMode == 1) {
                        submitListener.onTypeSelected(1, sortIndex);
                    } else {
                        submitListener.onTypeSelected(6, sortIndex);
                    }
                }
            });
            orderPanel.addView(textView, params);

            // No divider follows the last row.
            if (i < orderLabels.length - 1) {
                View line = new View(context);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        DimenUtils.dpToPx(context, 1));
                line.setBackgroundColor(resources.getColor(R.color.lineColor));
                orderPanel.addView(line, lineParams);
            }
        }
    }

    /**
     * Must be set before the user clicks confirm, common, live or a sort row, since those handlers
     * call the listener without a null check.
     */
    public void setFilterSubmitListener(FilterSubmitListener listener) {
        submitListener = listener;
    }
}
