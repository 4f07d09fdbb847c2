package greendroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: to be written to its issue's spec.
public class PageIndicator extends View {
	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setDotCount(int count) {}
	public void setDotSpacing(int spacing) {}
	public void setActiveDot(int index) {}
}
