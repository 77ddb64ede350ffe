/*
 * Drives the launched app through the main screen and its home tab against the stub servers.
 * Launch fills the local store and opens the main screen; the top bar buttons open their screens,
 * the tabs swap fragments, and back twice finishes the screen. The home tab's ad banner, match
 * ads, live and hot lists fill from the servers, the game pager swipes and opens the matches tab
 * for one game, and rebound list rows must drop what they showed before. Each test starts from
 * launchToMain in the base class; swipe feeds raw touch events and adPage finds banner pages by
 * their tags.
 */
package com.ellazo.cga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellazo.cga.adapter.LiveMatchAdapter;
import com.ellazo.cga.adapter.MatchAdAdapter;
import com.ellazo.cga.adapter.MatchListAdapter;
import com.ellazo.cga.bean.LiveMatchList;
import com.ellazo.cga.model.AdBean;
import com.ellazo.cga.model.MatchBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.view.IndexFragment;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.view.MainActivity;
import com.ellazo.cga.view.MatchActivityReact;
import com.ellazo.cga.view.MatchListFragment;
import com.ellazo.cga.view.MessageActivity;
import com.ellazo.cga.view.SearchActivity;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: launch, the main screen and the home tab, against the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /** A finger put down at x0 and lifted at x1, in the middle of the view's height. */
    static void swipe(View view, float x0, float x1) {
        // Both events share the down time t and the up event comes 50 ms later with no move events
        // in between, so the view sees the finger jump from x0 to x1.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /**
     * Pages are found by the ad type and target set as view tags rather than by position, since
     * positions include the looping copies at each end; only the pages the pager currently holds
     * as children are searched.
     */
    private static View adPage(ViewPager banner, int type, int target) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            // Calling equals on the boxed int lets a missing tag or one of another type simply not
            // match instead of throwing.
            if (Integer.valueOf(type).equals(page.getTag(R.id.tag_type))
                    && Integer.valueOf(target).equals(page.getTag(R.id.tag_id))) {
                return page;
            }
        }
        throw new AssertionError("no page for ad " + type + "/" + target);
    }

    @Test
    public void launchStoresTheServersDataAndOpensTheMainScreen() {
        MainActivity main = launchToMain();
        RealmDataManager store = new RealmDataManager();
        // The eight matches are stored before the main screen opens, while the game list and match
        // types arrive separately, hence the wait for them.
        assertEquals(8, store.getMatches().size());
        assertTrue(waitFor(() -> store.getGames().size() == 6 && app().getMatchTypes() != null));
        assertNotNull(find(main.getWindow().getDecorView(), "春季高校联赛"));
    }

    @Test
    public void mainScreenButtonsTabsAndDoubleBackToExit() {
        MainActivity main = launchToMain();
        // getNextStartedActivity removes the intent it returns, so each check sees only what the
        // click just before it started.
        main.findViewById(R.id.search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        main.findViewById(R.id.message_btn).performClick();
        assertEquals(MessageActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        main.findViewById(R.id.scan_btn).performClick();
        // No user is logged in yet, so the scan button asks for a login first.
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());

        find(main.getWindow().getDecorView(), "赛事").performClick();
        // executePendingTransactions returns false once nothing was left to run, so the wait ends
        // when the tab switch has been committed.
        waitFor(() -> false == main.getSupportFragmentManager().executePendingTransactions());
        Fragment matches = main.getSupportFragmentManager().findFragmentByTag("MatchListFragment");
        assertTrue(matches.isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("IndexFragment").isHidden());

        // The same key event goes in twice straight away: the first only shows the exit tip and
        // leaves the screen open, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeTabShowsAdsGamesLiveAndHotMatches() {
        MainActivity main = launchToMain();
        ViewPager banner = main.findViewById(R.id.ad_view_pager);
        // The adapter is set only once the ad list is back, so the counts below are read after
        // that wait.
        assertTrue(waitFor(() -> banner.getAdapter() != null));
        // two type-10 ads and the type-12 ad, with a looping copy at each end
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.indicator_container)).getChildCount());
        // Item 1 is the first real ad because item 0 is the looping copy of the last; the
        // indicator has one dot per real ad, three here.
        assertEquals(1, banner.getCurrentItem());
        // autoplay turns to the next page after 5 s
        assertTrue(waitFor(() -> banner.getCurrentItem() == 2));
        // The stub data gives two match ads, two live matches and four hot matches.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.index_match_ad)).getAdapter().getItemCount());
        RecyclerView live = main.findViewById(R.id.index_live_match);
        assertTrue(waitFor(() -> live.getAdapter() != null && live.getAdapter().getItemCount() == 2));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.index_hot_match)).getAdapter().getItemCount());

        // a tap on the first page opens that ad's match
        adPage(banner, 10, 1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivityReact.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("para"));
        // the copy before the first page is the last ad, the type-12 one, which asks a guest to
        // log in before scanning
        adPage(banner, 12, 1).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());

        // pull to refresh ends when the list is back
        IndexFragment index = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag("IndexFragment");
        // pullTwice checks that each pull keeps the spinner on until the network answer is
        // delivered and then turns it off.
        pullTwice(main.findViewById(R.id.swipe_refresh_layout), index::onRefresh);
    }

    @Test
    public void gamePagerSwipesAndItsTapOpensTheMatchTabForThatGame() {
        // a rotation makes the screen anew; the fragment manager brings back the home tab
        MainActivity main = AppTestBase.<MainActivity>launchToMainKept().recreate().get();
        ViewGroup pages = main.findViewById(R.id.scroll_filter_container);
        // six games make two pages of five
        assertEquals(2, pages.getChildCount());
        // A move from x 300 to 100 is a leftward swipe that should show the second page; the pages
        // are child views shown and hidden in turn, hence the visibility checks.
        swipe(pages.getChildAt(0), 300, 100);
        waitFor(() -> true);
        assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, pages.getChildAt(1).getVisibility());

        ViewGroup page = (ViewGroup) pages.getChildAt(1);
        View game = page.getChildAt(0);
        // Down and up at the same point, five pixels inside the first game of the second page, act
        // as a tap; that is the sixth of six games, and the tab is expected to open with gameId 6
        // and one match.
        swipe(page, game.getLeft() + 5, game.getLeft() + 5);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MatchListFragment") != null);
        MatchListFragment matches =
                (MatchListFragment) main.getSupportFragmentManager().findFragmentByTag("MatchListFragment");
        assertEquals("6", matches.getArguments().getString("gameId"));
        RecyclerView list = matches.getView().findViewById(R.id.fragment_match_list_recycler);
        assertEquals(1, list.getAdapter().getItemCount());

        // a game the store does not hold opens the match tab with no matches
        click(find(main.getWindow().getDecorView(), "首页"));
        Bundle unknown = new Bundle();
        unknown.putString("gameId", "99");
        // switchFragment is called directly with a game id absent from the store, and the pending
        // transaction runs at once so the fragment and its view exist for the check.
        main.switchFragment(main.getSupportFragmentManager(), MatchListFragment.class, "MatchListFragment", unknown);
        main.getSupportFragmentManager().executePendingTransactions();
        matches = (MatchListFragment) main.getSupportFragmentManager().findFragmentByTag("MatchListFragment");
        list = matches.getView().findViewById(R.id.fragment_match_list_recycler);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Reads the text of the TextView with the given id inside a row's item view.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowBoundAgainShowsNothingOfItsLastMatch() {
        MainActivity main = launchToMain();
        RecyclerView live = main.findViewById(R.id.index_live_match);
        assertTrue(waitFor(() -> live.getAdapter() != null && live.getAdapter().getItemCount() == 2));
        // The adapter can hold its items before a row is laid out, so a second wait makes sure
        // position 0 has a holder.
        waitFor(() -> live.findViewHolderForAdapterPosition(0) != null);

        // a live match that is not stored, with no game
        RecyclerView.ViewHolder liveRow = live.findViewHolderForAdapterPosition(0);
        assertFalse(text(liveRow, R.id.live_match_status).isEmpty());
        assertFalse(text(liveRow, R.id.live_match_game).isEmpty());
        LiveMatchAdapter liveAdapter = (LiveMatchAdapter) live.getAdapter();
        // The new list holds one match whose id 99 is not stored and whose match_game is empty, so
        // the row has nothing to take a status or game from.
        liveAdapter.setLiveMatchList(new Gson().fromJson(
                "{matchlist: [{id: '99', match_game: '', start_time: '1767225600'}]}", LiveMatchList.class));
        // Binding the same holder again at position 0 acts as a recycled row; its status and game
        // texts must be cleared, not left from the last match.
        liveAdapter.onBindViewHolder(liveRow, 0);
        assertEquals("", text(liveRow, R.id.live_match_status));
        assertEquals("", text(liveRow, R.id.live_match_game));

        // a match ad whose match is not stored
        RecyclerView ads = main.findViewById(R.id.index_match_ad);
        RecyclerView.ViewHolder adRow = ads.findViewHolderForAdapterPosition(0);
        assertFalse(text(adRow, R.id.match_ad_status).isEmpty());
        // A type-20 ad whose target 99 is no stored match; after rebinding, the status must be
        // empty and the bonus view invisible.
        AdBean ad = new AdBean();
        ad.setType(20);
        ad.setTarget(99);
        ((MatchAdAdapter) ads.getAdapter()).setAds(Collections.singletonList(ad));
        ads.getAdapter().onBindViewHolder(adRow, 0);
        assertEquals("", text(adRow, R.id.match_ad_status));
        assertEquals(View.INVISIBLE, adRow.itemView.findViewById(R.id.match_ad_bonus).getVisibility());

        // a hot match row that showed a logo, then a match without one
        RecyclerView hot = main.findViewById(R.id.index_hot_match);
        MatchListAdapter hotAdapter = (MatchListAdapter) hot.getAdapter();
        RecyclerView.ViewHolder hotRow = hot.findViewHolderForAdapterPosition(0);
        ImageView logo = hotRow.itemView.findViewById(R.id.hot_match_image);
        // Drawables loaded from the same resource share their constant state, so comparing it
        // recognises the placeholder after Picasso has set it.
        Object placeholder = main.getResources().getDrawable(R.drawable.place_holder).getConstantState();
        List<MatchBean> top = new RealmDataManager().getTopMatches();
        // Copying the match logo into the weixin logo field gives the first top match a picture
        // for the row to load.
        top.get(0).setMatch_weixin_logo(top.get(0).getMatch_logo());
        hotAdapter.setMatches(top);
        hotAdapter.onBindViewHolder(hotRow, 0);
        // Picasso hands its pictures over in batches after a short delay
        assertTrue(waitFor(() -> {
            // Each round moves the looper's clock on 100 ms so Picasso's delayed batch gets
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return logo.getDrawable().getConstantState() != placeholder;
        }));
        // With the field cleared, the rebind must put the placeholder back at once, with no wait,
        // instead of keeping the loaded picture.
        top.get(0).setMatch_weixin_logo(null);
        hotAdapter.onBindViewHolder(hotRow, 0);
        assertEquals(placeholder, logo.getDrawable().getConstantState());
    }
}
