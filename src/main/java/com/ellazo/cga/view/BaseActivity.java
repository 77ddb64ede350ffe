/*
 * Shared base for the app's screens. On creation it sends a user whose profile lacks a nickname to
 * the guide screen, and it offers action-bar setup, a short toast helper and an update check.
 * subscribeUpdateEvent subscribes to CodeAndData events on the bus before asking UpdateManager to
 * check for an update, so a listener exists before the reply can arrive. That subscription ends
 * after the first matching event or in onDestroy, whichever comes first. generateViewId hands out
 * process-wide view ids from one shared atomic counter.
 */
package com.ellazo.cga.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.bean.Update;
import com.ellazo.cga.component.UpdateManager;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BaseActivity extends AppCompatActivity {

    /**
     * Live bus subscription for the update reply; null when none is pending, and cleared by
     * whichever of handleEvent or onDestroy runs first.
     */
    private Subscription busSubscription;
    /**
     * Shared by every activity instance; starts at 1, so the first id handed out is 1.
     */
    private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so every subclass gets this check before its own setup.
        checkUserInfo();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled by initActionBar reports this id, and it closes the screen as a
            // back step.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    protected void initTransparentActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void checkUserInfo() {
        UserInfo info = ((MyApp) (getApplication())).getUserInfo();
        // A null info means no user is loaded, and the guide is skipped; only a loaded user with a
        // null or empty nickname is sent to it.
        if(info!=null&&(info.getUser_nick()==null|| info.getUser_nick().isEmpty())){
            startActivity(new Intent(getApplicationContext(),UserGuideActivity.class));
        }
    }

    protected void subscribeUpdateEvent() {
        busSubscription = RxBus.getInstance().observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((CodeAndData) o);
                    }

                    public void handleEvent(CodeAndData event) {
                        // 117: result of the update check
                        if (event.getCode() == 117) {
                            Update data = (Update) event.getData();
                            UpdateManager.checkVersion(BaseActivity.this,data,false);
                            // Unsubscribing here makes each call to subscribeUpdateEvent handle at
                            // most one update result.
                            if (busSubscription != null && !busSubscription.isUnsubscribed()) {
                                busSubscription.unsubscribe();
                                busSubscription = null;
                            }

                        }
                    }
                });
        // Called after the subscription exists, so the result event can't be missed.
        UpdateManager.checkUpdate(this,((MyApp)getApplication()).getChannelId());
    }
    public static int generateViewId() {
        // Compare-and-set loop: if another thread moves the counter between get and compareAndSet,
        // the set fails and the loop retries with the new value. Example: with the counter at
        // 0x00FFFFFF, the call returns 0x00FFFFFF and stores 1, so ids run from 1 to 0x00FFFFFF
        // and 0 is never returned.
        for (;;) {
            final int result = nextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            // This is up to 0x00FFFFFF.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (nextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending update subscription so its callback can't run against a destroyed
        // activity.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
            busSubscription = null;
        }
    }
}
