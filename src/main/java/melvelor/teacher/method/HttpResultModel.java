/*
 * Subclass of the common library's result model that adds no fields; strToHttpResultModel only
 * forwards the raw response string to the parsing constructor.
 */
package melvelor.teacher.method;

/**
 * 接口返回的基本实体（Data、ErrorMessage、ResponseStatus），即com.eldevio.common.mvp.data.HttpResultModel
 */
public class HttpResultModel extends com.eldevio.common.mvp.data.HttpResultModel {
    public HttpResultModel() {
    }

    public HttpResultModel(String str) {
        super(str);
    }

    /** 解析接口返回的json，解析不了时ResponseStatus为0 */
    public static HttpResultModel strToHttpResultModel(String httpString) {
        return new HttpResultModel(httpString);
    }
}
