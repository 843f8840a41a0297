package com.eldevio.common.mvp.data;

/**
 * 接口
 * model 对应的 接口，外部调用的规范
 */
public interface IIOModel {

    /**
     * Get 请求
     *
     * @param url
     * @param requestCallBack
     */
    void getNetRequest(String url, XRequestCallBack requestCallBack);

    /**
     * 不包含 参数的 Post 请求
     *
     * @param url
     * @param requestCallBack
     */
    void postNetNoJsonRequest(String url, XRequestCallBack requestCallBack);

    /**
     * Post请求，参数为Json字符串
     *
     * @param url
     * @param jsonData
     * @param requestCallBack
     */
    void postNetJsonRequest(String url, String jsonData, XRequestCallBack requestCallBack);

    /**
     * Post请求,参数为 Json 字符串
     * 不验证登录
     *
     * @param url
     * @param jsonData
     * @param requestCallBack
     */
    void postNetNoTokenJsonRequest(String url, String jsonData, XRequestCallBack requestCallBack);
}
