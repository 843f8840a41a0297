/*
 * Describes a mood post for a class: its id, the author teacher, the class, the text, the album, a
 * blog-sync flag, and separate lists of photos and videos made of AddMoodPhotoModel and
 * AddMoodVideoModel entries.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class AddMoodModel {
    //动态圈ID
    private String MoodId;
    //老师ID
    private String TeacherId;
    //班级ID
    private String ClassId;
    //动态圈内容
    private String Content;
    //相册ID
    private String AlbumId;
    //是否同步到博客
    private int IsBlog;

    /**
     * Both media lists start as null, not empty, so a reader must handle null when nothing was
     * set.
     */
    private ArrayList<AddMoodPhotoModel> PhotoList;

    private ArrayList<AddMoodVideoModel> VideoList;

    public void setMoodId(String moodId){
        this.MoodId = moodId;
    }
    public String getMoodId(){
        return this.MoodId;
    }

    public void setContent(String content){
        this.Content = content;
    }
    public String getContent(){
        return this.Content;
    }

    public void setAlbumId(String albumId){
        this.AlbumId = albumId;
    }
    public String getAlbumId(){
        return this.AlbumId;
    }

    /**
     * IsBlog is an int, not a boolean, and reads 0 until set. Nothing here restricts it to 0 or 1.
     */
    public void setIsBlog(int isBlog){
        this.IsBlog = isBlog;
    }
    public int getIsBlog(){
        return this.IsBlog;
    }

    public void setTeacherId(String teacherId){
        this.TeacherId = teacherId;
    }
    public String getTeacherId(){
        return this.TeacherId;
    }

    public void setClassId(String classId){
        this.ClassId = classId;
    }
    public String getClassId(){
        return this.ClassId;
    }

    public void setPhotoList(ArrayList<AddMoodPhotoModel> photoList){
        this.PhotoList = photoList;
    }
    public ArrayList<AddMoodPhotoModel> getPhotoList(){
        return this.PhotoList;
    }

    public void setVideoList(ArrayList<AddMoodVideoModel> videoList){
        this.VideoList = videoList;
    }
    public ArrayList<AddMoodVideoModel> getVideoList(){
        return this.VideoList;
    }
}
