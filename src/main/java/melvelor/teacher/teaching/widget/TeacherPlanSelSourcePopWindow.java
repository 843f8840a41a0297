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

import melvelor.teacher.teaching.adapter.TeacherPlanSelSourceAdapter;
import melvelor.teacher.teaching.mvp.model.WeekSourcelistModel;

/**
 * 选择班级: drop-down list under the anchor; a pick goes to the listener, which closes the popup.
 */
public class TeacherPlanSelSourcePopWindow extends PopupWindow {

    public TeacherPlanSelSourcePopWindow(Context context, ArrayList<WeekSourcelistModel> models,
                                      TeacherPlanSelSourceAdapter.OnSelSourceListener listener) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(0xFFFFFFFF);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        TeacherPlanSelSourceAdapter adapter = new TeacherPlanSelSourceAdapter(context);
        adapter.setSelSourceListener(listener);
        adapter.initMDatas(models);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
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
        int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        if (h > 0) setHeight(h);
        showAsDropDown(view);
    }
}
