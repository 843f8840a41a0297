/*
 * Network request operations a presenter uses: a GET and POSTs with or without a JSON body, each
 * reporting through an XRequestCallBack.
 */
package melvelor.teacher.common.mvp.data;

public interface IIOModel {

     void getNetRequest(String utl, XRequestCallBack xRequestCallBack);

     void postNetNoJsonRequest(String utl, XRequestCallBack xRequestCallBack);

     void postNetJsonRequest(String utl, String jsonBody, XRequestCallBack xRequestCallBack);

     void postNetNoTokenJsonRequest(String utl,String jsonBody, XRequestCallBack xRequestCallBack);
}
