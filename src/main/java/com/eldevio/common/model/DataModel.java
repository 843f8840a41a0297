/*
 * Holds one process-wide list of FileModel, created lazily under a lock, for handing selections
 * between screens.
 */
package com.eldevio.common.model;

import java.util.ArrayList;

/**
 * 在界面之间传递选中文件列表的全局数据
 */
public class DataModel {
    private static DataModel instance;
    private ArrayList<FileModel> fileModels = new ArrayList<>();

    public static synchronized DataModel getInstance() {
        if (instance == null) instance = new DataModel();
        return instance;
    }

    /**
     * Returns the live list, so changes made by any caller are seen by all of them.
     */
    public ArrayList<FileModel> getFileModels() { return fileModels; }

    /**
     * Replaces the reference outright; passing null makes getFileModels return null.
     */
    public void setFileModels(ArrayList<FileModel> fileModels) { this.fileModels = fileModels; }
}
