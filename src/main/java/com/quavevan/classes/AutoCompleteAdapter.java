package com.quavevan.classes;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

// SKELETON: to be written to its issue's spec.
public class AutoCompleteAdapter extends ArrayAdapter<String> {
	public AutoCompleteAdapter(Context context, int layout, ArrayList<String> list) {
		super(context, layout, list);
	}
}
