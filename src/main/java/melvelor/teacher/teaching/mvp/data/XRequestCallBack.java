/*
 * Adapts xUtils string callbacks to the server's result envelope. onSuccess parses the body into
 * HttpResultModel, hands its data to the subclass's onXSuccess when the status is 1, and routes
 * any other status to onXNetErrorInformation. Parse or handler exceptions are redirected to
 * onFailure, which shows the message as a toast. Toasts appear only when a Context was given to
 * the constructor.
 */
package melvelor.teacher.teaching.mvp.data;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Description: 网络请求回调处理
 */
public abstract class XRequestCallBack extends RequestCallBack<String> {
    //上下文
    private Context mContext;

    public XRequestCallBack(Context context){
        super();
        this.mContext = context;
    }
    /**
     * Leaves mContext null, so onFailure and the default onXNetErrorInformation show nothing.
     */
    public XRequestCallBack(){
        super();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            // An empty body, or a model that parses to null, ends here with no callback at all.
            if( !TextUtils.isEmpty(responseInfo.result) ){
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result);
                if( resultModel != null ){
                    if( resultModel.getResponseStatus() == 1 ){
                        onXSuccess(resultModel.getData());
                    }else {
                        onXNetErrorInformation(resultModel.getResponseStatus());
                    }
                }
            }
        }catch (Exception er){
            er.printStackTrace();
            onFailure(null,er.toString());
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        try {
            if( mContext != null ){
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }
        }catch (Exception er){
            er.printStackTrace();
        }
    }


    /**
     * 服务端返回错误提示，用户可以不重写
     * @param errorCode
     */
    public void onXNetErrorInformation(int errorCode){
        // Only codes 0 and 2 through 8 produce a toast. For example, status 4 shows the
        // not-logged-in message, while any unlisted code is silently ignored.
        if( mContext != null ){
            switch (errorCode){
                case 0:
                    Toast.makeText(mContext,"服务器发生错误",Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mContext, "参数错误",Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mContext, "访问超时",Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(mContext, "未登录",Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(mContext, "登陆超时",Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(mContext, "无效客户端",Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(mContext, "签名无效",Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(mContext, "Post类型错误",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    /**
     * 联网请求成功处理,status status = 1;
     * @param successStr  返回data值
     */
    public abstract void onXSuccess(String successStr);

}
