/*
 * Shows a carousel of ad images, one at a time, stacked in a frame with a row of dots under them.
 * Building the view inflates the layout and binds the two containers. It then starts an ad fetch,
 * reads the adType attribute and subscribes to RxBus CodeAndData events. A code 101 event with
 * null data reloads that type's ads from Realm, rebuilds the images and dots, and may start a
 * 5‑second timer that calls slide(true). A touch listener shared by every image turns a horizontal
 * move of more than 30 px into a manual slide and anything shorter into handleClick. currentIndex
 * is the state these paths share, and release() ends the bus subscription and the timer.
 */
package com.ellazo.cga.component.subview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ellazo.cga.R;
import com.ellazo.cga.http.ApiClient2;
import com.ellazo.cga.model.AdBean;
import com.ellazo.cga.repository.RealmDataManager;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.DimenUtils;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.RxBus;
import com.ellazo.cga.view.MatchActivityReact;
import com.ellazo.cga.view.NewsDetailActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AdTabView extends FrameLayout {
    private Context context;

    @BindView(R.id.scroll_ad_img_container)
    FrameLayout adImgContainer;
    @BindView(R.id.scroll_ad_indicator)
    LinearLayout adIndicator;

    /**
     * Index of the visible child in adImgContainer and of its dot in adIndicator. slide wraps it
     * within 0..adCount-1, and each reload resets it to 0.
     */
    private int currentIndex = 0;
    /**
     * Number of images the last populateViews built. startAutoScroll needs it above 1, and slide
     * uses it to wrap.
     */
    private int adCount = 0;

    private List<AdBean> ads;

    private int adType;

    /**
     * Raw screen coordinates saved on ACTION_DOWN. Only X is read back on ACTION_UP to tell a
     * swipe from a tap.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * Null whenever no auto-scroll timer runs. startAutoScroll checks this so it never starts a
     * second timer.
     */
    private Subscription timerSubscription;
    private Subscription busSubscription;

    /**
     * When false, a reload still shows the ads but does not start the timer. Callers can still
     * start it with startAutoScroll.
     */
    private boolean autoStart = true;
    private AttributeSet attrs;

    private Resources resources;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            boolean consumed;
            ViewParent parent = getParent();
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Consuming DOWN keeps the later MOVE and UP events coming to this image.
                    consumed = true;
                    touchDownX = motionEvent.getRawX();
                    touchDownY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    consumed = false;
                    if (parent != null) {
                        // Stops ancestors from taking over the gesture, so a scrolling parent does
                        // not steal the horizontal swipe.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    consumed = true;
                    // A positive value means the finger moved left. For example, down at x=400 and
                    // up at x=350 gives 50, which is more than 30, so slide(true) shows the next
                    // ad.
                    float dex = touchDownX - motionEvent.getRawX();

                    // 横向滑动超过30像素视为翻页，否则视为点击
                    if (Math.abs(dex) > 30) {
                        slide(dex > 0);
                        // Restarting the timer makes the next automatic slide come a full 5
                        // seconds after the manual one.
                        stopAutoScroll();
                        startAutoScroll();
                    } else {
                        consumed = handleClick(v);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    consumed = false;
                    if (parent != null) {
                        // Gives interception back to the parent once the gesture is cancelled.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    consumed = false;
                    break;
            }
            return consumed;
        }

    };

    public AdTabView(Context context) {
        this(context, null);
    }

    public AdTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        // With this view as the root, the layout's children are added straight under it, where
        // ButterKnife.bind finds the two containers.
        LayoutInflater.from(context).inflate(R.layout.view_ad_tab, this);
        ButterKnife.bind(this);

        resources = context.getResources();

        initAds();
    }

    private void initAds() {
        // A fetch is started each time a view is built. The results only show up through the bus
        // handler below.
        ApiClient2.getInstance(context).fetchAdTab();
        // adType defaults to 0. It picks which stored ads load and which screen a tap opens.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdTabView);
        adType = ta.getInteger(R.styleable.AdTabView_adType, 0);
        ta.recycle();
        subscribeEvents();
    }

    private void subscribeEvents() {
        // The null check keeps one bus subscription per view. release() is the only place that
        // clears it.
        if (busSubscription == null) {
            busSubscription = RxBus.getInstance().observe(CodeAndData.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CodeAndData>() {
                        @Override
                        public void call(CodeAndData codeAndData) {
                            Object obj = codeAndData.getData();
                            // Events with any other code are ignored. With code 101, String data
                            // is shown as a toast, null data triggers a reload, and other data
                            // does nothing.
                            if(codeAndData.getCode()!= 101) return;
                            if (obj != null) {
                                if (obj instanceof String) {
                                    String error = (String) obj;
                                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                currentIndex = 0;
                                RealmDataManager manager = new RealmDataManager();
                                ads = manager.getAdsByType(adType);
                                manager.close();
                                populateViews();
                                if (autoStart) {
                                    startAutoScroll();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds both containers from ads: one image and one 5dp dot per ad. Each image carries its
     * ad's target, type and title as tags.
     */
    private void populateViews() {
        adImgContainer.removeAllViews();
        adIndicator.removeAllViews();

        adCount = 0;
        for (int i = 0; i < ads.size(); i++) {
            AdBean ad = ads.get(i);
            ImageView imageView = new ImageView(context);
            Picasso.with(context).load(ad.getImg()).fit().into(imageView);
            // Every image gets this same id, so the images are found by child index, not by id.
            imageView.setId(R.id.scroll_ad_img);
            imageView.setTag(R.id.tag_id, ad.getTarget());
            imageView.setTag(R.id.tag_type, ad.getType());
            imageView.setOnTouchListener(touchListener);
            imageView.setTag(R.id.tag, ads.get(i).getTitle());
            // adCount equals the loop index here, so only the first image stays visible.
            if (adCount != 0) {
                imageView.setVisibility(GONE);
            }

            adImgContainer.addView(imageView);


            ImageView indicator = new ImageView(context);
            indicator.setImageResource(R.drawable.ad_indicator_unselected);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DimenUtils.dip2px(context, 5), DimenUtils.dip2px(context, 5));
            lp.rightMargin = DimenUtils.dip2px(context, 4);

            adIndicator.addView(indicator, lp);

            adCount++;
        }
        // The caller has just set currentIndex to 0, so this highlights the first dot. When ads is
        // empty it is skipped.
        if (ads.size() > 0) {
            updateIndicator((ImageView) adIndicator.getChildAt(currentIndex), true);
        }
    }


    /**
     * A null dot, such as getChildAt past the end, is ignored.
     */
    private void updateIndicator(ImageView indicator, boolean select) {
        if (indicator != null)
            if (select) {
                indicator.setImageResource(R.drawable.ad_indicator_selected);
            } else {
                indicator.setImageResource(R.drawable.ad_indicator_unselected);
            }
    }

    public void startAutoScroll() {
        // Needs at least two ads; with one ad there is nothing to rotate to.
        if (adCount > 1 && this.timerSubscription == null) {
            // The first tick comes after 5 seconds and then one every 5 seconds. Ticks are dropped
            // if the main thread falls behind, and they are handled there because slide changes
            // views.
            timerSubscription = Observable.interval(5, 5, TimeUnit.SECONDS).onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            HfLogger.debug("animation toggle");
                            slide(true);
                        }
                    });
            HfLogger.debug("AdTimer start");
        }
    }

    public void stopAutoScroll() {
        if (this.timerSubscription != null) {
            this.timerSubscription.unsubscribe();
            this.timerSubscription = null;
            HfLogger.debug("AdTimer stop");
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * After this, new code 101 events no longer refresh the view. subscribeEvents is only called
     * from the constructor, so the subscription is not made again.
     */
    public void release(){
        if (this.busSubscription != null) {
            this.busSubscription.unsubscribe();
            this.busSubscription = null;
        }
        stopAutoScroll();
        HfLogger.debug("AdTabView onDestroy");
    }

    /**
     * The target used in the intent is read from the visible image at currentIndex. The tag type
     * is only logged, and the screen is picked by adType. A value of 10 opens the match screen
     * with the target as the string "para"; 11 opens news details with the target as an int "id".
     * Any other adType returns false, so the tap is not consumed.
     */
    public boolean handleClick(View v) {
        View pagerItem = adImgContainer.getChildAt(currentIndex);
        // Unboxing needs the visible child to carry an Integer type tag, which populateViews sets
        // from ad.getType().
        int type = (Integer) pagerItem.getTag(R.id.tag_type);
        Object id = v.getTag(R.id.tag_id);
        HfLogger.debug("type = " + type + "id = " + id);
        boolean eventHandled = false;
        switch (adType) {
            case 10:
                Intent match = new Intent(context, MatchActivityReact.class);
                match.putExtra("para", String.valueOf(pagerItem.getTag(R.id.tag_id)));
                context.startActivity(match);
                eventHandled = true;
                break;
            case 11:
                Intent news = new Intent(context, NewsDetailActivity.class);
                // For adType 11 the target tag must be an Integer, or this cast throws.
                news.putExtra("id", ((Integer) pagerItem.getTag(R.id.tag_id)).intValue());
                context.startActivity(news);
                eventHandled = true;
                break;
        }
        return eventHandled;
    }

    /**
     * Plays the leave animation on the current image and the enter animation on its neighbour, and
     * moves the selected dot with it. toLeft shows the next ad entering from the right.
     */
    private void slide(boolean toLeft) {
        Animation animation;
        Animation animation2;
        ImageView currentImg = (ImageView) adImgContainer.getChildAt(currentIndex);
        int preAni, curAni;
        if (toLeft) {
            preAni = R.anim.anim_enter_right;
            curAni = R.anim.anim_leave_left;
        } else {
            preAni = R.anim.anim_enter_left;
            curAni = R.anim.anim_leave_right;
        }
        animation = AnimationUtils.loadAnimation(context, curAni);
        updateIndicator((ImageView) adIndicator.getChildAt(currentIndex), false);

        animation.setFillAfter(true);
        currentImg.startAnimation(animation);
        currentImg.setVisibility(GONE);
        if (toLeft) {
            // The index wraps at both ends. With adCount 3, going left from index 2 gives 0, and
            // going right from 0 gives 2.
            if (currentIndex < adCount - 1)
                currentIndex++;
            else
                currentIndex = 0;
        } else {
            if (currentIndex > 0)
                currentIndex--;
            else
                currentIndex = (adCount - 1);
        }

        ImageView nextImg = (ImageView) adImgContainer.getChildAt(currentIndex);
        nextImg.setVisibility(VISIBLE);

        animation2 = AnimationUtils.loadAnimation(context, preAni);
        updateIndicator((ImageView) adIndicator.getChildAt(currentIndex), true);

        animation2.setFillAfter(true);
        nextImg.startAnimation(animation2);

    }
}
