/*
 * Base presenter for an MVP screen: it keeps an application context, a Gson that routes String
 * values through StringNullAdapter, and an IOModelImpI for network calls, and it wraps the
 * attached view in a dynamic proxy. Subclasses reach the view through getAttachView(), and after
 * detachView() those calls are dropped instead of reaching a destroyed screen. The remaining
 * helpers check arguments, turn JSON into beans and pull a token out of a reply.
 */
package com.eldevio.common.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.eldevio.common.mvp.data.IIOModel;
import com.eldevio.common.mvp.data.IOModelImpI;
import com.eldevio.common.utils.StringNullAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter基类
 */
public class BasePresenter<V extends IBaseLoadingView> {
    protected Context mContext;
    protected Gson mGson;
    private V mView;
    private V mProxyView;
    protected IIOModel mIIOModel;

    public BasePresenter(Context mContext) {
        // Keeps only the application context, so the presenter does not hold the screen passed in.
        this.mContext = mContext.getApplicationContext();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        this.mGson = gsonBuilder.create();
        mIIOModel = new IOModelImpI(this.mContext);
    }

    /**
     * Returns the proxy, not the raw view; it is null until attachView() runs.
     */
    public V getAttachView() {
        return mProxyView;
    }

    public void attachView(V mView) {
        this.mView = mView;
        MvpViewHandler mvpViewHandler = new MvpViewHandler(this.mView);
        // The proxy implements only the interfaces declared directly on the view's class, not
        // inherited ones, so that class must itself list V.
        mProxyView = (V) Proxy.newProxyInstance(mView.getClass().getClassLoader(),
                mView.getClass().getInterfaces(),
                mvpViewHandler);
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * Clears mView and the view held by the proxy's handler. The proxy stays in place, and its
     * calls become no-ops because isViewAttached() is now false.
     */
    public void detachView() {
        this.mView = null;
        if (mProxyView != null) {
            ((MvpViewHandler) Proxy.getInvocationHandler(mProxyView)).mvpView = null;
        }
    }

    /**
     * 判断是否为空
     * true 为空
     * false 不为空
     *
     * @param objects
     * @return
     */
    protected boolean isObjectsNull(Object... objects) {
        // No arguments gives true, and so does isObjectsNull("a", null) at its second element.
        if ((objects == null || objects.length == 0)) {
            return true;
        }
        for (int i = 0; i < objects.length; i++) {
            if (null == objects[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断文本是否为空
     * true 为空
     * false 不为空
     *
     * @param texts
     * @return
     */
    protected boolean isTextsIsEmpty(String... texts) {
        if ((texts == null || texts.length == 0)) {
            return true;
        }
        for (int i = 0; i < texts.length; i++) {
            // isTextsIsEmpty("a", "") is true; isTextsIsEmpty("a", "b") is false.
            if (TextUtils.isEmpty(texts[i])) {
                return true;
            }
        }
        return false;
    }

    private class MvpViewHandler implements InvocationHandler {
        private IBaseLoadingView mvpView;

        MvpViewHandler(IBaseLoadingView mvpView) {
            this.mvpView = mvpView;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Checks the presenter's current mView on each call as well as the captured mvpView,
            // which detachView() clears, so detaching stops forwarding.
            IBaseLoadingView view = mvpView;
            if (isViewAttached() && view != null) {
                // An exception thrown by the view reaches the caller wrapped by reflection, not as
                // the view threw it.
                return method.invoke(view, args);
            }
            return null;
        }
    }


    /**
     * 获取Json 转为 Bean 数组
     *
     * @param <T>
     * @return
     */
    protected <T> ArrayList<T> getFromGsonDatas(String str, Class<T> clazz) {
        if (isObjectNull(mGson)) {
            return null;
        }
        // Building the type ArrayList<clazz> makes Gson create a clazz object for each element:
        // "[{},{}]" with User.class gives two User objects. Gson returns null for a null or empty
        // string.
        return mGson.fromJson(str, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, clazz));
    }

    /**
     * 将json 转为 bean 数据
     *
     * @param clazz
     * @return
     */
    protected <T> T getFromGsonDatas(Class<T> clazz, String str) {
        if (isObjectNull(mGson)) {
            return null;
        }
        return mGson.fromJson(str, clazz);
    }

    /**
     * 从返回数据的 data 中取出 token
     *
     * @param str
     * @return
     */
    protected String fromToToken(String str) {
        if (isTextsIsEmpty(str)) {
            return "";
        }
        String token = "";
        try {
            // For {"data":{"token":"abc"}} the result is abc. data may also be a string holding
            // such an object, since getString returns its text and it is parsed again. A missing
            // key gives "" after the stack trace is printed.
            JSONObject jsonObject = new JSONObject(str);
            JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
            token = jsonObject2.getString("token");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    protected boolean isObjectNull(Object obj) {
        return (null == obj) ? true : false;
    }
}
