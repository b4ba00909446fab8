/*
 * The base for a page bound to an existing view. The constructor keeps the view, its Context and
 * the data list, and when init is true it calls initViews and then bindListeners. Those overrides
 * therefore run before the subclass's own constructor body and field initializers, and must not
 * rely on them.
 */
package com.zq.xixili.rong.photo;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 列表页基类：在给定的主视图中查找控件并显示数据
 */
public abstract class BaseListPage<T> {
	protected Context context;
	protected View mainView;
	protected List<T> dataList;

	/**
	 * @param init 为true时立即初始化控件和监听
	 */
	public BaseListPage(View mainView, int pageIndex, int pageSize, boolean init, List<T> dataList) {
		this.mainView = mainView;
		this.context = mainView.getContext();
		this.dataList = dataList;
		if (init) {
			initViews();
			bindListeners();
		}
	}

	public View findView(int id) {
		return mainView.findViewById(id);
	}

	protected abstract void handleExtras(Object... extras);

	public abstract void initViews();

	public abstract void bindListeners();

	public abstract void refreshData();
}
