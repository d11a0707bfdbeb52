/*
 * Reserves gaps under and beside RecyclerView items and paints a line into each gap, using divider
 * settings read from a component config. The constructor builds mDividerMap once, keyed by each
 * supported child component's ori_component_id. Each item view then finds its entry through the
 * ViewHolder tagged on it and that holder's cmp id. getItemOffsets sizes the gaps while
 * RecyclerView lays out, and onDraw later paints into those same gaps, so both depend on the same
 * offset helpers. In a staggered grid, ItemView3 items in span 0 also get a vertical line on their
 * right.
 */
package com.alsavo.baseui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.v2.config.DDComponentConfig;

import java.util.Arrays;

public class NDividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final String TAG = "Decoration";

	/**
	 * Compared with each child's component_ui name in initDividerConfig; any other component gets
	 * no divider entry.
	 */
	private static final String []SUPPORTED_DIVIDER_CMPS = new String[]{"component_item1", "component_item2", "component_item3", "component_item7", "component_item14", "component_item16", "component_navigator1"};

	/**
	 * Matched as substrings of the holder class name, so a holder named ItemView14 already matches
	 * through ItemView1.
	 */
	private static final String []SUPPORTED_DIVIDER_VIEWS = new String[]{"ItemView1", "ItemView2", "ItemView3", "ItemView7", "ItemView16", "ItemView14"};

	private Paint mPaint;

	private Context mContext;

	/**
	 * Scratch rectangle shared by both draw passes, refilled before every line.
	 */
	private Rect mTempRect = new Rect();

	// positions last laid out in the first span of the staggered grid
	private SparseBooleanArray mVerticalDividers = new SparseBooleanArray();

	/**
	 * Divider settings keyed by ori_component_id; a view whose id has no entry gets zero offsets
	 * from getBottomOffset and getRightOffset.
	 */
	private SparseArray<DDDivider> mDividerMap = new SparseArray<>();


	public NDividerItemDecoration(Context context, DDComponentConfig config) {
		mContext = context;
		initDividerConfig(config);
		initPaint();
	}

	/**
	 * Walks the direct children only, and a later child with the same ori_component_id replaces
	 * the earlier entry.
	 */
	private void initDividerConfig(DDComponentConfig config) {
		for (int i = 0; i < config.children.size(); i++) {
			DDComponentConfig componentConfig = config.children.get(i);
			String ui_name = componentConfig.component_ui.toString();
			if (Arrays.asList(SUPPORTED_DIVIDER_CMPS).indexOf(ui_name) != -1) {
				if (componentConfig.style == null)
					continue;
				// The style has to be a DDComponentCfg; any other style type makes this cast throw
				// ClassCastException.
				DDDivider divider = ((DDComponentCfg) componentConfig.style).divider;
				int ori_id = componentConfig.ori_component_id;
				mDividerMap.put(ori_id, divider);
			}
		}
	}

	private void initPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// Colour and stroke width are set per line in the draw methods, because each component can
		// carry its own divider.
		mPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// Horizontal lines are drawn for every layout manager; vertical ones only for a staggered
		// grid, the only case where getItemOffsets reserves a right gap.
		drawHorizontal(c, parent);
		if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
			drawVertical(c, parent);
		}
	}

	private void drawHorizontal(Canvas c, RecyclerView parent) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (supportDivider(child)) {
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
						.getLayoutParams();
				int bottomOffset = this.getBottomOffset(child);
				// No line under the adapter's last item, matching getItemOffsets, which reserves
				// no bottom gap for it.
				if (bottomOffset > 0 && params.getViewLayoutPosition() < parent.getAdapter().getItemCount() - 1) {
					// The line spans the item plus its side margins, inset by the divider's own dp
					// margins.
					int left = child.getLeft() - params.leftMargin + getDividerLeftMargin(child);
					int right = child.getRight() + params.rightMargin - getDividerRightMargin(child);
					// Centres the stroke in the reserved gap: child bottom 100, bottom margin 0
					// and a 6 px offset put the line at y=103, and its 6 px stroke covers 100 to
					// 106.
					int top = child.getBottom() + params.bottomMargin + bottomOffset / 2;
					int bottom = top;
					mTempRect.set(left, top, right, bottom);
					if (!isDrawable(child)) {
						mPaint.setColor(getDividerColor(child));
						mPaint.setStrokeWidth(bottomOffset);
						c.drawLine(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom, mPaint);
					}
				}
			}
		}
	}

	private void drawVertical(Canvas c, RecyclerView parent) {
		int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);

			if (isItem3(child)) {
				StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)
						child.getLayoutParams();
				// Only items in the first span draw, so a single line separates span 0 from the
				// column beside it.
				if (params.getSpanIndex() == 0) {
					int rightOffset = this.getRightOffset(child);
					if (rightOffset > 0) {
						// The divider's left and right margins serve here as the top and bottom
						// insets of the vertical line.
						int top = child.getTop() - params.topMargin + getDividerLeftMargin(child);
						int bottom = child.getBottom() + params.bottomMargin - getDividerRightMargin(child);
						// Centred in the right gap the same way: right edge 200, no margin and a 4
						// px offset give x=202.
						int left = child.getRight() + params.rightMargin + rightOffset / 2;
						int right = left;
						mTempRect.set(left, top, right, bottom);
						if (!isDrawable(child)) {
							mPaint.setColor(getDividerColor(child));
							mPaint.setStrokeWidth(rightOffset);
							c.drawLine(mTempRect.left, mTempRect.top, mTempRect.right, mTempRect.bottom, mPaint);
						}
					}
				}
			}
		}
	}

	private void logItemInfo(View view) {
		String title = getItemTitle(view);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
	                           RecyclerView.State state) {
		// Only supported holders get gaps; for any other view outRect is left as RecyclerView
		// passed it.
		if (supportDivider(view)) {
			logItemInfo(view);

			RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
			int childCount = parent.getAdapter().getItemCount();
			int right = 0, bottom = 0;
			// GridLayoutManager also takes this branch because it extends LinearLayoutManager, so
			// it only ever gets a bottom gap.
			if (layoutManager instanceof LinearLayoutManager) {
				RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
				int position = lp.getViewLayoutPosition();
				if (position < childCount - 1) {
					bottom = getBottomOffset(view);
				}
			} else {
				StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
				int position = lp.getViewLayoutPosition();
				// The span index is invalid until the item has a span; then the answer stored last
				// for this position is kept, and a position never stored reads as false.
				if (lp.getSpanIndex() != StaggeredGridLayoutManager.LayoutParams.INVALID_SPAN_ID) {
					// Full-span items get no right gap even though they report span 0.
					mVerticalDividers.put(position, !lp.isFullSpan() && lp.getSpanIndex() == 0);
				}
				if (mVerticalDividers.get(position)) {
					right = getRightOffset(view);
				}
				if (position < childCount - 1) {
					bottom = getBottomOffset(view);
				}
			}
			// Left and top stay zero, so gaps lie only below an item and, in span 0, to its right.
			outRect.set(0, 0, right, bottom);
		}
	}

	private boolean supportDivider(View view) {
		boolean supported = false;
		for (String viewName : SUPPORTED_DIVIDER_VIEWS) {
			if (this.getHolderName(view).contains(viewName)) {
				supported = true;
				break;
			}
		}
		return supported;
	}

	private int getDividerLeftMargin(View view) {
		int mid = getCmpId(view);
		DDDivider ddDivider = mDividerMap.get(mid);
		// Margins arrive as dp strings; text that Float.parseFloat cannot read throws
		// NumberFormatException while drawing.
		float margin = Float.parseFloat(ddDivider.marginLeft);
		return DDScreenUtils.dpToPx(margin);
	}

	private int getDividerRightMargin(View view) {
		int mid = getCmpId(view);
		DDDivider ddDivider = mDividerMap.get(mid);
		float margin = Float.parseFloat(ddDivider.marginRight);
		return DDScreenUtils.dpToPx(margin);
	}

	private boolean isDrawable(View view) {
		return mDividerMap.get(getCmpId(view)).bg.isDrawable();
	}

	private int getDividerColor(View view) {
		return mDividerMap.get(getCmpId(view)).bg.getColor();
	}

	private Drawable getDividerDrawable(View view) {
		return mDividerMap.get(getCmpId(view)).bg.getDrawable(mContext);
	}

	/**
	 * The right gap reuses the divider height, the same value as the bottom gap, and applies only
	 * to ItemView3 holders.
	 */
	private int getRightOffset(View view) {
		int offset = 0;
		if (isItem3(view)) {
			DDDivider ddDivider = mDividerMap.get(getCmpId(view));
			if (ddDivider != null) {
				offset = DDScreenUtils.dpToPx(ddDivider.height);
			}
		}
		return offset;
	}

	private int getBottomOffset(View view) {
		DDDivider ddDivider = mDividerMap.get(getCmpId(view));
		return ddDivider == null ? 0 : DDScreenUtils.dpToPx(ddDivider.height);
	}

	private boolean isItem3(View view) {
		return getHolderName(view).contains("ItemView3");
	}

	private int getCmpId(View view) {
		ViewHolder viewHolder = getViewHolder(view);
		// The holder's cmp id has to equal a config ori_component_id for the view to find its
		// divider.
		return viewHolder == null ? -1 : viewHolder.getCmpId();

	}

	private String getItemTitle(View view) {
		String title;
		ViewHolder viewHolder = getViewHolder(view);
		title = viewHolder == null ? "NULL" : viewHolder.getUniqueId();
		DDLog.d("getItemTitle", "name >>> ", this.getHolderName(view), " getItemTitle >>> ", title);
		return title;
	}

	private ViewHolder getViewHolder(View view) {
		// The holder is read from the view tag under ViewHolder.TAG_KEY, so a view bound without
		// that tag gets no divider.
		return (ViewHolder) view.getTag(ViewHolder.TAG_KEY);
	}

	private String getHolderName(View view) {
		ViewHolder viewHolder = getViewHolder(view);
		return viewHolder == null ? "" : viewHolder.getClass().getSimpleName();
	}
}
