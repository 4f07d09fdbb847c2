// Stand-in for the GreenDroid library (greendroid.widget.PageIndicator), which is not served here.
package greendroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the active one lit. An active dot outside the row lights none.
 */
public class PageIndicator extends View {

	private int dotCount;
	private int activeDot = -1;
	private int dotSpacing;
	private final int dotSize;
	private final Paint litPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The XML attributes go only to View, whereas GreenDroid's PageIndicator also reads its
		// dot count, active dot and spacing from them.
		float density = context.getResources().getDisplayMetrics().density;
		dotSize = (int) (8 * density);
		dotSpacing = (int) (4 * density);
		litPaint.setColor(Color.WHITE);
		dotPaint.setColor(Color.GRAY);
	}

	public void setDotCount(int count) {
		dotCount = count;
		requestLayout();
		invalidate();
	}

	public void setDotSpacing(int spacing) {
		dotSpacing = spacing;
		requestLayout();
		invalidate();
	}

	public void setActiveDot(int index) {
		activeDot = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight()
				+ Math.max(0, dotCount * dotSize + (dotCount - 1) * dotSpacing);
		int height = getPaddingTop() + getPaddingBottom() + dotSize;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = dotSize / 2f;
		float y = getPaddingTop() + radius;
		for (int i = 0; i < dotCount; i++) {
			// These are plain circles drawn from the left edge, whereas GreenDroid's indicator
			// draws a state drawable per dot and follows its gravity setting.
			canvas.drawCircle(getPaddingLeft() + radius + i * (dotSize + dotSpacing), y, radius,
					i == activeDot ? litPaint : dotPaint);
		}
	}
}
