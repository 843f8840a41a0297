package melvelor.teacher.notice.mvp.data;

/**
 * IModel 接口
 */

public interface IIOModel {

    /**
     * 发送get请求
     */
    public void getNetRequest(String url, XRequestCallBack callBack);

    /**
     * 发送无参数 post请求
     */
    public void postNetNoJsonRequest(String url, XRequestCallBack callBack);

    /**
     * post 提交 json数据
     */
    public void postNetJsonRequest(String url, String json, XRequestCallBack callBack);

    /**
     * 不带 token 的 post 提交 json数据
     */
    public void postNetNoTokenJsonRequest(String url, String json, XRequestCallBack callBack);


}
