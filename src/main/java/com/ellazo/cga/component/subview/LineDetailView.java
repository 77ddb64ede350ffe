/*
 * Builds a list row entirely in code from the LineDetailView styled attributes. A vertical
 * container holds a 1dp top line, a padded RelativeLayout with the title on the left and the
 * arrow, icon or text on the right, and a 1dp bottom divider. The attributes are read once in
 * buildLayout and recycled at its end, after which the public setters adjust whichever views
 * exist. That set is fixed at construction by whether detailIcon was given, so the text setters
 * and the icon setter each do nothing in the other mode, while setActionButton expects text mode.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;
import com.ellazo.cga.utils.DimenUtils;

import static com.ellazo.cga.utils.DimenUtils.dpToPx;

/**
 * One settings-style row with a title. It shows either an icon (when detailIcon is set) or
 * right-aligned content text with an optional second line and action button, never both.
 */
public class LineDetailView extends FrameLayout {
    private Context context;

    private TextView titleView;
    private TextView contentView;
    private TextView contentLine2View;
    private ImageView iconView;
    private TextView actionButton;

    /**
     * Kept as fields so resetTopLine and resetBottomLine can restyle them after construction.
     */
    private View topLine;
    private View bottomLine;

    public LineDetailView(Context context) {
        this(context, null);
    }

