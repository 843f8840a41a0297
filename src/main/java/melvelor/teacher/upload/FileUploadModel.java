package melvelor.teacher.upload;

import java.util.LinkedHashMap;

/**
 * A legacy upload task: the files of one group (GroupId), keyed by FileId, with how many there are
 * (Count), how many are sent (uploadCount) and the task's status code (see FileUploadAdapter).
 */
public class FileUploadModel {
    public String ObjectId;
    public String GroupId;
    public int UploadType;
    public int Count;
    public int uploadCount;
    public int Status;
    public LinkedHashMap<String, FileInfoModel> fileInfoModelList = new LinkedHashMap<>();
}
