// Stand-in for com.tendcloud.tenddata.TCAgent (TalkingData analytics; its service is not reached from
// here). It records what the app reports: getRecords() lists the init and the settings in order.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TCAgent {

    public static boolean LOG_ON = true;

    private static final List<String> records = new ArrayList<>();

    public static void init(Context context, String appId, String channelId) {
        record("init appId=" + appId + " channelId=" + channelId);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        record("reportUncaughtExceptions=" + enabled);
    }

    public static synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private static synchronized void record(String event) {
        records.add(event);
        if (LOG_ON) {
            Log.d("TDLog", event);
        }
    }
}
