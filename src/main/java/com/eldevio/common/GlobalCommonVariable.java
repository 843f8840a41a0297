/*
 * Lazily created singleton that reads and writes shared-preference values through SPUtils. The API
 * URL comes from the "login_path" store, and the token's store and key come from string resources.
 * Every call goes through the Context given at construction, which the singleton takes from
 * BaseApp.
 */
package com.eldevio.common;

import android.content.Context;
import android.text.TextUtils;

import com.eldevio.common.utils.SPUtils;

/**
 * 全局通用常量类，使用单例模式
 */
public class GlobalCommonVariable {
    private Context mContext;
    private static GlobalCommonVariable globalVariable;
    private final String sharePath = "login_path";

    public GlobalCommonVariable(Context context) {
        mContext = context;
    }

    public static GlobalCommonVariable getGlobalVariable() {
        // Created on the first call and reused for the life of the process.
        if(null == globalVariable){
            globalVariable = new GlobalCommonVariable(BaseApp.getContext());
        }
        return globalVariable;
    }

    /**
     * 获取请求接口URL
     */
    public String getApiUrl(){
        // Returns the stored default, an empty string, when no URL has been saved.
        String url = (String) SPUtils.get(
                mContext,
                sharePath,
                "pref_item_api_url",
                "");
        return url;
    }

    /**
     * 获取存储在本地的Token
     */
    public String getToken() {
        String token = (String) SPUtils.get(
                mContext,
                mContext.getResources().getString(R.string.key_cloud),
                mContext.getResources().getString(R.string.key_value_cloud_get_net_token),
                "");
        return token;
    }

    /**
     * 设置存储的Token
     */
    public void setToken(String token){
        // A null or empty token is ignored, so this method can never clear a token that is already
        // stored.
        if(TextUtils.isEmpty(token)){
            return;
        }
        SPUtils.put(
                mContext,
                mContext.getResources().getString(R.string.key_cloud),
                mContext.getResources().getString(R.string.key_value_cloud_get_net_token),
                token);
    }
}
