/*
 * A full-width drop-down popup that holds a RecyclerView built around whichever adapter it is
 * given. The public constructor builds a week adapter. Subclasses pass their own adapter through
 * the protected constructor. showNougatApp caps the popup's height at the space below the anchor
 * before showing it.
 */
package melvelor.teacher.teaching.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import melvelor.teacher.teaching.adapter.TeacherPlanSelWeekAdapter;
import melvelor.teacher.teaching.mvp.model.TeachWeekListModel;

/**
 * 选择周次: drop-down list under the anchor; a pick goes to the listener, which closes the popup.
 */
public class TeacherPlanSelWeekPopWindow extends PopupWindow {

    public TeacherPlanSelWeekPopWindow(Context context, ArrayList<TeachWeekListModel> models,
                                      TeacherPlanSelWeekAdapter.OnPlanSelWeekListener listener) {
        // Delegates so that the week list and the source list share one window setup.
        this(context, weekAdapter(context, models, listener));
    }

    /**
     * Static so it can run inside the this(...) call. The listener is set before the data is
     * loaded.
     */
    private static RecyclerView.Adapter<?> weekAdapter(Context context, ArrayList<TeachWeekListModel> models,
                                                       TeacherPlanSelWeekAdapter.OnPlanSelWeekListener listener) {
        TeacherPlanSelWeekAdapter adapter = new TeacherPlanSelWeekAdapter(context);
        adapter.setSelWeekListener(listener);
        adapter.initMDatas(models);
        return adapter;
    }

    /** The list popup around a ready adapter; TeacherPlanSelSourcePopWindow shares it. */
    protected TeacherPlanSelWeekPopWindow(Context context, RecyclerView.Adapter<?> adapter) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        // Opaque white behind the rows, because the popup's own background is transparent.
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and with a non-null background, the popup is dismissed by a
        // touch outside it or by the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 显示在锚点下方, at most the screen height left below it.
     */
    public void showNougatApp(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The space left below the anchor in screen coordinates. For example, a 1920 px screen
        // with an anchor bottom at 300 gives 1620.
        int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        // When nothing is left below the anchor, the height set earlier is kept, which starts as
        // WRAP_CONTENT.
        if (h > 0) setHeight(h);
        showAsDropDown(view);
    }
}
