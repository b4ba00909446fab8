/*
 * Shows photo directories in a ListView backed by the page's data list and reports taps through
 * OnDirSelectedListener. initViews attaches a DirListAdapter over that list, and bindListeners
 * must run after it because it uses the list view that initViews looks up.
 */
package com.zq.xixili.rong.photo;

import android.view.View;
import android.widget.ListView;

import com.zq.xixili.R;

import java.util.List;

public class DirPickerView extends BaseListPage<PhotoDir> {
	private ListView dirList;
	public interface OnDirSelectedListener {
		void onDirSelected(PhotoDir dir);
	}
	
	/**
	 * Package-private so DirItemClickListener can read it; until setListener is called it is null
	 * and taps do nothing.
	 */
	OnDirSelectedListener listener;
	
	public DirPickerView(int mPageIndex, int mPageSize, List<PhotoDir> dataList, View mainView) {
		super(mainView, mPageIndex, mPageSize, true, dataList);
	}
	
	@Override
	protected void handleExtras(Object... extras) {
	}

	@Override
	public void initViews() {
		dirList = (ListView) findView(R.id.id_list_dir);

		dirList.setAdapter(new DirListAdapter(this, context, dataList,
				R.layout.de_ph_list_dir_item));
		
	}
	
	public void setListener(OnDirSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void bindListeners() {
		dirList.setOnItemClickListener(new DirItemClickListener(this));
	}

	@Override
	public void refreshData() {
		
	}

}
