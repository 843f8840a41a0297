/*
 * Makes the two synchronous calls behind server-side video conversion: a POST that queues a video
 * and a GET that reads its conversion state. Both send the given token, or the global token when
 * it is empty, in the request, and both take their result from the "Data" field of the JSON reply.
 */
package melvelor.teacher.upload.httpupload;

import android.text.TextUtils;

import com.melvelor.common.HttpSign;
import com.melvelor.convertvideo.ConvertVideoModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.utils.StringNullAdapter;
import com.lidroid.xutils.http.RequestParams;

import melvelor.teacher.common.GlobalVariable;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoConvert {

    /**
     * Returns true only when the reply's Data reads "true"; any other value or a reply that fails
     * to parse as JSON gives false, which makes the caller resend.
     */
    public static boolean addVideoConvert(String url,String serverId, String videoName, String paths, String token){
        RequestParams requestParams = new RequestParams();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonBuilder.create();
        ConvertVideoModel convertmodel = new ConvertVideoModel();
        convertmodel.setVideoId(serverId);
        convertmodel.setVideoName("Android教师  Http上传:" + videoName);
        convertmodel.setVideoPath(paths);
        // The model becomes the UTF-8 JSON body of the POST; the token goes in the Auth header,
        // not in the body.
        String json = gson.toJson(convertmodel);
        try {
            requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestParams.addHeader("Auth",TextUtils.isEmpty(token) ? GlobalVariable.getGlobalVariable().getToken() : token);
        String s = HttpSign.sendPostSyncRequest(url, requestParams);
        try{
            JSONObject jsonObject = new JSONObject(s);
            String data = jsonObject.getString("Data");
            if(data.equals("true"))
                return true;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns Data as a string; the caller keeps polling on "0" or "3", stops with failure on "2"
     * and counts "1" as done.
     */
    public static String getVideoConvertState(String url, String token){
        String state = "0";

        try {
            state =  HttpSign.sendGetSyncRequest(url,TextUtils.isEmpty(token) ? GlobalVariable.getGlobalVariable().getToken() : token);
            JSONObject object = new JSONObject(state);
            state = object.getString("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }
}
