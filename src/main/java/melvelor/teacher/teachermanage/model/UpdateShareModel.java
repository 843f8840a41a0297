/*
 * Carries a record id and an integer share flag for a share update; an unset flag is 0.
 */
package melvelor.teacher.teachermanage.model;

public class UpdateShareModel {
    /**
     * 记录ID
     */
    private String RecordId;
    /**
     * 是否分享
     */
    private int IsShare;

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public int getIsShare() {
        return IsShare;
    }

    public void setIsShare(int isShare) {
        IsShare = isShare;
    }
}
