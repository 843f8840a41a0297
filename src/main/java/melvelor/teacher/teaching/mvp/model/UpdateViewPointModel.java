package melvelor.teacher.teaching.mvp.model;

import java.util.List;

/**
 * 修改观点
 * mUserId	string
当前登录用户Id		true
Id	string
修改观点Id		true
Content	string
观点文字内容
		true
files	List<FileDataModel>
文件列表		false
 */

public class UpdateViewPointModel {

    /**
     * Id : 66ffbf37-c745-413c-0db1-da3a0b4650a2
     * Content : 更新观点
     * files : [{"FileId":"123","OrderIndex":1,"FileType":0}]
     */

    private String Id;
    private String Content;
    /**
     * Each entry carries a file id, order index and type, as in the sample. The list is optional
     * per the header and may be empty or null.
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
