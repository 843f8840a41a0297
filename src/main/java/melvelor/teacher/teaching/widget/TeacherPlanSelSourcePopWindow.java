/*
 * Reuses the week-selection popup's list window and swaps in a class-source adapter filled with
 * the given models and wired to the given listener.
 */
package melvelor.teacher.teaching.widget;

import android.content.Context;

import java.util.ArrayList;

import melvelor.teacher.teaching.adapter.TeacherPlanSelSourceAdapter;
import melvelor.teacher.teaching.mvp.model.WeekSourcelistModel;

/**
 * 选择班级: drop-down list under the anchor; a pick goes to the listener, which closes the popup.
 */
public class TeacherPlanSelSourcePopWindow extends TeacherPlanSelWeekPopWindow {

    public TeacherPlanSelSourcePopWindow(Context context, ArrayList<WeekSourcelistModel> models,
                                      TeacherPlanSelSourceAdapter.OnSelSourceListener listener) {
        super(context, sourceAdapter(context, models, listener));
    }

    /**
     * Static because it runs inside the super(...) argument, before this instance exists. The
     * listener is attached before the data is loaded.
     */
    private static TeacherPlanSelSourceAdapter sourceAdapter(Context context, ArrayList<WeekSourcelistModel> models,
                                                             TeacherPlanSelSourceAdapter.OnSelSourceListener listener) {
        TeacherPlanSelSourceAdapter adapter = new TeacherPlanSelSourceAdapter(context);
        adapter.setSelSourceListener(listener);
        adapter.initMDatas(models);
        return adapter;
    }
}
