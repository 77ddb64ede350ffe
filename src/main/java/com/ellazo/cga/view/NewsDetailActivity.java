/*
 * Shows one news article. It subscribes to the event bus for a CodeAndData reply, requests the
 * article whose id came in the intent, and renders the reply's title and HTML body. Replies are
 * handled on the main thread, where showNews fills the title and loads the body into a WebView
 * wrapped in a fixed page template. The subscription is dropped in onDestroy.
 */
package com.ellazo.cga.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellazo.cga.R;
import com.ellazo.cga.bean.NewsDetail;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NewsDetailActivity extends BaseActivity {
    @BindView(R.id.news_web_view)
    WebView newsWebView;
    @BindView(R.id.news_detail_title)
    TextView newsDetailTitle;
    private Subscription busSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        initActionBar();
        loadNews();
    }

    private void loadNews() {
        // The listener is in place before the request below is sent, so a reply posted on the bus
        // has a subscriber waiting.
        busSubscription = RxBus.getInstance().observe(CodeAndData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Every CodeAndData event on the bus arrives here; the cast holds because
                        // only that class is observed.
                        onEventReceived((CodeAndData) o);
                    }

                    public void onEventReceived(CodeAndData codeAndData) {
                        // 116: news detail received
                        if (codeAndData.getCode() == 116) {
                            NewsDetail newsDetail = (NewsDetail) codeAndData.getData();
                            showNews(newsDetail);
                        }
                    }
                });
        // A missing "id" extra requests id 0.
        ApiClient2.getInstance(this).fetchNewsDetail(new NewsDetail.Request(
                getIntent().getIntExtra("id",0)));
    }

    private void showNews(NewsDetail newsDetail) {
        if (newsDetail.getTitle()!=null) {
            newsDetailTitle.setText(newsDetail.getTitle());
        }
        // String.format replaces %s with the body and turns %% into one percent sign, so images
        // get width:100%. A null body is printed as the text "null".
        String weChatHead = "<html><head>" +
                "<meta http-equiv=\"Content-Type\" name=\"viewport\" content=\"text/html; charset=utf-8;width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                "<style type=\"text/css\">img{width:100%%;}</style></head><body style=\"padding-left:5px;padding-right:5px;text-align:justify;\"\n" +
                ">%s</body></html>";
        String content = newsDetail.getContent();
        String finalHtml = String.format(weChatHead,content);
        newsWebView.getSettings().setJavaScriptEnabled(true);
        newsWebView.setWebViewClient(new DetailWebViewClient());
        // The base URL lets relative links and image paths in the body resolve, and the HTML is
        // handed over as UTF-8 text/html.
        newsWebView.loadDataWithBaseURL("http://site.example/",finalHtml,"text/html","utf-8",null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unsubscribing makes a repeated call skip this block.
        if (busSubscription!=null && !busSubscription.isUnsubscribed()){
            busSubscription.unsubscribe();
            busSubscription = null;
        }
    }

    /**
     * Its onPageFinished only calls the parent. Having any WebViewClient set keeps clicked links
     * loading inside this WebView.
     */
    public static class DetailWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
        }
    }
}
