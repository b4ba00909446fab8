/*
 * Lets the user pick tags from a grid and save them. initViews builds the adapter over the tags
 * list and then requests the tag list. TagQueryCallback and TagToggleListener work with that data.
 * The submit button sends the ids of the tags whose orders equals 999 as one comma-separated
 * string.
 */
package com.zq.xixili.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.frame.inject.annotation.ViewInject;
import com.frame.util.ViewHolder;
import com.zq.xixili.base.BaseListAdapter;
import com.zq.xixili.R;
import com.zq.xixili.bean.TagBean;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.SquareGridView;

import java.util.ArrayList;
import java.util.List;

public class TagSelectionActivity extends BaseActivity {

	@ViewInject(id = R.id.sg_tag_list)
	private SquareGridView tagGrid;

	@ViewInject(id = R.id.btn_tag_submit, click = "onClick")
	private Button submitButton;

	TagAdapter tagAdapter;

	private List<TagBean.Tag> tags = new ArrayList<TagBean.Tag>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tag_selection;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_tag_selection),
				true);

		tagAdapter = new TagAdapter(context, tags);
		tagGrid.setAdapter(tagAdapter);

		// The adapter is created first, so it is non-null by the time the query response arrives.
		loadTags();
	}

	public class TagAdapter extends BaseListAdapter<TagBean.Tag> {

		public TagAdapter(Context context, List<TagBean.Tag> list) {
			super(context, list);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.tag_selecttion_item,
						null);
			}
			TextView tv = ViewHolder.get(convertView, R.id.tv_tag_item);
			// Background and text color are reset on every bind, because convertView may be a
			// recycled row that was highlighted before.
			tv.setBackgroundResource(R.drawable.bg2_fff_icon);
			tv.setTextColor(TagSelectionActivity.this.getResources().getColor(R.color.my_balck_tx1));
			TagBean.Tag tag = getItem(position);
			tv.setText(tag.name);
			// 选中的标签高亮
			if (tag.orders == 999) {
				tv.setBackgroundResource(R.drawable.bg2_orange_icon);
				tv.setTextColor(Color.WHITE);
			}
			// The bean is stored on the view under tag_tag_bean, and a new TagToggleListener is
			// attached on every bind.
			tv.setTag(R.id.tag_tag_bean, tag);
			tv.setOnClickListener(new TagToggleListener(this));
			return convertView;
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_tag_submit:
			submitTags();
			break;

		default:
			break;
		}
	}

	private void submitTags() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", UserSession.getCurrentUser().data.getUserid() + "");
		params.addBodyParameter("SEM_LOGIN_TOKEN", UserSession.getCurrentUser().data.getToken());

		StringBuffer sb = new StringBuffer();
		for (TagBean.Tag t : tagAdapter.getItems()) {
			if (t.orders == 999) {
				sb.append(t.id).append(",");
			}
		}

		// When no tag is selected, no request is sent.
		if (sb.length() == 0) {
			return;
		}

		// Drops the trailing comma: tags 3 and 7 build "3,7," and send "3,7".
		String tagStr = sb.toString().substring(0, sb.length() - 1);
		params.addBodyParameter("tag", tagStr);
		new RequestHelper().getInstance().sendRequest(HttpRequest.HttpMethod.POST,
				"http://www.server.example/app/accountAction.do?action=save", params, context,
				new TagSaveCallback(this));
	}

	private void loadTags() {
		RequestParams params = new RequestParams();
		new RequestHelper().getInstance().sendRequest(HttpRequest.HttpMethod.GET,
				"http://www.server.example/app/brandAction.do?action=custom", params, context,
				new TagQueryCallback(this));
	}

}
