/*
 * Shows a pull-to-refresh, paged list of news with an ad view alongside. Requests go out through
 * ApiClient2, and answers come back as CodeAndData events on the bus, handled on the main thread.
 * The first answer builds the adapter, and later ones replace or extend its data. A swipe asks for
 * page 1 again, and onDestroy releases the ad view and ends the subscription.
 */
package com.ellazo.cga.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.adapter.NewsListAdapter;
import com.ellazo.cga.bean.News;
import com.ellazo.cga.component.subview.AdTabView;
import com.ellazo.cga.component.subview.AutoLoadRecyclerView;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.news_list)
    AutoLoadRecyclerView newsList;
    @BindView(R.id.news_list_swipe_refresh)
    SwipeRefreshLayout newsListSwipeRefresh;
    @BindView(R.id.news_ad)
    AdTabView newsAd;

    private Subscription busSubscription;
    private NewsListAdapter adapter;
    /**
     * Set in loadNews. onRefresh relies on it, which works because a swipe can happen only after
     * onCreate has run loadNews.
     */
    private ApiClient2 httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        newsListSwipeRefresh.setOnRefreshListener(this);
        newsListSwipeRefresh.setColorSchemeColors(this.getResources().getColor(R.color.colorPrimary));
        initActionBar();
        loadNews();
    }

    @Override
    public void onRefresh() {
        // Asking for page 1 makes the handler replace the data instead of appending to it.
        httpClient.fetchNews(new News.Request(1,null));
    }

    private void loadNews(){
        httpClient = ApiClient2.getInstance(this);
        // This request goes out before the bus subscription below exists.
        httpClient.fetchNews(new News.Request(1,null));
        busSubscription = RxBus.getInstance().observe(CodeAndData.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onEventReceived((CodeAndData) o);
            }

            public void onEventReceived(CodeAndData codeAndData) {
                // 115: news list received
                if (codeAndData.getCode() == 115) {
                    News news = (News)codeAndData.getData();
                    // The first answer sets up the list whatever page it carries; the layout
                    // manager and adapter are attached only then.
                    if (adapter == null) {
                        adapter = new NewsListAdapter(news, NewsListActivity.this);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewsListActivity.this);
                        newsList.setLayoutManager(linearLayoutManager);
                        newsList.setAdapter(adapter);
                    } else {
                        if (news.getPage() == 1) {
                            newsList.resetPage();
                            adapter.setNews(news);
                        } else if (news.getPage() <= news.getPages()){
                            adapter.appendNews(news);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Runs for every news answer, so a swipe's spinner stops when page 1 comes
                    // back.
                    newsListSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsAd.release();
        if (busSubscription!=null && !busSubscription.isUnsubscribed()){
            busSubscription.unsubscribe();
        }
    }
}
