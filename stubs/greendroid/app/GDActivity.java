// Stand-in for the GreenDroid library (greendroid.app.GDActivity), which is not served here.
package greendroid.app;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An Activity whose content sits under a simple action bar showing the screen's title.
 */
public class GDActivity extends Activity {

	private TextView actionBar;

	public void setActionBarContentView(int layout) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The bar is a plain TextView showing the title once, whereas GreenDroid's ActionBar also
		// holds a home item and action buttons.
		actionBar = new TextView(this);
		actionBar.setText(getTitle());
		actionBar.setTextColor(Color.WHITE);
		actionBar.setBackgroundColor(Color.DKGRAY);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		actionBar.setPadding(pad, pad, pad, pad);
		root.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		View content = getLayoutInflater().inflate(layout, root, false);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	/**
	 * This returns a View, whereas GreenDroid's getGDActionBar returns its ActionBar type.
	 */
	public View getGDActionBar() {
		return actionBar;
	}
}
