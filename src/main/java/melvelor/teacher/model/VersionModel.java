/*
 * Describes an available app version: a must-update flag, a numeric version, a version name, a
 * download path and update log text, as plain get/set data.
 */
package melvelor.teacher.model;

public class VersionModel {
    /**
     * This is an int flag that reads 0 when unset.
     */
    private int IsMust;
    /**
     * Being an int, this compares numerically: 12 is greater than 9. Comparing the strings "12"
     * and "9" as text would put "12" first.
     */
    private int VersionNum;
    private String VersionName;
    private String DownloadPath;
    private String UploadLog;

    public int getIsMust() {
        return IsMust;
    }

    public void setIsMust(int isMust) {
        IsMust = isMust;
    }

    public void setVersionNum(int VersionNum){
        this.VersionNum = VersionNum;
    }
    public int getVersionNum(){
        return this.VersionNum;
    }
    public void setVersionName(String VersionName){
        this.VersionName = VersionName;
    }
    public String getVersionName(){
        return this.VersionName;
    }
    public void setDownloadPath(String DownloadPath){
        this.DownloadPath = DownloadPath;
    }
    public String getDownloadPath(){
        return this.DownloadPath;
    }
    public void setUploadLog(String UploadLog){
        this.UploadLog = UploadLog;
    }
    public String getUploadLog(){
        return this.UploadLog;
    }
}
