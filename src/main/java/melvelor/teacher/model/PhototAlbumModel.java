/*
 * Mutable holder of one album's id, name, cover, photo count, video count and a selection flag
 * sel, all with plain accessors and no logic.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 手机本地的一个相册（封面、图片数、视频数）
 */
public class PhototAlbumModel implements Serializable {
    private String albumId;
    private String albumName;
    private String albumCover;
    /**
     * photoCount and videoNum are kept apart, and neither setter rejects negative values. Any
     * total has to be added up by the caller.
     */
    private int photoCount;
    private int videoNum;
    private boolean sel;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Callers read the cover through getalbumCoverl, which returns the albumCover value that
     * setAlbumCover stored. Bean-style mapping does not pair these two methods as one property.
     */
    public String getalbumCoverl() {
        return albumCover;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
