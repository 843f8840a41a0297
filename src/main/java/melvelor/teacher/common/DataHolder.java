/*
 * Passes one photo list between screens through the single enum instance. setData stores it, and
 * getData returns it once and then clears it. hasData is therefore true only from a setData call
 * until the next getData.
 */
package melvelor.teacher.common;

import melvelor.teacher.model.MyPhotoModel;

import java.util.ArrayList;

/**
 * 通过单例传递数据
 */
public enum DataHolder {

    INSTANCE;

    private ArrayList<MyPhotoModel> mObjectList;

    public static boolean hasData(){
        if(INSTANCE.mObjectList == null){
            return false;
        }else {
            return true;
        }
    }

    public static void setData(ArrayList<MyPhotoModel> imgList){
        INSTANCE.mObjectList = imgList;
    }

    public static ArrayList<MyPhotoModel> getData(){
        ArrayList<MyPhotoModel> imgList = INSTANCE.mObjectList;
        // 获取以后将list对象设置为null，防止触发再次显示。
        INSTANCE.mObjectList = null;
        return imgList;

    }
}
