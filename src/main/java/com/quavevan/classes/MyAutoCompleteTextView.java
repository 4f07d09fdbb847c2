package com.quavevan.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

// SKELETON: to be written to its issue's spec.
public class MyAutoCompleteTextView extends AutoCompleteTextView {
	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
