/*
 * Gives android-job a SignMatchJob for either AppJobScheduler tag and null for any other. The job
 * fires the request through ApiClient2, then blocks on a CountDownLatch until the RxBus delivers
 * the code 120 event or a minute passes, and only then reads the answer.
 */
package com.ellazo.cga.component.job;

import com.ellazo.cga.bean.MySignMatch;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.MessageBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.PrefsUtils;
import com.ellazo.cga.utils.RxBus;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class AppJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        if (AppJobScheduler.TAG_PERIODIC.equals(tag) || AppJobScheduler.TAG_NOW.equals(tag)) {
            return new SignMatchJob();
        }
        return null;
    }

    /**
     * Asks for the user's sign-in matches (code 120) and, when some wait, stores a sign message and
     * sets the message_new pref.
     */
    static class SignMatchJob extends Job {

        @Override
        protected Result onRunJob(Params params) {
            // One-element array because the lambda may only capture effectively final locals;
            // countDown before await returns makes the stored answer visible to this thread.
            final MySignMatch[] answer = new MySignMatch[1];
            final CountDownLatch done = new CountDownLatch(1);
            // Subscribed before the request is fired, so a fast answer cannot slip past.
            Subscription subscription = RxBus.getInstance().observe(CodeAndData.class)
                    .subscribe(event -> {
                        if (event.getCode() == 120) {
                            answer[0] = (MySignMatch) event.getData();
                            done.countDown();
                        }
                    });
            ApiClient2.getInstance(getContext()).fetchMySignMatchAlt(1);
            try {
                // A failed request posts nothing, so the wait is bounded.
                done.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the job then goes on with whatever answer arrived,
                // possibly none.
                Thread.currentThread().interrupt();
            }
            // Stops listening before the answer is read, so later events on the bus no longer
            // reach this job.
            subscription.unsubscribe();
            if (answer[0] == null) {
                HfLogger.debug("sign match job: no answer");
                return Result.FAILURE;
            }
            if (answer[0].getLists().size() > 0) {
                MessageBean message = new MessageBean();
                message.setType(MessageBean.MESSAGE_TYPE_SIGN);
                message.setTime(System.currentTimeMillis());
                RealmDataManager db = new RealmDataManager();
                db.saveObject(message);
                db.close();
                PrefsUtils.saveBoolean(getContext(), "message_new", true);
            }
            return Result.SUCCESS;
        }
    }
}
