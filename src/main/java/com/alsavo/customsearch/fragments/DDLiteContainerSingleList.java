/*
 * Shows a single list sub-container and keeps the fragment's "keyword" argument mirrored in the
 * DDLiteUtils preference store while the fragment is started. onStart and refresh copy the
 * argument into the store, onStop removes it, and getSubContainer builds the list and reloads its
 * data.
 */
package com.alsavo.customsearch.fragments;

import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.baseui.container.DDContainerListBase;
import com.alsavo.baseui.container.DDSubContainerList;
import com.alsavo.baseui.utils.DDLiteUtils;
import com.alsavo.commons.bean.DDOptionsBean;
import com.alsavo.commons.v3.controller.DDComponentController;

public class DDLiteContainerSingleList extends DDContainerListBase<DDSubContainerList> {
	private DDSubContainerList container;
	private String keyword;

	@Override
	public void onStart() {
		// The keyword is saved before super.onStart(), so anything the base class runs during
		// start can already read it.
		keyword = getArguments().getString("keyword");
		// The old entry is cleared before saving, so a null keyword argument cannot leave a
		// previous value behind.
		DDLiteUtils.preference.clear("keyword");
		DDLiteUtils.preference.save("keyword", keyword);
		super.onStart();
	}

	@Override
	public DDSubContainerList getSubContainer(DDActionBar actionBar, DDOptionsBean option, int position, int paddingTop, int paddingBottom) {
		component = DDComponentController.getComponentConfig(mContext,
				module);
		// The new container is kept in a field because refresh() reloads it later.
		container = new DDSubContainerList(null, getActivity(), module, listConfig, component);
		container.getmRecyclerViewLayout().refreshData();
		container.setOption(option);
		return container;
	}

	@Override
	protected String getContainerType() {
		return "list_container";
	}

	@Override
	public void onStop() {
		DDLiteUtils.preference.clear("keyword");
		super.onStop();
	}

	public void refresh() {
		// Until getSubContainer has built the container, refresh does nothing and the stored
		// keyword is left unchanged.
		if (container == null || container.getmRecyclerViewLayout() == null) return;
		keyword = getArguments().getString("keyword");
		DDLiteUtils.preference.clear("keyword");
		DDLiteUtils.preference.save("keyword", keyword);
		container.getmRecyclerViewLayout().refreshData();
	}
}
