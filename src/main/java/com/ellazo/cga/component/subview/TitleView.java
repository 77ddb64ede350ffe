/*
 * Draws a section heading row: a 3 by 18 dp primary-colour bar followed, when the view is inflated
 * with XML attributes, by a 15 sp title read from titleViewText.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellazo.cga.R;
import com.ellazo.cga.utils.DimenUtils;

public class TitleView extends LinearLayout {
    private Context context;
    private AttributeSet attrs;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet atts) {
        super(context, atts);
        this.context = context;
        attrs = atts;
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.rectangle_color_primary);
        LayoutParams params = new LayoutParams(DimenUtils.dpToPx(context, 3), DimenUtils.dpToPx(context, 18));
        params.setMargins(0, 0, DimenUtils.dpToPx(context, 5), 0);
        addView(imageView, params);
        // Views built in code have no attributes, so they show only the bar; recycle releases the
        // TypedArray after the text is read.
        if (attrs != null) {
            TextView titleText = new TextView(context);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            titleText.setText(a.getString(R.styleable.TitleView_titleViewText));
            a.recycle();
            titleText.setTextColor(context.getResources().getColor(R.color.blackDark));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            addView(titleText);
        }
        // Padding is 16 dp left, 15 top, 15 right and 10 bottom.
        setPadding(DimenUtils.dpToPx(context, 16), DimenUtils.dpToPx(context, 15),
                DimenUtils.dpToPx(context, 15), DimenUtils.dpToPx(context, 10));
    }
}