    public LineDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        buildLayout(attrs);
    }

    private void buildLayout(AttributeSet attrs) {
        LinearLayout container = new LinearLayout(context);
        addView(container);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(getResources().getColor(R.color.white));

        RelativeLayout layout = new RelativeLayout(context);

        // Stays null when the view is built from code; every attribute read below is then skipped,
        // giving a white top line, no title, no arrow, text mode with empty content and a bottom
        // line without the inset.
        TypedArray typedAttr = null;
        if (attrs != null) {
            typedAttr = context.obtainStyledAttributes(attrs, R.styleable.LineDetailView);
        }
        topLine = new View(context);
        // The top line is added in every case at 1dp; when not requested it is painted white, so
        // the row height is the same either way.
        if (typedAttr != null && typedAttr.getBoolean(R.styleable.LineDetailView_detailTopLine, false)) {
            topLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
        } else {
            topLine.setBackgroundColor(getResources().getColor(R.color.white));
        }
        LinearLayout.LayoutParams tParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(context, 1));
        container.addView(topLine, tParam);

        titleView = new TextView(context);
        String title = null;
        if (typedAttr != null) {
            title = typedAttr.getString(R.styleable.LineDetailView_detailTitle);
        }
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(getResources().getColor(R.color.blackDark));
        // A fixed id lets contentLine2View be placed below the title.
        titleView.setId(R.id.line_view_title);
        // The 20dp top padding applies in icon mode only; text mode resets it to zero.
        titleView.setPadding(0, dpToPx(context, 20), 0, 0);

        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(titleView, titleParam);

        ImageView indicatorIcon = null;
        // The arrow defaults to shown, but only when attributes were supplied.
        if (typedAttr != null && typedAttr.getBoolean(R.styleable.LineDetailView_detailArrow, true)) {
            indicatorIcon = new ImageView(context);
            indicatorIcon.setId(R.id.line_detail_arrow);
            indicatorIcon.setImageResource(R.drawable.arrow_icon);
            RelativeLayout.LayoutParams arrowParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Together with ALIGN_PARENT_RIGHT this keeps the arrow at the right edge, centered
            // vertically.
            arrowParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layout.addView(indicatorIcon, arrowParam);
        }

        int iconRes = 0;
        if (typedAttr != null) {
            iconRes = typedAttr.getResourceId(R.styleable.LineDetailView_detailIcon, 0);
        }
        // A non-zero detailIcon selects icon mode; zero, the default, selects text mode.
        if (iconRes != 0) {
            iconView = new ImageView(context);
            iconView.setImageResource(typedAttr.getResourceId(R.styleable.LineDetailView_detailIcon, 0));
            // getDimension returns pixels; without detailIconSize the size is 0, so the icon is
            // laid out at 0 by 0.
            float iconSize = typedAttr.getDimension(R.styleable.LineDetailView_detailIconSize, 0);
            RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams((int) iconSize, (int) iconSize);
            // The icon sits 15dp left of the arrow when there is one, otherwise at the right edge;
            // the content text in the branch below follows the same rule.
            if (indicatorIcon != null) {
                iconParam.addRule(RelativeLayout.LEFT_OF, indicatorIcon.getId());
                iconParam.setMargins(0, 0, dpToPx(context, 15), 0);
            } else {
                iconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            iconParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layout.addView(iconView, iconParam);
        } else {
            titleView.setPadding(0, 0, 0, 0);
            contentView = new TextView(context);
            String content = null;
            if (typedAttr != null) {
                content = typedAttr.getString(R.styleable.LineDetailView_detailContent);
            }
            contentView.setText(content);
            contentView.setTextColor(getResources().getColor(R.color.blackLight));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            RelativeLayout.LayoutParams cParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (indicatorIcon != null) {
                cParam.addRule(RelativeLayout.LEFT_OF, indicatorIcon.getId());
                cParam.setMargins(0,0, dpToPx(context, 15), 0);
            } else {
                cParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            cParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layout.addView(contentView, cParam);

            String content2 = null;
            if (typedAttr != null) {
                content2 = typedAttr.getString(R.styleable.LineDetailView_detailContent2);
            }
            contentLine2View = new TextView(context);
            contentLine2View.setTextColor(getResources().getColor(R.color.blackLight));
            contentLine2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            RelativeLayout.LayoutParams cParam2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cParam2.setMargins(0, dpToPx(context, 5), 0, 0);
            cParam2.addRule(RelativeLayout.BELOW, titleView.getId());
            layout.addView(contentLine2View, cParam2);
            // Hidden when detailContent2 is absent, until setContentLine2 supplies text.
            if (content2 == null) {
                contentLine2View.setVisibility(GONE);
            } else {
                contentLine2View.setText(content2);
            }

            // The action button exists only in text mode and stays hidden until setActionButton is
            // called.
            actionButton = new TextView(context);
            actionButton.setBackground(context.getResources().getDrawable(R.drawable.button_background));
            actionButton.setVisibility(GONE);
            actionButton.setGravity(Gravity.CENTER);
            actionButton.setTextColor(context.getResources().getColor(R.color.white));
            RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(dpToPx(context, 65), dpToPx(context, 28));
            btnParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(actionButton, btnParam);
        }
        layout.setPadding(dpToPx(context, 15), 0, dpToPx(context, 15), 0);
        LinearLayout.LayoutParams cParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cParam.setMargins(0, dpToPx(context, 10), 0, dpToPx(context, 11));
        container.addView(layout, cParam);
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
        LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
        // An inset of 15dp lines the divider up with the padded text. detailBottomFull set to
        // true removes the inset.
        if (typedAttr != null && !typedAttr.getBoolean(R.styleable.LineDetailView_detailBottomFull, false)) {
            bParam.setMargins(dpToPx(context, 15), 0, 0, 0);
        }
        container.addView(bottomLine, bParam);
        if (typedAttr != null) {
            // Recycled only after the last attribute read, since a TypedArray must not be read
            // after recycle.
            typedAttr.recycle();
        }
    }

    /**
     * Works in either mode, because the title view is created in both.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * contentView is null in icon mode, so this then does nothing.
     */
    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * Also makes the second line visible, which it is not when detailContent2 was absent; does
     * nothing in icon mode.
     */
    public void setContentLine2(String content2) {
        if (contentLine2View != null) {
            contentLine2View.setText(content2);
            contentLine2View.setVisibility(VISIBLE);
        }
    }

    /**
     * Loads the image at the URL into the icon as a circle, showing the placeholder meanwhile;
     * does nothing in text mode, where iconView is null.
     */
    public void setIcon(String imageUrl) {
        if (iconView != null) {
            Picasso.with(context)
                    .load(imageUrl)
                    .placeholder(context.getResources().getDrawable(R.drawable.place_holder))
                    .transform(new DimenUtils.CircleTransform())
                    .into(iconView);
        }
    }

    /**
     * Paints the top line in the line color even when detailTopLine was false.
     */
    public void resetTopLine() {
        topLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
    }

    /**
     * Replaces the bottom line's layout params with zero margins, so it spans the full width as if
     * detailBottomFull were set.
     */
    public void resetBottomLine() {
        LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 1));
        bParam.setMargins(0, 0, 0, 0);
        bottomLine.setLayoutParams(bParam);
    }

    /**
     * actionButton is created only in text mode, so this needs a row without detailIcon; it sets
     * the label and listener and makes the button visible.
     */
    public void setActionButton(String action, View.OnClickListener listener) {
        actionButton.setText(action);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(VISIBLE);
    }
}
