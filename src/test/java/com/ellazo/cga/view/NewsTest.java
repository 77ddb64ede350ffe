/*
 * Robolectric tests that drive the news list screen against the stub API server, whose data the
 * tests read and change through servers.api. openNews reaches the screen the way a user would,
 * from the main screen's "发现" tab. The other helpers scroll, read the footer row or fake a drag,
 * and idle the paused main looper after each step so that posted work runs before the test checks
 * anything. The banner test swaps RxJava's computation scheduler for a TestScheduler so it can
 * move auto-play time by hand. It puts the scheduler and the shared ad data back in a finally
 * block.
 */
package com.ellazo.cga.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

    private static NewsListActivity openNews() {
        MainActivity main = launchToMain();
        find(main.getWindow().getDecorView(), "发现").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fragment_discover_news).performClick();
        NewsListActivity news = start(shadowOf(main).getNextStartedActivity());
        assertTrue(waitFor(() -> news.newsList.getAdapter() != null));
        return news;
    }

    /** Scrolls to the last row and waits for the list to settle; true when a next page arrived. */
    private static boolean scrollToEnd(RecyclerView list) {
        // The count is taken before scrolling; the lambda compares against it, so a page counts as
        // arrived only when the row count changes.
        int before = list.getAdapter().getItemCount();
        // Jumping to the top first makes each call run a full smooth scroll from row 0 to the last
        // row, even when the list already sits at the end.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(before - 1);
        // Two seconds of looper time let the smooth-scroll animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return waitFor(() -> list.getAdapter().getItemCount() != before);
    }

    private static String footer(RecyclerView list) {
        // The last adapter row is the footer, so scrolling to it makes sure its loading_text view
        // is bound before findViewById searches the list's children.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewById(R.id.loading_text)).getText().toString();
    }

    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        // All four events share the down time t and are spaced 10 ms apart. The middle move at the
        // midpoint gives the gesture a path, not a jump. Coordinates are relative to v.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void pagesToTheEndRefreshesAndOpensAnArticle() {
        NewsListActivity news = openNews();
        RecyclerView list = news.newsList;
        // 25 articles: 10 a page plus the footer row, which loads until all are there
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(news.getString(R.string.loading_now), footer(list));
        assertTrue(scrollToEnd(list));
        // The second page adds 10 articles, giving 20 plus the footer.
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(scrollToEnd(list));
        // The third page holds the last 5 of 25, giving 26 rows; the footer text is then empty.
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals("", footer(list));
        // 26 rows is no page boundary: nothing more is asked for
        assertTrue(!scrollToEnd(list));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A downward drag of 380 px from near the top of the refresh layout starts its spinner.
        drag(news.newsListSwipeRefresh, 100, 20, 100, 400);
        assertTrue(news.newsListSwipeRefresh.isRefreshing());
        // the layout calls its listener when the spinner's view animation ends, which needs frames
        // drawn on a screen; Robolectric draws none, so the call is made here
        news.onRefresh();
        // The refresh loads page one again, which brings the list back to 10 articles plus the
        // footer.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 11));
        assertTrue(!news.newsListSwipeRefresh.isRefreshing());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(news).getNextStartedActivity();
        // Row 1 is the second article, which has id 2 in the test data.
        assertEquals(2, intent.getIntExtra("id", 0));
        NewsDetailActivity detail = start(intent);
        assertTrue(waitFor(() -> "城市争霸赛第一轮战报".contentEquals(detail.newsDetailTitle.getText())));
        String html = shadowOf(detail.newsWebView).getLastLoadDataWithBaseURL().data;
        // The HTML handed to the web view must contain the article body and an image rule of
        // width:100%.
        assertTrue(html, html.contains("><p>第一轮比赛全部结束。</p></body>") && html.contains("img{width:100%;}"));
    }

    @Test
    public void adBannerSwipesPlaysOnAndOpensTheNews() {
        // This array is the stub server's live data; the added ad is removed in the finally block
        // so other tests see the original list.
        JsonArray ads = servers.api.data.getAsJsonArray("ads");
        ads.add(JsonParser.parseString("{\"type\": 11, \"img\": \"x\", \"title\": \"second\", \"target\": 7}"));
        TestScheduler clock = new TestScheduler();
        // With this hook, the banner's timer fires only when clock.advanceTimeBy is called, not in
        // real time.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            NewsListActivity news = openNews();
            ViewGroup images = news.findViewById(R.id.scroll_ad_img_container);
            ViewGroup dots = news.findViewById(R.id.scroll_ad_indicator);
            assertTrue(waitFor(() -> images.getChildCount() == 2));
            assertEquals(2, dots.getChildCount());
            // Only the current ad is shown; the others are GONE.
            assertEquals(View.GONE, images.getChildAt(1).getVisibility());
            // a swipe to the left brings the second ad
            drag(images.getChildAt(0), 200, 50, 100, 50);
            assertEquals(View.VISIBLE, images.getChildAt(1).getVisibility());
            assertEquals(View.GONE, images.getChildAt(0).getVisibility());
            // 5 s later the banner moves on by itself, round to the first
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            // The timer's emission posts its work to the main looper, which must run before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, images.getChildAt(0).getVisibility());
            // a tap opens the news the ad points at
            drag(images.getChildAt(0), 100, 50, 105, 50);
            Intent intent = shadowOf(news).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
            // The first ad in the data points at news 25.
            assertEquals(25, intent.getIntExtra("id", 0));
        } finally {
            RxJavaHooks.reset();
            ads.remove(ads.size() - 1);
        }
    }
}
