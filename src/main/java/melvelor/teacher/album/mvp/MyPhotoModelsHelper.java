/*
 * Keeps one shared MyPhotoModel list behind a lazily created instance, so a setter and a later
 * reader see the same list reference.
 */
package melvelor.teacher.album.mvp;

import melvelor.teacher.model.MyPhotoModel;

import java.util.ArrayList;

public class MyPhotoModelsHelper {
    private static MyPhotoModelsHelper instance;
    private ArrayList<MyPhotoModel> models;

    public static MyPhotoModelsHelper getInstance() {
        if (instance == null) {
            synchronized (MyPhotoModelsHelper.class.getName()) {
                instance = new MyPhotoModelsHelper();
            }
        }
        return instance;
    }

    public ArrayList<MyPhotoModel> getModels() {
        return models;
    }

    public void setModels(ArrayList<MyPhotoModel> models) {
        this.models = models;
    }

    /**
     * Empties the list in place, so any holder of that list sees it empty, then drops the
     * reference. An already empty list is left set.
     */
    public void clearModels() {
        if (models != null && models.size() > 0) {
            models.clear();
            models = null;
        }
    }
}
