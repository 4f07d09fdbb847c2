// Stand-in for the GreenDroid library (greendroid.widget.PagedView), which is not served here.
package greendroid.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.quavevan.greendroidsupport.Pageview;

/**
 * The app's own pager with GreenDroid's names: the page turns at once (listener told), and the
 * view slides over to it.
 */
public class PagedView extends Pageview {
	public interface OnPagedViewChangeListener {
		void onStartTracking(PagedView pagedView);
		void onStopTracking(PagedView pagedView);
		void onPageChanged(PagedView pagedView, int previousPage, int newPage);
	}

	private OnPagedViewChangeListener mListener;

	public PagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangeListener(OnPagedViewChangeListener listener) {
		mListener = listener;
	}

	public void smoothScrollToNext() {
		smoothScrollToPage(getCurrentPage() + 1);
	}

	public void smoothScrollToPrevious() {
		smoothScrollToPage(getCurrentPage() - 1);
	}

	public void smoothScrollToPage(int page) {
		int from = getScrollX();
		scrollToPage(page);
		ObjectAnimator.ofInt(this, "scrollX", from, getScrollX()).setDuration(300).start();
	}

	@Override
	protected void onPageChanged(int previousPage, int newPage) {
		super.onPageChanged(previousPage, newPage);
		if (mListener != null) {
			mListener.onPageChanged(this, previousPage, newPage);
		}
	}

	@Override
	protected void onStartTracking() {
		super.onStartTracking();
		if (mListener != null) {
			mListener.onStartTracking(this);
		}
	}

	@Override
	protected void onStopTracking() {
		super.onStopTracking();
		if (mListener != null) {
			mListener.onStopTracking(this);
		}
	}
}
