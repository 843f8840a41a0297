/*
 * Base class for upload event listeners whose ten event methods all have empty bodies, so a
 * subclass overrides only the events it needs. userTag and userObj let the caller attach a request
 * marker and any object to the listener and read them back later.
 */
package com.melvelor.common;

public abstract class HttpUploadCallBack {

    //作为请求标志，使用成员变量userTag。
    protected Object userTag;
    public Object getUserTag(){return userTag;}
    public void setUserTag(Object tag){userTag=tag;}

    /**
     * Free slot for caller data; this class never reads it.
     */
    protected Object userObj;
    public Object getUserObj(){return userObj;}
    public void setUserObj(Object obj){userObj=obj;}

    public HttpUploadCallBack()
    {

    }
    /**
     * Ignores its argument and sets no fields, so it behaves like the no-argument constructor.
     */
    public HttpUploadCallBack(UploadFileModel uploadFileModel)
    {

    }

    //上传成功
    public void uploadSuccess(String requestid,UploadFileModel rUpload)
    {

    }

    //上传进行中
    public void  uploading(String requestid,UploadFileModel rUpload)
    {

    }

    //开始上传
    public void  startUpload(String requestid,UploadFileModel rUpload)
    {

    }

    //准备开始上传（比如：网络切换，等待网络连接，用户暂停，然后继续）
    public void  prepareUpload(String requestid,UploadFileModel rUpload)
    {

    }

    //连接超时
    public void  connTimeout(String requestid,UploadFileModel rUpload)
    {

    }

    //上传失败
    public void uploadFailure(String requestid,UploadFileModel rUpload)
    {

    }

    //文件已存在
    public void fileExists(String requestid,UploadFileModel rUpload)
    {

    }

    //用户取消
    public void uploadCancelled(String requestid,UploadFileModel rUpload)
    {

    }

    //等待WiFi连接
    public void waitNetworkWiFi(String requestid,UploadFileModel rUpload)
    {

    }

    //等待移动网络连接
    public void waitNetworkMobile(String requestid,UploadFileModel rUpload)
    {

    }
}
