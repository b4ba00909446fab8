/*
 * Hosts the app's four main pages in a pager that cannot be swiped and is switched by a
 * radio-button tab bar, and forwards any data URI the activity is started or re-delivered with to
 * an order detail screen. onCreate sets the layout, injects the annotated fields and calls
 * setupPages, which builds the pages, attaches the adapter and listeners, initializes only the
 * first page and checks the home tab. checkedId, lastCheckedId and tabIndex are read in onResume
 * and onActivityResult to decide which tab to show. Two Back presses within one second clear the
 * stored token and user session, then finish.
 */
package com.zq.xixili;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.constants.RequestCodes;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 主界面
 */
public class MainActivity extends Activity {

    @ViewInject(R.id.main_radio)
    public RadioGroup radioGroup;

    @ViewInject(R.id.viewpager)
    CustomViewPager viewPager;
    private MainPagerAdapter pagerAdapter;

    Context context;

    /**
     * Time of the last Back press that showed the quit toast; starting at 0 puts the first press
     * outside the one-second window.
     */
    private long lastBackPressTime = 0;
    /**
     * Both start on the home tab, so the first check in setupPages selects home and a result with
     * no other tab recorded returns there.
     */
    int checkedId = R.id.rb_thehome;
    int lastCheckedId = R.id.rb_thehome;
    int tabIndex;

    ArrayList<BaseView> pages = new ArrayList<BaseView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects them once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        setContentView(R.layout.activity_main);
        // Injection has to follow setContentView because the @ViewInject fields are looked up in
        // that layout; setupPages then relies on viewPager and radioGroup being non-null.
        ViewUtils.inject(this);
        context = this;
        setupPages();
    }

    private void setupPages() {
        // The order here fixes the pager positions; PersonalCenterPage lands at index 3, the
        // position onResume pairs with rb_personalcenter.
        pages.add(new WantToPlayPage(context));
        pages.add(new PlayTogetherPage(context));
        pages.add(new FoundFragment(context));
        pages.add(new PersonalCenterPage(context));
        pagerAdapter = new MainPagerAdapter(context, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new LazyPageChangeListener(this));
        // 初始首页数据
        pages.get(0).initData();
        // Only page 0 gets initData in this method; the pager is set to position 0 before the tab
        // listener is attached.
        viewPager.setCurrentItem(0);
        // The listener is attached before check(checkedId), so the initial selection reaches
        // MainTabCheckListener like a tap whenever it changes the checked button.
        radioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        radioGroup.check(checkedId);

        // 接收处理H5的scheme协议
        Intent intent = getIntent();
        Uri uri = intent.getData();

        // The URI's "id" query value is passed on as the "orderid" extra, e.g. ...?id=42 opens
        // inpinkedetail with orderid "42"; a URI without id passes null.
        if (uri != null) {
            String orderId = uri.getQueryParameter("id");
            Intent detailIntent = new Intent();
            detailIntent.setClass(this, inpinkedetail.class);
            detailIntent.putExtra("orderid", orderId);
            startActivity(detailIntent);

        }

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        // Replacing the stored intent makes later getIntent calls return this URI instead of the
        // one the activity was created with.
        setIntent(newIntent);
        Uri uri = newIntent.getData();
        if (uri != null) {
            String orderId = uri.getQueryParameter("id");

            Intent detailIntent = new Intent();
            detailIntent.setClass(this, inpinkedetail.class);
            detailIntent.putExtra("orderid", orderId);
            startActivity(detailIntent);
        }

        // 最后一定要调用父类的方法！
        super.onNewIntent(newIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // The first press in a window shows the toast and returns true, consuming the event; a
            // second press at most 1000 ms later exits. E.g. presses at 5000 and 5600 ms exit (600
            // ≤ 1000), while 5000 and 6200 ms show the toast again.
            if (currentTime - lastBackPressTime > 1000) {
                Toast.makeText(this, getString(R.string.app_quit), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            } else {

                // 安全退出
                SharedPrefs.putString(this, "s_token", "");
                // After clearing the token and session the method falls through to super.onKeyDown
                // with the Back event.
                UserSession.setCurrentUser(null);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for 1101 or 1102 check lastCheckedId again; other request codes
        // and cancelled results leave the tabs as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCodes.REQUEST_CODE_1101:
                    radioGroup.check(lastCheckedId);
                    break;

                case RequestCodes.REQUEST_CODE_1102:
                    radioGroup.check(lastCheckedId);
                    break;

            }

        }
    }

    /**
     * Both helpers build an explicit intent from the stored context, which is this activity.
     */
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(context, clazz);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {

        // A logged-out user left on the personal-center tab at index 3 is sent back to home; both
        // ids are reset so a later result does not restore that tab.
        if (!UserSession.isLoggedIn() && checkedId == R.id.rb_personalcenter && tabIndex == 3) {
            checkedId = R.id.rb_thehome;
            lastCheckedId = R.id.rb_thehome;
            radioGroup.check(R.id.rb_thehome);
        }
        super.onResume();
    }

    /**
     * Each position maps to its page's root view, added at child index 0 when instantiated and
     * removed when destroyed; that same view is returned as the key object, so isViewFromObject
     * can compare by identity.
     */
    class MainPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<BaseView> pages;

        public MainPagerAdapter(Context context, ArrayList<BaseView> pages) {
            this.context = context;
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((CustomViewPager) container).removeView(pages.get(position).getRootView());
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((CustomViewPager) container).addView(pages.get(position).getRootView(), 0);
            return pages.get(position).getRootView();
        }

    }

}
