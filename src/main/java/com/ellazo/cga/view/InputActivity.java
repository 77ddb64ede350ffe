/*
 * Edits one part of the user's profile, chosen by the "type" intent extra. Types 1 (mail) and 2
 * (phone number) use a one-line layout, and type 3 uses an id card layout with real name and id
 * number inputs. Any other type, including a missing extra, logs an error and finishes. The button
 * builds a UserProfile.Request holding only the entered fields and sends it through ApiClient2.
 * The screen closes with a success toast when a bus event with code 108 arrives, and the
 * subscription ends in onDestroy.
 */
package com.ellazo.cga.view;

import android.os.Bundle;
import android.view.View;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.UserProfile;
import com.ellazo.cga.component.subview.LineInputView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.UserInfo;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InputActivity extends BaseActivity {

    /**
     * Read once from the intent. It is 0 when the extra is absent, which the switch treats as
     * unknown.
     */
    private int inputType;
    private int layoutId;
    private LineInputView inputOne;
    private LineInputView inputTwo;

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inputType = getIntent().getIntExtra("type", 0);

        switch (inputType) {
            case 1: //mail
            case 2: { // phone number
                layoutId = R.layout.activity_input_one_line;
                break;
            }
            case 3: {
                layoutId = R.layout.activity_input_id_card;
                setTitle(R.string.id_card_auth);
                inputOne = (LineInputView) findViewById(R.id.user_input_one);
                break;
            }
            default:
                HfLogger.error("No type find");
                finish();
                // Returning here skips the rest of onCreate, so an unknown type gets no layout and
                // no bus subscription.
                return;
        }

        initActionBar();
        // Subscribing before setContentView works because the handler calls only activity methods
        // and touches no views.
        subscribeEvents();
        setContentView(layoutId);
        setupInput();
    }

    private void subscribeEvents() {
        subscription = RxBus.getInstance().observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CodeAndData>() {
                    @Override
                    public void call(CodeAndData codeAndData) {
                        handleEvent(codeAndData);
                    }

                    public void handleEvent(CodeAndData codeAndData) {
                        switch (codeAndData.getCode()) {
                            case 108: {
                                String text = getString(R.string.setting_successful);
                                // finish() returns at once, so showToast still runs after it.
                                finish();
                                showToast(text);
                                break;
                            }
                        }
                    }
                });
    }

    private void setupInput() {
        final UserInfo userInfo = ((MyApp) getApplication()).getUserInfo();
        if (inputType == 1) { // mail
            inputOne = (LineInputView) findViewById(R.id.user_input_one);
            inputOne.setHint(getString(R.string.input_mail_hint));
            setTitle(R.string.mail);

        } else if (inputType == 2) { // phone
            inputOne = (LineInputView) findViewById(R.id.user_input_one);
            inputOne.setHint(getString(R.string.input_phone_hint));
            setTitle(R.string.phone);

        } else if (inputType == 3) { //id card
            inputOne = (LineInputView) findViewById(R.id.user_input_one);
            inputTwo = (LineInputView) findViewById(R.id.user_input_two);


            // A lock flag stays true only when the stored value is non-empty. Each non-empty value
            // is shown in its input and locked there.
            boolean lockOne = true;
            boolean lockTwo = true;
            if (userInfo.getRealname() == null || userInfo.getRealname().isEmpty()) {
                lockOne = false;
            } else {
                inputOne.setText(userInfo.getRealname());
                inputOne.lockInput(userInfo.getRealname());
            }
            if (userInfo.getIdcard() == null || userInfo.getIdcard().isEmpty()) {
                lockTwo = false;
            } else {
                inputTwo.setText(userInfo.getIdcard());
                inputTwo.lockInput(userInfo.getIdcard());
            }

            // lock btn
            if (lockOne && lockTwo) {
                View btn = findViewById(R.id.user_input_btn);
                btn.setVisibility(View.INVISIBLE);
            }
        }

        findViewById(R.id.user_input_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProfile.Request request = new UserProfile.Request();
                if (inputType == 1) { // mail
                    request.setEmail(inputOne.getText());

                } else if (inputType == 2) { // phone number
                    request.setMobile(inputOne.getText());
                } else if (inputType == 3) { // id card auth
                    // Only fields without a stored value are set. For a user with a name on file
                    // but no id number, the request carries just the id number.
                    if(userInfo.getRealname() == null || userInfo.getRealname().isEmpty()) {
                        request.setRealname(inputOne.getText());
                    }
                    if (userInfo.getIdcard() == null || userInfo.getIdcard().isEmpty()) {
                        request.setIdcard(inputTwo.getText());
                    }
                } else {
                    return;
                }
                // The reply is not handled here; the screen reacts only when a code 108 event
                // comes back on the bus.
                ApiClient2.getInstance(InputActivity.this).setUserProfile(request);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
