package com.drasalin.isleep.wheelwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drasalin.isleep.wheelwidget.adapters.WheelViewAdapter;
import com.neusoft.archon.buddy.agent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: 画出当前项上下的可见项, 竖直拖动时按拖过的行数移动当前项.
 * A drag of one item height moves the current item by one; dragging up shows the next items.
 */
public class WheelView extends View {

	private static final int DEFAULT_ITEM_HEIGHT_DP = 36;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** 本次拖动中尚未换算成整行的偏移(像素), 向上为正 */
	private float dragOffset;
	private float lastY;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Moves to the item at index (kept within the adapter's items) and tells the changing
	 * listeners when the item changes.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int getItemHeight() {
		if (getHeight() > 0) {
			return getHeight() / visibleItems;
		}
		return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(getItemHeight() * 2, widthMeasureSpec);
		int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragOffset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += lastY - event.getY();
			lastY = event.getY();
			int itemHeight = getItemHeight();
			int steps = (int) (dragOffset / itemHeight);
			if (steps != 0) {
				dragOffset -= steps * itemHeight;
				setCurrentItem(currentItem + steps);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手后停在整行上
			dragOffset = 0;
			invalidate();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int itemHeight = getItemHeight();
		Drawable bg = getResources().getDrawable(R.drawable.wheel_bg);
		bg.setBounds(0, 0, width, getHeight());
		bg.draw(canvas);
		int centerTop = (getHeight() - itemHeight) / 2;
		Drawable val = getResources().getDrawable(R.drawable.wheel_val);
		val.setBounds(0, centerTop, width, centerTop + itemHeight);
		val.draw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= viewAdapter.getItemsCount()) {
				continue;
			}
			View item = viewAdapter.getItem(i, null, null);
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, itemHeight);
			canvas.save();
			canvas.translate(0, centerTop + (i - currentItem) * itemHeight - dragOffset);
			item.draw(canvas);
			canvas.restore();
		}
	}
}
