package com.melvelor.uploadmodel;

/**
 * The file server's answer to an upload (the Data of its reply): whether the piece was taken, the
 * offset the next piece starts at (the bytes the server holds), and in Msg the saved file's path.
 */
public class UploadJsonDataModel {
    private boolean IsSuccess;
    private long StartOffset;
    private String Msg;
    private String ThumbnailPath;

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public long getStartOffset() {
        return StartOffset;
    }

    public String getMsg() {
        return Msg;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }
}
