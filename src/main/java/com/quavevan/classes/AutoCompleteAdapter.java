package com.quavevan.classes;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Suggestions for the flight screen's fields: the items of the list that contain the typed text,
 * whatever its case. Each row is the layout's TextView.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

	private ArrayList<String> items;

	public AutoCompleteAdapter(Context context, int layout, ArrayList<String> list) {
		// The adapter shows a copy, so filtering never changes the caller's list
		super(context, layout, new ArrayList<String>(list));
		items = new ArrayList<String>(list);
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	private Filter filter = new Filter() {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			ArrayList<String> found = new ArrayList<String>();
			String typed = constraint == null ? "" : constraint.toString().trim().toUpperCase(Locale.ROOT);
			for (String item : items) {
				if (item.toUpperCase(Locale.ROOT).contains(typed)) {
					found.add(item);
				}
			}
			FilterResults results = new FilterResults();
			results.values = found;
			results.count = found.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			setNotifyOnChange(false);
			clear();
			addAll((ArrayList<String>) results.values);
			notifyDataSetChanged();
		}
	};
}
