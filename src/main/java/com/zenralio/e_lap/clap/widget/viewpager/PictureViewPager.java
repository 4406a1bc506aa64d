/*
 * Auto-rotating image carousel. loadAdImage turns a list of ads into page ImageViews and into
 * indicator dots in a separately supplied layout. Each page opens its link in a web page unless a
 * shared click listener was set. A PlayRunnable posted on this view advances one page every
 * DURATION ms and wraps to the first, while isContinue lets the host pause page changes without
 * removing the post. Touches stop autoplay on down and restart it on up or cancel, a swipe past
 * either end jumps to the other end, and a page change listener moves the selected dot.
 */
package com.zenralio.e_lap.clap.widget.viewpager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.bean.ClapAdvertising;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import tormevex.utils.Logger;

/**
 * @ClassName: PictureViewPager
 * @Description: 轮播ViewPager
 */

public class PictureViewPager extends ViewPager {

    public static final String TAG = "PictureViewPager";
    // 所有的图片 背景
    private List<ImageView> imageViews;
    // 播放的runnable
    private PlayRunnable runnable;
    private PagerAdapter adapter;

    // 每个图片停留的时间
    private final static int DURATION = 5000;
    // 是否继续轮播
    private boolean isContinue;
    // 显示指点点数的layout
    private LinearLayout indicateDotLayout;
    // 上一次显示的view是第几个
    private int previousPosition = 0;

    // 控制触摸
    private int downX;
    /**
     * startX and startY hold the down point so each move can compare horizontal with vertical
     * travel. downX is written on down by both dispatchTouchEvent and the touch listener.
     */
    private int startX;
    private int startY;
    private int disX;
    // 图片圆角
    private int rounded = 0;

