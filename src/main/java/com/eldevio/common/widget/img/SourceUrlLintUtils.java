/*
 * Normalizes image source strings: backslashes become slashes, values with a scheme or naming an
 * existing local file are returned as they are, and other paths are joined to the file-server base
 * saved under "login_path". Without a stored base the path comes back unchanged.
 */
package com.eldevio.common.widget.img;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import com.eldevio.common.BaseApp;
import com.eldevio.common.utils.SPUtils;

/**
 * 图片地址校验：完整地址（http、file、content）和本地已有文件的路径原样返回，
 * 服务器返回的相对路径拼接登录时保存的文件服务器地址；空地址返回""
 */
public class SourceUrlLintUtils {
    public static String lintSourceUrl(String sourceUrl, ImageView imageView) {
        if (TextUtils.isEmpty(sourceUrl)) return "";
        String url = sourceUrl.trim().replace('\\', '/');
        // Any "://" counts as a full address, whatever the scheme.
        if (url.contains("://") || new File(url).exists()) {
            return url;
        }
        // BaseApp's context first, then the image view's.
        Context context = BaseApp.getContext() != null ? BaseApp.getContext()
                : imageView != null ? imageView.getContext() : null;
        String fileUrl = context == null ? "" : (String) SPUtils.get(context, "login_path", "pref_item_file_url", "");
        if (TextUtils.isEmpty(fileUrl)) return url;
        // Joins with exactly one slash: "base/" with "/a.jpg" or "base" with "a.jpg" both give
        // "base/a.jpg".
        if (fileUrl.endsWith("/") && url.startsWith("/")) return fileUrl + url.substring(1);
        if (!fileUrl.endsWith("/") && !url.startsWith("/")) return fileUrl + "/" + url;
        return fileUrl + url;
    }
}
