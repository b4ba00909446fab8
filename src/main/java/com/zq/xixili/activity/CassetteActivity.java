/*
 * Lists the deck dates for the logged-in user's bar and lets the user toggle whether each date is
 * marked full. loadList posts barid and userid, and LoadListCallback handles the response. A tap
 * sends either a delete or an add for that row's date, depending on its isFull flag. The row index
 * goes to the callback so it can act on that row. Retrying from the error tip calls loadList
 * again.
 */
package com.zq.xixili.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.frame.inject.annotation.ViewInject;
import com.frame.listener.PageLoadListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.CassetteAdapter;
import com.zq.xixili.bean.CassetteBean;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.TipView;

import java.util.List;

/**
 * 功能 : 设置卡座满座
 */
public class CassetteActivity extends BaseActivity implements AdapterView.OnItemClickListener, PageLoadListener {
    @ViewInject(id = R.id.activity_cassette_listview)
    private ListView listView;
    /**
     * Still null when it is handed to CassetteAdapter in initViews.
     */
    private List<CassetteBean.Cassette> cassettes;
    CassetteAdapter adapter;
    /**
     * Blank header row. It shifts every list position by one relative to the adapter.
     */
    private View headerView;
    private String listUrl = "http://www.server.example/app/lySetDeckFullAction.do?action=list";
    private String addUrl = "http://www.server.example/app/lySetDeckFullAction.do?action=add";
    private String deleteUrl = "http://www.server.example/app/lySetDeckFullAction.do?action=delete";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cassette;
    }

    @Override
    protected void initViews() {
        setTitleAndLeftButton(getString(R.string.cassette_full_control), true);

        // set current error status
        setRetryListener(this);
        // The error tip is set before loading; its retry action calls onRetry(int), which reloads the
        // list.
        showErrorTip(3, TipView.LOADING_CODE);

        // 为ListView添加一个空白的HeaderView
        addHeaderView();

        // 初始化适配器
        adapter = new CassetteAdapter(context, cassettes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadList();
    }

    /**
     * Added with isSelectable false, so the header itself never reaches onItemClick.
     */
    private void addHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_list_head_null_view, null);
        listView.addHeaderView(headerView, null, false);
    }

    private void loadList() {
        RequestParams params = new RequestParams();
        // Appending "" converts the session ids to Strings. The same ids go with every list, add
        // and delete request.
        params.addBodyParameter("barid", UserSession.getCurrentUser().getData().getBarid()+"");
        params.addBodyParameter("userid", UserSession.getCurrentUser().getData().getUserid()+"");


        new RequestHelper().getInstance().sendRequest(HttpMethod.POST, listUrl, params, context, new LoadListCallback(this));

    }

    /**
     * The row index is passed to AddCassetteCallback, and DeleteCassetteCallback receives it the
     * same way.
     */
    private void addCassette(int position, String date) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("setDate", date);
        params.addBodyParameter("barid", UserSession.getCurrentUser().getData().getBarid()+"");
        params.addBodyParameter("userid", UserSession.getCurrentUser().getData().getUserid()+"");


        new RequestHelper().getInstance().sendRequest(HttpMethod.POST, addUrl, params, context, new AddCassetteCallback(this, position));

    }

    private void deleteCassette(int position, String date) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("setDate", date);
        params.addBodyParameter("barid", UserSession.getCurrentUser().getData().getBarid()+"");
        params.addBodyParameter("userid", UserSession.getCurrentUser().getData().getUserid()+"");
        new RequestHelper().getInstance().sendRequest(HttpMethod.POST, deleteUrl, params, context, new DeleteCassetteCallback(this, position));

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for the header. For example, tapping the first date row gives position 1,
        // which maps to adapter index 0.
        CassetteBean.Cassette item = adapter.getItem(position - 1);
        // Only the exact string "1" counts as full and sends a delete. Any other value, null
        // included, sends an add.
        if ("1".equals(item.getIsFull())) {
            deleteCassette(position - 1, item.getDeckDate());
        } else {
            addCassette(position - 1, item.getDeckDate());
        }
    }

    @Override
    public void onRetry(int index) {
        loadList();
    }

}
