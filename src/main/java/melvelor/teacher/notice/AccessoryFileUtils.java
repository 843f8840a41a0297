/*
 * Process-wide holder for the attachment list that AccessoryFileListActivity shows, created on
 * first use with double-checked locking on a volatile field.
 */
package melvelor.teacher.notice;

import melvelor.teacher.notice.mvp.model.AccessoryFileModel;

import java.util.ArrayList;

public class AccessoryFileUtils {

    private static volatile AccessoryFileUtils instance;
    private ArrayList<AccessoryFileModel> accessoryFileModels;


    /**
     * Returns the stored list itself, so any change the caller makes reaches the holder. The
     * result is null before any non-empty set and after delDatas.
     */
    public ArrayList<AccessoryFileModel> getAccessoryFileModels() {
        return accessoryFileModels;
    }

    /**
     * 同步数据源
     * @param accessoryFileModels
     */
    public void setAccessoryFileModels(ArrayList<AccessoryFileModel> accessoryFileModels) {
        // Null or empty input keeps the previous list. Otherwise the entries are copied into a new
        // list, so later changes to the argument do not affect the stored list.
        if(accessoryFileModels != null && accessoryFileModels.size() > 0){
            this.accessoryFileModels = new ArrayList<>();
            this.accessoryFileModels.addAll(accessoryFileModels);
        }
    }

    /**
     * 获取单例
     */
    public static AccessoryFileUtils getInstance() {
        if (instance == null) {
            synchronized (AccessoryFileUtils.class) {
                if (instance == null) {
                    instance = new AccessoryFileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 资源清除
     */
    public void delDatas() {
        if (accessoryFileModels != null) {
            accessoryFileModels.clear();
            accessoryFileModels = null;
        }
    }
}
