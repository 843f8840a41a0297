/*
 * Pairs an album id with a teacher id for an album deletion; unlike the other models here, its
 * fields use lowercase names and this-qualified setters.
 */
package melvelor.teacher.model;

/**
 * 删除相册对象
 *
 */
public class DeleteAlbum {
    private String albumId;
    private String teacherId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
