/*
 * Describes a post that shares a teacher's exam paper: text content, the paper id, the teacher,
 * attached photos and a share flag. The photos reuse the AddMoodPhotoModel shape.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class AddExamShareModel {
    private String Id;
    private String Content;
    private String TeacherPaperId;
    private String TeacherId;
    private ArrayList<AddMoodPhotoModel> PhotoList;

    /**
     * An int flag that reads 0 until setIsSharePaper is called.
     */
    private int IsSharePaper;

    public void setId(String id){
        this.Id = id;
    }
    public String getId(){
        return this.Id;
    }

    public void setContent(String content){
        this.Content = content;
    }
    public String getContent(){
        return this.Content;
    }

    public void setTeacherPaperId(String teacherPaperId){
        this.TeacherPaperId = teacherPaperId;
    }
    public String getTeacherPaperId(){
        return this.TeacherPaperId;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list are visible through
     * getPhotoList.
     */
    public void setPhotoList(ArrayList<AddMoodPhotoModel> photoList){
        this.PhotoList = photoList;
    }
    public ArrayList<AddMoodPhotoModel> getPhotoList(){
        return this.PhotoList;
    }

    public void setTeacherId(String teacherId){
        this.TeacherId = teacherId;
    }
    public String getTeacherId(){
        return this.TeacherId;
    }

    public int getIsSharePaper() {
        return IsSharePaper;
    }

    public void setIsSharePaper(int isSharePaper) {
        IsSharePaper = isSharePaper;
    }
}
