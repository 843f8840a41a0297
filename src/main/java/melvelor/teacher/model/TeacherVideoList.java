/*
 * A single video entry holding an id, a file path and a thumbnail, all as strings passed through
 * unchanged.
 */
package melvelor.teacher.model;

public class TeacherVideoList {
    private String Id;
    private String FilePath;
    private String Thumbnail;

    public void setId(String Id){
        this.Id = Id;
    }
    public String getId(){
        return this.Id;
    }
    public void setFilePath(String FilePath){
        this.FilePath = FilePath;
    }
    public String getFilePath(){
        return this.FilePath;
    }
    public void setThumbnail(String Thumbnail){
        this.Thumbnail = Thumbnail;
    }
    public String getThumbnail(){
        return this.Thumbnail;
    }

}
