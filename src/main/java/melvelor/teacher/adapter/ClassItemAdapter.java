/*
 * Lists the teacher's classes in a ListView and marks rows with the select icon and a " (当前班级)"
 * suffix. The icon follows the active class id read in the constructor. When that id is null or
 * empty, it follows each model's isActive flag instead, while the suffix always follows isActive.
 * Tapping a row saves that class locally, posts a SwitchClassKeyModel with switchClass set on
 * EventBus, and closes the host activity with RESULT_OK.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.consign.TeacherInfoConsign;
import melvelor.teacher.model.SwitchClassKeyModel;
import melvelor.teacher.model.TeacherClassModel;

import java.util.ArrayList;

public class ClassItemAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show up at the next getCount or getView.
     */
    private ArrayList<TeacherClassModel> classModels;
    private Activity mActivity;
    /**
     * Captured once at construction, so a later change to the global active class is not seen by
     * this adapter.
     */
    private String mClassID;

    private int mPosition;

    public ClassItemAdapter(Activity activity, ArrayList<TeacherClassModel> listClsses,
                            int position) {
        mActivity = activity;
        classModels = listClsses;
        mPosition = position;
        // Every branch assigns the same active class id. getView treats a null mClassID like an
        // empty one.
        String activeClassId = GlobalVariable.getGlobalVariable().getActiveClassId();
        if (activeClassId != null) {
            if (!activeClassId.isEmpty()) {
                mClassID = activeClassId;
            }
            else {
                mClassID = GlobalVariable.getGlobalVariable().getActiveClassId();
            }
        }
        else {
            mClassID = GlobalVariable.getGlobalVariable().getActiveClassId();
        }
    }

    @Override
    public int getCount() {
        return classModels.size();
    }

    @Override
    public Object getItem(int arg0) {
        return classModels.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View componentView, ViewGroup arg2) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder
        // stored in the view's tag.
        if (componentView == null) {
            viewHolder = new ViewHolder();
            componentView = LayoutInflater.from(mActivity).inflate(R.layout.list_class_item, arg2, false);

            viewHolder.tvClass = (TextView) componentView.findViewById(R.id.tv_class);
            viewHolder.tvDefault = (ImageView) componentView.findViewById(R.id.img_class_select);
            viewHolder.rtClass = (RelativeLayout) componentView.findViewById(R.id.rt_class);
            componentView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) componentView.getTag();
        }
        final TeacherClassModel model = classModels.get(arg0);
        // With a known class id, the icon marks only the row whose classId equals it.
        if (mClassID != null && !mClassID.isEmpty()) {
            if (mClassID.equals(model.getClassId())) {
                viewHolder.tvDefault.setVisibility(View.VISIBLE);
                if (model.getIsActive() == 1) {
                    viewHolder.tvClass.setText(model.getClassName() + " (当前班级)");
                }
                else {
                    viewHolder.tvClass.setText(model.getClassName());
                }
            }
            else {
                viewHolder.tvDefault.setVisibility(View.GONE);
                viewHolder.tvClass.setText(model.getClassName());
            }
        }
        else {
                // Without a class id, the icon marks the rows whose isActive is 1.
                if (model.getIsActive() == 1) {
                    viewHolder.tvDefault.setVisibility(View.VISIBLE);
                    viewHolder.tvClass.setText(model.getClassName()+" (当前班级)");
                }else {
                    viewHolder.tvDefault.setVisibility(View.GONE);
                    viewHolder.tvClass.setText(model.getClassName());
                }
        }

        // Applied after both branches, so the suffix appears on every row with isActive 1, even
        // when its id differs from mClassID. For example, with mClassID "A" and an active class
        // "B", row B gets a hidden icon but still shows the suffix.
        if(model.getIsActive() == 1){
            viewHolder.tvClass.setText(model.getClassName()+" (当前班级)");
        }

        viewHolder.rtClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result intent carries no extras. The chosen class is stored only through
                // saveTeacherClassModelToLocal.
                Intent intent = new Intent();
                TeacherInfoConsign.saveTeacherClassModelToLocal(model);
                SwitchClassKeyModel keyModel = new SwitchClassKeyModel();
                keyModel.setSwitchClass(true);
                EventBus.getDefault().post(keyModel);
                mActivity.setResult(Activity.RESULT_OK, intent);
                // The host activity closes right after the result is set.
                mActivity.finish();
            }
        });

        return componentView;
    }

    /***
     * UI相关元素类
     */
    private class ViewHolder {
        public TextView tvClass;
        public ImageView tvDefault;
        private RelativeLayout rtClass;
    }
}
