package melvelor.teacher.teaching;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.find;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.period_teaching.PeriodTeachingListActivity;
import melvelor.teacher.teaching.period_teaching.SelTeachingTeacherActivity;
import melvelor.teacher.teaching.period_teaching.TeachingPushSummaryActivity;
import stubserver.BackEnd;

/**
 * Period teaching (教研档案): the studio's teachings and archives, a new archive named in the add dialog, a teacher found
 * by the search dialog, and a finished teaching's summary filed into an archive picked in the save dialog.
 * One test: TeachingMethod keeps the API address of the first server it saw for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodTeachingTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void archivesTeachersAndSummaries() throws Exception {
        server = PartServer.start("{\"StudioTeaching/TeachArchives\": [{\"Id\": \"a1\", \"StudioId\": \"s1\", \"ArchiveName\": \"环创档案\", \"ResearchNum\": 2},"
                + " {\"Id\": \"a9\", \"StudioId\": \"s2\", \"ArchiveName\": \"别园档案\"}],"
                + " \"StudioTeaching/Teaching\": [{\"Id\": \"tc1\", \"StudioId\": \"s1\", \"TeachingName\": \"绘本教研\", \"NickName\": \"王老师\", \"TeacherNum\": 3}],"
                + " \"StudioTeaching/getGroupList\": {\"GroupList\": [{\"Id\": \"gr1\", \"GroupName\": \"语言组\", \"TeacherNum\": 2}],"
                + " \"TeacherList\": [{\"Id\": \"t2\", \"TeacherName\": \"王小红\", \"GroupIds\": [\"gr1\"]}, {\"Id\": \"t3\", \"TeacherName\": \"李明\", \"GroupIds\": [\"gr1\"]}]},"
                + " \"StudioTeaching/TeachingSave\": []}");
        Activity list = Robolectric.buildActivity(PeriodTeachingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PeriodTeachingListActivity.class)).setup().visible().get();
        RecyclerView archives = list.findViewById(com.ejhttpupload.R.id.recycler_view), teachings = list.findViewById(R.id.recycler_teaching_view);
        await(() -> texts(archives, R.id.tv_record_name).size() == 1 && texts(teachings, R.id.tv_teaching_name).size() == 1);
        assertEquals("环创档案", texts(archives, R.id.tv_record_name).get(0));
        assertEquals("# 绘本教研", texts(teachings, R.id.tv_teaching_name).get(0));

        // The add dialog: an empty name posts nothing, a name adds the archive.
        for (String name : new String[]{"  ", "家园共育"}) {
            list.findViewById(R.id.img_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
            find(add.getWindow().getDecorView(), EditText.class).setText(name);
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> texts(archives, R.id.tv_record_name).size() == 2);
        assertEquals("家园共育", texts(archives, R.id.tv_record_name).get(0));
        assertEquals(2, read(server, "/api/StudioTeaching/GetTeachArchivesList?studioId=s1").split("ArchiveName").length - 1); // nothing for the blank name

        // Teachers of a new teaching, one found by the search dialog (as the add-teaching screen starts the picker).
        Activity pick = Robolectric.buildActivity(SelTeachingTeacherActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelTeachingTeacherActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("STUDIO_ID", "s1")).setup().visible().get();
        await(() -> texts(pick.findViewById(R.id.recycler_teacher_view), R.id.tv_theme_name).size() == 2);
        pick.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog search = ShadowDialog.getLatestDialog();
        find(search.getWindow().getDecorView(), EditText.class).setText("王");
        RecyclerView found = find(search.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(List.of("王小红"), texts(found, R.id.tv_theme_name));
        found.getChildAt(0).performClick();
        search.dismiss();
        pick.findViewById(com.ejhttpupload.R.id.re_edit).performClick();
        ArrayList<DicModel> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("SEL_TEACHING_DIC");
        assertEquals(1, picked.size());
        assertEquals("t2", picked.get(0).getId());

        // Closing a finished teaching (as its detail screen starts the summary): the summary is filed into the picked archive.
        Activity summary = Robolectric.buildActivity(TeachingPushSummaryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TeachingPushSummaryActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("TEACHING_ID", "tc1").putExtra("TEACHING_STUDIO_ID", "s1")
                .putExtra("TEACHING_IS_FINISH", 1)).setup().visible().get();
        ((EditText) summary.findViewById(R.id.edit_point)).setText("孩子们很投入");
        await(() -> {
            summary.findViewById(R.id.tv_menu).performClick(); // offers the archives once they have come
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null;
        });
        AlertDialog file = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, file.getListView().getCount());
        shadowOf(file).clickOnItem(1); // 环创档案
        await(summary::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        String stored = read(server, "/api/StudioTeaching/GetTeachingSaveList?teachArchivesId=a1");
        assertTrue(stored, stored.contains("孩子们很投入") && stored.contains("tc1"));
    }
}
