/*
 * Base for presenters: it keeps the application context, a Gson and an IOModel for requests, and
 * wraps the attached view in a dynamic proxy. Calls through getAttachView reach the view only
 * while it is attached and return null after detachView. getAttachView itself is null until
 * attachView runs. Helpers check for nulls and empty strings and decode JSON.
 */
package melvelor.teacher.common.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import melvelor.teacher.common.mvp.data.IIOModel;
import melvelor.teacher.common.mvp.data.IOModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePresenter<V extends IBaseLoadingView> {

    protected Context mContext;
    protected Gson mGson;
    protected IIOModel mIIOModel;
    private V mView;
    private V mProxyView;

    public BasePresenter(Context context) {
        mContext = context.getApplicationContext();
        mGson = new Gson();
        mIIOModel = new IOModel(mContext);
    }

    public V getAttachView() {
        return mProxyView;
    }

    public void attachView(V view) {
        mView = view;
        MvpViewHandler handler = new MvpViewHandler(mView);
        // getInterfaces lists only the interfaces the view's own class declares, not a
        // superclass's, so that class must declare V itself or a ClassCastException follows.
        mProxyView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), view.getClass().getInterfaces(), handler);
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public void detachView() {
        mView = null;
        if (mProxyView != null) {
            ((MvpViewHandler) Proxy.getInvocationHandler(mProxyView)).mvpView = null;
        }
    }

    /**
     * True for no arguments or for any null one; false only when all arguments are non-null.
     */
    protected boolean isObjectsNull(Object... objects) {
        boolean b = true;
        if (objects == null || objects.length == 0) {
            return b;
        }
        for (int i = 0, size = objects.length; i < size; ++i) {
            if (objects[i] == null) {
                return b;
            }
        }
        return false;
    }

    /**
     * Same rule for strings, where null and "" both count as empty, so isTextsIsEmpty("a", "") is
     * true.
     */
    protected boolean isTextsIsEmpty(String... texts) {
        boolean b = true;
        if (texts == null || texts.length == 0) {
            return b;
        }

        for (int i = 0, size = texts.length; i < size; i++) {
            if (TextUtils.isEmpty(texts[i])) {
                return b;
            }
        }
        return false;
    }


    protected <T> ArrayList<T> getFromGsonDatas(String data, Class<T> tClass) {

        if (isObjectNull(mGson)) {
            return null;
        }
        // Building ArrayList<T> as a runtime type lets Gson create T elements instead of its
        // generic maps.
        Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, tClass);
        return mGson.fromJson(data, type);

    }

    protected <T> T getFromGsonDatas(Class<T> type, String data) {
        if (isObjectNull(mGson)) {
            return null;
        }
        return mGson.fromJson(data, type);
    }


    /**
     * Reads data.token from a body like {"data":{"token":"t"}}; data is parsed again as a
     * JSONObject, so it may be an object or a JSON string. Empty input, bad JSON or a missing key
     * returns "".
     */
    protected String fromToToken(String json) {
        if (isTextsIsEmpty(json)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = new JSONObject(object.getString("data"));
            String token = data.getString("token");
            return token;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    protected boolean isObjectNull(Object obj) {
        return obj == null;
    }

    private class MvpViewHandler implements InvocationHandler {
        private IBaseLoadingView mvpView;

        MvpViewHandler(IBaseLoadingView mvpView) {
            this.mvpView = mvpView;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            //如果View没有绑定，不调用任何方法
            IBaseLoadingView view = mvpView;
            // isViewAttached reads the presenter's mView, while view is this handler's own copy
            // cleared by detachView; returning null suits the void methods of IBaseLoadingView.
            if (isViewAttached() && view != null) {
                return method.invoke(view, args);
            }
            return null;
        }
    }
}
