/*
 * Adapts an xUtils string callback to the app's response format. onSuccess parses the body into an
 * HttpResultModel and passes its data to onXSuccess when the status is 1; otherwise it calls
 * onXNetErrorInformation with the status. Any exception on that path, including one thrown by a
 * subclass's onXSuccess, goes to onFailure with a null HttpException and the exception text.
 * Toasts appear only when the class was built with a Context.
 */
package melvelor.teacher.common.mvp.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.method.HttpResultModel;

public abstract class XRequestCallBack extends RequestCallBack<String> {

    private Context mContext;

    public XRequestCallBack(Context context) {
        mContext = context;
    }

    /**
     * Without a context every toast is skipped, so failures and error codes pass silently unless a
     * subclass overrides the handlers.
     */
    public XRequestCallBack() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // An empty result calls neither onXSuccess nor any error handler.
            if (!TextUtils.isEmpty(responseInfo.result)) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(responseInfo.result);
                if (httpResultModel.getResponseStatus() == 1) {
                    onXSuccess(httpResultModel.getData());
                } else {
                    onXNetErrorInformation(httpResultModel.getResponseStatus());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            onFailure(null,e.toString());
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

        try {
            if(mContext!=null){
                // Shows the message text, which for a caught parsing error is the exception's
                // toString.
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public   abstract void onXSuccess(String data) ;
    public  void onXNetErrorInformation(int netStatus){

        if(mContext!=null){
            // Codes 0 and 2 to 8 each show a fixed message; code 1 and any other code show
            // nothing.
            switch (netStatus) {
                case 0:
                    Toast.makeText(mContext, "服务器发生错误", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    break;
                case 2:
                    Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mContext, "访问超时", Toast.LENGTH_SHORT).show();
                    break;

                case 4:
                    Toast.makeText(mContext, "未登录", Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(mContext, "登陆超时", Toast.LENGTH_SHORT).show();
                    break;

                case 6:
                    Toast.makeText(mContext, "无效客户端", Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(mContext, "签名无效", Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(mContext, "Post类型错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }


    }
}
