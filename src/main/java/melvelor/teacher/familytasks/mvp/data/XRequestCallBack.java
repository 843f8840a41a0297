/*
 * Adapts xUtils string callbacks to the app's result envelope by parsing each response body into
 * an HttpResultModel. A status of 1 passes the model's data to the subclass's onXSuccess. Any
 * other status shows a toast for that code and then routes the server's error message through
 * onFailure. Toasts appear only when a Context was supplied, so the no-argument constructor yields
 * a callback that shows nothing.
 */
package melvelor.teacher.familytasks.mvp.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * x工具包的请求回调基类       <br/>
 */

public abstract class XRequestCallBack extends RequestCallBack<String> {
    /**
     * Null when the no-argument constructor is used; every method here that shows a toast checks
     * it first.
     */
    private Context mContext;

    public XRequestCallBack() {
    }

    public XRequestCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // An empty or null body, or one that parses to null, ends here without calling either
            // onXSuccess or onFailure.
            if (!TextUtils.isEmpty(responseInfo.result)) {
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result);
                if (null != resultModel) {
                    if (resultModel.getResponseStatus() == 1) {
                        onXSuccess(resultModel.getData());
                    } else {
                        onXNetErrorInformation(resultModel.getResponseStatus());
                        // onFailure receives a null HttpException here, so overrides must not
                        // assume one. With a Context set and a code from 2 to 8, two toasts
                        // appear: the code's message, then the server's message.
                        onFailure(null, resultModel.getErrorMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This catch also covers exceptions thrown inside a subclass's onXSuccess, which are
            // then reported through onFailure with the exception text.
            onFailure(null, e.toString());
        }
    }

    public abstract void onXSuccess(String result);

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        try {
            if (null != mContext) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理返回值非1时的值     <br/>
     *
     * @param status 错误码
     */
    public void onXNetErrorInformation(int status) {
        if (mContext == null) {
            return;
        }
        // Codes other than 0 and 2 to 8 show nothing. onSuccess never passes 1 here, because 1 is
        // the success status.
        switch (status) {
            case 0:
                Toast.makeText(mContext, "服务器发生错误", Toast.LENGTH_SHORT).show();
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
