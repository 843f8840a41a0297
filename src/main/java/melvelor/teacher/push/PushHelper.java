/*
 * Registers or removes this device's push token with the server through HttpUtil's asynchronous
 * POST requests. Outcomes are only logged; nothing is returned to the caller or retried.
 */
package melvelor.teacher.push;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddPushUserModel;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class PushHelper {
    private static final String TAG = PushHelper.class.getName();

    /**
     * Sends a JSON body holding the device type, the teacher id as user id, the token and user
     * type 1. The caller supplies the URL and the device type.
     */
    public static void registPush(String baseAddr, final String tokenId, int deviceType) {
        HttpUtil httpUtil = new HttpUtil();

        final String userId = GlobalVariable.getGlobalVariable().getTeacherId();

        // A missing teacher id, token or address skips the request without any notice.
        if (userId == null) {
            return;
        }
        if (tokenId == null) {
            return;
        }
        if (baseAddr == null) {
            return;
        }

        AddPushUserModel addPushUserModel = new AddPushUserModel();
        addPushUserModel.setDeviceType(deviceType);
        addPushUserModel.setUserId(userId);
        addPushUserModel.setTokenId(tokenId);
        addPushUserModel.setUserType(1);
        GsonBuilder builder = new GsonBuilder();
        // StringNullAdapter is registered for String values before the model is serialised.
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        final String data = gson.toJson(addPushUserModel);
        RequestParams table = new RequestParams();

        // If the UTF-8 entity cannot be built, the error is printed and the request still goes out
        // without that body.
        try {
            table.setBodyEntity(new StringEntity(data, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtil.sendToKenPostAsyncRequest(baseAddr, table, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response is trimmed before parsing. Only status 1 with data exactly "true"
                // is logged as success; any other answer passes silently.
                HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        Log.i(TAG, "onSuccess: 提交成功！！！");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(TAG, "onFailure: 提交失败请检查参数信息", e);
            }
        });
    }

    /**
     * Unlike registPush, the token goes into the URL built by MoreMethod, with no body and no null
     * check.
     */
    public static void unResgistPush(final String tokenId) {
        String requestUrl = MoreMethod.postUnRegistPush(tokenId);

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(requestUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel model = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        Log.i(TAG, "onSuccess: 注销推送成功！！！");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(TAG, "onFailure: 注销推送失败！！", e);
            }
        });
    }
}
