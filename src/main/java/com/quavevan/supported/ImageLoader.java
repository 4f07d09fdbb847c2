/*
 * DisplayImage records which url each view wants and sets a cached bitmap at once. Otherwise it
 * shows the loader and queues a PhotoLoader on a pool shared by all instances. The task downloads
 * through getBitmap and caches the result. It then posts to the main looper, where the bitmap is
 * set only if the view still wants that url.
 */
package com.quavevan.supported;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the loader drawable at once, then fetches the image on a background thread and sets it on
 * the view on the UI thread. Fetched images stay in a memory cache shared by every instance. An
 * empty or bad url keeps the loader.
 */
public class ImageLoader {

	/**
	 * Keyed by url and written from pool threads, so access goes through a synchronized wrapper.
	 */
	private static Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The last url asked for each view, so an older fetch does not replace a newer image
	private static Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * At most three downloads run at a time across all instances; any further tasks wait in the
	 * pool's queue.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);
	private Handler handler;

	public ImageLoader(Context context) {
		// The Handler is bound to the main looper, so the posted setImageBitmap runs on the UI
		// thread.
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(String url, int loader, ImageView imageView) {
		// The url is recorded before the cache check, so a cache hit also stops an older pending
		// fetch for this view from overwriting it later.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(loader);
		// A null or blank url starts no fetch, so the loader image stays.
		if (url != null && url.trim().length() > 0) {
			executorService.submit(new PhotoLoader(url, imageView));
		}
	}

	private Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("ImageLoader", url + ":" + e.toString());
			return null;
		}
	}

	private class PhotoLoader implements Runnable {
		String url;
		ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			final Bitmap bitmap = getBitmap(url);
			// A failed download is not cached, so the next DisplayImage for the same url tries
			// again.
			if (bitmap == null) {
				return;
			}
			memoryCache.put(url, bitmap);
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Suppose a view asks for url A and then for B, and A's download finishes
					// last. The map then holds B, so A's bitmap is cached but not shown.
					if (url.equals(imageViews.get(imageView))) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
