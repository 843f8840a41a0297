/*
 * Builds URLs for file upload and video conversion. These are based on GlobalVariable's file
 * address rather than the API address that the other URL builders use.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class FileUploadMethod {
    /**
     * A separate server base from getApiUrl, so upload and conversion can live on another host.
     */
    private static String getFileUrl(){
        return GlobalVariable.getGlobalVariable().getFileUrl();
    }

    /**
     *获取视频转码状态
     */
    public static String GetVideoConvertStatusUrl(String videoId){
        return String.format(getFileUrl()+"/api/VideoConvert/GetVideoConvertStatus?videoId=%s",Uri.encode(videoId));
    }
    /**
     *添加视频转码任务
     */
    public static String AddVideoConvertTaskUrl(){
        return getFileUrl()+"/api/VideoConvert/AddVideoConvertTask";
    }
    /**
     *大文件分段保存
     */
    public static String UploadCarveFileFormatUrl(){
        // Returns an unformatted template with four %s slots. The caller must String.format it and
        // encode the values, and a value left out leaves its literal %s in the URL.
        return getFileUrl()+"/api/FileUpload/UploadCarveFile?relativeServerName=%s&offset=%s&isLast=%s&isRetainOrigianl=%s";
    }

    /**
     *文件上传
     */
    public static String UploadFile(String relativeServerName,int isRetainOrigianl){
        // relativeServerName is encoded, so slashes in it become %2F. isRetainOrigianl is an int
        // inserted as a plain number.
        return String.format(getFileUrl()+"/api/FileUpload/UploadFile?relativeServerName=%s&isRetainOrigianl=%s",Uri.encode(relativeServerName),isRetainOrigianl);
    }
}
