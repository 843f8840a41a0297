/*
 * Pairs an upload batch id with one UploadFileModel so both travel as one value. The class has no
 * setters, so both fields keep what the constructor was given.
 */
package melvelor.teacher.common;

import com.melvelor.common.UploadFileModel;

public class UploadEventData
{
    private String batchId;
    private UploadFileModel uploadFileModel;

    public UploadEventData (String batchId, UploadFileModel uploadFileModel)
    {
        this.batchId = batchId;
        this.uploadFileModel = uploadFileModel;
    }

    public String getBatchId()
    {
        return batchId;
    }

    public UploadFileModel getUploadFileModel()
    {
        return uploadFileModel;
    }
}
