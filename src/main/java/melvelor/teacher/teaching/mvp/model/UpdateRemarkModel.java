package melvelor.teacher.teaching.mvp.model;

import java.util.List;

/**
 * 修改备注
 * mUserId	string
当前登录用户Id		true
Id	string
修改备注的Id		true
Content	string
备注文字
		true
files	List<FileDataModel>
文件列表		false
 */

public class UpdateRemarkModel {

    /**
     * Id : 142cf893-3c46-4c8e-9035-66863309d563
     * Content : 备注修改测试
     * files : []
     */

    private String Id;
    private String Content;
    /**
     * Optional per the header comment. Null and an empty list are both stored as given. The user
     * id in the header is not a field of this class.
     */
    private List<FileDataModel> files;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public List<FileDataModel> getFiles() {
        return files;
    }

    public void setFiles(List<FileDataModel> files) {
        this.files = files;
    }
}
