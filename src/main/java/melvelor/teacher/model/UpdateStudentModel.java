/*
 * Carries a student update request: a student id, an int UpdateType and the new content as a
 * string.
 */
package melvelor.teacher.model;

public class UpdateStudentModel {

    private String StudentId;
    /**
     * Defaults to 0 if never set. Nothing here checks that UpdateContent fits the chosen type.
     */
    private int UpdateType;
    private String UpdateContent;
    public void setStudentId(String StudentId){
        this.StudentId = StudentId;
    }
    public String getStudentId(){
        return this.StudentId;
    }
    public void setUpdateType(int UpdateType){
        this.UpdateType = UpdateType;
    }
    public int getUpdateType(){
        return this.UpdateType;
    }
    public void setUpdateContent(String UpdateContent){
        this.UpdateContent = UpdateContent;
    }
    public String getUpdateContent(){
        return this.UpdateContent;
    }
}
