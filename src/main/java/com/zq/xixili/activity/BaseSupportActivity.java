/*
 * Fragment-capable version of the base screen. onCreate inflates the shared frame with its title
 * bar, content area and error tip view, adds the subclass layout from getLayoutId, runs view
 * injection and calls initViews, in that order. The title bar, error tip, progress and toast
 * helpers behave as in the plain base activity. showToast is protected here, so same-package
 * callbacks can still call it. sendRequest adds network handling: it appends the stored login
 * token, logs the request without the token, and reports failure through the callback when there
 * is no network.
 */
package com.zq.xixili.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.dialog.ProgressDialogUtils;
import com.frame.inject.core.ViewInjector;
import com.frame.listener.PageLoadListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.zq.xixili.R;
import com.zq.xixili.util.AppActivityManager;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.CustomToast;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.view.TipView;
import com.zq.xixili.view.TitleBar;

/**
 * BaseSupportActivity 提供公用的头部标题栏、内容区域。
 * 需要填充内容视图的时候，放入addContentLayout中。
 */
public abstract class BaseSupportActivity extends FragmentActivity {
    // 公共标题栏相关
    private TitleBar			titleBar;
    private Button				leftButton;
    private ImageButton			leftImageButton;
    private TextView				titleView;
    /** 标题栏右侧图片按键 */
    private ImageButton			rightImageButton;
    /** 标题栏右侧按键 */
    private Button				rightButton;

    // 公共内容区域
    /** 内容区域整个布局 */
    private RelativeLayout		contentLayout;
    /** 右部的内容布局，是contentLayout的子布局 */
    private RelativeLayout		contentRightLayout;
    /** 错误提示布局，是contentLayout的子布局 */
    private TipView				tipView;
    /**
     * Stored by setRetryListener and read when showErrorTip is called, so it must be set before
     * that call to reach the tip.
     */
    private PageLoadListener	retryListener;

    /**
     * Set to this activity in onCreate. The helpers, sendRequest and BaseSupportBackListener use
     * it as their Context, and it is null until onCreate runs.
     */
    public Context				context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared frame must be inflated first, because every findViewById below searches
        // inside it.
        setContentView(R.layout.activity_base);
        context = this;

        titleBar = (TitleBar) findViewById(R.id.base_main_view_title_bar);
        leftButton = this.titleBar.getLeftButton();
        leftImageButton = this.titleBar.getLeftImageButton();
        titleView = this.titleBar.getTitle();
        rightImageButton = this.titleBar.getRightImgBtn();
        rightButton = this.titleBar.getRightButton();
        // Makes the left image button act as back: BaseSupportBackListener finishes this activity.
        leftImageButton.setOnClickListener(new BaseSupportBackListener(this));

        contentLayout = (RelativeLayout) findViewById(R.id.base_main_view_middle_layout);
        // The content and tip views are both looked up inside contentLayout, and showErrorTip
        // swaps which of them is visible.
        contentRightLayout = (RelativeLayout) contentLayout
                .findViewById(R.id.base_main_view_middle_layout_right);
        tipView = (TipView) contentLayout
                .findViewById(R.id.base_main_view_middle_tip_view);

        // If getLayoutId returns 0, nothing is added, and subclasses can supply views through
        // addContent instead.
        addContentLayout(getLayoutId());

        // Injection runs after the subclass layout is attached and before initViews.
        ViewInjector.inject(this, this);
        initViews();
        AppActivityManager.getInstance().addActivity(this);
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    // *******************以下是显示加载相关**********

    protected void showProgress() {
        showProgress("");
    }

    protected void showProgress(String msg) {
        // dismissProgress closes the dialog through the same utility, so no dialog reference is
        // kept here.
        ProgressDialogUtils.show(context, true, msg);
    }

    protected void dismissProgress() {
        ProgressDialogUtils.dismiss();
    }

    // *******************以下是标题栏相关*********
    protected Button getLeftButton() {
        return leftButton;
    }

