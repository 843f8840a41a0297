/*
 * Callback carrying a completion flag, a percentage, and the read and total byte counts.
 */
package com.cyrolix.glide.progress

/**
 * 图片加载进度回调
 */
interface OnProgressListener {
    fun onProgress(isComplete: Boolean, percentage: Int, bytesRead: Long, totalBytes: Long)
}
