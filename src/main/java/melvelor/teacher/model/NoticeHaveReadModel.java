/*
 * Groups a list of DicModel entries under a read or unread type, following the field comment.
 */
package melvelor.teacher.model;

import androidx.annotation.IntRange;

import java.util.ArrayList;

public class NoticeHaveReadModel {
    private int type;//为0，已读，为1未读
    private ArrayList<DicModel> dicModels;

    public int getType() {
        return type;
    }

    /**
     * IntRange only drives lint checks; at run time any int is stored.
     */
    public void setType(@IntRange(from = 0L, to = 1L) int type) {
        this.type = type;
    }

    public ArrayList<DicModel> getDicModels() {
        return dicModels;
    }

    public void setDicModels(ArrayList<DicModel> dicModels) {
        this.dicModels = dicModels;
    }
}
