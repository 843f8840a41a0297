/*
 * A titled group of album files. The getter returns the stored list object itself, so any change a
 * caller makes through it also changes this model.
 */
package melvelor.teacher.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 按时间分组的相册文件
 */
public class AlbumListModel implements Serializable {
    private String titleName;
    private ArrayList<AlbumFileModel> alMList;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public ArrayList<AlbumFileModel> getAlMList() {
        return alMList;
    }

    public void setAlMList(ArrayList<AlbumFileModel> alMList) {
        this.alMList = alMList;
    }
}
