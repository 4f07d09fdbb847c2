// Stand-in for the GreenDroid library (greendroid.widget.PagedAdapter), which is not served here.
package greendroid.widget;

import android.widget.BaseAdapter;

/**
 * Base of the adapters that give a pager its pages, one view per position.
 */
public abstract class PagedAdapter extends BaseAdapter {
}
