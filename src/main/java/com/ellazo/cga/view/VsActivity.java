/*
 * Match-challenge screen built in code: a tab strip over a pager holding two VsFragment lists, one
 * tagged "all" and one tagged "distance". It asks for fine-location permission, and
 * LocationTracker starts once that permission is held, either at once or later in
 * onRequestPermissionsResult. Each time the tracker reports data, the callback moves to the main
 * thread and pushes the app's current match items into both fragments. Locating stops in onStop. A
 * hint snackbar appears only the first time the tabs are built.
 */
package com.ellazo.cga.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.adapter.TabPagerAdapter;
import com.ellazo.cga.component.subview.LocationTracker;
import com.ellazo.cga.utils.PermissionUtils;
import com.ellazo.cga.utils.PrefsUtils;

public class VsActivity extends BaseActivity {

    /**
     * Vertical root holding the tab strip above the pager.
     */
    private LinearLayout rootLayout;
    private Resources resources;
    /**
     * Created before the permission check, because that check may start locating right away.
     */
    private LocationTracker locationHelper;
    /**
     * Kept as fields so the location callback can refresh both lists.
     */
    private VsFragment allFragment;
    private VsFragment distanceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // No layout resource is used; the whole view tree is assembled here and in initTabs.
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout);

        // locationListener is a field initialized at construction, so it is already set when it is
        // passed here.
        locationHelper = new LocationTracker(this, locationListener);

        checkAndRequestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1);
        // Must be assigned before initTabs, which reads the tab titles from it.
        resources = getResources();
        initTabs();

    }

    private void initTabs() {
        TabLayout tabs = new TabLayout(this);
        ViewPager tabBody = new ViewPager(this);
        // The pager needs a unique id so the fragment manager can attach its page fragments.
        tabBody.setId(generateViewId());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        allFragment = new VsFragment();
        Bundle argsAll = new Bundle();
        // The "tag" argument is how each VsFragment instance learns which tab it serves.
        argsAll.putString("tag",resources.getString(R.string.vs_tab_all));
        allFragment.setArguments(argsAll);
        adapter.addFragment(allFragment,resources.getString(R.string.vs_tab_all));

        distanceFragment = new VsFragment();
        Bundle argsDistance = new Bundle();
        argsDistance.putString("tag",resources.getString(R.string.vs_tab_distance));
        distanceFragment.setArguments(argsDistance);
        adapter.addFragment(distanceFragment,resources.getString(R.string.vs_tab_distance));


        tabBody.setAdapter(adapter);
        tabBody.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so updateList can also
        // reach the tab not on screen.
        tabBody.setOffscreenPageLimit(2);

        // Tab titles come from the page titles given to the adapter in addFragment.
        tabs.setupWithViewPager(tabBody);

        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));

        // Normal text color first, then the selected color, which matches the indicator color.
        tabs.setTabTextColors(getResources().getColor(R.color.blackLight),getResources().getColor(R.color.colorPrimary));


        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams  tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(tabs,tabParams);
        rootLayout.addView(tabBody,params);

        // The "VsTip" flag is saved right after showing, so the hint appears only on the first
        // visit.
        if (!PrefsUtils.loadBoolean(this,"VsTip")) {
            // The action's listener is empty; tapping the action only dismisses the indefinite
            // snackbar.
            Snackbar.make(rootLayout, "使用CGA赛事平台PC客户端，输入约战F码，立即对战", Snackbar.LENGTH_INDEFINITE).setAction("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
            PrefsUtils.saveBoolean(this,"VsTip",true);
        }
    }

    /**
     * The requestCode passed here must match the case handled in onRequestPermissionsResult (1 for
     * location).
     */
    private void checkAndRequestPermission(String permission,final int requestCode) {

        // 检查是否有该权限
        if (!PermissionUtils.hasPermission(permission,this)) {
            {
                // 没有该权限，进行请求.
                // 是否应该显示一个解释,说明为什么需要这个权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(VsActivity.this, permission)) {

                    // 用对话框向用户解释为什么要申请相关权限.
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您没有授权定位权限，将无法使用约战功能，请点击确定授权")
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(VsActivity.this,
                                            new String[]{permission},
                                            requestCode);
                                }
                            })
                            .show();
                } else {
                    // 申请权限.
                    ActivityCompat.requestPermissions(VsActivity.this,
                            new String[]{permission},
                            requestCode);
                }
            }
        } else {
            // Permission already granted, so locating starts without asking.
            locationHelper.startLocating();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION,VsActivity.this)){
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Code 1 is the location request from onCreate; a cancelled request gives an empty
            // grantResults and lands in the toast branch.
            case 1: {
                // 如果请求被取消，那么结果将是空的。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 请求被允许,您现在可以执行被请求的相关功能
                    locationHelper.startLocating();

                } else {
                    // 请求被拒绝，也就是说你将无法使用相关功能了

                    Toast.makeText(VsActivity.this,"您没有授权定位权限，请在设置中打开授权",Toast.LENGTH_SHORT).show();

                }

                return;
            }
        }
    }

    /**
     * Called by LocationTracker when new data is ready; the list updates are posted to the main
     * looper because fragment views must be changed on the UI thread.
     */
    private LocationTracker.LocationCallback locationListener = new LocationTracker.LocationCallback() {

        @Override
        public void onDataReady() {

            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Both tabs receive the same list from MyApp.
                    allFragment.updateList(((MyApp)VsActivity.this.getApplication()).getMatchItems());
                    distanceFragment.updateList(((MyApp)VsActivity.this.getApplication()).getMatchItems());
                }
            });

        }

    };

    @Override
    protected void onStop() {
        super.onStop();
        if(locationHelper!=null){
            // Ends location updates whenever the screen is no longer visible.
            locationHelper.stopLocating();
        }


    }
}
