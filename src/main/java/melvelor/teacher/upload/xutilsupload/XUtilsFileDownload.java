/*
 * Downloads a remote file to a local path using xUtils, configured through a Builder. Building the
 * object starts the download straight away from the constructor, so there is no later method to
 * call; progress and the result arrive only through the RequestCallBack. An empty URL or local
 * path makes build() throw NullPointerException before any request.
 */
package melvelor.teacher.upload.xutilsupload;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 *
 * 文件下载工具类
 * 使用xUtils框架
 *
 */

public class XUtilsFileDownload {
    private String fileNetUrl;//文件地址
    private RequestCallBack<File> mRequestCallBack;//下载回调
    private String localFileUrl;//本地文件地址

    private XUtilsFileDownload(Builder builder) {
        this.fileNetUrl = builder.fileNetUrl;
        this.mRequestCallBack = builder.mProgressCallback;
        this.localFileUrl = builder.localFileUrl;
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(fileNetUrl) || TextUtils.isEmpty(localFileUrl))
            throw new NullPointerException("参数有误");

        HttpUtils utils = new HttpUtils();
        //autoResume 用于判断是否断点下载
        utils.download(fileNetUrl, localFileUrl, true, false, mRequestCallBack);
    }

    public static final class Builder {
        private String fileNetUrl;
        private RequestCallBack<File> mProgressCallback;
        private String localFileUrl;

        public Builder() {

        }

        public Builder fileNetUrl(String fileNetUrl) {
            this.fileNetUrl = fileNetUrl;
            return this;
        }

        public Builder mProgressCallback(RequestCallBack<File> val) {
            mProgressCallback = val;
            return this;
        }

        public Builder localFileUrl(String val) {
            localFileUrl = val;
            return this;
        }

        /**
         * Each call starts a new download, so building twice downloads twice.
         */
        public XUtilsFileDownload build() {
            return new XUtilsFileDownload(this);
        }
    }
}
