/*
 * Mutable holder for the five string values of an album: the album, class and teacher ids, a name
 * and Des text. Each getter returns the field exactly as it was last set. Nothing is checked, and
 * a field stays null until its setter runs.
 */
package melvelor.teacher.album.mvp.model;

public class AddAlbumModel {

    private String AlbumId;
    private String AlbumName;
    private String Des;
    private String ClassId;
    private String TeacherId;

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

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
