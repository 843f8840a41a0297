/*
 * Holds one video's path and total duration as a serializable object; toString prints both,
 * quoting the numeric time too.
 */
package com.eldevio.medialibrary.clip_video;

import java.io.Serializable;

/**
 * 本地视频剪辑，传输的载体
 *
 */
public class VideoEditInfo implements Serializable {

    //视频路径
    public String path;
    //总时长
    public long time;


    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

}
