/*
 * Holds one process-wide LRU cache of bitmaps keyed by string, created lazily under a class lock.
 */
package melvelor.teacher.common;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片的内存缓存（按消息id），最多用可用内存的八分之一
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> mCache;

    private ImageCache() {
        // Capacity is in kilobytes: a 256 MB heap limit gives 268435456 / 1024 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Each entry is weighed in kilobytes to match the unit of the capacity.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) instance = new ImageCache();
        return instance;
    }

    public Bitmap get(String key) {
        return mCache.get(key);
    }

    public Bitmap put(String key, Bitmap bitmap) {
        // Returns the bitmap previously stored under the key, or null.
        return mCache.put(key, bitmap);
    }
}
