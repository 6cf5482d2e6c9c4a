package com.neusoft.archon.buddy.agent.sport.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页记录卡片的分页容器：子View并排，每页pageWidth宽，第0页（最新的一天）在最右边，
 * 越旧的一天越靠左，当前页居中。拖动时跟随手指，松手后回到当前页并通知OnScrollListener，
 * 翻到哪一页由HomeMainActivity根据手势方向决定，再调用setCurrentPage。
 */
public class HomeMainMyPager extends ViewGroup {

	/** 拖动结束（回到当前页）后回调一次 */
	public interface OnScrollListener {
		void onScroll(int scrollX);
	}

	private int pageWidth;
	private int currentPage;
	private float lastX;
	private boolean isDragging;
	private List<OnScrollListener> listeners = new ArrayList<OnScrollListener>();

	public HomeMainMyPager(Context context) {
		super(context);
	}

	public HomeMainMyPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageWidth(int width) {
		pageWidth = width;
		requestLayout();
	}

	public void addOnScrollListener(OnScrollListener listener) {
		listeners.add(listener);
	}

	/** 显示第page页（0为最新的一天） */
	public void setCurrentPage(int page) {
		currentPage = page;
		scrollTo(-page * getPageWidth(), 0);
	}

	private int getPageWidth() {
		return pageWidth > 0 ? pageWidth : getWidth();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = pageWidth > 0 ? pageWidth : width;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getPageWidth();
		// 当前页居中，两边露出相邻页的边
		int left = (r - l - width) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left - i * width, 0, left - i * width + width, child.getMeasuredHeight());
		}
		if (!isDragging) {
			scrollTo(-currentPage * width, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			isDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (lastX - event.getX());
			int scrollX = getScrollX() + dx;
			// 不超出第0页和最后一页
			scrollX = Math.min(0, Math.max(-(getChildCount() - 1) * getPageWidth(), scrollX));
			scrollTo(scrollX, 0);
			lastX = event.getX();
			isDragging = true;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isDragging) {
				isDragging = false;
				setCurrentPage(currentPage);
				for (OnScrollListener listener : listeners) {
					listener.onScroll(getScrollX());
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
