/*
 * Wheel picker that draws adapter texts in one column, with the current item at the vertical
 * centre and neighbours one item height apart. Dragging moves the selection one item per item
 * height travelled. setCurrentItem clamps the index, redraws and notifies each registered
 * listener.
 */
package com.alsavo.baseui.area.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alsavo.baseui.area.adapter.AbstractWheelTextAdapter;
import com.alsavo.baseui.utils.DDScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：当前项居中，上下拖动一项高度切换一项
 */
public class WheelView extends android.view.View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final int itemHeight = DDScreenUtils.toDip(36);
	private AbstractWheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(DDScreenUtils.toDip(16));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		if (!changingListeners.contains(listener)) {
			changingListeners.add(listener);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Clamps to 0..count-1. With no adapter or no items the index becomes 0.
		index = Math.max(0, Math.min(index, count - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wants toDip(120) wide and visibleItems rows tall (5 by default), within the limits of
		// the parent's specs.
		setMeasuredDimension(resolveSize(DDScreenUtils.toDip(120), widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int center = getHeight() / 2;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			int y = center + (i - currentItem) * itemHeight;
			// Rows more than one item height outside the view are skipped.
			if (y < -itemHeight || y > getHeight() + itemHeight) {
				continue;
			}
			paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			CharSequence text = adapter.getItemText(i);
			// Subtracting half of ascent plus descent centres the text line vertically on y.
			canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// Moving the finger up gives positive steps and a later item. Truncation keeps the
				// leftover: a drag of 2.5 item heights moves two items and shifts lastY by two
				// heights, so the remaining half counts toward the next step.
				int steps = (int) ((lastY - event.getY()) / itemHeight);
				if (steps != 0) {
					lastY -= steps * itemHeight;
					setCurrentItem(currentItem + steps);
				}
				break;
		}
		// Returning true keeps the rest of the gesture coming after ACTION_DOWN.
		return true;
	}
}
