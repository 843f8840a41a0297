/*
 * Holds a batch id, an upload id and the path the server returned. The three constructors fill
 * none, two or all of these, so saveServerPath stays null unless it is passed in or set later.
 */
package com.melvelor.common;

public class HandleModel {
    String batchId;//批次号
    String uploadId;//当前文件上传id
    String saveServerPath;//上传服务器返回的路径

    public HandleModel()
    {

    }

    public HandleModel(String bid,String uid)
    {
        batchId=bid;
        uploadId=uid;
    }

    public HandleModel(String bid,String uid,String savepath)
    {
        batchId=bid;
        uploadId=uid;
        saveServerPath=savepath;
    }

    public String getBatchId(){return batchId;}
    public void setBatchId(String id){batchId=id;}
    public String getUploadId(){return uploadId;}
    public void setUploadId(String id){uploadId=id;}
    public String getSaveServerPath(){return saveServerPath;}
    public void setSaveServerPath(String path){saveServerPath=path;}
}
