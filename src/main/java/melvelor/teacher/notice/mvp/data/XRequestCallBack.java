/*
 * Turns xUtils string responses into the app's result model and routes them. A status of 1 hands
 * the data to the subclass's onXSuccess, any other status goes to onXNetErrorInformation for a
 * toast, and transport failures toast the library's message. Every toast needs the context given
 * to the constructor; without one, errors stay silent.
 */
package melvelor.teacher.notice.mvp.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 请求回调函数
 */

public abstract class  XRequestCallBack extends RequestCallBack<String> {
    private Context mContext;

    public XRequestCallBack(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null, which suppresses every toast in onFailure and onXNetErrorInformation.
     */
    public XRequestCallBack() {
    }


    public abstract void onXSuccess(String data);

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // An empty body ends here without calling onXSuccess or any error handler, so the caller
        // gets no signal at all.
        if (TextUtils.isEmpty(responseInfo.result)) {
            return;
        }

        HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result);
        // A null result from parsing is likewise dropped without any callback.
        if (resultModel != null) {

            if (resultModel.getResponseStatus() == 1) {
                onXSuccess(resultModel.getData());
            }else{
                onXNetErrorInformation(resultModel.getResponseStatus());
            }
        }
    }

    /**
     * 请求失败时提示错误信息
     *
     * @param error e
     * @param msg msg
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        // The catch keeps any exception thrown while showing the toast from escaping the callback.
        try {
            if (mContext != null) {
                Toast.makeText(mContext, msg,Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onXNetErrorInformation(int networkStatus) {
        if (mContext == null) {
            return;
        }
        // Codes 0 and 2 through 8 each map to a fixed message: server error, parameter error,
        // timeout, not logged in, login expired, invalid client, invalid signature and wrong post
        // type. Status 1 never reaches here, and any other value shows nothing. For example,
        // status 4 shows the not-logged-in toast.
        switch (networkStatus) {
            case 0 :
                Toast.makeText(mContext,"服务器发生错误",Toast.LENGTH_SHORT).show();
                break;
            case 2 :
                //  参数错误
                Toast.makeText(mContext,"参数错误",Toast.LENGTH_SHORT).show();
                break;
            case 3 :
                //访问超时
                Toast.makeText(mContext,"访问超时",Toast.LENGTH_SHORT).show();
                break;
            case 4 :
                // 未登录
                Toast.makeText(mContext,"未登录",Toast.LENGTH_SHORT).show();
                break;
            case 5 :
                //"登陆超时"
                Toast.makeText(mContext,"登陆超时",Toast.LENGTH_SHORT).show();
                break;
            case 6 :
                //无效客户端
                Toast.makeText(mContext,"无效客户端",Toast.LENGTH_SHORT).show();
                break;
            case 7 :
                //签名无效
                Toast.makeText(mContext,"签名无效",Toast.LENGTH_SHORT).show();
                break;
            case 8 :
                //Post类型错误"
                Toast.makeText(mContext,"Post类型错误",Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
