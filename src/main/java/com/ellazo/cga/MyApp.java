/*
 * Sets up app-wide services when the process starts and holds shared state (the current user,
 * match lists and the React context) for other components to read. onCreate starts a user fetch,
 * configures analytics from manifest metadata, sets the Realm config and job scheduling, then
 * starts building the React context in the background. When that context is ready, the listener
 * stores it and sends the current user to the bridge. After that, each setUserInfo call forwards
 * the new user through the stored context.
 */
package com.ellazo.cga;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.facebook.stetho.Stetho;
import com.ellazo.cga.bean.Games;
import com.ellazo.cga.component.job.AppJobCreator;
import com.ellazo.cga.component.job.AppJobScheduler;
import com.ellazo.cga.component.proto.GameProto;
import com.ellazo.cga.component.reactModule.AppReactPackage;
import com.ellazo.cga.component.reactModule.ReactBridgeHelper;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.utils.HfLogger;
import com.imagepicker.ImagePickerPackage;
import com.microsoft.codepush.react.CodePush;
import com.tendcloud.tenddata.TCAgent;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Arrays;
import java.util.List;

public class MyApp extends android.support.multidex.MultiDexApplication implements ReactApplication {

    private UserInfo userInfo;
    private String tdAppId = "";
    private String channelId = "";
    private List<Games.MatchlevelsBean> matchLevels;
    private List<Games.MatchtypesBean> matchTypes;
    private List<GameProto.MatchItem> matchItems;
    private ReactContext reactContext;

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support is off, so the builder never uses a packager server and must be
            // given a bundle file or a bundle asset.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // A new list is built on each call, and createReactInstanceManager adds the packages
            // in this order.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new AppReactPackage(),
                    new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", MyApp.this, false),
                    new ImagePickerPackage()
            );
        }

        @Override
        protected String getJSBundleFile() {
            // CodePush picks the bundle path; when it returns null, createReactInstanceManager
            // falls back to the bundle asset name.
            return CodePush.getJSBundleFile();
        }

        @Override
        public ReactInstanceManager createReactInstanceManager() {
            // This replaces the host's default builder setup so that a custom exception handler
            // can be installed; exceptions from native module calls only log their message here.
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(MyApp.this)
                    .setJSMainModuleName(getJSMainModuleName())
                    .setUseDeveloperSupport(getUseDeveloperSupport())
                    .setRedBoxHandler(getRedBoxHandler())
                    .setUIImplementationProvider(getUIImplementationProvider())
                    .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                    .setNativeModuleCallExceptionHandler(new NativeModuleCallExceptionHandler() {
                        @Override
                        public void handleException(Exception e) {
                            HfLogger.debug("error, message = " + e.getMessage());
                        }
                    });

            for (ReactPackage reactPackage : getPackages()) {
                builder.addPackage(reactPackage);
            }

            String jsBundleFile = getJSBundleFile();
            // With no CodePush bundle, the asset name is required; assertNotNull throws if that is
            // also null, which stops startup.
            if (jsBundleFile != null) {
                builder.setJSBundleFile(jsBundleFile);
            } else {
                builder.setBundleAssetName(Assertions.assertNotNull(getBundleAssetName()));
            }
            return builder.build();
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Before the React context is stored, only the field is updated; the context-ready listener
     * later sends this stored value to the bridge.
     */
    public void setUserInfo(UserInfo userInfo) {
        HfLogger.debug("setUserInfo");
        this.userInfo = userInfo;

        ReactContext rc = getReactContext();
        if (rc != null) {
            ReactBridgeHelper.updateUserInfo(rc, userInfo);
        }
    }

    public void initHttpClient() {
        ApiClient2.getInstance(this).fetchUserInfo(this);
    }

    public String getChannelId() {
        return channelId;
    }

    public List<Games.MatchlevelsBean> getMatchLevels() {
        return matchLevels;
    }

    public void setMatchLevels(List<Games.MatchlevelsBean> matchLevels) {
        this.matchLevels = matchLevels;
    }

    public List<Games.MatchtypesBean> getMatchTypes() {
        return matchTypes;
    }

    public void setMatchTypes(List<Games.MatchtypesBean> matchTypes) {
        this.matchTypes = matchTypes;
    }

    public List<GameProto.MatchItem> getMatchItems() {
        return matchItems;
    }

    public void setMatchItems(List<GameProto.MatchItem> matchItems) {
        this.matchItems = matchItems;
    }

    public ReactContext getReactContext() {
        return reactContext;
    }

    public void setReactContext(ReactContext reactContext) {
        HfLogger.debug("reactContext saved");
        // Only the first context is kept and later calls are ignored, so if React creates a new
        // context, the older one stays stored here.
        if (this.reactContext == null) {
            this.reactContext = reactContext;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Order matters: loadMetaData runs inside initTalkingData before TCAgent.init reads the
        // IDs, and initJobManager checks userInfo as it stands at that moment.
        initHttpClient();
        initTalkingData();
        initRealm();
        initJobManager();

        // SetUp Stetho
        Stetho.initializeWithDefaults(this);

        // SoLoader must be ready before startReactContext, because React Native loads its native
        // libraries through it.
        SoLoader.init(this, false);

        startReactContext();

    }

    private void initTalkingData() {
        loadMetaData();

        // tdAppId and channelId come from loadMetaData; if reading the metadata failed, they still
        // hold their empty-string defaults.
        TCAgent.LOG_ON = true;
        TCAgent.init(this, tdAppId, channelId);
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initJobManager() {
        com.evernote.android.job.JobManager.create(this)
                .addJobCreator(new AppJobCreator());
        AppJobScheduler.prepare();
        // If no user has been set by the time onCreate reaches this point, no job is scheduled and
        // the sign-match fetch is skipped.
        if (userInfo != null) {
            HfLogger.debug("schedule job");
            AppJobScheduler.schedule(getApplicationContext());
            ApiClient2.getInstance(this).fetchMySignMatchAlt(1);
        } else {
            HfLogger.debug("Not login, no need schedule job");
        }
    }

    private void initRealm() {
        // When the stored schema no longer matches the models, the local database is deleted and
        // recreated instead of migrated, so its cached data is lost.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(getApplicationContext()).deleteRealmIfMigrationNeeded().build());
    }

    private void loadMetaData() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for a missing key, replacing the empty default; if metaData
            // itself is null, the exception is caught and both IDs stay empty.
            tdAppId = appInfo.metaData.getString("TD_APP_ID");
            channelId = appInfo.metaData.getString("TD_CHANNEL_ID");


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startReactContext() {
        final ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
        reactInstanceManager.createReactContextInBackground();
        reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // The context is read from the manager rather than taken from the callback
                // argument, and nothing is stored when it is null.
                ReactContext rc = reactInstanceManager.getCurrentReactContext();
                if (rc != null) {
                    HfLogger.debug("getReactContext successfully");
                    setReactContext(rc);
                    // The bridge helper gets the context before the first user update is sent
                    // through it.
                    ReactBridgeHelper.initContext(rc);
                    // The bridge gets the user already known here (null when none); a later
                    // setUserInfo call pushes each new value once this context is stored.
                    ReactBridgeHelper.updateUserInfo(rc, userInfo);

                }
            }
        });
    }


    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
