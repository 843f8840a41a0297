/*
 * Base callback for the xUtils requests: it parses the server's JSON envelope, hands the Data of a
 * reply with ResponseStatus 1 to onXSuccess, and turns other statuses and failures into toasts.
 * Toasts, and the return to login on status 5, need the Context from the one-argument constructor;
 * with the no-argument one they are skipped.
 */
package com.eldevio.common.mvp.data;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldevio.common.utils.ActivityCollector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 请求回掉类
 */
public abstract class XRequestCallBack extends RequestCallBack<String> {

    private Context mContext;

    public XRequestCallBack(Context context) {
        this.mContext = context;
    }

    public XRequestCallBack() {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // An empty body calls neither onXSuccess nor the error handler.
            if (!TextUtils.isEmpty(responseInfo.result)) {
                HttpResultModel result = HttpResultModel.strToHttpResultModel(responseInfo.result);
                // A body that fails to parse leaves ResponseStatus at 0 and Data null, so it goes
                // to onXNetErrorInformation(0) and the server-error toast; a missing Data key ends
                // the same way, because Data is read before ResponseStatus.
                if (result.getResponseStatus() == 1) {
                    // getData() turns a missing or JSON null Data into "" and anything else into
                    // its JSON text, so a nested object arrives as a string to parse.
                    onXSuccess(result.getData());
                } else {
                    onXNetErrorInformation(result.getResponseStatus());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from onXSuccess are caught here too and shown as a toast through
            // onFailure, with a null HttpException.
            onFailure(null, e.toString());
        }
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

    public void onXNetErrorInformation(int errorInformationId) {
        if (mContext != null) {
            switch (errorInformationId) {
                case 0:
                    Toast.makeText(mContext, "服务器发生错误", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    //All http status is normal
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
                case 5: {
                    Toast.makeText(mContext, "登陆超时", Toast.LENGTH_SHORT).show();
                    // Clears the activities tracked by ActivityCollector before starting an Intent
                    // whose action is the package name followed by :LoginActivity.
                    ActivityCollector.removeAllActivity();
                    //跳转到登陆界面
                    mContext.startActivity(new Intent(mContext.getPackageName() + ":LoginActivity"));
                }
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
                default:
                    break;
            }
        }
    }

    /**
     * 开发者需重写此方法
     *
     * @param result
     */
    public abstract void onXSuccess(String result);
}
