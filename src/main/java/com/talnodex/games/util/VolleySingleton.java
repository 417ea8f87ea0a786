/*
 * Holds the process-wide Volley request queue and an image loader built on it, rebuilt only when
 * the application context changes. Every request sent through addToRequestQueue shares the one
 * queue and its worker threads. The image loader first checks a small in-memory cache keyed by URL
 * and fetches over the network only on a miss.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley RequestQueue, and one ImageLoader over it with a memory cache.
 */
public class VolleySingleton {

    private static VolleySingleton mInstance;

    private final Context mContext;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private VolleySingleton(Context mContext) {
        this.mContext = mContext;
        mRequestQueue = Volley.newRequestQueue(mContext);
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the limit counts entries, not bytes: at most 20 bitmaps
            // are kept, and the least recently used one is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized VolleySingleton getInstance(Context mContext) {
        Context appContext = mContext.getApplicationContext();
        // Only the application context is stored, so no activity stays referenced; a replaced
        // Application object gets a new queue and a new cache.
        if (mInstance == null || mInstance.mContext != appContext)
            mInstance = new VolleySingleton(appContext);
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
