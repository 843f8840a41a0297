package melvelor.teacher.more;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.read;
import static melvelor.teacher.observation.PartServer.row;
import static melvelor.teacher.observation.PartServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.SPUtils;
import com.melvelor.common.UploadFileSetting;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import melvelor.teacher.R;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.castscreen.CastSceenActivity;
import melvelor.teacher.choose.ActivityChooseListActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.home.exam.ExamDayInfoActivity;
import melvelor.teacher.login.LoginActivity;
import melvelor.teacher.more.help.HelperActivity;
import melvelor.teacher.more.help.HelperDetailActivity;
import melvelor.teacher.more.leader.LeaderboardActivity;
import melvelor.teacher.more.teacher.ui.TeacherInformationActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.recipes.BabyRecipesActivity;
import melvelor.teacher.v_course.ui.set.VCourseSetActivity;
import melvelor.teacher.yearbook.YearBookActivity;
import stubserver.BackEnd;

/** The More tab (BaseMainActivity's 更多) and its screens: settings, phone binding, password, batch sign-in, leaderboard, help. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoreTabTest {
    private static final String TEACHER = "\"Set/GetTeacherInfo\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"PhoneNumber\": \"13800000001\", \"ClassName\": \"大一班\"}],"
            + " \"Set/GetSettingInfo\": [{\"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"TeacherPhone\": \"13800000001\"}]";
    private static final String CHILDREN = "\"StudentAttend/GetStudentSignAndDuty\": [{\"StudentId\": \"st1\", \"StudentName\": \"小明\", \"IsAttend\": 0},"
            + " {\"StudentId\": \"st2\", \"StudentName\": \"小红\", \"IsAttend\": 0}, {\"StudentId\": \"st3\", \"StudentName\": \"小刚\", \"IsAttend\": 1}],"
            + " \"StudentAttend/GetDutyItem\": []";
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
        BaseApplication.S_IsJustWifi = false; // the settings test switched wifi-only uploads on
        UploadFileSetting.S_IsJustWifi = false;
    }

    /** The screen {@code from} started, built from the intent it sent. */
    @SuppressWarnings("unchecked")
    private static <A extends Activity> A next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<A>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    /** The main screen on its More tab, with every module of the tab allowed and teacher attendance on. */
    private BaseMainActivity moreTab(String data) throws Exception {
        server = PartServer.start("{" + TEACHER + (data.isEmpty() ? "" : ", " + data) + "}");
        GlobalVariable.getGlobalVariable().setModuleListJson("[{\"Module\": 10}, {\"Module\": 11}, {\"Module\": 12}, {\"Module\": 13}, {\"Module\": 14}, {\"Module\": 16}]");
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_info", "pref_item_is_exam", 1);
        SPUtils.put(RuntimeEnvironment.getApplication(), "saveSignInfo", "saveTimeOffTicks", "0"); // the server clock's offset, as the splash stores it
        BaseMainActivity main = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        main.setCurrentTab(4);
        return main;
    }

    /** The settings screen, opened from the tab once the double-click guard of an earlier tap has passed. */
    private static SettingActivity settings(BaseMainActivity main) throws Exception {
        Thread.sleep(850);
        main.findViewById(R.id.rt_more_setting).performClick();
        return next(main);
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMoreTabShowsTheTeacherAndEachEntryOpensItsScreen() throws Exception {
        BaseMainActivity main = moreTab("");
        await(() -> "王丽".equals(text(main, R.id.tv_teacher_name)));
        assertEquals("13800000001  |  大一班", text(main, R.id.tv_teacher_intro));
        Object[][] entries = {{R.id.ll_teacher_edit, TeacherInformationActivity.class}, {R.id.rt_more_child_info, ClassStudentActivity.class},
                {R.id.rt_more_setting, SettingActivity.class}, {R.id.rt_more_class_cook, BabyRecipesActivity.class},
                {R.id.rt_more_year_book, YearBookActivity.class}, {R.id.re_day_exam, SignListActivity.class},
                {R.id.ll_more_ranking_list, LeaderboardActivity.class}, {R.id.re_my_day_test, ExamDayInfoActivity.class},
                {R.id.rt_class_blog, ClassAlbumActivity.class}, {R.id.re_cast_sceen, CastSceenActivity.class},
                {R.id.re_activity_choose, ActivityChooseListActivity.class}, {R.id.rt_v_course, VCourseSetActivity.class},
                {R.id.re_helper, HelperActivity.class}};
        for (Object[] e : entries) {
            View entry = main.findViewById((Integer) e[0]);
            assertEquals(((Class<?>) e[1]).getSimpleName(), View.VISIBLE, entry.getVisibility());
            Thread.sleep(850); // past the double-click guard of the entries before
            entry.performClick();
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), sent == null ? null : sent.getComponent().getClassName());
        }
    }

    @Test
    public void settingsShowTheServersTeacherClearTheCacheSwitchWifiUploadAndSignOut() throws Exception {
        BaseMainActivity main = moreTab("");
        Files.write(new File(main.getCacheDir(), "page.tmp").toPath(), new byte[4096]);
        SettingActivity set = settings(main);
        await(() -> "13800000001".equals(text(set, R.id.tv_set_phone)));
        assertEquals("王丽老师", text(set, R.id.tv_set_teacher_name));
        assertFalse("0K".equals(text(set, R.id.tv_set_clear_cache)));
        set.findViewById(R.id.rt_set_clear_cache).performClick();
        positive();
        assertEquals("0K", text(set, R.id.tv_set_clear_cache));
        set.findViewById(R.id.tv_set_wifi).performClick();
        assertTrue(BaseApplication.S_IsJustWifi);
        assertEquals(true, SPUtils.get(set, "login_info", "wifiupload", false));
        set.findViewById(R.id.setting_btnLogout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing() && main.isFinishing());
        assertEquals("", SPUtils.get(set, "login_info", "teacherBindPhone", ""));
    }

    @Test
    public void aBoundPhoneComesBackToTheSettings() throws Exception {
        BaseMainActivity main = moreTab("\"Launch/SendPhoneCode\": {\"SendStatus\": 1, \"CodeId\": \"k1\"}, \"Launch/BindTeacherPhone\": 1");
        SettingActivity set = settings(main);
        await(() -> "13800000001".equals(text(set, R.id.tv_set_phone)));
        set.findViewById(R.id.rt_set_phone).performClick();
        Intent sent = shadowOf(set).getNextStartedActivity();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, sent).setup().get();
        assertEquals("绑定手机", text(bind, R.id.bind_phone_title));
        ((EditText) bind.findViewById(R.id.et_bind_new_phone)).setText("13900000002");
        bind.findViewById(R.id.btn_get_bind_code).performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText("1234");
        bind.findViewById(R.id.btn_bind_true).performClick();
        await(bind::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000002", GlobalVariable.getGlobalVariable().getTeacherPhone());
        shadowOf(set).receiveResult(sent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("13900000002", text(set, R.id.tv_set_phone));
    }

    @Test
    public void aChangedPasswordAsksToSignInAgain() throws Exception {
        BaseMainActivity main = moreTab("\"Launch/UpdatePassword\": 1");
        GlobalVariable.getGlobalVariable().setIsAutoLogin(true);
        SettingActivity set = settings(main);
        set.findViewById(R.id.rt_set_change_password).performClick();
        PasswordActivity pwd = next(set);
        ((EditText) pwd.findViewById(R.id.password_oldpwd)).setText("abc12345");
        ((EditText) pwd.findViewById(R.id.password_newpwd)).setText("xyz98765");
        ((EditText) pwd.findViewById(R.id.password_confirmpwd)).setText("xyz98765");
        pwd.findViewById(R.id.password_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("密码修改成功", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        positive();
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GlobalVariable.getGlobalVariable().getAppIsAutoLogin());
        assertTrue(pwd.isFinishing() && set.isFinishing() && main.isFinishing());
    }

    @Test
    public void refusedPhoneNumbersCodesPasswordsAndSignInsKeepTheirScreens() throws Exception {
        BaseMainActivity main = moreTab("\"Launch/SendPhoneCode\": {\"SendStatus\": 3}, \"Launch/BindTeacherPhone\": 0, \"Launch/UpdatePassword\": 0,"
                + " \"StudentAttend/BatchSignIn\": false, " + CHILDREN);
        SettingActivity set = settings(main);
        await(() -> "13800000001".equals(text(set, R.id.tv_set_phone)));
        set.findViewById(R.id.rt_set_phone).performClick();
        BindPhoneActivity bind = next(set);
        EditText phone = bind.findViewById(R.id.et_bind_new_phone);
        String[][] numbers = {{"", "请输入手机号"}, {"13800000001", "当前手机号已经绑定该帐号"}, {"1390000000", "手机号码格式错误"}};
        for (String[] n : numbers) {
            phone.setText(n[0]);
            bind.findViewById(R.id.btn_get_bind_code).performClick();
            assertEquals(n[1], ShadowToast.getTextOfLatestToast());
        }
        phone.setText("13900000002");
        bind.findViewById(R.id.btn_get_bind_code).performClick();
        await(() -> "手机号码有误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText("0000");
        bind.findViewById(R.id.btn_bind_true).performClick();
        await(() -> "验证码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        set.findViewById(R.id.rt_set_change_password).performClick();
        PasswordActivity pwd = next(set);
        ((EditText) pwd.findViewById(R.id.password_oldpwd)).setText("wrong123");
        ((EditText) pwd.findViewById(R.id.password_newpwd)).setText("xyz98765");
        ((EditText) pwd.findViewById(R.id.password_confirmpwd)).setText("xyz98765");
        pwd.findViewById(R.id.password_btn).performClick();
        await(() -> "原密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());

        SignChildBatchActivity batch = batchSignIn();
        await(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(batch.isFinishing());
    }

    @Test
    public void batchSignInSignsTheAbsentChildrenIn() throws Exception {
        server = PartServer.start("{" + CHILDREN + "}");
        SignChildBatchActivity batch = batchSignIn();
        await(batch::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        String stored = read(server, "/api/StudentAttend/GetSignInList?classId=c1");
        assertTrue(stored, stored.contains("[\"st1\",\"st2\"]"));
    }

    /** The day's children (two absent, one in) on the More tab's attendance screen; its menu's batch sign-in, all chosen, signed in now. */
    private static SignChildBatchActivity batchSignIn() throws Exception {
        SignListActivity list = Robolectric.buildActivity(SignListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignListActivity.class)).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.sign_list_listview)).getRefreshableView();
        await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
        assertEquals("2", text(list, R.id.tv_absence));
        list.findViewById(R.id.tv_sign_statistics).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.txt_sign_batch_in).performClick();
        SignChildBatchActivity batch = next(list);
        batch.findViewById(R.id.ll_Edit).performClick(); // 全选
        assertEquals("签到 2", text(batch, R.id.btn_sign_batch));
        batch.findViewById(R.id.btn_sign_batch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        batch.getSupportFragmentManager().findFragmentByTag("signDialogFragment").getView().findViewById(R.id.txt_now_time).performClick();
        return batch;
    }

    @Test
    public void theLeaderboardListsTheClassesByRankAndByLikes() throws Exception {
        server = PartServer.start("{\"HomePage/Rank\": [{\"Rank\": 2, \"ClassName\": \"大二班\", \"GoodNum\": 9, \"PhotoNum\": 3, \"VideoNum\": 1},"
                + " {\"Rank\": 1, \"ClassName\": \"大一班\", \"GoodNum\": 4, \"PhotoNum\": 5, \"VideoNum\": 2}]}");
        LeaderboardActivity a = Robolectric.buildActivity(LeaderboardActivity.class, new Intent(RuntimeEnvironment.getApplication(), LeaderboardActivity.class)).setup().get();
        View week = ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.id_viewpager)).getChildAt(0);
        ListView rows = ((PullToRefreshListView) week.findViewById(R.id.list_leader)).getRefreshableView();
        await(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        assertEquals("大二班|大一班|", classes(rows)); // in the server's order until a column is picked
        week.findViewById(R.id.ll_leaderboard).performClick();
        assertEquals("大一班|大二班|", classes(rows));
        week.findViewById(R.id.ll_leader_like).performClick();
        assertEquals("大二班|大一班|", classes(rows));
    }

    private static String classes(ListView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.txt_class);
            if (t != null) b.append(t.getText()).append('|');
        }
        return b.toString();
    }

    @Test
    public void helpListsTheDocsOfAPickedTypeAndADocCanBeMarkedUseful() throws Exception {
        server = PartServer.start("{\"HelpDoc/HelpDocType\": [{\"Id\": \"ty1\", \"TypeName\": \"入门\", \"SubTypeList\": [{\"Id\": \"s1\", \"TypeName\": \"登录\"},"
                + " {\"Id\": \"s2\", \"TypeName\": \"相册\"}]}],"
                + " \"HelpDoc/HelpDoc\": [{\"Id\": \"d1\", \"DocId\": \"d1\", \"SecondTypeId\": \"s1\", \"DocName\": \"如何登录\", \"ViewNum\": 3, \"LinkUrl\": \"{base}/doc/d1.html\"},"
                + " {\"Id\": \"d2\", \"DocId\": \"d2\", \"SecondTypeId\": \"s2\", \"DocName\": \"上传照片\", \"ViewNum\": 5, \"LinkUrl\": \"{base}/doc/d2.html\"}],"
                + " \"HelpDoc/AddHelpDocYes\": \"1\"}");
        HelperActivity help = Robolectric.buildActivity(HelperActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelperActivity.class)).setup().get();
        RecyclerView docs = help.findViewById(R.id.recycler_helper_view), types = help.findViewById(R.id.recycler_helper_classification_view);
        await(() -> docs.getAdapter().getItemCount() == 2);
        row(types, 0).findViewById(R.id.c_widget).performClick(); // open 入门
        await(() -> types.getAdapter().getItemCount() == 3);
        row(types, 2).findViewById(R.id.tv_term_name).performClick(); // 相册
        await(() -> docs.getAdapter().getItemCount() == 1);
        View doc = row(docs, 0);
        assertEquals("上传照片", ((TextView) doc.findViewById(R.id.tv_helper_name)).getText().toString());
        doc.findViewById(R.id.c_widget).performClick();
        HelperDetailActivity detail = next(help);
        await(() -> (server.baseUrl() + "/doc/d2.html").equals(shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl()));
        View useful = detail.findViewById(R.id.tv_help);
        useful.performClick();
        await(useful::isSelected);
    }
}
