/*
 * Keeps at most one OnProgressListener per url string in a ConcurrentHashMap, so threads can
 * register, look up and remove listeners concurrently.
 */
package com.cyrolix.glide.progress

import java.util.concurrent.ConcurrentHashMap

/**
 * 按图片地址登记加载进度监听
 */
object ProgressManager {
    private val listeners = ConcurrentHashMap<String, OnProgressListener>()

    @JvmStatic
    fun addListener(url: String, listener: OnProgressListener) {
        // A second listener for the same url replaces the first, and each entry stays until
        // removeListener is called.
        listeners[url] = listener
    }

    @JvmStatic
    fun removeListener(url: String) {
        listeners.remove(url)
    }

    @JvmStatic
    fun getProgressListener(url: String): OnProgressListener? = listeners[url]
}
