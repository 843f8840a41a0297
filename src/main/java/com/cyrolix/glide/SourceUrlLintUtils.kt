/*
 * Forwards a url and ImageView unchanged to the common widget SourceUrlLintUtils; @JvmStatic lets
 * Java callers use it as a static method.
 */
package com.cyrolix.glide

import android.widget.ImageView

/**
 * 图片地址校验，规则同 com.eldevio.common.widget.img.SourceUrlLintUtils
 */
object SourceUrlLintUtils {
    @JvmStatic
    fun lintSourceUrl(url: String?, imageView: ImageView?): String =
        com.eldevio.common.widget.img.SourceUrlLintUtils.lintSourceUrl(url, imageView)
}
