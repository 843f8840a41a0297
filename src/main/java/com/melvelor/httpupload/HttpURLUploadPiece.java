package com.melvelor.httpupload;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvelor.common.UploadFileModel;
import com.melvelor.uploadmodel.UploadJsonDataModel;

/**
 * Sends one piece of a file to the file server's UploadCarveFile. The file's upload URL is the
 * format of FileUploadMethod.UploadCarveFileFormatUrl(): save path, the piece's offset, whether it
 * is the last piece, and whether the server keeps the original (the file was not compressed here).
 */
public class HttpURLUploadPiece {

    /**
     * Returns the server's Data for this piece, or null when the request failed. When stopped it
     * sends nothing and answers a success at the file's offset: the callers' retry loops end only
     * on a success, and then report the stop (取消上传).
     */
    public static UploadJsonDataModel upload(UploadFileModel file, byte[] piece, boolean isStop,
                                             boolean isLast, String token) {
        if (isStop) {
            return new Gson().fromJson("{\"IsSuccess\":true,\"StartOffset\":" + file.getOffset() + "}", UploadJsonDataModel.class);
        }
        if (file.getUploadUrl() == null) {
            return null;
        }
        String url = String.format(file.getUploadUrl(), Uri.encode(file.getServerSavePath()),
                file.getOffset(), isLast, file.isCompress() ? 0 : 1);
        String reply = HttpURLUpload.post(url, file.getName(), piece, token);
        if (reply == null) {
            return null;
        }
        try {
            JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
            JsonElement data = json.get("Data");
            if (data == null || data.isJsonNull()) {
                return null;
            }
            if (data.isJsonPrimitive()) {
                data = new JsonParser().parse(data.getAsString());
            }
            return new Gson().fromJson(data, UploadJsonDataModel.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
