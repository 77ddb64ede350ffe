/*
 * Shows ads in a ViewPager that loops, with one dot per ad. fetchAds loads the ads through
 * ApiClient2 on an io thread. It keeps those of this view's adType or of type 12, saves the data
 * to Realm and posts CodeAndData(101) on RxBus, with null on success or the error text.
 * PageAdapter adds a copy of the last ad before the first and of the first after the last; when
 * scrolling comes to rest on a copy, the pager jumps without animation to the real page, and the
 * dots follow pageIndex. The auto-play timer is static, so one timer serves all instances, and
 * while it runs fetchAds and startAutoPlay do nothing in any instance.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;
import com.ellazo.cga.bean.AdTab;
import com.ellazo.cga.component.QR.CaptureActivity;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.AdBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.LoginGuard;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.view.MatchActivityReact;
import com.ellazo.cga.view.NewsDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AdTabViewRx extends FrameLayout implements ViewPager.OnPageChangeListener {
    private Context context;

    private ViewPager viewPager;
    private LinearLayout indicatorContainer;

    /**
     * The filtered ads. It stays null until the first successful load, which keeps startAutoPlay
     * from starting.
     */
    private List<AdBean> ads;

    private PageAdapter adapter;

    private Subscription loadSubscription;

    /**
     * Static, so shared by every instance. A timer left running by one view blocks fetchAds in all
     * of them.
     */
    private static Subscription autoPlaySubscription;

    /**
     * Position in the padded adapter, where 1 is the first real ad. It is only updated when
     * scrolling comes to rest, and dot pageIndex-1 is the selected one.
     */
    private int pageIndex = 0;

    private int adType;

    /**
     * False while the user drags. Ticks skip the page change while it is false.
     */
    private boolean autoPlayEnabled = true;

    public AdTabViewRx(Context context) {
        this(context, null);
    }

    public AdTabViewRx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTabViewRx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_ad_tab_rx, this);
        this.context = context;
        // Reads the same styleable attribute as AdTabView, and it also defaults to 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdTabView);
        adType = ta.getInteger(R.styleable.AdTabView_adType, 0);
        ta.recycle();

        this.viewPager = ((ViewPager) findViewById(R.id.ad_view_pager));
        this.indicatorContainer = ((LinearLayout) findViewById(R.id.indicator_container));
    }

    public void fetchAds(){
        // 仅在自动播放未启动时请求广告
        if(AdTabViewRx.autoPlaySubscription==null){
            loadSubscription =
                    ApiClient2.getInstance(context).adTabObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                // Renders first, since renderAds does its own error check and
                                // toast. It then saves the list and tells bus listeners such as
                                // AdTabView, which reload from Realm on null data.
                                public void handleTab(AdTab adTab) {
                                    HfLogger.debug("getAdTab fetched");
                                    AdTabViewRx.this.renderAds(adTab, AdTabViewRx.this.adType);
                                    if (!adTab.isErrno()) {
                                        new RealmDataManager().saveList(adTab.getData());
                                        RxBus.getInstance().post(new CodeAndData(101, null));
                                        return;
                                    }
                                    RxBus.getInstance().post(new CodeAndData(101, adTab.getError()));
                                }

                                @Override
                                public void onCompleted(){
                                    // Clears the handle once the request completes. onError only
                                    // logs, so the field stays set after a failure.
                                    AdTabViewRx.this.loadSubscription.unsubscribe();
                                    AdTabViewRx.this.loadSubscription = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    HfLogger.debug("getAdTab error e = " + e.getMessage());
                                }

                                @Override
                                public void onNext(Object response) {
                                    handleTab((AdTab) response);
                                }
                            });
        }
    }

    /**
     * Keeps the ads of the given type or of type 12 and adds one unselected dot for each. It then
     * sets a new adapter and opens page 1, the first real ad. startAutoPlay is called even when
     * nothing was kept, and its size check stops it.
     */
    private void renderAds(AdTab adTab, int type){
        HfLogger.debug("getAdTab adTab = " + adTab.getData().size());
        if (!adTab.isErrno()) {
            this.indicatorContainer.removeAllViews();
            ads = new ArrayList<>();
            Iterator<AdBean> iterator = adTab.getData().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    if (ads.size() > 0) {
                        this.adapter = new AdTabViewRx.PageAdapter(this.ads);
                        this.viewPager.setAdapter(this.adapter);
                        // Removing before adding keeps exactly one listener registered across
                        // repeated loads.
                        this.viewPager.removeOnPageChangeListener(this);
                        this.viewPager.addOnPageChangeListener(this);
                        pageIndex = 1;
                        this.viewPager.setCurrentItem(this.pageIndex);
                        updateIndicator((ImageView) this.indicatorContainer.getChildAt(0), true);
                    }
                    startAutoPlay();
                    break;
                }
                AdBean bean = iterator.next();
                // For example, with type 11, ads of types 11 and 12 are kept and type 10 is
                // dropped.
                if ((bean.getType() != type) && (bean.getType() != 12)) {
                    continue;
                }
                this.ads.add(bean);
                ImageView imageView = new ImageView(this.context);
                imageView.setImageResource(R.drawable.ad_indicator_unselected);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimenUtils.dip2px(this.context, 5), DimenUtils.dip2px(this.context, 5));
                lp.rightMargin = DimenUtils.dip2px(this.context, 5);
                this.indicatorContainer.addView(imageView, lp);
            }
            return;
        }
        showError(adTab.getError());
    }

    private void updateIndicator(ImageView indicator, boolean select) {
        if (indicator != null) {
            if (!select) {
                indicator.setImageResource(R.drawable.ad_indicator_unselected);
                return;
            }
            indicator.setImageResource(R.drawable.ad_indicator_selected);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                this.autoPlayEnabled = true;
                // This runs only when there are two or more ads, which means the two extra copies
                // exist.
                if (this.adapter.getCount() > 1) {
                    // 滑到首尾的辅助页时无动画跳回对应的真实页
                    if (this.viewPager.getCurrentItem() == 0) {
                        // With 3 ads the count is 5. Coming to rest on page 0, the copy of the
                        // third ad, jumps to page 3; resting on page 4, the copy of the first ad,
                        // jumps to page 1.
                        this.pageIndex = this.adapter.getCount() - 2;
                        this.viewPager.setCurrentItem(this.pageIndex, false);
                        HfLogger.debug(" onPageScrollStateChanged pageIndex = " + this.pageIndex);
                    } else if (this.viewPager.getCurrentItem() == this.adapter.getCount() - 1) {
                        this.pageIndex = 1;
                        this.viewPager.setCurrentItem(this.pageIndex, false);
                        HfLogger.debug(" onPageScrollStateChanged pageIndex = " + this.pageIndex);
                    } else {
                        this.pageIndex = this.viewPager.getCurrentItem();
                    }
                    refreshIndicator();
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Dragging stops the shared timer. Settling restarts it, which does nothing if a
                // timer is already running.
                this.autoPlayEnabled = false;
                stopAutoPlay();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                this.autoPlayEnabled = true;
                startAutoPlay();
                break;
        }
    }

    public void onPageSelected(int position) {
    }

    private void showError(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }

    private void startAutoPlay() {
        // Starts only for two or more ads and when no instance already owns the static timer.
        if ((this.ads != null) && (this.ads.size() > 1) && (AdTabViewRx.autoPlaySubscription == null)) {
            HfLogger.debug("start autoPlay");
            AdTabViewRx.autoPlaySubscription =
                    Observable.interval(5L, 5L, TimeUnit.SECONDS).onBackpressureDrop()
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                public void onTick(Long aLong) {
                                    if ((autoPlayEnabled) && (adapter != null) && (adapter.getCount() > 1)) {
                                        // The modulo keeps the index within the adapter. From the
                                        // last real page the tick moves onto the trailing copy,
                                        // and the idle handler then jumps back to page 1.
                                        int nextIndex = ((pageIndex + 1) % adapter.getCount());
                                        viewPager.setCurrentItem(nextIndex);
                                        HfLogger.debug("pageIndex = " + nextIndex);
                                    }
                                }

                                @Override
                                public void call(Long aLong) {
                                    onTick(aLong);
                                }
                            });
        }
    }

    private void stopAutoPlay() {
        if (AdTabViewRx.autoPlaySubscription != null) {
            AdTabViewRx.autoPlaySubscription.unsubscribe();
            AdTabViewRx.autoPlaySubscription = null;
            HfLogger.debug("stop autoPlay");
        }
    }

    /**
     * Selects dot pageIndex-1 and clears the rest, over the real ad count (count minus 2). For
     * example, pageIndex 2 selects dot 1.
     */
    private void refreshIndicator() {
        HfLogger.debug("pageIndex onPageIndexChanged = "+pageIndex);
        if (this.pageIndex > 0) {
            for (int i = 0; i < this.adapter.getCount() - 2; i++) {
                if (i == this.pageIndex - 1) {
                    updateIndicator((ImageView) this.indicatorContainer.getChildAt(i), true);
                } else {
                    updateIndicator((ImageView) this.indicatorContainer.getChildAt(i), false);
                }
            }
        }
    }

    public void resumeAutoPlay() {
        startAutoPlay();
    }

    public void pauseAutoPlay() {
        stopAutoPlay();
    }

    /**
     * Stops the static timer, which also stops auto-play for any other instance that shares it.
     */
    public void release() {
        stopAutoPlay();
        if (AdTabViewRx.autoPlaySubscription != null) {
            AdTabViewRx.autoPlaySubscription.unsubscribe();
            AdTabViewRx.autoPlaySubscription = null;
        }
    }

    /**
     * Builds one ImageView for each padded position once, when it is created. Pages add and remove
     * those same views, so each view is its own page key.
     */
    private class PageAdapter
            extends PagerAdapter {
        private List<View> views;
        private List<AdBean> ads;

        public PageAdapter(List<AdBean> ads) {
            this.ads = ads;
            buildViews();
        }

        // 多于一条时首尾各加一页，用于循环滚动
        public int getCount() {
            // For example, 3 ads give 5 pages, 1 ad gives 1 page and an empty list gives 0.
            if (this.ads.size() > 1) {
                return this.ads.size() + 2;
            }
            return this.ads.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.views.get(position));
            return this.views.get(position);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        /**
         * Position 0 shows the last ad (count-3), the last position shows ad 0, and the rest show
         * ad i-1. With 3 ads, positions 0 to 4 show ads 2, 0, 1, 2, 0.
         */
        private void buildViews() {
            this.views = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                int j;
                if (getCount() > 1) {
                    if (i == 0) {
                        j = getCount() - 3;
                    } else if (i >= getCount() - 1) {
                        j = 0;
                    } else {
                        j = i - 1;
                    }
                } else {
                    j = 0;
                }

                ImageView imageView = new ImageView(AdTabViewRx.this.context);
                AdBean ad = this.ads.get(j);
                Picasso.with(context).load(ad.getImg()).into(imageView);
                imageView.setTag(R.id.tag_id, ad.getTarget());
                imageView.setTag(R.id.tag_type, ad.getType());

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The route is picked by the ad's own type tag. 10 opens the match screen
                        // with the target as a string, and 11 opens news details with an int
                        // target. 12 with target 1 first passes LoginGuard and then opens
                        // CaptureActivity with the ZXing scan action, limited to QR codes. Any
                        // other type or target does nothing.
                        switch ((int) v.getTag(R.id.tag_type)) {
                            case 10:
                                Intent match = new Intent(context, MatchActivityReact.class);
                                match.putExtra("para", String.valueOf(v.getTag(R.id.tag_id)));
                                AdTabViewRx.this.context.startActivity(match);
                                return;
                            case 11:
                                Intent news = new Intent(context, NewsDetailActivity.class);
                                // The target tag must be an Integer here, or unboxing throws.
                                news.putExtra("id", (int) v.getTag(R.id.tag_id));
                                context.startActivity(news);
                                return;
                            case 12:
                                if ((int) v.getTag(R.id.tag_id) == 1) {
                                    LoginGuard.checkLogin(AdTabViewRx.this.context, new LoginGuard.LoginCallback() {
                                        @Override
                                        public void onLoggedIn() {
                                            Intent intent = new Intent(AdTabViewRx.this.context, CaptureActivity.class);
                                            intent.setAction("com.google.zxing.client.android.SCAN");
                                            intent.putExtra("SCAN_FORMATS", "QR_CODE");
                                            context.startActivity(intent);
                                        }
                                    });
                                    return;
                                }
                                break;
                        }
                    }
                });
                views.add(imageView);
            }
        }
    }
}
