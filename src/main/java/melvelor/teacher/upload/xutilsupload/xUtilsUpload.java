/*
 * Posts a whole file as the multipart body field "file" to the model's upload URL, with the global
 * token in the Auth header. The request goes through the instance's HttpUtils, and its outcome
 * arrives only in the given RequestCallBack. setHttpUpload swaps the file and callback, so one
 * instance and its HttpUtils can send another file.
 */
package melvelor.teacher.upload.xutilsupload;

import com.melvelor.common.UploadFileModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import melvelor.teacher.common.GlobalVariable;

import java.io.ByteArrayInputStream;

public class xUtilsUpload {
    //第一步，创建工具类对象
    HttpUtils httpUpload = new HttpUtils();
    UploadFileModel mFile;
    RequestCallBack<String> mCallBack;

    public xUtilsUpload(UploadFileModel file, RequestCallBack<String> callBack){
        this.mFile = file;
        this.mCallBack = callBack;
    }

    public void setHttpUpload(UploadFileModel file, RequestCallBack<String> callBack){
        this.mFile = file;
        this.mCallBack = callBack;
    }

    /** 上传文件到指定位置上*/
    public void xUtilsUploadFile() {
        String url = mFile.getUploadUrl();
        //第二步，将要发送的数据添加到请求数据(RequestParams)中
        RequestParams params = new RequestParams();
        // The entire file is sent in one request from a single byte array, with no offset or piece
        // handling.
        ByteArrayInputStream byteInput = new ByteArrayInputStream(mFile.getFileByte());
        params.addBodyParameter("file", byteInput, mFile.getFileByte().length, "");
        //认证授权
        String token = GlobalVariable.getGlobalVariable().getToken();
        // The token is read at each upload, so a token changed after construction is used.
        params.addHeader("Auth", token);
        //第三步,发送请求
        httpUpload.send(HttpRequest.HttpMethod.POST, url, params, mCallBack);
    }
}
