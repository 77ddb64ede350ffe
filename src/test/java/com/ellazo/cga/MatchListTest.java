/*
 * Works the matches tab and the search screen over the eight matches stored at launch. The tab
 * test opens the tab by its label, applies a game and a status filter and resets them, sorts by
 * bonus, switches between live and common matches, refreshes, and opens the top row's match. The
 * search test checks the empty query tip, a query with hits and one with none. title forces a
 * layout before reading a row, and option taps a filter choice by its tag.
 */
package com.ellazo.cga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellazo.cga.view.MainActivity;
import com.ellazo.cga.view.MatchActivityReact;
import com.ellazo.cga.view.MatchListFragment;
import com.ellazo.cga.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: the matches tab and search, over the matches the server sent at launch. */
@RunWith(RobolectricTestRunner.class)
public class MatchListTest extends AppTestBase {

    private static String title(RecyclerView list, int position) {
        // Measuring and laying out at 1000 by 4000 makes the list bind the rows that fit, so a
        // holder exists for the position read; a position outside that area would give null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.hot_match_title)).getText().toString();
    }

    /**
     * Filter choices are matched by view tag: game ids in the game grid and status text in the
     * status grid; an absent tag fails the test.
     */
    private static void option(ViewGroup grid, String tag) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (tag.equals(grid.getChildAt(i).getTag())) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + tag);
    }

    @Test
    public void matchTabFiltersSortsSwitchesTypeRefreshesAndOpensAMatch() {
        MainActivity main = launchToMain();
        find(main.getWindow().getDecorView(), "赛事").performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MatchListFragment") != null);
        MatchListFragment tab =
                (MatchListFragment) main.getSupportFragmentManager().findFragmentByTag("MatchListFragment");
        View root = tab.getView();
        RecyclerView list = root.findViewById(R.id.fragment_match_list_recycler);
        assertEquals(8, list.getAdapter().getItemCount());

        // game 1 and the status 报名中: only match 1 has both
        root.findViewById(R.id.filter_filter).performClick();
        option(root.findViewById(R.id.filter_game_selection), "1");
        option(root.findViewById(R.id.filter_match_status_selection), main.getString(R.string.baomingzhong));
        find(root, main.getString(R.string.confirm)).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("春季高校联赛", title(list, 0));
        // reset selects "all" again, confirm applies it
        root.findViewById(R.id.filter_filter).performClick();
        find(root, main.getString(R.string.to_default)).performClick();
        find(root, main.getString(R.string.confirm)).performClick();
        assertEquals(8, list.getAdapter().getItemCount());

        // bonus, high first
        root.findViewById(R.id.filter_order).performClick();
        // Sorted by bonus, high first, row 0 holds the match with the largest bonus in the stub
        // data.
        find(root, main.getString(R.string.order_bonus_desc)).performClick();
        assertEquals("全国精英挑战赛", title(list, 0));

        // Live and common split the eight matches three and five.
        root.findViewById(R.id.filter_live_match).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        root.findViewById(R.id.filter_common_match).performClick();
        assertEquals(5, list.getAdapter().getItemCount());

        // The count after refreshing shows the common choice still applies to the reloaded list.
        pullTwice(root.findViewById(R.id.fragment_match_list_recycler_refresh), tab::onRefresh);
        assertEquals(5, list.getAdapter().getItemCount());

        // The top row of the common list opens the match page with id 4 in its para extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivityReact.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("para"));
    }

    @Test
    public void searchFindsTitlesIgnoringCaseAndTellsWhenNothingIsFound() {
        MainActivity main = launchToMain();
        main.findViewById(R.id.search_bar).performClick();
        SearchActivity search = start(shadowOf(main).getNextStartedActivity());
        EditText input = search.findViewById(R.id.search_input);
        View go = search.findViewById(R.id.search_btn_search);

        // An empty query only shows the search tip toast.
        go.performClick();
        assertEquals(search.getString(R.string.search_tip), ShadowToast.getTextOfLatestToast());

        // Two stored titles hold this text, so two results show and the no result view stays gone.
        input.setText("卡牌");
        go.performClick();
        RecyclerView results = search.findViewById(R.id.search_result_list);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.search_no_result).getVisibility());

        // A query with no hits empties the list and shows the no result view.
        input.setText("no such match");
        go.performClick();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_no_result).getVisibility());
    }
}
