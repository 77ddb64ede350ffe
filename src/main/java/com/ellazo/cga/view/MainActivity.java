/*
 * Hosts the four bottom-bar tabs as fragments in one container, shows a new-message dot, and opens
 * search, messages and the QR scanner. switchFragment hides the current fragment and shows or adds
 * the target, and currentTag tracks the visible one by tag. The match tab is recreated with
 * matchFilter once the index fragment's callback has supplied one. A bus subscriber lights the dot
 * on code 120 when the sign-in match list is not empty, while onResume sets it from a stored
 * preference. Back must be pressed twice within five seconds to finish, and WebView cookies are
 * persisted in onStop.
 */
package com.ellazo.cga.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.MySignMatch;
import com.ellazo.cga.component.QR.CaptureActivity;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.PrefsUtils;
import com.ellazo.cga.utils.RxBus;
import com.roughike.bottombar.OnMenuTabClickListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends BaseActivity {

    private com.roughike.bottombar.BottomBar bottomBar;
    /**
     * Filter bundle from the index fragment's callback; it is null until then, so the match tab
     * opens without arguments.
     */
    private Bundle matchFilter = null;
    /**
     * Holds the bus subscription and every back-press timer so onDestroy can release them
     * together.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Tag of the visible fragment; switchFragment reads it to skip the tab already shown and to
     * find the fragment to hide, so it must be updated after each switch.
     */
    private String currentTag;
    /**
     * True for five seconds after the first back press; a second press while it is true finishes
     * the activity.
     */
    private boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs first because it creates compositeSubscription and registers the bus subscriber
        // that later steps rely on.
        initBottomBar(savedInstanceState);
        // Runs after the bus subscriber exists, so the subscriber is in place before the fetch
        // started here can reply.
        initAppState();
        initCookies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // new message alert
        View newMessageIndicator = findViewById(R.id.message_new);
        if (newMessageIndicator != null) {
            // Re-read each time the screen returns; a false flag hides the dot, and the null check
            // covers a layout without the view.
            if (PrefsUtils.loadBoolean(this, "message_new")) {
                newMessageIndicator.setVisibility(View.VISIBLE);
            } else {
                newMessageIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A user already known at start has the sign-in matches checked, so code 120 can light the
     * new-message dot.
     */
    private void initAppState() {
        if (((MyApp) getApplication()).getUserInfo() != null) {
            ApiClient2.getInstance(this).fetchMySignMatchAlt(1);
        }
    }

    private void initBottomBar(Bundle savedInstanceState) {
        compositeSubscription = new CompositeSubscription();
        bottomBar = com.roughike.bottombar.BottomBar.attach(this, savedInstanceState);
        bottomBar.noTopOffset();
        bottomBar.setItems(R.menu.bottombar, new OnMenuTabClickListener() {

            @Override
            public void onMenuTabSelected(int tabId) {
                // Fragments are keyed by their simple class name. Only the match tab gets
                // matchFilter as arguments.
                switch (tabId) {
                    case R.id.bottomBar_home:
                        switchFragment(getSupportFragmentManager(), IndexFragment.class, IndexFragment
                                .class
                                .getSimpleName(), null);
                        // currentTag is updated only after switchFragment, because switchFragment
                        // compares against the old value to pick the fragment to hide.
                        currentTag = IndexFragment.class.getSimpleName();
                        break;
                    case R.id.bottomBar_match:
                        switchFragment(getSupportFragmentManager(), MatchListFragment.class,
                                MatchListFragment.class
                                        .getSimpleName(), matchFilter);
                        currentTag = MatchListFragment.class.getSimpleName();
                        break;
                    case R.id.bottomBar_discover:
                        switchFragment(getSupportFragmentManager(), DiscoverFragment.class,
                                DiscoverFragment.class
                                        .getSimpleName(), null);
                        currentTag = DiscoverFragment.class.getSimpleName();
                        break;
                    case R.id.bottomBar_mine:
                        switchFragment(getSupportFragmentManager(), MineFragment.class,
                                MineFragment.class.getSimpleName(), null);
                        currentTag = MineFragment.class.getSimpleName();
                        break;
                }
            }

            // Reselecting the tab already shown does nothing.
            @Override
            public void onMenuTabReSelected(int tabId) {

            }
        });
        // Adds the home fragment up front; on a first start currentTag is still null, so
        // switchFragment takes its no-current branch and only adds it.
        switchFragment(getSupportFragmentManager(), IndexFragment.class, IndexFragment.class
                .getSimpleName(), null);

        bottomBar.setDefaultTabPosition(0);
        // Records home as visible, so the first switch to another tab knows which fragment to
        // hide.
        currentTag = IndexFragment.class.getSimpleName();
        findViewById(R.id.search_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
        // Only code 120 is handled: its payload is cast to MySignMatch, and a non-empty list shows
        // the dot, while an empty list leaves the dot as onResume set it.
        compositeSubscription.add(RxBus.getInstance()
                .observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {

                               @Override
                               public void call(Object objEvent) {
                                   CodeAndData event = (CodeAndData) objEvent;
                                   if (event.getCode() == 120) {

                                       MySignMatch match = (MySignMatch) event.getData();
                                       if (match.getLists().size() > 0) {
                                           View newMessageIndicator = findViewById(R.id.message_new);
                                           if (newMessageIndicator != null) {
                                               newMessageIndicator.setVisibility(View.VISIBLE);
                                           }

                                       }

                                   }
                               }
                           }

                ));
        //scan qrcode
        findViewById(R.id.scan_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning requires a logged-in user; otherwise the login screen opens instead.
                if (((MyApp) getApplication()).getUserInfo() != null) {
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    // The scan action and the SCAN_FORMATS extra ask the scanner for QR codes
                    // only.
                    intent.setAction("com.google.zxing.client.android.SCAN");
                    intent.putExtra("SCAN_FORMATS", "QR_CODE");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Returns early when the target tag is already visible. An existing fragment is reused and
     * shown, except a match list given arguments, which is removed and recreated so it picks up
     * the new filter. The fragment class needs a public no-argument constructor; if newInstance
     * fails, the error is printed and nothing is added. Example: going from home to a first visit
     * of discover hides IndexFragment and adds a new DiscoverFragment tagged "DiscoverFragment".
     */
    public void switchFragment(FragmentManager manager, Class<? extends Fragment> frag,
                               String tag, Bundle arguments) {
        if (tag.equals(currentTag)) {
            return;
        }
        Fragment newFrag = manager.findFragmentByTag(tag);
        // Starts true and turns false only when a new instance is made, which chooses between show
        // and add below.
        boolean alreadyExisted = true;
        if (newFrag != null) {
            if (newFrag instanceof MatchListFragment && arguments != null) {
                /**
                 * MatchListFragment initializes depends on filter options from IndexFragment
                 * * So If index fragment pass filter options to the matchListFragment, they
                 * should be always in sync;
                 */
                manager.beginTransaction().remove(newFrag).commit();
                newFrag = null;
            }
        }
        if (newFrag == null) {
            try {
                newFrag = frag.newInstance();
                alreadyExisted = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (newFrag != null) {
            // The index fragment's callback stores the filter bundle so the match tab can pass
            // it on as arguments. A restored instance needs it as much as a new one.
            if (newFrag instanceof IndexFragment) {
                ((IndexFragment) newFrag).setCallback(new IndexFragment.ResultCallback() {

                    @Override
                    public void onResult(Bundle bundle) {
                        MainActivity.this.matchFilter = bundle;
                        // Moves the bar to position 1, the match tab; matchFilter is stored first
                        // so the switch to that tab can pass it as arguments.
                        bottomBar.selectTabAtPosition(1, false);
                    }
                });
            }
            // Non-null arguments reach here only for a freshly created match list, because an
            // existing one was removed above.
            if (arguments != null) {
                newFrag.setArguments(arguments);
            }
        }
        FragmentTransaction ft = manager.beginTransaction();
        // A visible fragment is hidden in the same transaction that shows or adds the target, so
        // only one tab is shown at a time.
        if (currentTag != null && newFrag != null) {
            Fragment currFrag = manager
                    .findFragmentByTag(currentTag);
            if (alreadyExisted) {
                ft.hide(currFrag).show(newFrag);
            } else {
                ft.hide(currFrag).add(R.id.fragment_container, newFrag, tag);
            }

        } else {
            // Without a current tag, the target is added only when no fragment with its tag exists
            // yet.
            Fragment currFrag = manager
                    .findFragmentByTag(tag);
            if (currFrag == null) {
                if (newFrag != null) {
                    ft.add(R.id.fragment_container, newFrag, tag);
                } else {
                    ft.show(currFrag);
                }
            }

        }
        ft.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here; any other key goes to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: a press at 0 s shows the tip, and a press at 3 s finishes; a press at 6
                // s only shows the tip again, because the timer reset the flag at 5 s.
                if (exitPending) {
                    finish();
                } else {
                    exitPending = true;
                    showToast(getString(R.string.exit_tip));
                    // The timer goes into compositeSubscription so it is cancelled if the activity
                    // is destroyed first; each first press adds one more timer to it.
                    compositeSubscription.add(
                            Observable.timer(5L, TimeUnit.SECONDS)
                                    .onBackpressureBuffer()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1() {

                                        @Override
                                        public void call(final Object aLong) {
                                            onTimeout((Long) aLong);
                                        }

                                        public void onTimeout(Long aLong) {
                                            exitPending = false;

                                        }
                                    }));
                }
            }

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cookies are persisted whenever the activity leaves the foreground, not only on exit.
        syncCookies();
    }

    private void initCookies() {
        // Do a one-time CookieSyncManager.createInstance() on pre-Lollipop devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
    }

    private void syncCookies() {
        // Lollipop and later flush CookieManager directly; older releases sync through the
        // CookieSyncManager created in initCookies, which must have run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing the composite cancels the bus subscriber and any pending exit timer
        // together.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
        }
    }


}
