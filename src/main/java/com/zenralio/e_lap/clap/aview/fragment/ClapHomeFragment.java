/*
 * A home screen that shows a web page in a WebView and turns specially marked links into native
 * actions. initView loads the "url" extra from the host activity, or asks
 * ClapHomeFragmentPresenter for home data, which setData either loads or answers by opening a
 * guide screen. webClient catches links containing "jump=" and dispatches them: closing, opening
 * the drawer, buying, fetching a teacher, video, guide or profile edit. Any other link stays in
 * the same WebView. The query map of the last jump link (map_url) and the pay_type picked in the
 * buy dialog are the state shared with ClapBuyPresenter through getMap and getPayType.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIPay;
import com.zenralio.e_lap.clap.aview.live.ClapVodioDataActivity;
import com.zenralio.e_lap.clap.aview.my.ClapMyEditActivityParent;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity;
import com.zenralio.e_lap.clap.aview.welcome.ClapGuideActivity2;
import com.zenralio.e_lap.clap.bean.ClapHome;
import com.zenralio.e_lap.clap.bean.ClapProductBuy;
import com.zenralio.e_lap.clap.presenter.ClapBuyPresenter;
import com.zenralio.e_lap.clap.presenter.ClapHomeFragmentPresenter;
import com.zenralio.e_lap.clap.presenter.ClapIMPresenter;
import com.zenralio.e_lap.clap.service.update.DownloadService;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.util.UrlUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * Description:首页
 */
@ContentView(R.layout.activity_fragment_home)
@NBSInstrumented
public class ClapHomeFragment extends ClapBaseFragment implements ClapIHomeFragment, ClapIPay, SwipeRefreshLayout.OnRefreshListener {
    private ClapHomeFragmentPresenter presenter;
    /**
     * Refreshed from every jump link before its branch runs, so getMap and the price in
     * initDialogMonth always reflect the most recently tapped jump link.
     */
    private HashMap map_url;
    private ClapBuyPresenter presenter_pay;
    private ClapIMPresenter presenter_im;
    /**
     * Set from ClapHome in setData and sent as the apk_url extra by both update dialogs.
     */
    private String jump_url;
    private String title;
    private String url;
    private ProgressBar pb;
    private WebView webView;
    private ClapDialogUtils clapDialogUtils;

    private String iump_url;

