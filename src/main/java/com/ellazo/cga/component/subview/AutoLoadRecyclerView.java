/*
 * Asks for the next page of news when scrolling stops with the last item in view. ScrollListener
 * checks that case and calls loadNextPage. loadNextPage works out the page number from the
 * adapter's item count and requests each page at most once through ApiClient2.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ellazo.cga.bean.News;
import com.ellazo.cga.http.ApiClient2;

/**
 * 自动加载下一页
 */

public class AutoLoadRecyclerView extends RecyclerView {
    /**
     * Highest page already requested. It is 0 until resetPage sets it to 1.
     */
    private int currentPage;
    private Context context;

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.addOnScrollListener(new ScrollListener());
    }

    public void resetPage(){
        currentPage = 1;
    }

    private void loadNextPage(){
        Adapter adapter = getAdapter();
        if(adapter==null) return;
        int count = adapter.getItemCount();
        // Goes on only when the count is one more than a multiple of 10. For example, 21 items ask
        // for page 3, while 20 or 25 items request nothing.
        if(count%10!=1) return;
        // 按每页10条计算下一页页码
        int nextPage = count/10+1;
        if(nextPage>currentPage){
            ApiClient2.getInstance(context).fetchNews(new News.Request(nextPage, null));
            currentPage = nextPage;
        }

    }


    public static class ScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            Adapter adapter = recyclerView.getAdapter();
            // The casts expect a LinearLayoutManager and expect this listener to be attached to an
            // AutoLoadRecyclerView.
            if(adapter.getItemCount() - 1 == lastVisibleItemPosition && newState==SCROLL_STATE_IDLE){
                ((AutoLoadRecyclerView)recyclerView).loadNextPage();
            }
        }
    }
}
