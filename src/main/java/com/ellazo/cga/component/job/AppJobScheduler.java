package com.ellazo.cga.component.job;

import android.content.Context;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

/**
 * Schedules the sign-in check of a logged-in user (AppJobCreator.SignMatchJob) with android-job.
 * JobManager.create must have run first (MyApp does it).
 */
public class AppJobScheduler {

    static final String TAG_PERIODIC = "sign_match_periodic";
    static final String TAG_NOW = "sign_match_now";

    /**
     * At launch: nothing to do; android-job keeps a logged-in user's requests across starts, and
     * logout (cancelAll) drops them.
     */
    public static void prepare() {
    }

    /**
     * Runs the check once right away (at login).
     */
    public static void start() {
        new JobRequest.Builder(TAG_NOW)
                .startNow()
                .build()
                .schedule();
    }

    /**
     * Runs the check every 15 minutes, android-job's shortest period, replacing an earlier schedule.
     */
    public static void schedule(Context context) {
        new JobRequest.Builder(TAG_PERIODIC)
                .setPeriodic(JobRequest.MIN_INTERVAL)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    public static void cancelAll() {
        JobManager.instance().cancelAllForTag(TAG_NOW);
        JobManager.instance().cancelAllForTag(TAG_PERIODIC);
    }
}