    protected ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    /** 标题栏，右侧图片按键 */
    protected ImageButton getRightImageButton() {
        return this.rightImageButton;
    }

    /**
     * 设置标题栏右侧图片按键的图标、内间距和监听
     */
    protected ImageButton setRightImageButton(OnClickListener click,
            int rightImgRes, float rightImgPadLeft, float rightImgPadTop,
            float rightImgPadRight, float rightImgPadBottom) {
        // Each padding value is given in dp and converted to pixels by AppUtils.dp2px. Every call
        // also makes the button visible.
        rightImageButton.setImageResource(rightImgRes);
        rightImageButton.setPadding(AppUtils.dp2px(this.context, rightImgPadLeft),
                AppUtils.dp2px(this.context, rightImgPadTop),
                AppUtils.dp2px(this.context, rightImgPadRight),
                AppUtils.dp2px(this.context, rightImgPadBottom));
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setOnClickListener(click);
        return rightImageButton;
    }

    /** 标题栏，右侧按键 */
    protected Button getRightButton() {
        return rightButton;
    }

    /**
     * 设置标题栏右侧按键，显示文本和监听
     */
    protected Button setRightButton(String text, View.OnClickListener click) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(click);
        return rightButton;
    }

    /**
     * 设置标题栏右侧按键，显示背景和监听
     */
    protected Button setRightButton(int res, View.OnClickListener click) {
        // Clears any text left by the text version of setRightButton, so only the background
        // resource shows.
        rightButton.setText("");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(res);
        rightButton.setOnClickListener(click);
        return rightButton;
    }

    protected TextView getTitleView() {
        return titleView;
    }

    protected TitleBar getTitleBar() {
        return titleBar;
    }

    protected void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    protected void showLeftImageButton() {
        leftImageButton.setVisibility(View.VISIBLE);
    }

    protected void hideLeftImageButton() {
        leftImageButton.setVisibility(View.GONE);
    }

    protected void setTitleBarView(View view) {
        // Removes the stock title bar children. The cached button and title fields then point at
        // detached views, so their helpers no longer change anything on screen.
        titleBar.removeAllViews();
        titleBar.addView(view, new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 设置标题文本以及是否显示左侧返回键
     * 
     * @param title
     *            要显示的标题字符串
     * @param shouldShowLeftBtn
     *            是否显示左侧返回键
     */
    protected void setTitleAndLeftButton(String title,
            boolean shouldShowLeftBtn) {
        titleView.setText(title);
        if (shouldShowLeftBtn) {
            showLeftImageButton();
        } else {
            hideLeftImageButton();
        }
    }

    // *******************以下是内容区域相关*******
    protected void setRetryListener(PageLoadListener retryListener) {
        this.retryListener = retryListener;
    }

    protected void showErrorTip(int retryAction, String tipStr) {
        // The listener stored at this moment is handed to the tip view. Calling setRetryListener
        // later does not affect a tip that is already showing.
        contentRightLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setOnRetryAction(retryAction);
        tipView.setOnRetryListener(retryListener);
        tipView.setTip(tipStr);
    }

    protected void hideErrorTip() {
        contentRightLayout.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
    }

    protected void addContentLayout(int layoutResId) {
        // A layoutResId of 0 means no layout. Because inflate attaches to the root, it returns the
        // new RelativeLayout wrapper, and that wrapper is what goes into the content area.
        if (layoutResId != 0) {
            RelativeLayout layout = new RelativeLayout(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(layoutResId, layout, true);
            contentRightLayout.addView(view);
        }
    }

    protected void addContent(View contentView) {
        // A null view is ignored rather than added.
        if (contentView != null) {
            contentRightLayout.addView(contentView);
        }
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this.context, pClass));
    }

    public void openActivityForResult(Class<?> pClass, int requestCode) {
        startActivityForResult(new Intent(this.context, pClass), requestCode);
    }

    public void setTitleBarColor(int color) {
        // Colours the inner view returned by TitleBar.getTitleBar, not the TitleBar itself.
        this.titleBar.getTitleBar().setBackgroundColor(color);
    }

    /**
     * 设置标题栏右侧图片按键的图标、内间距和监听
     */
    protected ImageButton setRightImageButton(int rightImgRes,
            OnClickListener click, float rightImgPadLeft,
            float rightImgPadTop, float rightImgPadRight,
            float rightImgPadBottom) {
        // Same effect as the other setRightImageButton; only the order of the resource and
        // listener arguments differs.
        this.rightImageButton.setImageResource(rightImgRes);
        this.rightImageButton.setPadding(
                AppUtils.dp2px(this.context, rightImgPadLeft),
                AppUtils.dp2px(this.context, rightImgPadTop),
                AppUtils.dp2px(this.context, rightImgPadRight),
                AppUtils.dp2px(this.context, rightImgPadBottom));
        this.rightImageButton.setVisibility(View.VISIBLE);
        this.rightImageButton.setOnClickListener(click);
        return this.rightImageButton;
    }

    /**
     * 设置标题栏右侧按键的背景、文本、宽度和高度
     */
    protected Button setRightButton(int rightBg, String text,
            float rightButtonWidth, float rightButtonHeight,
            OnClickListener click) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
        // Width and height are given in dp, converted to pixels, and written straight into the
        // button's existing layout params.
        rightButton.getLayoutParams().width = AppUtils.dp2px(this.context,
                rightButtonWidth);
        rightButton.getLayoutParams().height = AppUtils.dp2px(
                this.context, rightButtonHeight);
        rightButton.setBackgroundResource(rightBg);
        rightButton.setOnClickListener(click);
        return rightButton;
    }

    protected void showToast(String text) {
        showToast(text, 0);
    }

    /**
     * 使用 CustomToast 显示提示
     */
    protected void showToast(String text, int duration) {
        // A new CustomToast is built on every call.
        new CustomToast(context, text, duration).show();
    }

    /**
     * Sends one HTTP request with xUtils and returns at once. Any result, including the offline
     * case below, reaches the caller only through the callback's onSuccess or onFailure.
     */
    protected void sendRequest(HttpMethod method, String url,
            RequestParams params, RequestCallBack<String> callback) {
        // Each request gets its own HttpUtils client, with a cache expiry of 1000 ms for that
        // client.
        HttpUtils client = new HttpUtils();
        client.configCurrentHttpCacheExpiry(1000L);

        // 日志中不输出登录令牌
        String logUrl = url;
        // The token is appended only when the stored s_token is non-empty. It is joined with "&",
        // so url must already contain a query string. For example, "...?a=1" becomes
        // "...?a=1&SEM_LOGIN_TOKEN=" followed by the token. logUrl keeps the value from before the
        // append.
        if (!"".equals(SharedPrefs.getString(this.context, "s_token", ""))) {
            url += "&SEM_LOGIN_TOKEN=" + SharedPrefs.getString(this.context, "s_token", "");
        }
        // Turns on debug output in LogUtils globally, not just for this request.
        LogUtils.allowD = true;
        // Parameters are logged only when params and its getBodyParams() are non-null; a null params is replaced
        // with an empty instance before sending.
        if (params != null) {
            if (params.getBodyParams() != null)
                LogUtils.d(logUrl + "?" + params.getBodyParams().toString());
        } else {
            params = new RequestParams();
        }
        // When getNetworkType returns 0, nothing is sent. Instead, the callback's onFailure
        // gets a null first argument and the network_fail text, so callers handle offline like any
        // other failure.
        if (AppUtils.getNetworkType(this.context) == 0) {
            callback.onFailure(null, this.context.getString(R.string.network_fail));
            return;
        } else {
            // The possibly token-extended url is sent, while only logUrl is written to the log.
            client.send(method, url, params, callback);
        }
    }
}
