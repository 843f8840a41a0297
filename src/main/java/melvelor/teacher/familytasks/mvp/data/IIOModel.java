/*
 * Declares the four network calls the data layer offers. Each call takes a URL, and some also take
 * a JSON body. None returns a value; each reports its outcome asynchronously through an
 * XRequestCallBack.
 */
package melvelor.teacher.familytasks.mvp.data;

/**
 * 数据层模型接口 <br/>
 */

public interface IIOModel {
    void getNetRequest(String url, XRequestCallBack callBack);

    void postNetNoJsonRequest(String url, XRequestCallBack callBack);

    void postNetJsonRequest(String url, String json, XRequestCallBack callBack);

    void postNetNoTokenJsonRequest(String url, String json, XRequestCallBack callBack);
}