    public PictureViewPager(Context context) {
        super(context);
        init();
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void init() {
        imageViews = new ArrayList<ImageView>();
        runnable = new PlayRunnable();
        adapter = new PicturePagerAdapter(imageViews);
        setAdapter(adapter);
        setOnTouchListener(new PictureOnTouchListener());
        addOnPageChangeListener(new PicturePagerChangeListener());
    }

    /**
     * Read only when loadAdImage builds its image options, so it must be set before loading to
     * take effect.
     */
    public void setRoundedCorners(int rounded){
        this.rounded = rounded;
    }

    /**
     * Only sets the flag, which lets already-posted ticks change pages again. It posts nothing, so
     * it has no effect if onStart never started the loop.
     */
    public void onResume(){
        isContinue = true;
    }

    public void onPause(){
        isContinue = false;
    }

    /**
     * Clears the flag and removes pending ticks; autoplay restarts through onStart or the next
     * touch up.
     */
    public void onStop(){
        stopPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onStart(){
        startPlay();
    }

    /**
     * The first tick comes after DURATION, and PlayRunnable reposts itself from then on.
     */
    private void startPlay() {
        isContinue = true;
        postDelayed(runnable, DURATION);
    }

    /**
     * removeCallbacks drops every pending post of this runnable, which ends the repost loop.
     */
    private void stopPlay() {
        isContinue = false;
        removeCallbacks(runnable);
    }

    // 点击的回调监听
    @NBSInstrumented
    public class PictureOnClickListener implements View.OnClickListener {

        private Context context;
        private String title;
        private String url;

        public PictureOnClickListener(Context context, String title, String url) {
            this.context = context;
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // An empty link, as on the placeholder page, makes the tap do nothing.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, ClapWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 设置 点的 背景,供注册
     *
     * @param indicateDotLayout
     */
    public void setDotIndicateLayout(LinearLayout indicateDotLayout) {
        this.indicateDotLayout = indicateDotLayout;
    }

    /**
     * 设置大小
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    public void setSize(int width, int height) {
        // The height scales the screen width, not the view's own width, by height/width. On a 1080
        // px screen with 16 by 9 it is 1080 * 9 / 16 = 607 after integer division. width must be
        // nonzero and layout params must already exist.
        getLayoutParams().height = getContext().getResources().getDisplayMetrics().widthPixels * height
                / width;
        requestLayout();
    }

    private class PlayRunnable implements Runnable {

        @Override
        public void run() {
            Logger.d("轮播", "111111111111");
            if (isContinue) {
                // Advances one page and wraps: with 3 pages, the next index after page 2 is 3,
                // which equals the count and becomes 0.
                int position = getCurrentItem() + 1;
                if (position == getAdapter().getCount()) {
                    position = 0;
                }
                setCurrentItem(position);
            }
            // Reposts unconditionally, so the loop ends only through stopPlay. isContinue is kept,
            // so onPause holds the pages until onResume.
            postDelayed(this, DURATION);
        }
    }


    private class PictureOnTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    Logger.d(TAG, "onTouch down   x" + downX);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getX();
                    Logger.d(TAG, "onTouch up   x" + upX);
                    int deltaX = upX - downX;
                    int currentItem = getCurrentItem();
                    Logger.d(TAG, "onTouch up " + currentItem);
                    Logger.d(TAG, "onTouch up ddss " + getAdapter().getCount());
                    Logger.d(TAG, "onTouch up ddss xxx" + deltaX);
                    // Horizontal travel under 10 px is not treated as a swipe, for example down at
                    // 100 and up at 95. Returning false lets the pager handle the event normally.
                    if (Math.abs(deltaX) < 10) {
                        Logger.d(TAG, "onTouch up   return false   <10 ");
                        return false;
                    }
                    // Swiping left (deltaX < 0) on the last page jumps to page 0, and swiping
                    // right on page 0 jumps to the last page. Returning true keeps the pager from
                    // also handling this up event.
                    if (currentItem == getAdapter().getCount() - 1 && deltaX < 0) {
                        setCurrentItem(0);
                        Logger.d(TAG, "onTouch up left");
                        return true;
                    } else if (currentItem == 0 && deltaX > 0) {
                        setCurrentItem(getAdapter().getCount() - 1);
                        Logger.d(TAG, "onTouch up right");
                        return true;
                    }
                    break;
            }
            Logger.d(TAG, "onTouch up  return false");
            return false;
        }
    }


    // 监听ViewPager改变的监听
    @NBSInstrumented
    private class PicturePagerChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // 不处理
        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // With no dots nothing changes. Otherwise the dot at previousPosition is reset first,
            // and position % count keeps the new dot index in range even if pages outnumber dots.
            if (indicateDotLayout != null) {
                int count = indicateDotLayout.getChildCount();
                if (count != 0) {
                    indicateDotLayout.getChildAt(previousPosition).setBackgroundResource(R.drawable.clap_point_default);
                    position = position % count;
                    indicateDotLayout.getChildAt(position).setBackgroundResource(R.drawable.clap_point_selected);
                    previousPosition = position;
                }
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    public void loadAdImage(List<ClapAdvertising> adImages) {
        // indicateDotLayout is used without a null check, so setDotIndicateLayout must be called
        // before loading.
        if (null != adImages && adImages.size() != 0) {
            // The list is replaced rather than cleared, and a new adapter is built over it below.
            // The adapter set in init keeps the old list.
            imageViews = new ArrayList<>();
            indicateDotLayout.removeAllViews();
            previousPosition = 0;
            final DisplayImageOptions options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big,rounded);
            // Pages take the pager's current pixel size, which is 0 by 0 before the first layout.
            ViewGroup.LayoutParams ivParams = new ViewGroup.LayoutParams(getWidth(), getHeight());
            // Dots are 10 by 10 px with 5 px side margins, and every dot shares this one params
            // object.
            LinearLayout.LayoutParams ldParams = new LinearLayout.LayoutParams(10, 10);
            ldParams.leftMargin=5;
            ldParams.rightMargin=5;
            for (int i = 0; i < adImages.size(); i++) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(ivParams);
                iv.setTag(i);
                String linkUrl = adImages.get(i).linkUrl;
                String title = getContext().getString(R.string.product_recommand);
                // A listener from setClickListener replaces the per-ad link handler on every page.
                // The page index stored in the tag lets it tell the pages apart.
                if(clickListener != null){
                    iv.setOnClickListener(clickListener);
                } else {
                    iv.setOnClickListener(new PictureOnClickListener(getContext(), title, linkUrl));
                }
                imageViews.add(iv);
                //加载图片
                String adImageUrl = adImages.get(i).imgUrl;
                ImageLoader.getInstance().displayImage(adImageUrl, iv, options);
                //添加底部点
                ImageView ivPoint = new ImageView(getContext());
                ivPoint.setBackgroundResource(R.drawable.clap_point_default);
                ivPoint.setLayoutParams(ldParams);
                indicateDotLayout.addView(ivPoint);
            }
            if(indicateDotLayout.getChildCount() > 0){
                indicateDotLayout.getChildAt(0).setBackgroundResource(R.drawable.clap_point_selected);
            }
            adapter = new PicturePagerAdapter(imageViews);
            setAdapter(adapter);
        }
        else{
            // Null or empty input loads one placeholder ad with an empty image URL and link, so
            // the pager always ends with one page and one dot. The recursion stops after one step
            // because that list is not empty.
            List<ClapAdvertising> list = new ArrayList<>();
            ClapAdvertising image = new ClapAdvertising();
            image.imgUrl = "";
            image.linkUrl = "";
            list.add(image);
            loadAdImage(list);
        }
    }

    // viewpager的适配器
    public class PicturePagerAdapter extends PagerAdapter {

        /**
         * Keeps the list it was built with. loadAdImage builds a new adapter rather than changing
         * this list.
         */
        private List<ImageView> imageViews;

        public PicturePagerAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position reuses its single ImageView, so destroyItem must remove it from the
            // container before it can be added again.
            ImageView iv = imageViews.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * 触摸时暂停轮播，抬起后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On down the parent may intercept, and autoplay pauses until UP or CANCEL restarts it.
                requestDisallowInterceptTouchEvent(false);
                // 记录坐标
                downX = (int) ev.getX();
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                //移除消息队列
                stopPlay();
                Logger.i(TAG, "dispatchTouchEvent down");
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                disX = moveX - startX;
                int disY = moveY - startY;
                // Mostly horizontal drags past either end are the wraparound cases that the touch
                // listener handles on up. Every branch here leaves parent interception allowed.
                if (Math.abs(disX) > Math.abs(disY)) {
                    int currentItem = getCurrentItem();
                    if (currentItem == 0 && disX > 0) {
                        requestDisallowInterceptTouchEvent(false);
                    } else if (currentItem == getAdapter().getCount() - 1 && disX < 0) {
                        requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //重新加入到消息队列中
                Logger.i(TAG, "dispatchTouchEvent up");
                // Each up or cancel posts a fresh tick after DURATION, pairing with the stopPlay
                // done on down.
                startPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
