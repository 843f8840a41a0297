/*
 * Returns Glide's RequestManager for the given context, so requests from an Activity context
 * follow that Activity's lifecycle.
 */
package com.cyrolix.glide.progress

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Glide请求入口（不使用注解处理器生成的GlideApp，直接用Glide.with）
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
