/*
 * Builds a settings-style row in code: a white vertical stack holding a 1dp top rule, a padded row
 * with an optional icon, a title, optional second text under the title and an optional right
 * arrow, and a 1dp bottom rule. All children are created once in buildLayout from the LineView
 * styleable attributes, which are read there and recycled at its end. The title, icon and top rule
 * are kept in fields so setTitle, setIcon, setIconSize and resetTopLineColor can change them after
 * inflation.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;
import com.ellazo.cga.utils.DimenUtils;

/**
 * 布局配置见 {@link com.ellazo.cga.R.styleable#LineView}
 */
public class LineView extends FrameLayout {

    /**
     * Kept for setIcon, which needs a context for Picasso and the placeholder drawable.
     */
    private Context context;
    private TextView titleView;
    private ImageView iconView;
    private View topLine;
    private View bottomLine;

    /**
     * Built in code there are no attributes, so buildLayout uses its defaults: a white top rule, a
     * vertically centred title, no second text or arrow, and a full-width bottom rule.
     */
    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        buildLayout(attr);
    }

    private void buildLayout(AttributeSet attr) {

        // The outer stack is the only direct child of the FrameLayout; its white background is
        // what makes a white top rule look absent.
        LinearLayout outLayout = new LinearLayout(context);
        addView(outLayout);
        outLayout.setOrientation(LinearLayout.VERTICAL);
        outLayout.setBackgroundColor(getResources().getColor(R.color.white));

        RelativeLayout innerLayout = new RelativeLayout(context);

        // Stays null when attr is null, and every attribute read below checks for that, so the
        // code-only constructor never touches the styleable.
        TypedArray typedArray = null;
        if (attr != null) {
            typedArray = context.obtainStyledAttributes(attr, R.styleable.LineView);
        }

        // lineTopLine: show top line
        topLine = new View(context);
        // With lineTopLine false the rule is painted white rather than removed, so the row keeps
        // its 1dp height either way.
        if (typedArray != null && typedArray.getBoolean(R.styleable.LineView_lineTopLine, false))
        topLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
        else topLine.setBackgroundColor(getResources().getColor(R.color.white));

        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, DimenUtils
                .dp2px(context, 1));
        outLayout.addView(topLine, topParams);

        iconView = new ImageView(context);
        // The id is needed because the title is placed RIGHT_OF it; without attributes the icon
        // gets the RelativeLayout's default params when added.
        iconView.setId(R.id.line_view_icon);
        if (typedArray != null) {
            // lineIcon: icon, lineIconSize: icon size
            iconView.setImageResource(typedArray.getResourceId(R.styleable.LineView_lineIcon, -1));
            // If lineIconSize is absent the size is 0, so the icon gets 0x0 params and takes no space.
            // The title then starts 15dp inside the padding.
            float r = typedArray.getDimension(R.styleable.LineView_lineIconSize, 0);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) r, (int) r);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            iconView.setLayoutParams(iconParams);
        }

        innerLayout.addView(iconView);

        titleView = new TextView(context);

        // lineTitle: title
        if (typedArray != null) titleView.setText(typedArray.getString(R.styleable.LineView_lineTitle));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTextColor(getResources().getColor(R.color.blackDark));
        titleView.setId(R.id.line_view_title);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(DimenUtils.dp2px(context, 15), 0, 0, 0);
        titleParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());

        // lineAddition: additional info shown below the title
        String addStr = null;
        if (typedArray != null) addStr = typedArray.getString(R.styleable.LineView_lineAddition);
        // With second text, that text sits below the title and left-aligned with it, and the title
        // is not centred vertically. It is added before the title, but RelativeLayout resolves
        // these rules by id, so the order of adding does not matter.
        if (addStr != null) {
            TextView addTextView = new TextView(context);
            addTextView.setText(addStr);
            addTextView.setTextColor(getResources().getColor(R.color.blackLight));
            addTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addParams.addRule(RelativeLayout.BELOW, titleView.getId());
            addParams.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
            innerLayout.addView(addTextView, addParams);
        } else titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        innerLayout.addView(titleView, titleParams);

        // lineArrow: show arrow
        if (typedArray != null && typedArray.getBoolean(R.styleable.LineView_lineArrow, false)) {
            ImageView arrowImage = new ImageView(context);
            arrowImage.setImageResource(R.drawable.arrow_icon);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the arrow at the right edge of the row, inside the 15dp right padding set
            // below.
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            innerLayout.addView(arrowImage, imageParams);
        }

        innerLayout.setPadding(DimenUtils.dp2px(context, 15), 0, DimenUtils.dp2px(context, 15), 0);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10dp top and 11dp bottom margins are what give the row its height around the text.
        linearLayoutParams.setMargins(0, DimenUtils.dp2px(context, 10), 0, DimenUtils.dp2px(context, 11));
        outLayout.addView(innerLayout, linearLayoutParams);

        // lineBottomFull: bottom line spans the full width
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.lineColor));
        LinearLayout.LayoutParams bottomLineParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(context, 1));
        // With no attribute set there is no margin, so the line spans the full width. With
        // attributes, it is inset 15dp on the left unless lineBottomFull is true.
        if (typedArray != null && !typedArray.getBoolean(R.styleable.LineView_lineBottomFull, false))
            bottomLineParams.setMargins(DimenUtils.dp2px(context, 15), 0, 0, 0);
        outLayout.addView(bottomLine, bottomLineParams);

        // Recycled only after the last attribute read; reading from the array after this would
        // fail.
        if (typedArray != null)
            typedArray.recycle();
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setIcon(String url) {
        // Picasso loads the URL asynchronously, shows place_holder until the image arrives and
        // passes the result through DimenUtils.CircleTransform before setting it on the icon.
        Picasso.with(context).load(url).transform(new DimenUtils.CircleTransform()).placeholder(context.getResources()
                .getDrawable(R.drawable.place_holder)).into(this.iconView);

        // These wrap_content params replace any size from lineIconSize or setIconSize.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        iconView.setLayoutParams(iconParams);
    }

    public void setIcon(int resId) {
        // Only the image changes; the current layout params, and so the icon size, stay as they
        // were.
        this.iconView.setImageResource(resId);
    }

    public void setIconSize(int size) { // px
        // Size is in pixels. The new params carry no alignment rules, so the icon is no longer
        // vertically centred the way the attribute and URL paths place it.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(size, size);
        iconView.setLayoutParams(iconParams);
    }

    /**
     * Paints the line color whatever lineTopLine was.
     */
    public void resetTopLineColor() {
        topLine.setBackgroundColor(getResources().getColor(R
                .color.lineColor));
    }
}
