/*
 * Carries a yearbook event as an int type plus an optional payload, with the allowed types listed
 * in the ybEventType IntDef: upload success 0, upload failure 1, cover change success 3 and cover
 * change failure 4.
 */
package melvelor.teacher.yearbook;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class YbEventModel {

    /**
     * SOURCE retention means the IntDef is checked only by tools at build time; the constructors
     * accept any int.
     */
    @IntDef(value = {
            ybEventType.UPLOAD_Y_B_FILE_SUCCESS,
            ybEventType.UPLOAD_Y_B_FILE_ERROR,
            ybEventType.MODIFY_YB_VIDEO_COVER_SUCCESS,
            ybEventType.MODIFY_YB_VIDEO_COVER_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ybEventType {

        /**
         * 年册的视频上传成功
         */
        int UPLOAD_Y_B_FILE_SUCCESS = 0;

        /**
         * 年册的视频上传失败
         */
        int UPLOAD_Y_B_FILE_ERROR = 1;

        /**
         * 修改年册动态的视频封面图成功
         */
        int MODIFY_YB_VIDEO_COVER_SUCCESS = 3;

        /**
         * 修改年册动态的视频封面图失败
         */
        int MODIFY_YB_VIDEO_COVER_ERROR = 4;

    }

    private Object data;
    private final int type;

    public YbEventModel(int type, Object o) {
        this.type = type;
        this.data = o;
    }

    /**
     * Leaves data null, so getO returns null for events created this way.
     */
    public YbEventModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getO() {
        return data;
    }
}
