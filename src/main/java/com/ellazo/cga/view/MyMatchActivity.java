/*
 * Shows a user's matches split across three bottom-bar tabs, all MyMatchFragment instances told
 * apart only by tag. A tap on a tab calls switchFragment with that tab's label, and that label
 * then becomes currentTab. switchFragment hides the fragment tagged with currentTab and either
 * shows the one already held under the new tag or adds a new one under it.
 */
package com.ellazo.cga.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ellazo.cga.R;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;

public class MyMatchActivity extends BaseActivity {
    // declare bottom bar
    private BottomBar bottomBar;
    /**
     * Label of the tab whose fragment is shown. switchFragment compares against it and finds the
     * visible fragment by it, so it must be updated after every switch.
     */
    private String currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_match);
        initActionBar();

        bottomBar = BottomBar.attach(this, savedInstanceState);

        bottomBar.noTopOffset();

        bottomBar.setItems(R.menu.bottombar_my_match, new OnMenuTabClickListener() {
            @Override
            public void onMenuTabSelected(int i) {
                // Each tab's label string doubles as its fragment tag, so the same string must go
                // to switchFragment and to currentTab.
                switch (i) {
                    case R.id.my_match_apply:
                        switchFragment(getSupportFragmentManager(), MyMatchFragment.class,
                                getString(R.string.baomingzhong), null);
                        currentTab = getString(R.string.baomingzhong);
                        break;
                    case R.id.my_match_doing:
                        switchFragment(getSupportFragmentManager(), MyMatchFragment.class,
                                getString(R.string.bisaizhong), null);
                        currentTab = getString(R.string.bisaizhong);
                        break;
                    case R.id.my_match_end:
                        switchFragment(getSupportFragmentManager(), MyMatchFragment.class,
                                getString(R.string.end), null);
                        currentTab = getString(R.string.end);
                        break;
                }
            }

            @Override
            public void onMenuTabReSelected(int i) {

            }
        });
        // Runs while currentTab is still null, so this first fragment takes the add-only branch;
        // one the fragment manager restored (after a rotation) is kept as it is.
        switchFragment(getSupportFragmentManager(), MyMatchFragment.class,
                getString(R.string.baomingzhong), null);
        bottomBar.setDefaultTabPosition(0);
        // Set only after the first switch, since switchFragment skips any tag equal to currentTab.
        currentTab = getString(R.string.baomingzhong);
    }

    /**
     * Example: currentTab holds the apply label and the doing tab is tapped for the first time. No
     * fragment has that tag, so a new one is created and added while the apply fragment is hidden.
     * Tapping apply later finds its fragment, so reuse is true; it is shown again and doing is
     * hidden.
     */
    public void switchFragment(FragmentManager fm, Class<? extends Fragment> fragmentClass,
                               String tag, Bundle args) {
        if (tag.equals(currentTab)) {
            return;
        }
        boolean reuse = false;
        Fragment fragment = fm.findFragmentByTag(tag);

        // 用户切换tab时，不必每次都创建新的fragment
        if (fragment == null) {
            try {
                // If creation throws, the exception is only printed and fragment stays null.
                fragment = fragmentClass.newInstance();
                fragment.setArguments(new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            reuse = true;
        }

        FragmentTransaction ft = fm.beginTransaction();
        if (currentTab != null) {
            Fragment currentFragment = fm.findFragmentByTag(currentTab);
            if (reuse) {
                ft.hide(currentFragment).show(fm.findFragmentByTag(tag));
            } else {
                ft.hide(currentFragment).add(
                        R.id.root, fragment, tag);
            }
        } else if (!reuse) {
            ft.add(R.id.root, fragment, tag);
        }
        // commit() schedules the transaction on the main thread instead of running it at once.
        ft.commit();
    }
}
