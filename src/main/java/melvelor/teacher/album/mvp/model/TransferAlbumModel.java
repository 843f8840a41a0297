/*
 * Carries the source and target album ids for an album transfer request; ClassAlbumDetailPresenter
 * serializes it with Gson, so the field names become the JSON keys.
 */
package melvelor.teacher.album.mvp.model;

/**
 * <p>类 名：TransferAlbumModel</p>
 * <p>包 名：melvelor.teacher.album.mvp.model</p>
 * <p>类 注 释: 转移相册</p>
 */

public class TransferAlbumModel {


    /**
     * SourceAlbumId : 43c84326-82ff-4e77-9979-63efe9d8b696
     * TargetAlbumId : 43c84326-82ff-4e77-9979-63efe9d8b696
     */

    //原相册id
    private String SourceAlbumId;

    //目标相册id
    private String TargetAlbumId;

    public String getSourceAlbumId() {
        return SourceAlbumId;
    }

    public void setSourceAlbumId(String sourceAlbumId) {
        SourceAlbumId = sourceAlbumId;
    }

    /**
     * The presenter echoes this id, not the source id, back to its view.
     */
    public String getTargetAlbumId() {
        return TargetAlbumId;
    }

    public void setTargetAlbumId(String targetAlbumId) {
        TargetAlbumId = targetAlbumId;
    }
}
