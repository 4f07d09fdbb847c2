package greendroid.widget;

import android.widget.BaseAdapter;

// SKELETON: to be written to its issue's spec.
public abstract class PagedAdapter extends BaseAdapter {
}
