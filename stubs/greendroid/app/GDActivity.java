package greendroid.app;

import android.app.Activity;
import android.view.View;

// SKELETON: to be written to its issue's spec.
public class GDActivity extends Activity {
	public void setActionBarContentView(int layout) {
		setContentView(layout);
	}
	public View getActionBar_2() {
		return new View(this);
	}
}
