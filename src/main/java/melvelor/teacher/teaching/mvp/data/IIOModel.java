package melvelor.teacher.teaching.mvp.data;

import com.melvelor.common.UploadFileModel;

/**
 * Network calls used by the teaching screens. No method returns a result: every outcome comes back
 * through the XRequestCallBack passed in.
 */
public interface IIOModel {

    /**
     * 获取网络数据
     */
    void getNetRequest(String url, XRequestCallBack requestCallBack);

    /**
     * 发送网络请求(Post)
     *
     * @param url
     */
    void postNetNoJsonRequest(String url, XRequestCallBack requestCallBack);


    /**
     * 发送网络请求(token post json)
     *
     * @param url
     * @param json
     * @param requestCallBack
     */
    void postNetJsonRequest(String url, String json, XRequestCallBack requestCallBack);

    /**
     * 发送网络请求(无token post json)
     *
     * @param url
     * @param json
     */
    void postNetNoTokenJsonRequest(String url, String json, XRequestCallBack requestCallBack);

    /**
     * 修改个人头像
     */
    void postUserHeadPhoto(UploadFileModel file, XRequestCallBack requestCallBack);
}
