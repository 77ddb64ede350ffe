/*
 * Shows the app's version name and a link that checks for updates. A click passes this activity
 * and the channel id from MyApp to UpdateManager.checkUpdate. The result comes back later as a bus
 * event with code 117, which is handled on the main thread by handing its Update to
 * UpdateManager.checkVersion. The bus subscription lasts from creation until onDestroy.
 */
package com.ellazo.cga.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.Update;
import com.ellazo.cga.component.UpdateManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.check_update)
    TextView checkUpdate;

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come after setContentView, because it looks up the version and
        // check_update views in the inflated layout.
        ButterKnife.bind(this);
        initActionBar();
        initViews();
    }

    private void initViews() {
        PackageManager packageManager = getPackageManager();
        PackageInfo info;
        try {
            // Flag 0 asks for no extra package details, and only versionName is read. A version
            // name of 1.2 is shown as "v1.2". If the lookup throws, the label keeps its layout
            // text.
            info = packageManager.getPackageInfo(getPackageName(), 0);
            version.setText("v" + info.versionName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getApplication() is cast to MyApp, which supplies the channel id sent with the
                // check.
                UpdateManager.checkUpdate(AboutActivity.this, ((MyApp) getApplication()).getChannelId());
            }
        });
        subscribeUpdates();
    }


    /**
     * shows the result of an update check
     */
    private void subscribeUpdates() {
        // observeOn puts the handler on the main thread, whatever thread posted the event, so the
        // call that passes this activity to UpdateManager runs there.
        subscription = RxBus.getInstance().observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CodeAndData>() {
                    @Override
                    public void call(CodeAndData codeAndData) {
                        handleEvent(codeAndData);
                    }

                    public void handleEvent(CodeAndData codeAndData) {
                        // Other codes on the shared bus are ignored. For 117 the data is cast
                        // straight to Update, so a 117 event carrying another type throws
                        // ClassCastException.
                        if (codeAndData.getCode() == 117) {
                            Update pkg = (Update) codeAndData.getData();
                            UpdateManager.checkVersion(AboutActivity.this, pkg, true);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling into a destroyed activity and drops the
        // reference that the anonymous action holds to it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
