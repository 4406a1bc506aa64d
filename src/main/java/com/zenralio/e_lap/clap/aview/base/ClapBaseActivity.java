/*
 * Base activity that adds title-bar wiring, presenter cleanup, analytics page tracking, keyboard
 * hiding and fragment result routing on top of the dialog base. onCreate caches the context,
 * resources, image options and screen metrics. The first onStart binds the title views and runs
 * the subclass hooks assignViews, setTitle and initView once. The no-data dialog's retry and close
 * buttons from the parent are routed to this class's onClick, which re-runs the presenter or
 * finishes. Every title-bar view setter null-checks its view, so on a layout without that view it
 * does nothing.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.model.ActivityCollector;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.util.ActivityManager;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.PermissionUtils;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import tormevex.utils.SystemBarTintManager;

@NBSInstrumented
public class ClapBaseActivity extends ClapBaseDialogActivity implements ClapIBaseView, View.OnClickListener {
	protected final String TAG = getClass().getSimpleName();

	/**
	 * Set through setPresenter, used by the retry button in onClick, and released in onDestroy.
	 */
	protected ClapPresenter presenter;

	/**
	 * 子类扩展
	 */
	protected Intent intent;

	private LinearLayout rlNaviLeftBack; // 返回键
	private ImageView ivNaviLeftBack; // 左边图标，默认是返回键图标.
	private TextView tv_left; // 左边文字

	public TextView tvTitle; // title

	protected ImageView iv_mid;// 中间的图标--默认不显示

	private ImageView iv_right; // 右边的图标

	private TextView tv_right; // 右边的文字

	private View title_line;

	private RelativeLayout rl_back; // title布局背景View

	protected Toolbar toolbar;
	public Context mContext;
	protected int mWidth;
	protected int mHight;
	protected float mdensity;
	public Resources res;
	protected DisplayImageOptions options;// 方形图片加载options
	protected DisplayImageOptions options_header;// 圆形图片加载options

	protected String param = "";
	/**
	 * Makes onStart do view lookup and run the hooks only on the first start, not again each time
	 * the activity returns from the background.
	 */
	private boolean init = false;
	/**
	 * Obtained when the instance is constructed, which is before onCreate; setActivityExit
	 * registers activities with it.
	 */
	public ActivityManager manager = ActivityManager.getActivityManager(this);

	// 权限授予回调
	protected PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
		@Override
		public void onPermissionGranted(int requestCode) {
			// A toast is shown only for codes 0 to 4, 7 and 8; any other granted code, such as 5,
			// falls to default and is ignored.
			switch (requestCode) {
			case 0:
				Toast.makeText(mContext, "Result Permission Grant CODE_RECORD_AUDIO", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(mContext, "Result Permission Grant CODE_GET_ACCOUNTS", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mContext, "Result Permission Grant CODE_READ_PHONE_STATE", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(mContext, "Result Permission Grant CODE_CALL_PHONE", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(mContext, "Result Permission Grant CODE_CAMERA", Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(mContext, "Result Permission Grant CODE_READ_EXTERNAL_STORAGE", Toast.LENGTH_SHORT)
						.show();
				break;
			case 8:
				Toast.makeText(mContext, "\u5df2\u6709\u6743\u9650 CODE_WRITE_EXTERNAL_STORAGE", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added to the collector here and removed in onDestroy, so the collector holds this
		// activity from creation to destruction.
		ActivityCollector.addActivity(this, getClass());

		res = getResources();
		// The permission toasts above use this context, so it must be set before any grant
		// callback arrives.
		mContext = this;
		x.view().inject(this);

		// 图片加载options
		options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
		options_header = ImageLoaderUtil.getCircleImageOptions();

		// 获取（像素宽*像素高）(density)
		DisplayMetrics outMetrics = this.getResources().getDisplayMetrics();
		// Raw pixel sizes plus density let subclasses convert to dp; for example, a width of 1080
		// pixels at density 3.0 is 360dp.
		mWidth = outMetrics.widthPixels;
		mHight = outMetrics.heightPixels;
		mdensity = outMetrics.density;
	}

	@Override
	public void setPresenter(ClapPresenter cp) {
		presenter = cp;
	}

	/**
	 * onStart
	 */
	@Override
	protected void onStart() {

		super.onStart();
		// 首次启动时初始化视图
		if (!init) {
			findTitleView();
			assignViews();
			setTitle();
			initView();
			init = true;
		}
	}

	/**
	 * onResume
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 数据统计 activity 统计
		MobclickAgent.onResume(this);
		// TAG is the runtime subclass's simple name, so each subclass is tracked as its own page.
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		// 数据统计 activity 统计
		MobclickAgent.onPause(this);
		// Ends the page that onResume started, using the same TAG.
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		Log.d(TAG, "BaseActivity\u91cc\u9762\u7684onDestroy\u65b9\u6cd5");
		// Asks the presenter to remove its handler, then drops the reference so the destroyed
		// activity no longer holds it.
		if (null != presenter) {
			Log.d(TAG, "BaseActivity\u91cc\u9762\u7684onDestroy\u65b9\u6cd5  presenter  !=null ");
			presenter.removeHandler();
			presenter = null;
		}
	}

	// 判断是否登录的启动activity方法
	public void myStartActivity(Intent intent) {
		// When the user is not logged in, the intent is dropped without any signal to the caller.
		if (LogInUtil.isLogin(this)) {
			startActivity(intent);
		}
	}

	public void OpenDrawer() {
	}

	protected void setActivityExit(Activity atv) {
		manager.putActivity(atv);
	}

	/**
	 * getUid <获取用户id>
	 * @return 用户id
	 */
	protected String getUid() {
		// Reads the private "userinfo" preferences directly and returns an empty string when no id
		// is stored.
		return getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("uniqid", "");
	}

	// assignViews
	protected void assignViews() {
	}

	// setTitle
	protected void setTitle() {
	}

	protected void initView() {
	}

	/**********************************************************
	 ************************* titlebar 布局类 *****************
	 *********************************************************/
	// 设置back的颜色
	public void setBackColor(int resId) {
		if (rl_back != null) {
			rl_back.setBackgroundColor(getResources().getColor(resId));
		}
	}

	// 设置back的drawable
	public void setBackDraw(int resId) {
		if (rl_back != null) {
			rl_back.setBackgroundDrawable(getResources().getDrawable(resId));
		}
	}

	// 设置状态栏的颜色
	public void setTopBarColor(int color) {
		// Status-bar tinting needs API 19 or later; older versions keep the default bar. The
		// argument goes to setStatusBarTintResource, so it is a color resource id, not an ARGB
		// value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(color);
		}
	}

	// 设置状态栏的颜色
	private void setTopBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.blue);
		}
	}

	/**
	 * 设置状态栏透明
	 *
	 * @param on
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Only the translucent-status bit is set or cleared; the window's other flags keep their
		// values.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public String getID() {
		return "";
	}

	public void mFinish() {
		finish();
	}

	public void mFinishResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void mFinishResult(int code) {
		// The code argument is not used; the result is RESULT_OK with an empty Intent.
		intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void mFinishResult(int code, Intent data) {
		// This also reports RESULT_OK whatever the code, and passes the caller's data through.
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void setData(Object data) {

	}

	protected void findTitleView() {
		rlNaviLeftBack = (LinearLayout) findViewById(R.id.rl_navi_left_back);
		ivNaviLeftBack = (ImageView) findViewById(R.id.iv_navi_left_back);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		iv_mid = (ImageView) findViewById(R.id.iv_mid);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_right = (TextView) findViewById(R.id.tv_right);
		title_line = (View) findViewById(R.id.title_line);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// These overwrite the dismiss listeners that the parent's initDialogNoData set, so both
		// dialog buttons now go to onClick below, which dismisses the dialog itself. The buttons
		// belong to the no-data dialog, not to this layout, so they are non-null even when the
		// layout has no title bar.
		get.setOnClickListener(this);
		cle.setOnClickListener(this);

		// 默认点击事件为关闭activity
		setNaviLeftBackOnClickListener();
	}

	// 设置swipelayout颜色
	protected void setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener listener, SwipeRefreshLayout swipelayout) {
		swipelayout.setColorSchemeResources(R.color.blue_1);
		swipelayout.setOnRefreshListener(listener);
	}

	protected void settvTitleText(String string) {
		if (tvTitle != null) {
			tvTitle.setText(string);
		}
	}

	protected void settvTitleTextColor(int color) {
		if (tvTitle != null) {
			tvTitle.setTextColor(getResources().getColor(color));
		}
	}

	protected void setIvLeftBack(int resId) {
		if (ivNaviLeftBack != null) {
			ivNaviLeftBack.setImageResource(resId);
		}
	}

	protected void setTvLeftBack(boolean visible) {
		if (tv_left != null) {
			tv_left.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected void setNaviLeftBackOnClickListener(View.OnClickListener oc) {
		// A null listener is ignored, which leaves the default finish behaviour in place.
		if (rlNaviLeftBack != null && oc != null) {
			rlNaviLeftBack.setOnClickListener(oc);
		}
	}

	protected void setNaviLeftBack(boolean visible) {
		if (rlNaviLeftBack != null) {
			rlNaviLeftBack.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected void setNaviLeftBackOnClickListener() {
		if (rlNaviLeftBack != null) {
			rlNaviLeftBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					mFinish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
	}

	protected void setTitleLine(boolean visible) {
		if (title_line != null) {
			title_line.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	protected void setIvMid(boolean visible, int resid) {
		if (iv_mid != null) {
			iv_mid.setVisibility(visible ? View.VISIBLE : View.GONE);
			// The image is set even when the view is hidden.
			iv_mid.setImageResource(resid);
		}
	}

	protected void setIvRight(boolean visible, int resid) {
		if (iv_right != null) {
			iv_right.setVisibility(visible ? View.VISIBLE : View.GONE);
			iv_right.setImageResource(resid);
		}
	}

	protected void setIvRightOnClickListener(View.OnClickListener oc) {
		if (iv_right != null && oc != null) {
			iv_right.setOnClickListener(oc);
		}
	}

	protected void setTv_rightText(String str) {
		if (tv_right != null) {
			// Setting text also makes the right label visible.
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(str);
		}
	}

	protected void setTv_rightTextColor(int color) {
		if (tv_right != null) {
			tv_right.setTextColor(getResources().getColor(color));
		}
	}

	protected void setTvRightOnClickListener(View.OnClickListener oc) {
		if (tv_right != null && oc != null) {
			tv_right.setOnClickListener(oc);
		}
	}

	/**********************************************************
	 ************************* dispatchTouchEvent 类 **********
	 *********************************************************/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only a new press is checked, so moves and releases never hide the keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {

				// v is non-null here, because isShouldHideKeyboard returns true only for a focused
				// EditText.
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			// For example, an EditText at left 100 and top 200, 300 wide and 50 high, gives the
			// bounds 100 to 400 by 200 to 250. A touch at (150, 220) keeps the keyboard, and a
			// touch at (50, 220) hides it.
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on an edge counts as outside and
			// hides the keyboard.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// When nothing has focus or the focused view is not an EditText, the keyboard is never
		// hidden here.
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A null token, as for a view no longer attached to a window, skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**********************************************************
	 ************************* activity 跳转类 *****************
	 *********************************************************/
	public void myStartActivity(Class<?> activityClass) {
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
	}

	public void myStartActivity(Class<?> activityClass, Bundle bundle) {
		Intent intent = new Intent(this, activityClass);
		// A null bundle starts the activity with no extras.
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void myStartActivityForResult(Class<?> activityClass, int requestCode) {
		Intent intent = new Intent(this, activityClass);
		startActivityForResult(intent, requestCode);
	}

	public void myStartActivityForResult(Class<?> activityClass, int requestCode, Bundle bundle) {
		Intent intent = new Intent(this, activityClass);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**********************************************************
	 ************************* onActivityResult  ****************
	 *********************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		FragmentManager fm = getSupportFragmentManager();

		// 高16位为fragment索引+1，分发给对应的fragment及其子fragment
		int index = requestCode >> 16;
		// The upper 16 bits hold the fragment index plus one. For example, 0x20005 gives 2, which
		// becomes index 1 in the manager's list, and that fragment receives code 5. A code below
		// 0x10000 gives 0 and is not handled by this method.
		if (index != 0) {
			index--;
			// A bad index is logged and the result dropped, with no fragment called.
			if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
				LogUtil.e("Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
				return;
			}
			Fragment frag = fm.getFragments().get(index);
			if (frag == null) {
				LogUtil.e("Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
			} else {
				handleResult(frag, requestCode, resultCode, data);
			}
			return;
		}
	}

	private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
		// The fragment gets only the lower 16 bits. The full code is passed down the recursion so
		// each nested child fragment masks it the same way and receives the same result.
		frag.onActivityResult(requestCode & 0xffff, resultCode, data);
		List<Fragment> frags = frag.getChildFragmentManager().getFragments();
		if (frags != null) {
			for (Fragment f : frags) {
				if (f != null)
					handleResult(f, requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Both buttons first dismiss the no-data dialog: get then retries by re-running the
		// presenter, and cle closes the activity.
		switch (v.getId()) {
		case R.id.get:
			dismissNoDataDialog();
			if (presenter != null) {
				presenter.init();
			}
			break;

		case R.id.cle:
			dismissNoDataDialog();
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
