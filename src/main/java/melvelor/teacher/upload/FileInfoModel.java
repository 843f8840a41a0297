package melvelor.teacher.upload;

/**
 * One file of a legacy upload task: where it is on the phone, where it goes on the file server
 * (ServerPath + ServerName), and how much of it has been sent (CompleteSize, bytes).
 */
public class FileInfoModel {
    public String FileId;
    public String FileName;
    public String LocalPath;
    public String ServerPath;
    public String ServerName;
    /** 0 file, 1 video (see FileUploadDAL) */
    public int UploadTpye;
    /** 0 photo, 1 video */
    public int FileType;
    public long Size;
    public long CompleteSize;
    public String MD5;
    public String Latitude;
    public String Longitude;
    public String ShootDate;
}
