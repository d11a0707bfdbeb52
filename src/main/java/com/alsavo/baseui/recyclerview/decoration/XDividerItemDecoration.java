/*
 * Reserves gaps under and beside RecyclerView items and paints a line into each gap, using divider
 * settings read from a list config. The constructor fills mDividerMap once, keyed by the id of
 * each component whose itemName is supported. Each item view then finds its entry through its
 * tagged ViewHolder, whose cmp id is turned into a String key. getItemOffsets sizes the gaps
 * during layout and onDraw paints into those same gaps, so both rely on the same offset helpers.
 * In a staggered grid, ItemView3 items in span 0 also get a vertical line on their right.
 */
package com.alsavo.baseui.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseBooleanArray;
import android.view.View;

import com.alsavo.base.log.DDLog;
import com.alsavo.baseui.listview.ViewHolder;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.config.DDListConfig;

import java.util.Arrays;

public class XDividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final String TAG = "Decoration";

	/**
	 * Compared with each component's itemName; any other component gets no divider entry.
	 */
	private static final String[] SUPPORTED_DIVIDER_CMPS = new String[]{"ListUI1", "ListUI2", "ListUI3", "ListUI14", "ListUI16", "navigator1"};

	/**
	 * Matched as substrings of the holder class name, so ItemView16 already matches through
	 * ItemView1.
	 */
	private static final String[] SUPPORTED_DIVIDER_VIEWS = new String[]{"ItemView1", "ItemView2", "ItemView3", "ItemView16", "ItemView14"};

	private Paint mPaint;

	/**
	 * Scratch rectangle shared by both draw passes, refilled before every line.
	 */
	private Rect mTempRect = new Rect();

	private Context mContext;

	// positions last laid out in the first span of the staggered grid
	private SparseBooleanArray mVerticalDividers = new SparseBooleanArray();

	/**
	 * String keys: component.id on one side and String.valueOf of the holder's cmp id on the
	 * other, so a cmp id of 42 finds only an entry stored under "42".
	 */
	private ArrayMap<String, DDDivider> mDividerMap = new ArrayMap<>();


	public XDividerItemDecoration(Context context, DDListConfig listConfig) {
		mContext = context;
		initDividerConfig(listConfig);
		initPaint();
	}

	/**
	 * A repeated id replaces the earlier divider, and a null divider is stored as is and later
	 * yields zero offsets.
	 */
	private void initDividerConfig(DDListConfig listConfig) {
		for (DDComponentCfg component : listConfig.components) {
			if (Arrays.asList(SUPPORTED_DIVIDER_CMPS).indexOf(component.itemName) != -1) {
				mDividerMap.put(component.id, component.divider);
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
					int left = child.getLeft() - params.leftMargin + getDividerLeftMargin(child);
					int right = child.getRight() + params.rightMargin - getDividerRightMargin(child);
					// Centres the stroke in the reserved gap: child bottom 50, bottom margin 2 and
					// a 4 px offset put the line at y=54, and its stroke covers 52 to 56.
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
						// Right edge 300, no margin and an 8 px offset put the line at x=304,
						// filling the gap from 300 to 308.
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
		DDDivider ddDivider = mDividerMap.get(getCmpId(view));
		// Margins arrive as dp strings; text that Float.parseFloat cannot read throws
		// NumberFormatException while drawing.
		float margin = Float.parseFloat(ddDivider.marginLeft);
		return DDScreenUtils.dpToPx(margin);
	}

	private int getDividerRightMargin(View view) {
		DDDivider ddDivider = mDividerMap.get(getCmpId(view));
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

	private String getCmpId(View view) {
		ViewHolder viewHolder = getViewHolder(view);
		// Turns the holder's cmp id into the String form that component.id keys are stored under.
		return viewHolder == null ? "" : String.valueOf(viewHolder.getCmpId());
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
