/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * measured width. onMeasure computes each child's rectangle into the childBounds map, and onLayout
 * then places each child at that rectangle, so layout depends on the measure pass before it. A
 * LineCountListener is told the number of rows at most once per instance.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.utils.HfLogger;

import java.util.HashMap;

/**
 * 实现横向排列，自动换行的布局
 */
public class LinearLayoutAutoWrap extends LinearLayout {

    private HashMap<View, ChildBounds> childBounds = new HashMap<>();
    private LineCountListener callBack;
    private boolean lineCountReported = false;

    public LinearLayoutAutoWrap(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int verStartPos = DimenUtils.dp2px(getContext(), 8);
        int verPos = 0;
        int verStepDis = DimenUtils.dp2px(getContext(), 8);
        int horStepDis = DimenUtils.dp2px(getContext(), 5);
        int sumWidth = 0;
        childBounds.clear();
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            // Children are measured with unspecified specs, so each takes its natural size
            // whatever this layout's width is.
            childView.measure(0, 0);
            int width = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();
            sumWidth += width + horStepDis;
            // sumWidth is the right edge of the current child, each child adding its width plus a
            // 5dp gap. With a 300px width, a 10px gap and three 100px children the sums are 110
            // and 220, then 330 exceeds 300, so the third child wraps and restarts at 110 on the
            // next row.
            if (sumWidth > maxWidth) {
                // wrap to the next line
                verPos++;
                sumWidth = width + horStepDis;
                // The start grows by the wrapping child's own height, and each row adds an 8dp
                // step on top, giving top = 8dp * row + verStartPos.
                verStartPos += h;
            }
            // left is sumWidth minus width, so each child starts one gap after the previous right
            // edge; the first 100px child in the example spans 10 to 110.
            ChildBounds bounds = new ChildBounds(sumWidth - width, verStepDis * verPos + verStartPos, sumWidth,
                    h + (verStepDis * verPos + verStartPos));
            childBounds.put(childView, bounds);
        }
        // The flag is never cleared, so later measure passes do not report again; if no listener
        // is set yet, the first measure after setCallBack reports.
        if (!lineCountReported && null != callBack) {
            callBack.onLineCount(verPos + 1);
            lineCountReported = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The LinearLayout pass runs first; each child with computed bounds is then moved to them,
        // and any other child keeps its LinearLayout position.
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = this.getChildAt(i);
            ChildBounds bounds = childBounds.get(childView);
            if (null != bounds) {
                childView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
                HfLogger.debug("pos = " + bounds.left + "," + bounds.top + "," + bounds.right + "," +
                        bounds.bottom);
            }
        }
    }

    public void setCallBack(LineCountListener callBack) {
        this.callBack = callBack;
    }

    private static class ChildBounds {
        int left;
        int top;
        int right;
        int bottom;
        public ChildBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public interface LineCountListener {
        void onLineCount(int lineCount);
    }
}
