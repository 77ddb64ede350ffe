// Stand-in for com.tendcloud.tenddata.TCAgent (TalkingData analytics; its service is not reached from
// here). It records what the app reports in the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static boolean LOG_ON = true;

    public static void init(Context context, String appId, String channelId) {
        record("init appId=" + appId + " channelId=" + channelId);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        record("reportUncaughtExceptions=" + enabled);
    }

    private static void record(String event) {
        if (LOG_ON) {
            Log.d("TDLog", event);
        }
    }
}
