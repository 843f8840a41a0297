/*
 * Decides, for each link the WebView is about to open, whether to load it in place, start an
 * attachment download through OpenFileUtils, or hand it to another app. Links containing
 * "zaichengzhang" report to the WebViewClientCallBack: article links send their id, and all others
 * report "not news". Any exception in this routing is printed and turns into false, which lets the
 * WebView load the URL by itself.
 */
package melvelor.teacher.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import melvelor.teacher.base.BaseApplication;

/**
 * webView的默认使用类，增加了打开附件功能
 */
public class DefaultWebViewClient extends WebViewClient {
    private WebViewClientCallBack mClientCallBack;
    private static final String TAG = "webViewClient";
    private Context context;

    public DefaultWebViewClient(Context ctx) {
        context = ctx;
    }

    public DefaultWebViewClient() {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // A null or empty URL is left for the WebView to handle.
            if (url == null || url.length() <= 0) {
                return false;
            }
            if (url.contains("zaichengzhang")) {
                //判断是资讯
                int index = url.lastIndexOf("article/");
                if (index != -1) {
                    // Takes the 36 characters that follow "article/" as the id. A shorter
                    // remainder throws, and the catch then returns false.
                    String newsId= url.substring(index + 8,index + 8+ 36);
                    if(mClientCallBack != null){
                        mClientCallBack.childLinckWebCloseComment(true,true);
                        mClientCallBack.chilsLinckWebSendNewInfor(newsId);
                    }
                    // Returning false lets the WebView load the article page after the callback
                    // has been told.
                    return false;
                }
                if(mClientCallBack != null){
                    mClientCallBack.childLinckWebCloseComment(false,false);
                }
                // A name that OpenFileUtils classifies into one of the listed categories starts a
                // download with size "0kb". Returning false lets the WebView still load the URL.
                // Any other name is loaded in the view and reported as handled.
                String entryName = OpenFileUtils.getEntryName(url);
                if (!TextUtils.isEmpty(entryName)) {
                    switch (OpenFileUtils.fileType(entryName)) {
                        case "图片":         //图片
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0kb", OpenFileUtils.getOutputFileName(entryName), 1);
                            return false;
                        case "音乐":           //音乐
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0kb", OpenFileUtils.getOutputFileName(entryName), 1);
                            return false;
                        case "文档":            //文件
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0kb", OpenFileUtils.getOutputFileName(entryName), 1);
                            return false;
                        case "PPT":           //PPT
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0kb", OpenFileUtils.getOutputFileName(entryName), 1);
                            return false;
                        case "TXT":             //txt
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0kb", OpenFileUtils.getOutputFileName(entryName), 1);
                            return false;
                        case "XLS":
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0kb", OpenFileUtils.getOutputFileName(entryName), 1);
                            return false;
                        case "视频":      //视频
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0kb", OpenFileUtils.getOutputFileName(entryName), 1);
                            return false;
                        default:
                            view.loadUrl(url);
                            return true;
                    }
                }
                view.loadUrl(url);
                return true;
            }
            if(mClientCallBack != null){
                mClientCallBack.childLinckWebCloseComment(false,false);
            }
            // With the no-argument constructor there is no Context to start another app, so every
            // link is simply loaded in the view.
            if (context == null) {
                view.loadUrl(url);
                return true;
            }
            // Schemes other than http and https go to an ACTION_VIEW Intent. If no app accepts it,
            // startActivity throws and the catch returns false.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            } else {
                // Same classification as above, but the size passed is "0". Each path, whether a
                // download or a load in place, reports the URL as handled.
                String entryName = OpenFileUtils.getEntryName(url);
                if (!TextUtils.isEmpty(entryName)) {
                    switch (OpenFileUtils.fileType(entryName)) {
                        case "图片":         //图片
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0", OpenFileUtils.getOutputFileName(entryName), 1);
                            break;
                        case "音乐":           //音乐
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0", OpenFileUtils.getOutputFileName(entryName), 1);
                            break;
                        case "文档":            //文件
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0", OpenFileUtils.getOutputFileName(entryName), 1);
                            break;
                        case "PPT":           //PPT
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0", OpenFileUtils.getOutputFileName(entryName), 1);
                            break;
                        case "TXT":             //txt
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0", OpenFileUtils.getOutputFileName(entryName), 1);
                            break;
                        case "XLS":
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0", OpenFileUtils.getOutputFileName(entryName), 1);
                            break;
                        case "视频":      //视频
                            OpenFileUtils.downloadAccessoryFile(BaseApplication.getContext(), url, entryName, "0", OpenFileUtils.getOutputFileName(entryName), 1);
                            break;
                        default:
                            view.loadUrl(url);
                            break;
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * These three overrides only call super, so page start, finish and error keep WebViewClient's
     * default behavior.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public void setClientCallBack(WebViewClientCallBack mClientCallBack) {
        this.mClientCallBack = mClientCallBack;
    }

    public interface WebViewClientCallBack {
        /**
         * isNews and isShow are both true for an article link and both false for every other link
         * passed through the routing above.
         */
        void childLinckWebCloseComment(boolean isNews, boolean isShow);

        void chilsLinckWebSendNewInfor(String newsId);
    }


}
