package greendroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// SKELETON: to be written to its issue's spec.
public class PagedView extends FrameLayout {
	public interface OnPagedViewChangeListener {
		void onStartTracking(PagedView pagedView);
		void onStopTracking(PagedView pagedView);
		void onPageChanged(PagedView pagedView, int previousPage, int newPage);
	}

	public PagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagedAdapter adapter) {}
	public void setOnPageChangeListener(OnPagedViewChangeListener listener) {}
	public void smoothScrollToNext() {}
	public void smoothScrollToPrevious() {}
	public void smoothScrollToPage(int page) {}
	public int getCurrentPage() { return 0; }
}
