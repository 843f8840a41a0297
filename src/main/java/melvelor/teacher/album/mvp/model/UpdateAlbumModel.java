/*
 * Carries an album's id, name, description and class id as a plain bean for editing an album's
 * name and description. Every field is a String and stays null until set, and no method here
 * checks or trims the values.
 */
package melvelor.teacher.album.mvp.model;

/**
 * <p>类 名：UpdateAlbumModel</p>
 * <p>包 名：melvelor.teacher.album.mvp.model</p>
 * <p>类 注 释: 修改相册的名称和描述实体</p>
 */

public class UpdateAlbumModel {

    //相册Id
    private String AlbumId;
    //相册名称
    private String AlbumName;
    //相册描述
    private String Des;
    //班级Id
    private String ClassId;

    public String getAlbumId() {
        return AlbumId;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }


}
