package com.eldevio.common.widget.web;

import android.webkit.JavascriptInterface;

/**
 * Edit Android Java点击事件 回调
 */
public interface AndroidJavaScriptListen {

    /**
     * 点击目录
     * 
     * @param menuData
     */
    @JavascriptInterface
    void openMenu(String menuData);

    /**
     * 点击图文录制
     * 
     * @param drawBookData
     */
    @JavascriptInterface
    void drawBookClick(String drawBookData);

    /**
     * 图集组件 点击事件
     * 
     * @param url
     */
    @JavascriptInterface
    void imgGalleryClick(String url, String url2);

    /**
     * 视频播放事件
     * 
     * @param url
     */
    @JavascriptInterface
    void videoPlayClick(String url);

    /**
     * 获取图片列表
     * @param type
     */
    @JavascriptInterface
    void getPictureList(String type);

}
