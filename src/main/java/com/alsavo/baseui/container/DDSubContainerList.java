/*
 * Paged content list for a module. RecyclerViewLayout holds a two-column staggered RecyclerView
 * whose adapter sits inside a LoadMoreWrapper, and loadData fetches PAGE_COUNT contents at a time
 * from DDContentsRest. Each fetched JSON object becomes a DDComponentBean using the first child of
 * the component config, and ListAdapter builds every item view from that same child config.
 * Nothing is fetched until refreshData loads the first page; later pages load when the wrapper
 * reports the bottom was reached.
 */
package com.alsavo.baseui.container;

import android.app.Activity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.dialog.DDToast;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.recyclerview.DDComponentRVAdapter;
import com.alsavo.baseui.recyclerview.DDRViewHolder;
import com.alsavo.baseui.recyclerview.DDRecyclerView;
import com.alsavo.baseui.recyclerview.LoadMoreWrapper;
import com.alsavo.baseui.recyclerview.decoration.NDividerItemDecoration;
import com.alsavo.baseui.rest.DDContentsRest;
import com.alsavo.baseui.utils.DDLiteUtils;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.commons.v3.controller.DDComponentController;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 列表子容器：模块的内容从服务器分页加载（滚动到底部加载更多），条目为组件配置的第一个子组件
 */
public class DDSubContainerList extends FrameLayout {
	/** 每页条数 */
	public static final int PAGE_COUNT = 20;

	private DDActionBar actionBar;
	private Activity mActivity;
	private DDModule module;
	private DDListConfig listConfig;
	private DDComponentConfig component;
	private DDOptionsBean option;
	private RecyclerViewLayout mRecyclerViewLayout;

	public DDSubContainerList(DDActionBar actionBar, Activity activity, DDModule module, DDListConfig listConfig, DDComponentConfig component) {
		super(activity);
		this.actionBar = actionBar;
		this.mActivity = activity;
		this.module = module;
		this.listConfig = listConfig;
		this.component = component;
		// Both paging and item creation read children.get(0), so a config without children is
		// rejected here at construction.
		if (component == null || component.children == null || component.children.isEmpty()) {
			throw new RuntimeException("列表组件配置解析异常");
		}
		mRecyclerViewLayout = new RecyclerViewLayout();
		addView(mRecyclerViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public RecyclerViewLayout getmRecyclerViewLayout() {
		return mRecyclerViewLayout;
	}

	public void setOption(DDOptionsBean option) {
		this.option = option;
	}

	/**
	 * 列表：RecyclerView + 加载更多
	 */
	public class RecyclerViewLayout extends FrameLayout {
		private DDRecyclerView mRecyclerView;
		private ListAdapter mAdapter;
		private LoadMoreWrapper mLoadMoreWrapper;

		public RecyclerViewLayout() {
			super(mActivity);
			mRecyclerView = new DDRecyclerView(mActivity);
			mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
			mRecyclerView.addItemDecoration(new NDividerItemDecoration(mActivity, component));
			mAdapter = new ListAdapter();
			mLoadMoreWrapper = new LoadMoreWrapper(mActivity, mAdapter);
			mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					loadData(false);
				}
			});
			// Load more starts off so that no page is requested before refreshData. A full first
			// page turns it on.
			mLoadMoreWrapper.disableLoadMore();
			mRecyclerView.setAdapter(mLoadMoreWrapper);
			addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		public DDRecyclerView getRecyclerView() {
			return mRecyclerView;
		}

		/**
		 * 重新加载第一页
		 */
		public void refreshData() {
			loadData(true);
		}

		private void loadData(final boolean isRefresh) {
			// A refresh starts at 0. Otherwise the offset is the number of items the adapter
			// already holds, for example 20 after one full page, so the next request continues
			// from there.
			int offset = isRefresh ? 0 : mAdapter.getItemCount();
			// The keyword stored in DDLiteUtils.preference is sent with every request.
			String keyword = DDLiteUtils.preference.get("keyword");
			DDContentsRest.getContents(module.id, keyword, offset, PAGE_COUNT, new ObjectRCB<JSONArray>() {
				@Override
				public void onSuccess(JSONArray array) {
					DDComponentConfig itemConfig = component.children.get(0);
					DDComponentBean bean = new DDComponentBean(component);
					bean.cmpItems = new ArrayList<>();
					// A null array yields an empty page.
					for (int i = 0; array != null && i < array.length(); i++) {
						DDComponentBean item = new DDComponentBean(itemConfig);
						item.item = new DDContentBean(array.optJSONObject(i));
						bean.cmpItems.add(item);
					}
					mAdapter.appendData(bean, isRefresh);
					// A page under PAGE_COUNT, for example 13 of 20, ends paging. A full first
					// page turns load more on, and a full later page calls showLoadComplete so the
					// wrapper can ask again.
					if (bean.getCount() < PAGE_COUNT) {
						// 没有更多了
						mLoadMoreWrapper.disableLoadMore();
					} else if (isRefresh) {
						mLoadMoreWrapper.enableLoadMore(true);
					} else {
						mLoadMoreWrapper.showLoadComplete();
					}
				}

				@Override
				public void onError(NetCode code) {
					DDToast.showToast(mActivity, code.msg);
					// A failed refresh turns load more off.
					if (isRefresh) {
						mLoadMoreWrapper.disableLoadMore();
					} else {
						// 加载更多失败：再次滚动到底部时重试
						mLoadMoreWrapper.showLoadComplete();
					}
				}
			});
		}
	}

	/**
	 * 条目由 DDComponentController 按子组件配置创建
	 */
	private class ListAdapter extends DDComponentRVAdapter {

		@Override
		public DDRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// viewType is not used: every item is built from the first child config.
			DDComponentConfig itemConfig = component.children.get(0);
			ViewHolder viewHolder = DDComponentController.getComponent(mActivity, itemConfig);
			// A child ui with no registered holder stops here with an exception.
			if (viewHolder == null) {
				throw new RuntimeException("列表组件未注册：" + itemConfig.component_ui);
			}
			specificLayoutParams(viewHolder);
			return DDRViewHolder.createViewHolder(viewHolder);
		}

		@Override
		public void onBindViewHolder(DDRViewHolder holder, int position) {
			// For DDComponentBase holders, setData unwraps a DDComponentBean item to its
			// DDContentBean.
			holder.getOriginVH().setData(position, getItem(position));
		}
	}
}
