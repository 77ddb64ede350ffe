package com.ellazo.cga.component.reactModule;

import com.ellazo.cga.model.UserInfo;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Passes native state to the JS side as device events.
 */
public class ReactBridgeHelper {

    public static final String EVENT_USER_INFO = "userInfoChanged";

    private static ReactContext reactContext;

    public static void initContext(ReactContext context) {
        reactContext = context;
    }

    /**
     * Sends the user under the keys BaseReactActivity gives React screens, or null once logged out.
     */
    public static void updateUserInfo(ReactContext context, UserInfo userInfo) {
        WritableMap user = null;
        if (userInfo != null) {
            user = Arguments.createMap();
            user.putString("userName", userInfo.getUser_nick());
            user.putString("userId", userInfo.getUser_id());
            user.putString("realname", userInfo.getRealname());
            user.putString("mobile", userInfo.getMobile());
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_USER_INFO, user);
    }
}
