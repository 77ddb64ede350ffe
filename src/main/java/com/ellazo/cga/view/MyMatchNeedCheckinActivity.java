/*
 * Hosts a single MyMatchFragment, tagged "checkin", inside the layout's root LinearLayout.
 * onCreate must set rootView before showCheckinFragment runs, since the fragment is added to the
 * container with that view's id.
 */
package com.ellazo.cga.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellazo.cga.R;

public class MyMatchNeedCheckinActivity extends BaseActivity {
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_match);
        initActionBar();
        // The root is cast to LinearLayout, so the view with this id must be one.
        rootView = (LinearLayout) findViewById(R.id.root);
        // A screen made anew (after a rotation) gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showCheckinFragment();
        }
    }

    private void showCheckinFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MyMatchFragment fragment = new MyMatchFragment();

        // The "checkin" tag lets this fragment be found later through findFragmentByTag.
        fragmentTransaction.add(this.rootView.getId(), fragment,"checkin");
        fragmentTransaction.commit();
    }

}
