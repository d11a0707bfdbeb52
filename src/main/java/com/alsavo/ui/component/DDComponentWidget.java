/*
 * Widget component that wraps the subclass view in a widget root layout and styles it with
 * padding, margin and background from a DDComponentStyleConfigWidget. getViewHolder builds, sizes,
 * styles and sets the content in one pass. The widget also carries an id, a WidgetEvent and click
 * controls on its root view.
 */
package com.alsavo.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.base.log.MLog;
import com.alsavo.callback.WidgetEvent;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v3.style.DDComponentStyleConfigWidget;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.alsavo.component.R;
import com.alsavo.widget.v3.DDWidgetRootView;

public abstract class DDComponentWidget extends DDComponent {
	protected ViewGroup rootView;
	protected DDWidgetRootView wrv_widget_root;
	protected DDComponentStyleConfigWidget styleConfig;
	protected WidgetEvent event;
	protected String widgetId;

	public DDComponentWidget(Context context, DDComponentStyleConfigWidget styleConfig) {
		super(context);
		this.styleConfig = styleConfig;
	}

	protected void setViewStyle(DDComponentStyleConfigWidget styleConfig) {
		super.setViewStyle(styleConfig);
	}

	/**
	 * Widgets have no list position, so 0 is always passed.
	 */
	public void setData(DDComponentBean bean) {
		super.setData(0, bean);
	}


	protected abstract View getViewHolder(DDComponentStyleConfigWidget styleConfig);

	@Override
	protected View getViewHolder(DDStyleConfig styleConfig) {
		View itemView = getViewHolder((DDComponentStyleConfigWidget) styleConfig);
		rootView = (ViewGroup) inflate(R.layout.dd_component_widget_root);
		// WRAP_CONTENT replaces the inflated params. requestLayoutRootView may then overwrite them
		// with the item view's size.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rootView.setLayoutParams(lp);
		wrv_widget_root = (DDWidgetRootView) rootView.findViewById(R.id.wrv_widget_root);

		// Clears any children of the inflated root before adding the item view, so it holds
		// exactly one child.
		wrv_widget_root.removeAllViews();
		wrv_widget_root.addView(itemView);

		requestLayoutRootView(itemView);

		// setContentView runs here before styling. DDComponent.setViewStyle then sets the same
		// returned view again.
		setContentView(rootView);

		initLayoutPadding();
		initLayoutMargin();
		initLayoutBackground();

		// A non-empty uri attaches a listener whose onClick does nothing, and otherwise the
		// listener is removed.
		String uri = ((DDComponentStyleConfigWidget) styleConfig).uri;
		if (!TextUtils.isEmpty(uri)) {
			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			rootView.setOnClickListener(null);
		}
		return rootView;
	}

	private void requestLayoutRootView(View itemView) {
		ViewGroup.LayoutParams itemViewLp = itemView.getLayoutParams();
		if (itemViewLp != null) {
			ViewGroup.LayoutParams rootViewLp = rootView.getLayoutParams();
			ViewGroup.LayoutParams wRVItemViewLp = wrv_widget_root.getLayoutParams();
			rootViewLp.width = itemViewLp.width;
			wRVItemViewLp.width = itemViewLp.width;

			rootViewLp.height = itemViewLp.height;
			wRVItemViewLp.height = itemViewLp.height;

			rootView.requestLayout();
			wrv_widget_root.requestLayout();
		}
	}

	private void initLayoutPadding() {
		// The styleConfig field is dereferenced directly, so a null config passed to the
		// constructor throws here.
		if (styleConfig.padding != null) {
			wrv_widget_root.setPadding(styleConfig.padding);
		} else {
			MLog.logW(getClass().getSimpleName() + ":styleConfig.padding is null!!!");
		}
	}

	private void initLayoutMargin() {
		if (styleConfig.margin != null) {
			wrv_widget_root.setMargin(styleConfig.margin);
		} else {
			MLog.logW(getClass().getSimpleName() + ":styleConfig.margin is null!!!");
		}
	}

	private void initLayoutBackground() {
		wrv_widget_root.setBackground(styleConfig.getBackground());
	}


	public void setEvent(WidgetEvent event) {
		this.event = event;
	}

	public String getId() {
		return widgetId;
	}

	public void setId(String id) {
		this.widgetId = id;
	}

	/**
	 * Returns null until the view has been built.
	 */
	public View getView() {
		return holder;
	}

	public void setClickListener(View.OnClickListener l) {
		// rootView is null until getViewHolder has run, so this and setClickable throw before
		// then.
		rootView.setOnClickListener(l);
	}

	public void setClickable(boolean isClickAble) {
		rootView.setClickable(isClickAble);
	}
}
