/*
 * Defers loading until a page has its view and is visible: subclasses set viewCreated and
 * implement lazyLoad, and each visible hint calls lazyLoad again.
 */
package com.zallenia.reee.fragment;

public abstract class LazyFragment extends BaseFragment {
	protected boolean userVisible;
	protected boolean viewCreated;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			userVisible = true;
			onBecomeVisible();
		} else {
			userVisible = false;
			onBecomeHidden();
		}
	}

	protected void onBecomeVisible() {
		lazyLoad();
	}

	protected void onBecomeHidden(){
	}

	protected abstract void lazyLoad();
}
