package melvelor.teacher.notice;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frames;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.tap;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.album.Screens;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.notice.mvp.model.AddNoticeModel;
import melvelor.teacher.notice.mvp.presenter.NoticeDynamicPresenter;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Posting a notice (新增 on 通知动态, or the home "+"): its recording panel opens; empty content is refused; a posted one reaches the server and shows in 我的发布 as posted. */
@RunWith(RobolectricTestRunner.class)
public class AddNoticeTest {
    private BackEnd server;

    @After
    public void stop() {
        HttpUploadManage.getInstance(RuntimeEnvironment.getApplication()).stopUploadThread();
        if (server != null) server.stop();
    }

    private static void type(AddNoticeDynamicActivity a, int id, String text) {
        EditText field = a.findViewById(id);
        tap(field);
        field.setText(text);
    }

    @Test
    public void refusesEmptyContentThenPostsTheNotice() throws Exception {
        server = PartServer.start("{\"Notice/GetClassSelectList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"GradeId\": \"g1\", \"GradeName\": \"大班\", \"IsSelected\": 0},"
                + "{\"ClassId\": \"c2\", \"ClassName\": \"大二班\", \"GradeId\": \"g1\", \"GradeName\": \"大班\", \"IsSelected\": 0},"
                + "{\"ClassId\": \"c3\", \"ClassName\": \"中一班\", \"GradeId\": \"g2\", \"GradeName\": \"中班\", \"IsSelected\": 0}]}");
        GlobalVariable.getGlobalVariable().setGradeIds("[\"g1\"]"); // the teacher's grades, as her sign-in keeps them
        AddNoticeDynamicActivity a = Robolectric.buildActivity(AddNoticeDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNoticeDynamicActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().visible().get();
        await(() -> sees(a, "大一班"));
        tap(a, "大一班"); // 可见范围: the classes of her grade to choose from
        List<ClassSelectModel> classes = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("CLASS_SELECT_MODEL_TYPE");
        assertEquals(2, classes.size());
        assertTrue(sees(a, "请输入通知标题") && sees(a, "可通知用户") && sees(a, "仅家长") && sees(a, "可评论"));
        tap(a.findViewById(R.id.img_add_file)); // the grid's add tile: photo, recording, file or link
        tap(a, "录音");
        assertTrue(sees(a, "按住说话") && showing(a.findViewById(R.id.img_voice_recording)));
        tap(a.findViewById(R.id.img_down)); // the panel closes
        tap(a, "发布");
        assertEquals("请输入通知动态内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_notice_title, "放假通知");
        type(a, R.id.edit_notice_dynamic_intro, "元旦放假三天");
        Thread.sleep(600); // a second tap on 发布 within half a second is taken for a double tap
        tap(a, "发布");
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        String stored = read(server, "/api/Notice/GetClassNoticeList?teacherId=t1");
        assertTrue(stored, stored.contains("元旦放假三天") && stored.contains("放假通知"));
    }

    /** Whether a view of {@code id} under {@code v} shows (the pager's other page holds the same rows out of sight). */
    private static boolean shows(View v, int id) {
        if (v.getId() == id && showing(v)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), id)) return true;
        return false;
    }

    @Test
    public void aPostedNoticeShowsItsPhotoAndCommentsInMyPublished() throws Exception {
        server = PartServer.start("{\"Notice/GetClassSelectList\": [{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"IsSelected\": 1}]}");
        HttpUploadManage.getInstance(RuntimeEnvironment.getApplication()).stopUploadThread(); // a manager of an earlier test's application goes
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_path", "pref_item_file_url", server.baseUrl());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // the phone is on Wi-Fi: the photo goes up without asking
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AddNoticeDynamicActivity a = Robolectric.buildActivity(AddNoticeDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNoticeDynamicActivity.class)).setup().visible().get();
        await(() -> sees(a, "大一班")); // 可见范围: her class, once the class list has come
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        Screens.picture(photo);
        FileModel picked = new FileModel(); // a photo as the picker returns it
        picked.setFileId("f1");
        picked.setFilePath(photo.getPath());
        picked.setFileName(photo.getName());
        ArrayList<FileModel> files = new ArrayList<>();
        files.add(picked);
        shadowOf(a).callOnActivityResult(102, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SEL_FILE_MODEL", files));
        type(a, R.id.edit_notice_title, "春游通知");
        type(a, R.id.edit_notice_dynamic_intro, "带上水壶");
        tap(a, "发布"); // 可评论 stays checked
        await(() -> read(server, "/api/Notice/GetMyPublishedNoticeList?teacherId=t1").contains("春游通知")); // posted once the photo is up

        NoticeDynamicActivity list = Robolectric.buildActivity(NoticeDynamicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDynamicActivity.class)).setup().visible().get();
        tap(list, "我的发布");
        frames(list, 1000); // the pager moves to the tab's page
        await(() -> sees(list, "带上水壶"));
        View page = list.getWindow().getDecorView();
        assertTrue(shows(page, R.id.recycler_view_notice_file) && shows(page, R.id.tv_comment_num)); // the photo in the grid, the comment count
        await(() -> Screens.pictured(page, R.id.img_file_cover)); // its cell shows the picture
        assertTrue(seen(list).toString(), !seen(list).toString().contains("null") && sees(list, "春游通知"));
        assertTrue(seen(list).toString(), seen(list).stream().anyMatch(t -> t.matches("\\d{4}-.* 大一班"))); // its time and class
    }

    @Test
    public void anOfflineNoticeIsKeptWhenItsUploadFails() throws Exception {
        NoticeSqliteDal dal = new NoticeSqliteDal(RuntimeEnvironment.getApplication());
        AddNoticeModel notice = new AddNoticeModel();
        notice.setNoticeId("n1");
        notice.setTitle("春游通知");
        dal.addNoticeModel(notice);
        PartServer.signIn(BackEnd.start("{}")).stop(); // the upload finds no server
        new NoticeDynamicPresenter(RuntimeEnvironment.getApplication()).postAddClassNoticeFile(dal.getAddNoticeModel("n1"));
        PartServer.settle(() -> dal.getAddNoticeModel("n1").getNoticeId() == null);
        assertEquals("春游通知", dal.getAddNoticeModel("n1").getTitle());
    }
}
