/*
 * Carries an optional payload of type T together with a string tag naming the album event, so a
 * receiver can branch on getStrNet and read getT. The tag parameters are annotated with the nested
 * eventDate StringDef, which lets lint flag tags outside its listed constants. Because retention
 * is SOURCE, nothing is checked at runtime and any string still compiles.
 */
package melvelor.teacher.album.mvp;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventAlbumData<T> {

    /**
     * The payload. It stays null when the tag-only constructor is used, until setT is called.
     */
    private T t;
    private String strNet;

    public EventAlbumData(T t, @eventDate String strNet) {
        this.t = t;
        this.strNet = strNet;
    }

    public T getT() {
        return t;
    }

    /**
     * SOURCE retention keeps this annotation out of class files, so it only serves static checks
     * on the tag arguments.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {eventDate.CHANGE_DYNAMIC_ALBUM_TEMPLATE_SUCCESS,
            eventDate.EDIT_DYNAMIC_ALBUM_UPLOAD_SUCCESS,
            eventDate.EDIT_DYNAMIC_ALBUM_UPDATE_UPLOAD_SUCCESS,
            eventDate.EDIT_DYNAMIC_ALBUM_UPLOAD_FAILURE,
            eventDate.DEL_DYNAMIC_ALBUM_SUCCESS,
            eventDate.REFRESH_DYNAMIC_ALBUM,
            eventDate.EDIT_CLASS_ALBUM_FILE_UPDATE_FAILURE,
            eventDate.EDIT_CLASS_ALBUM_FILE_UPLOAD_FAILURE,
            eventDate.EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS,
            eventDate.EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS,
            eventDate.EDIT_ADD_CLASS_ALBUM_SUCCESS,
            eventDate.EDIT_UPDATE_CLASS_ALBUM_SUCCESS,
            eventDate.DEL_CLASS_ALBUM_FILE_EVENT,
            eventDate.DEL_CLASS_ALBUM_EVENT,
            eventDate.BATCH_DEL_CLASS_ALBUM_FILE_EVENT,
            eventDate.SEL_EDIT_ADD_CLASS_ALBUM_SUCCESS,
    })
    public @interface eventDate {
        //修改动态相册的模板成功
        String CHANGE_DYNAMIC_ALBUM_TEMPLATE_SUCCESS = "CHANGE_DYNAMIC_ALBUM_TEMPLATE_SUCCESS";
        //上传动态相册成功
        String EDIT_DYNAMIC_ALBUM_UPLOAD_SUCCESS = "EDIT_DYNAMIC_ALBUM_UPLOAD_SUCCESS";
        //更新动态相册成功
        String EDIT_DYNAMIC_ALBUM_UPDATE_UPLOAD_SUCCESS = "EDIT_DYNAMIC_ALBUM_UPDATE_UPLOAD_SUCCESS";
        //上传动态相册失败
        String EDIT_DYNAMIC_ALBUM_UPLOAD_FAILURE = "EDIT_DYNAMIC_ALBUM_UPLOAD_FAILURE";
        //删除动态相册成功
        String DEL_DYNAMIC_ALBUM_SUCCESS = "DEL_DYNAMIC_ALBUM_SUCCESS";
        //刷新动态相册
        String REFRESH_DYNAMIC_ALBUM = "REFRESH_DYNAMIC_ALBUM";
        //更新班级相册上传失败
        String EDIT_CLASS_ALBUM_FILE_UPDATE_FAILURE = "EDIT_CLASS_ALBUM_FILE_UPDATE_FAILURE";
        //新增班级相册上传失败
        String EDIT_CLASS_ALBUM_FILE_UPLOAD_FAILURE = "EDIT_CLASS_ALBUM_FILE_UPLOAD_FAILURE";
        //更新班级相册成功
        String EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS = "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS";
        //新增班级相册成功
        String EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS = "EDIT_CLASS_ALBUM_FILE_UPLOAD_SUCCESS";
        //新增班级相册信息成功
        String EDIT_ADD_CLASS_ALBUM_SUCCESS = "EDIT_ADD_CLASS_ALBUM_SUCCESS";
        //更新班级相册信息成功
        String EDIT_UPDATE_CLASS_ALBUM_SUCCESS = "EDIT_UPDATE_CLASS_ALBUM_SUCCESS";
        //删除班级相册文件事件
        String DEL_CLASS_ALBUM_FILE_EVENT = "DEL_CLASS_ALBUM_FILE_EVENT";
        //删除班级相册事件
        String DEL_CLASS_ALBUM_EVENT = "DEL_CLASS_ALBUM_EVENT";
        //批量删除班级相册文件事件
        String BATCH_DEL_CLASS_ALBUM_FILE_EVENT = "BATCH_DEL_CLASS_ALBUM_FILE_EVENT";
        //新增或更新班级相册选择完毕之后
        String SEL_EDIT_ADD_CLASS_ALBUM_SUCCESS = "SEL_EDIT_ADD_CLASS_ALBUM_SUCCESS";
    }

    public void setT(T t) {
        this.t = t;
    }


    public String getStrNet() {
        return strNet;
    }


    /**
     * Tag-only constructor for events that carry no data, leaving t null.
     */
    public EventAlbumData(@eventDate String strNet) {
        this.strNet = strNet;
    }

}
