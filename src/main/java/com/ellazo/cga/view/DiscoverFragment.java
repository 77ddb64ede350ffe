/*
 * Builds the discover tab: six LineView rows from the inflated layout, each of which opens another
 * screen when clicked. The news and team list rows start their activities at once. My team, team
 * match manager, VS and game go through LoginGuard.checkLogin and start their activity only from
 * its onLoggedIn callback. Every intent is built with, and started from, the Context kept in
 * onAttach.
 */
package com.ellazo.cga.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineView;
import com.ellazo.cga.utils.LoginGuard;

public class DiscoverFragment extends Fragment {

    @BindView(R.id.fragment_discover_news)
    LineView fragmentDiscoverNews;
    @BindView(R.id.fragment_discover_vs)
    LineView fragmentDiscoverVs;
    @BindView(R.id.fragment_discover_team)
    LineView fragmentDiscoverTeam;
    @BindView(R.id.fragment_discover_my_team)
    LineView fragmentDiscoverMyTeam;
    @BindView(R.id.fragment_discover_team_manager)
    LineView fragmentDiscoverTeamManager;
    @BindView(R.id.fragment_discover_game)
    LineView fragmentDiscoverGame;

    private View rootView;
    /**
     * Set in onAttach, which runs before onCreateView, so the click listeners always find it.
     * Nothing in this class clears it again.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding to rootView must come before setupClickListeners, because that method
        // dereferences every bound field.
        ButterKnife.bind(this, rootView);
        setupClickListeners();
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * entries other than news and team list require a login
     */
    private void setupClickListeners() {

        fragmentDiscoverNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intents use the context stored in onAttach rather than getActivity(), so a click
                // arriving after detach would still start from that stored context.
                Intent i = new Intent(context, NewsListActivity.class);
                context.startActivity(i);
            }
        });

        fragmentDiscoverTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, TeamActivityReact.class);
                context.startActivity(i);
            }
        });

        fragmentDiscoverMyTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LoginGuard receives the hosting activity, and the screen opens only if
                // LoginGuard calls onLoggedIn. The team match manager, VS and game rows repeat
                // this same guarded pattern.
                LoginGuard.checkLogin(getActivity(), new LoginGuard.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Intent i = new Intent(context, MyTeamActivityReact.class);
                        context.startActivity(i);
                    }
                });
            }
        });

        fragmentDiscoverTeamManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginGuard.checkLogin(getActivity(), new LoginGuard.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Intent i = new Intent(context, TeamMachManagerActivityReact.class);
                        context.startActivity(i);
                    }
                });
            }
        });

        fragmentDiscoverVs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginGuard.checkLogin(getActivity(), new LoginGuard.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Intent intent = new Intent(context, VsActivity.class);
                        // The intent is explicit, so VsActivity opens whatever the action is. The
                        // ZXing SCAN action and the SCAN_FORMATS extra set to QR_CODE only travel
                        // with it to the receiving activity.
                        intent.setAction("com.google.zxing.client.android.SCAN");
                        intent.putExtra("SCAN_FORMATS", "QR_CODE");
                        context.startActivity(intent);
                    }
                });
            }
        });
        fragmentDiscoverGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginGuard.checkLogin(getActivity(), new LoginGuard.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Intent intent = new Intent(context, GameActivityReact.class);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }
}
