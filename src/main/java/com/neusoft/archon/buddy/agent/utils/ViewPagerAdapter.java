/*
 * Serves a fixed list of views to a ViewPager; when isLastPageDrag is set, the count includes one
 * position past the last view, which instantiateItem and destroyItem treat as empty.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private boolean isLastPageDrag = false;
	/**
	 * The list is kept by reference, not copied.
	 */
	public ViewPagerAdapter(List<View> views, boolean isLastPageDrag) {
		this.views = views;
		this.isLastPageDrag = isLastPageDrag;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Skips the extra position, which added no view.
		if(position != views.size()) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public int getCount() {
		if(views != null) {
			if(isLastPageDrag) {
				// 最后一页之后还有一个空页（instantiateItem 不给它 View），拖到它上面就离开引导页
				return views.size() + 1;
			} else {
				return views.size();
			}
		} else {
			return 0;
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are added at child index 0; the extra position returns null, which
		// isViewFromObject never matches.
		if(position != views.size()) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		} else {
			return null;
		}
	}
}
