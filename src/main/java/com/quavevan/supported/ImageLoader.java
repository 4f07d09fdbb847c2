package com.quavevan.supported;

import android.content.Context;
import android.widget.ImageView;

// SKELETON: to be written to its issue's spec.
public class ImageLoader {
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, int loader, ImageView imageView) {
		imageView.setImageResource(loader);
	}
}
