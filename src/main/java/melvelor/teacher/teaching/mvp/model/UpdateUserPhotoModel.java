/*
 * Pairs a user id with the path of a new profile photo, as a plain bean. Both fields are null
 * until set, and nothing checks the path.
 */
package melvelor.teacher.teaching.mvp.model;

/***
 * 修改用户头像数据model
 */
public class UpdateUserPhotoModel {

    /**
     * Id : 都是的公司的
     * PhotoPath : 的时代地方赛季
     */

    private String Id;
    private String PhotoPath;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String PhotoPath) {
        this.PhotoPath = PhotoPath;
    }
}
