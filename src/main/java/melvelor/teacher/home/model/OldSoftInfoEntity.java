/*
 * Holds a whole server response about a software version: a status, an error message, and a nested
 * DataBean with the version number, name, download path, upload log and IsMust flag. The fields
 * are public and are also reachable through getters and setters. Their names match the keys of the
 * sample response in the class comment.
 */
package melvelor.teacher.home.model;

import melvelor.teacher.base.BaseEntity;

public class OldSoftInfoEntity extends BaseEntity {


    /**
     * ResponseStatus : 1
     * ErrorMessage : null
     * Data : {"VersionNum":11,"VersionName":"","DownloadPath":"","UploadLog":"","IsMust":0}
     */

    public int ResponseStatus;
    /**
     * Typed Object, so whatever value the response holds (null in the sample) is kept without
     * conversion.
     */
    public Object ErrorMessage;
    public DataBean Data;

    public int getResponseStatus() {
        return ResponseStatus;
    }

    public void setResponseStatus(int ResponseStatus) {
        this.ResponseStatus = ResponseStatus;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(Object ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static nested class, so instances can be created without an outer entity.
     */
    public static class DataBean {
        /**
         * VersionNum : 11
         * VersionName :
         * DownloadPath :
         * UploadLog :
         * IsMust : 0
         */

        public int VersionNum;
        public String VersionName;
        public String DownloadPath;
        public String UploadLog;
        /**
         * Int flag, 0 in the sample; nothing in this class gives its values a meaning.
         */
        public int IsMust;

        public int getVersionNum() {
            return VersionNum;
        }

        public void setVersionNum(int VersionNum) {
            this.VersionNum = VersionNum;
        }

        public String getVersionName() {
            return VersionName;
        }

        public void setVersionName(String VersionName) {
            this.VersionName = VersionName;
        }

        public String getDownloadPath() {
            return DownloadPath;
        }

        public void setDownloadPath(String DownloadPath) {
            this.DownloadPath = DownloadPath;
        }

        public String getUploadLog() {
            return UploadLog;
        }

        public void setUploadLog(String UploadLog) {
            this.UploadLog = UploadLog;
        }

        public int getIsMust() {
            return IsMust;
        }

        public void setIsMust(int IsMust) {
            this.IsMust = IsMust;
        }
    }
}
