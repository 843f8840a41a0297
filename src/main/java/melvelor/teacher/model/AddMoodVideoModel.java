/*
 * Holds one video entry, its id, path and name, as three strings with a getter and setter each.
 */
package melvelor.teacher.model;

public class AddMoodVideoModel {
    //视频ID
    private String VideoId;
    //路径
    private String VideoPath;
    //名称
    private String VideoName;

    public void setVideoId(String videoId){
        this.VideoId = videoId;
    }
    public String getVideoId(){
        return this.VideoId;
    }

    public void setVideoName(String videoName){
        this.VideoName = videoName;
    }
    public String getVideoName(){
        return this.VideoName;
    }

    /**
     * The path is stored as given; nothing checks it against the name.
     */
    public void setVideoPath(String videoPath){
        this.VideoPath = videoPath;
    }
    public String getVideoPath(){
        return this.VideoPath;
    }
}
