/*
 * A RecyclerView that pauses Picasso image requests tagged "PicassoMatchList" while the list
 * settles after a fling, and resumes them when it goes idle or is dragged. A scroll listener
 * attached at construction makes each switch and logs it through EventTracker.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import com.squareup.picasso.Picasso;
import com.ellazo.cga.utils.EventTracker;

/**
 * 延迟加载RecyclerView (加载图片时列表滑动停止加载)
 */

public class DelayLoadRecyclerView extends RecyclerView {
    public DelayLoadRecyclerView(Context context) {
        this(context, null);
    }

    public DelayLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DelayLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Both shorter constructors chain here, so each instance registers exactly one listener.
        addOnScrollListener(new PicassoScrollListener(context));
    }

    private static class PicassoScrollListener extends RecyclerView.OnScrollListener {
        private Context context;

        PicassoScrollListener(Context context) {
            this.context = context;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Picasso picasso = Picasso.with(context);
            // Dragging shares the idle branch; only other states, such as settling after a fling,
            // reach default.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Only Picasso requests carrying this exact tag are resumed or paused, so the
                    // string must match the tag used when the images are loaded.
                    picasso.resumeTag("PicassoMatchList");
                    EventTracker.trackEvent("Picasso_resumeTag");
                    break;
                default:
                    picasso.pauseTag("PicassoMatchList");
                    // The pause lasts until the next idle or dragging state.
                    EventTracker.trackEvent("Picasso_pauseTag");
            }
        }
    }
}
