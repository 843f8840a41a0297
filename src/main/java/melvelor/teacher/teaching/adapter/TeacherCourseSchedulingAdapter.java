/*
 * An ArrayAdapter of plain strings that adds nothing to the platform class; the caller supplies
 * the context, the row layout resource and the list.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 描述：课间教案适配器
 */
public class TeacherCourseSchedulingAdapter extends ArrayAdapter<String> {
    public TeacherCourseSchedulingAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }
}
