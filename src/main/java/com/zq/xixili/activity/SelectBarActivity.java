/*
 * Lets the user choose one bar from a server-supplied list and returns it to the caller. initViews
 * shows a loading tip, adds a floating position label as an overlay window for the SideBar, and
 * puts a search header above the list. It then attaches an initially empty BarSelectAdapter and
 * calls loadBarList, whose response goes to SelectBarCallback. onRetry, registered through
 * setRetryListener, repeats the same request. The submit button returns adapter.getSelectedItem()
 * under FormKeys.BARS_LIST_KEY with RESULT_OK and finishes.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.frame.listener.PageLoadListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.BarSelectAdapter;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.view.SideBar;
import com.zq.xixili.view.TipView;

import java.util.ArrayList;

public class SelectBarActivity extends BaseActivity implements AdapterView.OnItemClickListener,PageLoadListener
{
	@ViewInject(id = R.id.lv_friend_list) private ListView listView;
	@ViewInject(id = R.id.sb_sideBar) private SideBar sideBar;
	private TextView positionTextView;
	private WindowManager windowManager;
	private View searchHeader;
	@ViewInject(id = R.id.activity_select_bar_btn_submit, click = "onClick") private Button submitButton;
	BarSelectAdapter adapter;

	String listUrl = "http://www.server.example/app/toPlayAction.do?action=list";

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_select_bar;
	}

	@Override
	protected void initViews()
	{
		setTitleAndLeftButton(getString(R.string.all_bar), true);
		setRetryListener(this);
		showErrorTip(2, TipView.LOADING_CODE);
		windowManager = (WindowManager) this.getSystemService(Service.WINDOW_SERVICE);
		sideBar.setListView(listView);
		positionTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		positionTextView.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so the label floats over the screen without taking
		// touches or key input from the list.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionTextView, params);
		sideBar.setTextView(positionTextView);
		searchHeader = getLayoutInflater().inflate(R.layout.layout_search_header, null);
		// The header takes list position 0, which shifts every adapter row down by one.
		listView.addHeaderView(searchHeader);
		adapter = new BarSelectAdapter(context, new ArrayList<>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadBarList();
	}

	/**
	 * Example: tapping list position 3 selects adapter item 2; tapping the header itself passes
	 * -1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position 0 is the search header
		adapter.setSelectedPosition(position-1);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_select_bar_btn_submit:
				setResult(Activity.RESULT_OK, new Intent().putExtra(FormKeys.BARS_LIST_KEY, adapter.getSelectedItem()));
				finish();
				break;
		}
	}


	private void loadBarList()
	{
		// The form body asks for page 1 with per set to 1000, and every retry sends the same
		// values.
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", "1");
		params.addBodyParameter("per", 1000 + "");
		new RequestHelper().getInstance().sendRequest(HttpMethod.POST, listUrl, params, context, new SelectBarCallback(this));
	}



	@Override
	public void onRetry(int current)
	{
		loadBarList();
	}

}
