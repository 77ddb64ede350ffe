/*
 * Drives the "mine" menu: four rows whose look and click targets depend on whether the application
 * holds a logged-in user. The rows are bound once in onCreateView. On every onResume, updateMenu
 * reads the current UserInfo and installs fresh click listeners, so a login or logout made on
 * another screen shows up when the fragment returns. Rows that need a user send a logged-out user
 * to the login screen instead.
 */
package com.ellazo.cga.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LineView;
import com.ellazo.cga.model.UserInfo;

public class MineFragment extends Fragment {
    @BindView(R.id.mine_login)
    LineView mineLogin;
    @BindView(R.id.mine_match)
    LineView mineMatch;
    @BindView(R.id.mine_check_in)
    LineView mineCheckIn;
    @BindView(R.id.mine_about)
    LineView mineAbout;
    /**
     * Set in onAttach. updateMenu casts it to an Activity, so the fragment must be attached to an
     * activity whose application is MyApp.
     */
    private Context context;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Fills the row fields, so it must run before onResume calls updateMenu.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMenu();
    }

    private void updateMenu(){
        Intent intent;
        // The user is read once per call and captured by the listeners below, so they act on this
        // snapshot until the next onResume.
        UserInfo userInfo = ((MyApp)((Activity)context).getApplication()).getUserInfo();
        if (userInfo == null){
            intent = new Intent(context, LoginActivity.class);
            mineLogin.setTitle(getString(R.string.no_login));
            mineLogin.setIcon(R.drawable.mine_avatar_default_110);
        } else {
            intent = new Intent(context, UserDetailActivity.class);
            String nick = userInfo.getUser_nick();
            if (nick != null) {
                mineLogin.setTitle(nick);
            }else {
                mineLogin.setTitle(context.getString(R.string.no_nick_name));
            }
            // With no avatar, the icon is left as it is, keeping whatever it already shows.
            if (userInfo.getAvatar() != null) {
                mineLogin.setIcon(userInfo.getAvatar());
            }
        }
        // A lambda may capture only effectively final locals, and intent is assigned on two
        // branches, hence this copy.
        Intent finalIntent = intent;
        mineLogin.setOnClickListener(v->{
                    context.startActivity(finalIntent);
                }
        );

        mineMatch.setOnClickListener(v->{
                    Intent intentMatch;
                    if (userInfo!=null) {
                        intentMatch = new Intent(context, MyMatchActivityReact.class);
                    }
                    else {
                        intentMatch = new Intent(context, LoginActivity.class);
                    }

                    context.startActivity(intentMatch);
                }
        );

        mineCheckIn.setOnClickListener(v->{
            Intent intentCheckIn;
            if (userInfo!=null) {
                intentCheckIn = new Intent(context, MyMatchNeedCheckinActivity.class);

            }
            else {
                intentCheckIn = new Intent(context, LoginActivity.class);
            }
            context.startActivity(intentCheckIn);
        }
        );

        // About opens for everyone, logged in or not.
        mineAbout.setOnClickListener(v->{
                    Intent intentAbout = new Intent(context, AboutActivity.class);
                    context.startActivity(intentAbout);
                }
        );
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }
}
