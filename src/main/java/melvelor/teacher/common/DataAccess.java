/*
 * Wraps SOAP calls made with ksoap2 and reads typed fields out of the returned SoapObject trees.
 * GetWebServiceData builds a request from a method name and ordered parameters, sends it and
 * returns the raw response body or null. The getProperty helpers then pull strings, ints,
 * booleans, objects and dates out of that body, falling back to a default when the object is null
 * or lacks the field. webServiceConnectionVaild checks whether a URL answers with HTTP 200.
 */
package melvelor.teacher.common;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.apache.http.client.CookieStore;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DataAccess {
    private static CookieStore cookieStore;
    /**
     * Shared formats for a short date, a date with minutes and a full timestamp.
     */
    public static final SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat normalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat longFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static Object GetWebServiceData(String iNameSpace, String iWebserviceURL, String iLcoalWebSerVide, String iSoapAction, String iMethodName
            , PropertyInfo[] iPropertyInfo) {
        Object result = null;

        SoapObject rpc = new SoapObject(iNameSpace, iMethodName);
        // Parameters are added in array order, which becomes their order in the request; the array
        // itself must not be null.
        for (int i = 0; i < iPropertyInfo.length; i++) {
            rpc.addProperty(iPropertyInfo[i]);
        }
        //生成调用Webservice方法的SOAP请求信息,并制定Webservice的版本
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = rpc;

        // dotNet true switches ksoap2 to its .NET-service serialization mode.
        envelope.dotNet = true;
        envelope.encodingStyle = "UTF-8";

        envelope.setOutputSoapObject(rpc);

        Log.d("weborLcoacl", "外网" + "==" + iWebserviceURL);

        // 7000 ms is the transport timeout.
        HttpTransportSE ht = new HttpTransportSE(iWebserviceURL, 7000);
        ht.debug = true;

        try {
            ht.call(iSoapAction, envelope);
            // Any exception from the call is logged and yields null, so callers see either the
            // body or null.
            if (envelope.bodyIn != null) {
                result = envelope.bodyIn;
            } else {
                Log.d("weborLcoacl", "没有获取到数据!");
            }

        } catch (Exception e) {

            Log.d("Web", e.toString());
            result = null;
        }

        return result;
    }

    //判断网络是否连接
    public static Boolean webServiceConnectionVaild(String webUrl) {

        HttpURLConnection connection = null;
        try {
            URL url = new URL(webUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            // Only status 200 counts as reachable; other codes, a malformed URL or an IO error
            // give false, with a 5 s connect timeout, and the finally disconnects on every path.
            if (connection.getResponseCode() == 200) {
                connection.disconnect();
                return true;
            } else {
                return false;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return false;
    }

    public static Object getObject(String methodName, PropertyInfo[] propertyInfos) {
        Object Data = null;

        return Data;
    }

    public static String getPropertyString(SoapObject soapObject, String colName) {
        return getPropertyString(soapObject, colName, "");
    }

    /**
     * Only a SoapPrimitive's text is returned; a nested SoapObject or an absent field gives
     * defaultValue.
     */
    public static String getPropertyString(SoapObject soapObject, String colName, String defaultValue) {
        String result = defaultValue;
        if (soapObject != null && soapObject.hasProperty(colName)) {
            Object object = soapObject.getProperty(colName);
            if (object.getClass().equals(SoapPrimitive.class)) {
                result = object.toString();
            }
        }

        return result;
    }
    /**
     * Unlike the string and int readers, returns the field whatever its type, or null.
     */
    public static Object getPropertyObject(SoapObject soapObject, String colName) {
         Object object =null;

        if (soapObject != null && soapObject.hasProperty(colName)) {
            object = soapObject.getProperty(colName);

        }

        return object;
    }



    public static int getPropertyInt(SoapObject soapObject, String colName, int defaultValue) {
        int result = defaultValue;

        if (soapObject != null && soapObject.hasProperty(colName)) {
            Object object = soapObject.getProperty(colName);
            if (object.getClass().equals(SoapPrimitive.class)) {
                // Text that is not a plain integer throws NumberFormatException, which is not
                // caught here.
                result = Integer.parseInt(object.toString());
            }
        }

        return result;
    }


    public static boolean getPropertyBool(Object soapPrimitive, boolean defaultValue) {
        Boolean result = defaultValue;

        if (soapPrimitive != null && soapPrimitive.getClass().equals(SoapPrimitive.class)) {
            // Boolean.valueOf yields true only for "true" in any letter case, so "1" reads as
            // false; a non-primitive value keeps the default.
            result = Boolean.valueOf(soapPrimitive.toString());
        }

        return result;
    }

    public static String getPropertyPath(SoapObject soapObject, String colName) {
        String result = "assets://DefaultImage/album_default.png";

        if (soapObject != null && soapObject.hasProperty(colName)) {
            Object object = soapObject.getProperty(colName);
            if (object.getClass().equals(SoapPrimitive.class)) {
            }
        }

        return result;
    }

    public static String getPropertyPath(SoapObject soapObject, String colName, String defaultValue) {
        String result = defaultValue;

        if (soapObject != null && soapObject.hasProperty(colName)) {
            Object object = soapObject.getProperty(colName);
            if (object.getClass().equals(SoapPrimitive.class)) {
            }
        }

        return result;
    }

    public static String getPropertyDateFormat(SoapObject soapObject, String colName) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Without the field, the result is the current time in yyyy-MM-dd HH:mm:ss.
        Date date = new Date(System.currentTimeMillis());
        String result = formatter.format(date);

        if (soapObject != null && soapObject.hasProperty(colName)) {
            Object object = soapObject.getProperty(colName);
            if (object.getClass().equals(SoapPrimitive.class)) {
                String str = object.toString();
                // Every 'T' becomes a space, turning an ISO-style date and time into a
                // space-separated one; fractional seconds or a zone suffix, if present, are kept.
                str = str.replace('T', ' ');
                result = str;
            }
        }

        return result;
    }
}
