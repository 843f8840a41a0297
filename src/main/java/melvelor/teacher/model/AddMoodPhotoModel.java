/*
 * Holds one photo entry, its id, path and name, as three strings with accessors.
 */
package melvelor.teacher.model;

public class AddMoodPhotoModel {
    //照片ID
    private String PhotoId;
    //路径
    private String PhotoPath;
    //名称
    private String PhotoName;

    public void setPhotoId(String photoId){
        this.PhotoId = photoId;
    }
    public String getPhotoId(){
        return this.PhotoId;
    }

    public void setPhotoName(String photoName){
        this.PhotoName = photoName;
    }
    public String getPhotoName(){
        return this.PhotoName;
    }

    /**
     * Path and name are stored separately; nothing keeps the name in step with the path.
     */
    public void setPhotoPath(String photoPath){
        this.PhotoPath = photoPath;
    }
    public String getPhotoPath(){
        return this.PhotoPath;
    }
}
