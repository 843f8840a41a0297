/*
 * Contract that gives a class album view's class id and says whether that class is the current
 * one.
 */
package melvelor.teacher.album.ui;

/**
 * 班级相册tab切换时通知ClassAlbumView
 */
public interface IClassAlbumViewTabChangeListener {

    String getClassId();

    boolean isCurrentClass();
}
