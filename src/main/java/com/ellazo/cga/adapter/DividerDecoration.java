/*
 * Draws a one-pixel gray line under each RecyclerView child except the last one on screen. It also
 * reserves 15dp of inset on the left and right of every item and 10dp of space below every item
 * but the final adapter item. onDraw paints into the gaps that getItemOffsets leaves, and both
 * work from the parent's current children and adapter.
 */
package com.ellazo.cga.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellazo.cga.R;
import com.ellazo.cga.utils.DimenUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private Context context;

    public DividerDecoration(Context context) {
        this.context = context;
        divider = new ColorDrawable(context.getResources().getColor(R.color.frontGray));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The loop stops one short of getChildCount, so the last child currently attached gets no
        // line, whether or not it is the last adapter item.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int left = parent.getPaddingLeft();
            int top = child.getBottom();
            int right = parent.getWidth() - parent.getPaddingRight();
            // The line is one pixel tall, not one dp, so it stays a single physical pixel on every
            // screen density.
            int bottom = top + 1;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Only the last adapter position loses its bottom gap; with 5 items, position 4 gets
        // (15dp, 0, 15dp, 0) and positions 0–3 also get 10dp below. An adapter must be attached to
        // the parent here.
        if (params.getViewLayoutPosition() == parent.getAdapter().getItemCount() - 1) {
            outRect.set(DimenUtils.dpToPx(context, 15), 0, DimenUtils.dpToPx(context, 15), 0);
        } else {
            outRect.set(DimenUtils.dpToPx(context, 15), 0, DimenUtils.dpToPx(context, 15), DimenUtils.dpToPx(context, 10));
        }
    }
}
