/*
 * Base fragment that builds its view through xUtils injection and then, once per view, finds the
 * shared title bar widgets and calls the subclass hooks assignViews, setTitle, initView and
 * setListener in that order. Most title bar setters check their widget for null, so layouts
 * without some of these widgets can still call them. Status bar tinting, a stored user id lookup
 * and empty defaults for the ClapIBaseView callbacks are provided as well. Subclasses override the
 * hooks and stubs they need and may assign presenter, whose handler is removed in onDestroy.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;

import org.xutils.x;

import tormevex.utils.SystemBarTintManager;

@NBSInstrumented
public class ClapBaseFragment extends ClapBaseDialogFragment implements ClapIBaseView, View.OnClickListener{

    private TextView tvTitle ;

    private ImageView ivNaviLeftBack ;

    private TextView tv_left;

    private LinearLayout rlNaviLeftBack;

    private ImageView iv_mid;

    private ImageView iv_right;

    private TextView tv_right;


    public ImageView iv_search;


    private View title_line;

    public Resources  res;

    /**
     * Taken from the runtime class, so log lines from a subclass carry the subclass name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Field initializers run in order, so page starts at INITIALVALUE, which is 1; subclasses can
     * assign INITIALVALUE to page again to go back to the starting value.
     */
    protected int INITIALVALUE = 1;
    protected int page = INITIALVALUE;

    /**
     * Set only by onCreateView here, so onViewCreated can tell whether injection has already
     * happened for this view.
     */
    protected boolean injected = false;
    private boolean init = false;
    protected boolean isVisible = false;

    protected Intent intent;
    protected DisplayImageOptions options_header;
    private RelativeLayout rl_back;

    protected ClapPresenter presenter;

    protected DisplayImageOptions options;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        injected = true;
        // xUtils both builds the view and binds the annotated fields, which is why onViewCreated
        // can skip its first injection when this ran.
        return x.view().inject(this,inflater,container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only when a subclass supplied the view without this onCreateView is the existing view
        // injected here.
        if (!injected) {
            x.view().inject(this, this.getView());
        }

        // Setup runs once per view; onDestroyView clears init for the next one.
        if (!init) {
            init = true;
            x.view().inject(this, this.getView());
            // The title widgets are looked up before the subclass hooks run, so setTitle and
            // initView can use settvTitleText and the other setters on real views.
            findTitleView(view);
            assignViews(view);
            setTitle();
            initView();
            // The default back listener is installed before setListener, so a subclass that sets
            // its own listener there replaces it, because a view keeps only the last
            // OnClickListener.
            setNaviLeftBackOnClickListener();
            setListener();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        init = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"BaseActivity里面的onDestroy方法");
        // presenter is never assigned in this class; removeHandler runs only when a subclass has
        // set it.
        if (presenter!=null){
            Log.d(TAG,"BaseActivity里面的onDestroy方法  presenter  !=null ");
            presenter.removeHandler();
        }
    }


    public String getUid() {
        // Reads the "uniqid" value from the private "userinfo" preferences of the host activity;
        // an id that was never stored comes back as an empty string.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String uniqid = sharedPreferences.getString("uniqid", "");
        return uniqid;
    }



    protected void assignViews(View view) {
    }

    protected void setTitle() {

    }

    protected void initView() {
    }
    protected void setListener() {
    }



    public void setBackColor(int res){
        // The argument is a color resource id, resolved here; rl_back is only assigned by
        // findTitleView during onViewCreated, so this needs the view to exist and the layout to
        // contain rl_back.
        rl_back.setBackgroundColor(getResources().getColor(res));
    }


    public void setTopBarColor(int res) {
        // Below KitKat nothing changes; from KitKat on the status bar is made translucent and a
        // tint view drawn behind it takes the given color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);//透明状态栏
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);

            tintManager.setStatusBarTintEnabled(true);//显示自定义状态栏颜色
            // 自定义颜色
            tintManager.setStatusBarTintResource(res);
        }

    }


    /**
     * Same steps as the public variant, with R.color.tab_bg_color as the fixed tint.
     */
    private void setTopBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            setTranslucentStatus(true);//透明状态栏
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);

            tintManager.setStatusBarTintEnabled(true);//显示自定义状态栏颜色
            // 自定义颜色
            tintManager.setStatusBarTintResource(R.color.tab_bg_color);
        }

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent status bit is set or cleared; every other window flag keeps its
        // value.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The changed flags take effect only once the attributes are written back to the window.
        win.setAttributes(winParams);
    }




    /**
     * Each lookup yields null when the layout lacks that id, which the null checks in the setters
     * below rely on.
     */
    private void findTitleView(View view){
        rlNaviLeftBack = (LinearLayout) view.findViewById(R.id.rl_navi_left_back);
        ivNaviLeftBack = (ImageView) view.findViewById(R.id.iv_navi_left_back);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        iv_mid = (ImageView) view.findViewById(R.id.iv_mid);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        title_line = view.findViewById(R.id.title_line);
        rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);
        // Clicks on get and cle are routed to this fragment's onClick.
        get.setOnClickListener(this);

        cle.setOnClickListener(this);



    }

    protected void settvTitleText(String title){
        if(tvTitle!=null){
            tvTitle.setText(title);
        }
    }

    protected void setIvLeftBack(boolean visibility){
        if(ivNaviLeftBack!=null){
            ivNaviLeftBack.setVisibility(visibility? View.VISIBLE:View.GONE);
        }
    }

    protected void setTvLeftBack(boolean visibility){
        if(tv_left!=null){
            tv_left.setVisibility(visibility? View.VISIBLE:View.GONE);
        }
    }
    protected void setNaviLeftBackOnClickListener(View.OnClickListener clickListener){
        if (rlNaviLeftBack != null) {

            // A null listener is ignored, so any listener set earlier stays in place.
            if(clickListener!=null)
                rlNaviLeftBack.setOnClickListener(clickListener);
        }

    }

    protected void setNaviLeftBack(boolean visibility){
        if(rlNaviLeftBack!=null){
            rlNaviLeftBack.setVisibility(visibility? View.VISIBLE:View.GONE);
        }
    }




    /**
     * The default listener only reports the click to the trace engine and performs no navigation;
     * subclasses pass their own listener to the overload to act on the tap.
     */
    protected void setNaviLeftBackOnClickListener() {
        if (rlNaviLeftBack != null) {
            rlNaviLeftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

    }
    protected void setTitleLine(boolean visibility){
        if(title_line!=null){
            title_line.setVisibility(visibility? View.VISIBLE:View.GONE);
        }
    }


    protected void setIvMid(boolean visibility,int res){
        if(iv_mid!=null){
            iv_mid.setVisibility(visibility? View.VISIBLE:View.GONE);
            // The image resource is applied even when the view is hidden, so it is already set
            // when the view is shown later.
            iv_mid.setImageResource(res);
        }
    }

    protected void setSearch(boolean visibility,int res){
        if(iv_search!=null){
            iv_search.setVisibility(visibility? View.VISIBLE:View.GONE);
            iv_search.setImageResource(res);
        }
    }



    protected void setIvRight(boolean visibility,int drawable){
        if(iv_right!=null){
            iv_right.setVisibility(visibility? View.VISIBLE:View.GONE);
            iv_right.setImageResource(drawable);
        }
    }

    protected void setIvRightOnClickListener(View.OnClickListener clickListener){

        if(iv_right!=null){
            if(clickListener!=null)
                iv_right.setOnClickListener(clickListener);
        }

    }


    protected void setTv_rightText(String text){
        if(tv_right==null)
            return;
        // Setting text always makes the right text view visible, whatever its visibility was
        // before.
        tv_right.setVisibility(View.VISIBLE);

        tv_right.setText(text);
    }

    protected void setTvRightOnClickListener(View.OnClickListener clickListener){

        if(tv_right!=null){
            if(clickListener!=null)
                tv_right.setOnClickListener(clickListener);
        }

    }






    /**
     * The interface callbacks below return null or do nothing here; subclasses override the ones
     * they use.
     */
    @Override
    public String getID() {
        return null;
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void mFinish() {

    }

    @Override
    public void mFinishResult() {

    }

    @Override
    public void mFinishResult(int code) {

    }

    @Override
    public void mFinishResult(int code, Intent intent) {

    }

    @Override
    public void setPresenter(ClapPresenter cp) {

    }

    @Override
    public void onClick(View v) {
        // Clicks only pass through the trace engine; subclasses override onClick to handle them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }



    /**
     * Starts from the parent fragment and climbs until a fragment has no parent, returning that
     * outermost one; it expects this fragment to be nested inside another.
     */
    protected Fragment getRootFragment(){
        Fragment fragment=this.getParentFragment();
        while(fragment.getParentFragment()!=null){

            fragment=fragment.getParentFragment();
        }
        return fragment;
    }

    private void onClickTextViewRemindAdvancetime(){

        Intent intent=new Intent();
        intent.putExtra("TAG","TEST");
        // Started from the outermost fragment, so the result for request code 1001 is delivered to
        // that fragment's onActivityResult and not to this one.
        getRootFragment().startActivityForResult(intent,1001);
    }

}