    @ViewInject(R.id.id_swipe)
    SwipeRefreshLayout mSwipeLayout;
    protected ClapBaseActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, view);
        // The host must be a ClapBaseActivity; webClient relies on it for mFinish and OpenDrawer,
        // and initView reads its intent.
        activity = (ClapBaseActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("111111111111", "22222222222222");
        // The update_home flag is written back to false before the reload, so one raised flag
        // causes exactly one reload on a later resume; the null check covers a resume before
        // assignViews has found the WebView.
        boolean update = (boolean) SP.getParam(mContext,"update_home",false);
        if (update&&webView!=null){
            SP.setParam(mContext,"update_home",false);
            webView.reload();
        }
    }

    @Override
    protected void assignViews(View v) {
        // setSwipeRefreshLayout below registers this same listener again and also sets colours and
        // trigger distances; get and cle clicks go to onClick.
        mSwipeLayout.setOnRefreshListener(this);
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        setSwipeRefreshLayout(this, mSwipeLayout);

        pb = (ProgressBar) v.findViewById(R.id.pb);
        // WebChromeClient reports progress from 0 to 100, so onProgressChanged can pass
        // newProgress straight through.
        pb.setMax(100);
        webView = (WebView) v.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebChromeClient(new ProgressChromeClient());

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // File access is off, including from file URLs, while databases, DOM storage and
        // geolocation stay on for the loaded pages.
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);


        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setWebViewClient(webClient);
    }

    public WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Starts true so jump links are reported as handled and the WebView does not navigate
            // to them; only the non-jump branch sets it to false.
            boolean isjump = true;
            // Pull-to-refresh is re-evaluated for every link, jump or not, so an "exam" URL
            // disables it before the page loads.
            setSwipeLayout(url);
            Log.e(TAG, "跳转链接  =   " + url);
            // Branches test substrings in order and the first match wins; a link with jump=homewww
            // takes the empty branch and is consumed with no effect.
            if (url.contains("jump=")) {
                iump_url = url;
                map_url = UrlUtils.splitUrl(url);
                if (url.contains("jump=go_back")) {
                    activity.mFinish();
                } else if (url.contains("jump=drawer")) {
                    activity.OpenDrawer();
                } else if (url.contains("jump=pay")) {//发起购买
                    // When the user is not logged in the pay link is still consumed, so nothing
                    // happens on screen.
                    if (LogInUtil.isLogin(mContext))
                        presenter_pay.init();
                } else if (url.contains("jump=interview")) {//跳面访
                    // The boolean separates the two teacher requests: false for interview links,
                    // true for help links.
                    presenter_im.getTeacher(false);
                } else if (url.contains("jump=help")) {//求助
                    presenter_im.getTeacher(true);
                } else if (url.contains("jump=video")) {//视频
                    intent = new Intent(mContext, ClapVodioDataActivity.class);
                    // product_id comes from the map parsed out of this same link; whatever get
                    // returns is forwarded unchanged as the extra.
                    String product_id = (String) map_url.get("product_id");
                    intent.putExtra("product_id", product_id);
                    mContext.startActivity(intent);
                }else if (url.contains("jump=start")) {//启动
                    intent = new Intent(mContext, ClapGuideActivity2.class);
                    startActivity(intent);
                }else if (url.contains("jump=edit")) {//个人信息
                    intent = new Intent(mContext, ClapMyEditActivityParent.class);
                    startActivity(intent);
                }else if (url.contains("jump=homewww")) {//首页
                }
            } else {
                // Ordinary links are loaded inside this WebView instead of being handed to another
                // app.
                webView.loadUrl(url);
                isjump = false;
                Logger.d(TAG, "  url= " + url);
            }
            return isjump;
        }
    };

    @Override
    protected void initView() {
        url = activity.getIntent().getStringExtra("url");
        setSwipeLayout(url);
        // The presenters are created before any page is loaded, because webClient calls
        // presenter_pay and presenter_im as soon as a jump link is tapped.
        presenter = new ClapHomeFragmentPresenter(mContext, this);
        presenter_pay = new ClapBuyPresenter(mContext, this);
        presenter_im = new ClapIMPresenter(mContext, this);
        // A null or empty extra falls back to fetching home data; a non-empty one is loaded
        // directly and the presenter fetch is skipped.
        if (TextUtils.isEmpty(url)) {
            presenter.init();
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        ClapHome home = (ClapHome) object;
        String is_buy = home.is_buy;
        jump_url = home.jump_url;
        // Only the exact string "1" counts as bought; any other value, including null, opens
        // ClapGuideActivity instead of loading home.url.
        if ("1".equals(is_buy)) {
            setSwipeLayout(home.url);
            webView.loadUrl(home.url);
        } else {
            intent = new Intent(mContext, ClapGuideActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void setRefresh() {
        // Also called from ProgressChromeClient when a page reaches 100, which ends the spinner
        // started by a pull.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public int getPayType() {
        // Reflects the radio button last chosen in the buy dialog, or 1 if the dialog was never
        // changed.
        return pay_type;
    }

    @Override
    public HashMap getMap() {
        return map_url;
    }

    @Override
    public void showPayDialog(Object object) {
        ClapProductBuy productData = (ClapProductBuy) object;
        initDialogMonth(productData);
    }

    @Override
    public void onRefresh() {
        // The null check lets a refresh that fires before assignViews do nothing instead of
        // failing.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both buttons close the no-data dialog; only get retries the home data request.
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns true on every path, so the back key is always reported as handled: it steps back
     * through WebView history when there is any, and otherwise does nothing.
     */
    public boolean clickBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return true;
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // At 100 the bar is hidden and the swipe spinner stopped; any lower value shows the
            // bar again, so a new navigation makes it reappear.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                setRefresh();
            } else {
                pb.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private Dialog mDialoMonth;
    private RadioGroup radioGroup;
    private RadioButton ivZfb, ivWx, ivUnion;
    private TextView tvYes, tvNo, tv_title, tv_content, tv_total_prict;
    /**
     * Values 1, 2 and 3 correspond to ivZfb, ivWx and ivUnion in the radio listener below.
     */
    private int pay_type = 1;//默认支付方式未支付宝

    public void initDialogMonth(ClapProductBuy data) {
        // The dialog and its listeners are built only on the first call; later calls only refresh
        // the texts and show it again, so the previous radio choice and pay_type carry over.
        if (mDialoMonth == null) {
            mDialoMonth = new Dialog(mContext, R.style.dialog);
            mDialoMonth.setContentView(R.layout.dialog_teacher_month);
            radioGroup = (RadioGroup) mDialoMonth.findViewById(R.id.radioGroup);
            ivZfb = (RadioButton) mDialoMonth.findViewById(R.id.iv_zfb);
            ivZfb.setChecked(true);
            ivWx = (RadioButton) mDialoMonth.findViewById(R.id.iv_wx);
            ivUnion = (RadioButton) mDialoMonth.findViewById(R.id.iv_union);
            tvYes = (TextView) mDialoMonth.findViewById(R.id.tv_yes);
            tvNo = (TextView) mDialoMonth.findViewById(R.id.tv_no);
            tv_title = (TextView) mDialoMonth.findViewById(R.id.tv_title);
            tv_content = (TextView) mDialoMonth.findViewById(R.id.tv_content);
            tv_total_prict = (TextView) mDialoMonth.findViewById(R.id.tv_total_prict);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == ivZfb.getId()) {
                        pay_type = 1;
                    } else if (checkedId == ivWx.getId()) {
                        pay_type = 2;
                    } else if (checkedId == ivUnion.getId()) {
                        pay_type = 3;
                    }
                }
            });
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // buy runs before dismiss, and pay_type is read through getPayType at that
                    // moment.
                    presenter_pay.buy();
                    mDialoMonth.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mDialoMonth.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        tv_title.setText(data.product_list.name);
        tv_content.setText(data.product_list.content);
        // The price comes from the jump link, not from data; a link carrying price=99 shows
        // 总价：￥99.
        tv_total_prict.setText("总价：￥" + map_url.get("price"));
        mDialoMonth.show();
    }

    protected void setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener listener, SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(R.color.blue_1);
        swipeLayout.setOnRefreshListener(listener);
        swipeLayout.setDistanceToTriggerSync(100);// 手指滑动超过100px 时出发刷新
        swipeLayout.setProgressViewEndTarget(false, 200);// 设置进度视图的位置
    }

    public void setSwipeLayout(String url) {
        // Any URL containing "exam" disables pull-to-refresh, for example .../exam/3; null, empty
        // or other URLs enable it.
        if (!TextUtils.isEmpty(url) && url.contains("exam")) {
            mSwipeLayout.setEnabled(false);
        } else {
            mSwipeLayout.setEnabled(true);
        }
    }

    public void myLoadUrl(String url) {
        StatusCode status = NIMClient.getStatus();
        Logger.d("111111111111", "  status         " + status + "  url= " + url);
        // A status that will not log in automatically, or UNLOGIN, sends the user to
        // ClapLoginActivity and calls LogoutHelper.logout instead of loading the URL.
        if (status.wontAutoLogin() || status.equals(StatusCode.UNLOGIN)) {
            Intent intent = new Intent(mContext, ClapLoginActivity.class);
            startActivity(intent);
            LogoutHelper.logout(mContext);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void showUpdate(boolean isPrompt) {
        // A new ClapDialogUtils is made on every call; isPrompt true offers an optional update,
        // false the forced one.
        clapDialogUtils = new ClapDialogUtils(mContext);
        if (isPrompt) {
            showUpdateDialog();
        } else {
            showForcedUpdateDialog();
        }
    }

    public void showUpdateDialog() {
        clapDialogUtils.initDialogSure("是否更新？", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                clapDialogUtils.dismissDialog();
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("apk_url", jump_url);
                mContext.startService(intent);
                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void showForcedUpdateDialog() {
        clapDialogUtils.initDialogSure2("您的版本太低，必须更新后才能使用", "更新", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the optional dialog, this one is not dismissed; initDialogSure2 is called
                // again with a downloading message and a null listener after the download service
                // starts.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.putExtra("apk_url", jump_url);
                mContext.startService(intent);
                ToastUtil.showToast(mContext, "正在后台进行下载，稍后会自动安装");
                clapDialogUtils.initDialogSure2("下载中", "请稍后", "", null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
