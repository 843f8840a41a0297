/*
 * Pairs one document id with the list of group ids it is shared to, as a plain bean with no logic.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

/**
 * mUserId	string
 * 当前用户id
 * DocumentId	string
 * 修改可见范围的id
 * GroupIdList	string
 * 授权的id
 */

public class UpdateDocumentShareModel {
    /**
     * DocumentId : xxxx
     * GroupIdList : ["c1aa4e3f-fdc9-4a66-9640-5ccc99813e8d","c1aa4e3f-fdc9-4a66-9640-5ccc99813e8d"]
     */

    private String DocumentId;
    /**
     * The list reference is stored and returned as given, without copying. It is null until set,
     * and duplicate ids are kept as they are.
     */
    private List<String> GroupIdList;

    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String DocumentId) {
        this.DocumentId = DocumentId;
    }

    public List<String> getGroupIdList() {
        return GroupIdList;
    }

    public void setGroupIdList(List<String> GroupIdList) {
        this.GroupIdList = GroupIdList;
    }
}
