/*
 * Walks the register screen from end to end against the stub servers, checking the order of its
 * form checks and the SMS button's countdown. Server answers are caught from RxBus as CodeAndData
 * events and kept by code: 109 carries a Captcha and 110 the SMS code. This lets the test read the
 * captcha session key and the code the stub sent. The countdown runs on RxJava's computation
 * scheduler, which the test swaps for a TestScheduler and advances one second at a time. The hook
 * is reset after each test so later tests get the real clock.
 */
package com.ellazo.cga.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.Captcha;
import com.ellazo.cga.component.subview.LineInputView;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.view.LoginActivity;
import com.ellazo.cga.view.RegisterActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {
    /**
     * Virtual time that moves only when advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Holds the latest payload for each event code.
     */
    private final Map<Integer, Object> answers = new ConcurrentHashMap<>();
    private RegisterActivity reg;

    @After
    public void realClock() {
        RxJavaHooks.setOnComputationScheduler(null);
    }

    private void type(int field, String text) {
        ((LineInputView) reg.findViewById(field)).setText(text);
    }

    private void tapSms() {
        click(reg.findViewById(R.id.register_sms_verify).findViewById(R.id.line_input_btn));
    }

    /**
     * Moves the virtual clock forward one second per tick, calling waitFor between ticks, then
     * reads the SMS button's label.
     */
    private String smsLabel(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            waitFor(() -> true);
        }
        return text(reg.findViewById(R.id.register_sms_verify).findViewById(R.id.line_input_btn));
    }

    /**
     * Removes the captcha event once read, so the next call waits for a new captcha instead of
     * returning the old one.
     */
    private String captchaKey() {
        waitFor(() -> answers.containsKey(109));
        return ((Captcha) answers.remove(109)).getSessionKey();
    }

    private boolean submitShows(int tip) {
        click(reg.findViewById(R.id.register_submit));
        return toasted(reg.getString(tip));
    }

    @Test
    public void register() {
        // ConcurrentHashMap refuses null values, so an event with no data is stored as "".
        Subscription bus = RxBus.getInstance().observe(CodeAndData.class)
                .subscribe(e -> answers.put(e.getCode(), e.getData() == null ? "" : e.getData()));
        LoginActivity login = openLogin();
        // the SMS button's countdown runs on this clock
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        click(login.findViewById(R.id.login_register));
        reg = next(login);
        // Opening the register screen fetches a first captcha.
        String first = captchaKey();
        ImageView captcha = reg.findViewById(R.id.register_pic_verify).findViewById(R.id.line_input_btn);
        assertNotNull(captcha.getDrawable());
        // Tapping the captcha image fetches a new one, with a different session key.
        click(captcha);
        String key = captchaKey();
        assertNotEquals(first, key);

        // With every field empty, submit stops at the mobile check first.
        assertTrue(submitShows(R.string.mobile_check));
        // With no image code typed, the SMS button toasts img_check but still starts its
        // countdown. One second in, the label reads "60" plus retry, and 60 seconds later it is
        // back to get_sms.
        tapSms();
        assertTrue(toasted(reg.getString(R.string.img_check)));
        assertEquals("60" + reg.getString(R.string.retry), smsLabel(1));
        assertEquals(reg.getString(R.string.get_sms), smsLabel(60));
        // The stub server gives the right image code for the current key; with it typed, the SMS
        // button moves on to the mobile check.
        type(R.id.register_pic_verify, servers.api.captchaCode(key));
        tapSms();
        assertTrue(toasted(reg.getString(R.string.mobile_check)));
        // Lets the countdown started by that tap run out so the button works again.
        smsLabel(61);
        // 139 followed by eight digits taken from nanoTime, so the number changes from run to run.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000);
        type(R.id.register_mobile, mobile);
        assertTrue(submitShows(R.string.sms_check));

        tapSms();
        assertTrue(toasted(reg.getString(R.string.sms_sent)));
        // Code 110 holds the SMS code the stub sent.
        String sms = (String) answers.get(110);
        // Two seconds into the new countdown the label reads "59" plus retry.
        assertEquals("59" + reg.getString(R.string.retry), smsLabel(2));
        assertTrue(submitShows(R.string.sms_blank));
        type(R.id.register_password, "abc123");
        type(R.id.register_confirm_psw, "abc124");
        type(R.id.register_sms_verify, sms);
        // The two passwords differ in their last character, so submit stops at password_check.
        assertTrue(submitShows(R.string.password_check));

        // a refused register: the leading-space marker keeps the screen and skips the login
        type(R.id.register_confirm_psw, "abc123");
        // Picks a code that is sure to differ from the real one.
        type(R.id.register_sms_verify, "000000".equals(sms) ? "111111" : "000000");
        click(reg.findViewById(R.id.register_submit));
        assertTrue(toasted(" 短信验证码错误"));
        assertFalse(reg.isFinishing());
        assertNull(app().getUserInfo());

        type(R.id.register_sms_verify, sms);
        click(reg.findViewById(R.id.register_submit));
        // A successful register closes both the register and login screens, and stores the user's
        // mobile in the app and in Realm.
        assertTrue(waitFor(reg::isFinishing));
        assertTrue(login.isFinishing());
        assertEquals(mobile, app().getUserInfo().getMobile());
        assertEquals(mobile, new RealmDataManager().getUserInfo().getMobile());
        // Unsubscribing keeps later tests' bus events out of this map.
        bus.unsubscribe();
    }
}
