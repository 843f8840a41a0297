package melvelor.teacher.more;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The More tab's screens: feedback, password, students, batch sign-in, leaderboard, help. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoreJobsTest {
    private BackEnd server;

    private Context start(String data) throws Exception {
        server = PartServer.start(data);
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
        return RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static <A extends Activity> A open(Intent intent, Class<A> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int items(ListView l) {
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    @Test
    public void feedbackIsSentAndShowsInTheListButEmptyTextIsRefused() throws Exception {
        Context app = start("{\"Set/Suggest\": [{\"Id\": \"f1\", \"TeacherId\": \"t1\", \"Content\": \"相册很好用\", \"ReplyContent\": \"谢谢\"}]}");
        FeedbackActivity list = open(new Intent(app, FeedbackActivity.class), FeedbackActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.feedback_actitvity_plv)).getRefreshableView();
        await(() -> items(rows) == 1);
        list.findViewById(R.id.ll_add_feedback).performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        AddFeedBackActivity add = open(sent, AddFeedBackActivity.class);
        EditText text = add.findViewById(R.id.fee_back_ativiyt_content_et);
        text.setText("\n");
        add.findViewById(R.id.fee_back_ativiyt_confirm_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        text.setText("希望增加\n夜间模式");
        add.findViewById(R.id.fee_back_ativiyt_confirm_btn).performClick();
        await(add::isFinishing);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        shadowOf(list).receiveResult(sent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        await(() -> items(rows) == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView q = rows.getChildAt(i).findViewById(R.id.tv_feedback_question);
            if (q != null) shown.append(q.getText()).append('|');
        }
        assertEquals("希望增加夜间模式|相册很好用|", shown.toString());
    }
    @Test
    public void classStudentsAreCountedAndARowOpensTheStudentsDetails() throws Exception {
        Context app = start("{\"StudentList/Student\": [{\"StudentId\": \"st1\", \"ClassId\": \"c1\", \"StudentName\": \"小明\", \"Sex\": \"男\", \"StudentNo\": \"01\"},"
                + " {\"StudentId\": \"st2\", \"ClassId\": \"c1\", \"StudentName\": \"小红\", \"Sex\": \"女\", \"StudentNo\": \"02\"},"
                + " {\"StudentId\": \"st3\", \"ClassId\": \"c2\", \"StudentName\": \"小刚\", \"Sex\": \"男\"}]}");
        ClassStudentActivity list = open(new Intent(app, ClassStudentActivity.class), ClassStudentActivity.class);
        TextView count = list.findViewById(R.id.txt_class_student_number);
        await(() -> count.getText().toString().contains("共2名"));
        assertEquals("男生1名   女生1名   共2名", count.getText().toString());
        RecyclerView rows = list.findViewById(R.id.recycler_student_info_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertEquals("小红", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_child_name)).getText().toString());
        rows.getChildAt(1).performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals("st2", sent.getStringExtra("student_id"));
        StudentDetailsActivity details = open(sent, StudentDetailsActivity.class);
        assertEquals("小红", ((TextView) details.findViewById(R.id.tv_student_name)).getText().toString());
    }
    @Test
    public void passwordChangeRefusesTheOldOneAShortOneAndAMismatch() throws Exception {
        Context app = start("{}");
        PasswordActivity a = open(new Intent(app, PasswordActivity.class), PasswordActivity.class);
        String[][] cases = {{"abc12345", "abc12345", "abc12345", "新密码不能与旧密码一样"}, {"abc12345", "abc1", "abc1", "新密码为8-16位数字或字母"},
                {"abc12345", "xyz98765", "xyz98766", "两次密码输入不一致！"}};
        for (String[] c : cases) {
            ((EditText) a.findViewById(R.id.password_oldpwd)).setText(c[0]);
            ((EditText) a.findViewById(R.id.password_newpwd)).setText(c[1]);
            ((EditText) a.findViewById(R.id.password_confirmpwd)).setText(c[2]);
            a.findViewById(R.id.password_btn).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }
}
