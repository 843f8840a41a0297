/*
 * Describes one update to a school record: the school id, an int update type, and the new content
 * as a string.
 */
package melvelor.teacher.teaching.mvp.model;

public class UpdateSchoolInfoModel {

    /**
     * SchoolId : xxxxxxxxxxxxxxxxxxxxxxxxx
     * UpdateType : 0
     * UpdateContent : xxxx
     */

    private String SchoolId;
    /**
     * Any int is accepted, and a new instance starts at 0. UpdateContent is held as a string
     * whatever the type is.
     */
    private int UpdateType;
    private String UpdateContent;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public int getUpdateType() {
        return UpdateType;
    }

    public void setUpdateType(int UpdateType) {
        this.UpdateType = UpdateType;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String UpdateContent) {
        this.UpdateContent = UpdateContent;
    }
}
