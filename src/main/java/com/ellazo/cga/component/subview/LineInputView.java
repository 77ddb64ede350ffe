/*
 * Builds a single-line input row from the LineInputView styled attributes, framed by a top and a
 * bottom line. The row holds an optional fixed-width title, an EditText limited to 25 characters,
 * a clear button, and at most one of an SMS-code button or a tappable verification image, whose
 * taps are reported through InputCallback. Tapping the SMS button disables it and starts a
 * 60-second countdown: an RxJava interval delivered on the main thread, kept in
 * countdownSubscription until it runs out, is replaced, or is stopped by setButtonEnable(true) or
 * cancelCountdown.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import static com.ellazo.cga.utils.DimenUtils.dpToPx;

public class LineInputView extends LinearLayout {
    private Context context;

    private ImageView clearButton;
    private ImageView verifyImage;
    private TextView smsButton;
    private EditText input;

    /**
     * Optional: without it an SMS tap still disables the button and starts the countdown, and an
     * image tap does nothing.
     */
    private InputCallback callback;
    /**
     * The running countdown, if any; a new countdown replaces it only after the old one is
     * cancelled.
     */
    private Subscription countdownSubscription;

    public LineInputView(Context context) {
        this(context, null);
    }

    public LineInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        buildLayout(attrs);
    }

    private void buildLayout(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Without attributes nothing is built, and input, clearButton, smsButton and verifyImage
        // stay null; getText then returns null, and setHint and lockInput do nothing.
        if (attrs != null) {
            RelativeLayout linePanel = new RelativeLayout(context);
            linePanel.setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);

            TypedArray typedAttr = context.obtainStyledAttributes(attrs, R.styleable.LineInputView);
            View top = new View(context);
            // White unless inputTopLine is true, so the 1dp line keeps the same height either way.
            if (typedAttr.getBoolean(R.styleable.LineInputView_inputTopLine, false)) {
                top.setBackgroundColor(getResources().getColor(R.color.lineColor));
            } else {
                top.setBackgroundColor(getResources().getColor(R.color.white));
            }
            LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
            addView(top, topParam);

            String title = typedAttr.getString(R.styleable.LineInputView_inputTitle);
            TextView titleView = new TextView(context);
            // The title is attached only when inputTitle is given; otherwise the input aligns to
            // the left edge.
            if (title != null) {
                titleView.setId(R.id.lien_input_title);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                titleView.setTextColor(getResources().getColor(R.color.blackDark));
                titleView.setId(R.id.line_view_title);
                titleView.setGravity(Gravity.CENTER_HORIZONTAL);

                // A fixed 75dp width, so the input starts at the same offset whatever the title's
                // length.
                RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(dpToPx(context, 75), LayoutParams.WRAP_CONTENT);
                titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                titleParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                linePanel.addView(titleView, titleParam);
            }

            input = new EditText(context);
            input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            input.setTextColor(getResources().getColor(R.color.blackDark));
            input.setHint(typedAttr.getString(R.styleable.LineInputView_inputHint));
            input.setHintTextColor(getResources().getColor(R.color.blackLight));
            input.setBackground(null);
            // LengthFilter truncates anything beyond 25 characters, including pasted text.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            input.setPadding(dpToPx(context, 10), dpToPx(context, 3), 0, 0);

            // inputPassword adds the hidden-text variation to plain text, but inputPhone overrides
            // it, so with both flags set the field is a phone field without the password
            // variation.
            int inputType = typedAttr.getBoolean(R.styleable.LineInputView_inputPassword, false) ?
                    InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT :
                    InputType.TYPE_CLASS_TEXT;
            if (typedAttr.getBoolean(R.styleable.LineInputView_inputPhone, false)) {
                inputType = InputType.TYPE_CLASS_PHONE;
            }
            input.setInputType(inputType);
            // Shows a Go action on the keyboard and keeps the fullscreen extract editor from
            // opening.
            input.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN|EditorInfo.IME_ACTION_GO);
            // The fixed 41dp height sets the row's height.
            RelativeLayout.LayoutParams iParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 41));
            if (title != null) {
                iParam.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
            } else {
                iParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            iParam.setMargins(dpToPx(context, 15), 0, 0, 0);
            linePanel.addView(input, iParam);

            clearButton = new ImageView(context);
            clearButton.setImageResource(R.drawable.delete_icon);
            clearButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setText("");
                }
            });
            RelativeLayout.LayoutParams clearParam = new RelativeLayout.LayoutParams(dpToPx(context, 41), LayoutParams.WRAP_CONTENT);
            // The SMS button wins when inputSmsButton and inputVerifyImage are both set; either
            // one takes the id line_input_btn, so the clear button can sit to its left.
            if (typedAttr.getBoolean(R.styleable.LineInputView_inputSmsButton, false)) {
                smsButton = new TextView(context);
                RelativeLayout.LayoutParams smsParam = new RelativeLayout.LayoutParams(dpToPx(context, 65), dpToPx(context, 29));
                smsParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                smsParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                smsParam.setMargins(dpToPx(context, 10), 0, 0, 0);
                smsButton.setText(R.string.get_sms);
                smsButton.setTextColor(getResources().getColor(R.color.white));
                smsButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                smsButton.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_color_primary));
                smsButton.setGravity(Gravity.CENTER);
                smsButton.setId(R.id.line_input_btn);
                smsButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onSmsRequest();
                        }
                        // The button is disabled and the countdown started right after
                        // onSmsRequest returns, regardless of what the request does.
                        setButtonEnable(false);
                    }
                });
                linePanel.addView(smsButton, smsParam);

                clearParam.addRule(RelativeLayout.LEFT_OF, R.id.line_input_btn);
            } else if (typedAttr.getBoolean(R.styleable.LineInputView_inputVerifyImage, false)) {
                verifyImage = new ImageView(context);
                verifyImage.setScaleType(ImageView.ScaleType.FIT_XY);
                RelativeLayout.LayoutParams smsParam = new RelativeLayout.LayoutParams(dpToPx(context, 65), dpToPx(context, 29));
                smsParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                smsParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                smsParam.setMargins(dpToPx(context, 10), 0, 0, 0);
                verifyImage.setId(R.id.line_input_btn);
                verifyImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onImageClick();
                        }
                    }
                });
                linePanel.addView(verifyImage, smsParam);

                clearParam.addRule(RelativeLayout.LEFT_OF, R.id.line_input_btn);
            } else {
                clearParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            clearParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            linePanel.addView(clearButton, clearParam);

            addView(linePanel);
            View borderLine = new View(context);
            borderLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
            LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
            // The 15dp inset matches the panel's side padding; inputBottomFull set to true removes
            // it.
            if (!typedAttr.getBoolean(R.styleable.LineInputView_inputBottomFull, false)) {
                bParam.setMargins(dpToPx(context, 15), 0, 0, 0);
            }
            addView(borderLine, bParam);

            typedAttr.recycle();
        }
    }

    /**
     * Needs input to exist, which requires the view to have been built with attributes.
     */
    public void setText(String text) {
        input.setText(text);
    }

    /**
     * Null when no attributes were given, since input was never built.
     */
    public String getText() {
        return input != null ? input.getText().toString() : null;
    }

    public void setHint(String hint) {
        if (input != null) {
            input.setHint(hint);
        }
    }

    /**
     * Only meaningful when inputVerifyImage created verifyImage.
     */
    public void setVerifyImg(String url) {
        Picasso.with(context)
                .load(url)
                .placeholder(context.getResources().getDrawable(R.drawable.place_holder))
                .into(verifyImage);
    }

    public void setInputCallback(InputCallback callback) {
        this.callback = callback;
    }

    private void startCountdown(final int seconds) {
        // interval emits 0, 1, 2 and so on, one value per second, the first a second after
        // subscribing. With 60 seconds the label reads 60 and counts down to 1, and the tick
        // carrying 60 ends the countdown and re-enables the button about 61 seconds in. Ticks the
        // main thread cannot keep up with are dropped, not buffered.
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long times) {
                        // countdownSubscription is already assigned here, because the first tick
                        // arrives a second after subscribe returns.
                        if (times >= seconds) {
                            countdownSubscription.unsubscribe();
                            setButtonEnable(true);
                        } else {
                            smsButton.setText(String.valueOf(seconds-times) +
                                    context.getString(R.string.retry));
                        }
                    }
                });
    }

    /**
     * Requires the SMS button to exist (inputSmsButton). Disabling always starts a new 60-second
     * countdown; enabling restores the label and stops any running countdown.
     */
    public void setButtonEnable(boolean enable) {
        if (enable) {
            smsButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            smsButton.setTextColor(getResources().getColor(R.color.white));
            smsButton.setText(R.string.get_sms);
            smsButton.setClickable(true);

            if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
        } else {
            smsButton.setClickable(false);
            smsButton.setBackgroundColor(getResources().getColor(R.color.bgGray));
            smsButton.setTextColor(getResources().getColor(R.color.blackDark));
            // Cancelling first keeps a single countdown running, so an earlier one cannot keep
            // overwriting the label.
            cancelCountdown();
            startCountdown(60);
        }
    }

    /**
     * Makes the field read-only and replaces its hint, leaving any existing text; INVISIBLE keeps
     * the clear button's space, so the row does not shift.
     */
    public void lockInput(String hint) {
        if (input != null) {
            input.setFocusable(false);
            input.setClickable(false);
            input.setHint(hint);
        }
        if (clearButton != null) {
            clearButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Does nothing if no countdown is running or it has ended; unlike setButtonEnable(true), it
     * leaves the button disabled with its last label.
     */
    public void cancelCountdown() {
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * onSmsRequest comes from the SMS button and onImageClick from the verification image.
     */
    public interface InputCallback {
        void onSmsRequest();
        void onImageClick();
    }
}
