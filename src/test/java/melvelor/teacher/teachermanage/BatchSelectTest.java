package melvelor.teacher.teachermanage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.ui.BatchSelectActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchSelectTest {

    /** 批量记录: the children sent by ChildCommentActivity are listed; 全选 counts them all, 全不选 none. */
    @Test
    public void selectAllCountsEveryChild() {
        new BaseApp().init(RuntimeEnvironment.getApplication());
        ArrayList<StudentAppraiseModel> students = new ArrayList<>();
        for (String name : new String[]{"Ann", "Bo", "Cai"}) {
            StudentAppraiseModel m = new StudentAppraiseModel();
            m.setStudentId(name);
            m.setStudentName(name);
            students.add(m);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BatchSelectActivity.STUDENT_MODELS, students);
        bundle.putString(BatchSelectActivity.ADD_DATE, "2026-12-16");
        bundle.putBoolean(BatchSelectActivity.IS_FROM_ADD_RECORD, true);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        BatchSelectActivity activity = Robolectric.buildActivity(BatchSelectActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_batch_select);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView button = activity.findViewById(R.id.tv_batch_comment);
        activity.findViewById(R.id.ll_Edit).performClick();
        assertEquals("记录3", button.getText().toString());
        activity.findViewById(R.id.ll_Edit).performClick();
        assertEquals("记录", button.getText().toString());
    }
}
