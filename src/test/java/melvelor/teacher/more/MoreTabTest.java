/*
 * Robolectric tests that drive the main screen's 更多 tab and the settings screens it opens, each
 * against a stub back end started per test. That back end holds the shared teacher record plus
 * whatever endpoints the test adds. more(data) starts the server before it builds the tab, so the
 * screen's first requests reach it, and settings(data) taps into 设置 and waits until it has loaded.
 * Activities opened for a result do not report back on their own here, so tests pass the child's
 * result intent to the parent with receiveResult. stop() stops the server and resets the static
 * wifi-only flags, which would otherwise carry into later tests.
 */
package melvelor.teacher.more;

import static melvelor.teacher.more.MoreTab.TEACHER;
import static melvelor.teacher.more.MoreTab.more;
import static melvelor.teacher.more.MoreTab.opened;
import static melvelor.teacher.more.MoreTab.tapOpen;
import static melvelor.teacher.more.MoreTab.tapText;
import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldevio.common.utils.SPUtils;
import com.melvelor.common.UploadFileSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
import melvelor.teacher.more.about.AboutGrowingActivity;
import melvelor.teacher.more.help.HelperActivity;
import melvelor.teacher.more.leader.LeaderboardActivity;
import melvelor.teacher.more.teacher.ui.TeacherInformationActivity;
import melvelor.teacher.observation.PartServer;
import melvelor.teacher.recipes.BabyRecipesActivity;
import melvelor.teacher.v_course.ui.set.VCourseSetActivity;
import melvelor.teacher.yearbook.YearBookActivity;
import stubserver.BackEnd;

/** The main screen's 更多 tab (BaseMainActivity) and its settings: each entry row, and what 设置 holds (phone, password, cache, uploads, feedback, about, sign-out). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoreTabTest {
    /** The teacher's sign-in record: her password abc12345 as the server keeps it (MD5). */
    private static final String LOGIN = "\"Launch/ValidLogin\": [{\"UserName\": \"wanglin\", \"TeacherId\": \"t1\", \"TeacherName\": \"王丽\", \"Token\": \"token-t1\","
            + " \"Password\": \"d68e90776b7859116da6eb9f673192b2\"}]";
    /**
     * Set in more() and stopped in stop(); it stays null when a test fails before any server
     * starts, hence the null check there.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
        BaseApplication.S_IsJustWifi = false; // the settings test switched wifi-only uploads on
        // Both static copies of the flag live for the whole JVM, so each one is reset rather than
        // left to the next test.
        UploadFileSetting.S_IsJustWifi = false;
    }

    private BaseMainActivity more(String data) throws Exception {
        // Builds one JSON object: TEACHER's entries, then a comma and the test's entries only when
        // data is non-empty. For example, more("") yields "{" + TEACHER + "}", with no trailing
        // comma to break the JSON.
        server = PartServer.start("{" + TEACHER + (data.isEmpty() ? "" : ", " + data) + "}");
        return MoreTab.more();
    }

    /** The settings screen, opened from its row once the server's teacher shows in it. */
    private SettingActivity settings(String data) throws Exception {
        SettingActivity set = tapOpen(more(data), "设置");
        // The phone number comes from the server's teacher record, so seeing it means the screen's
        // load has finished before a test taps anything.
        await(() -> sees(set, "13800000001"));
        return set;
    }

    @Test
    public void theTabShowsTheTeacherAndEachRowOpensTheScreenItNames() throws Exception {
        BaseMainActivity main = more("");
        // Phone and class name both come from the TEACHER record, joined by a bar with two spaces
        // on each side.
        assertTrue(sees(main, "13800000001  |  大一班"));
        assertFalse(sees(main, "每日签到")); // shown only when pref_item_is_exam is set, which nothing writes
        // Each row pairs the text to tap with the activity class that the tap's start intent must
        // name.
        Object[][] rows = {{"个人信息", TeacherInformationActivity.class}, {"设置", SettingActivity.class}, {"班级学生", ClassStudentActivity.class},
                {"食谱", BabyRecipesActivity.class}, {"活动评选", ActivityChooseListActivity.class}, {"投屏", CastSceenActivity.class},
                {"年册", YearBookActivity.class}, {"V课", VCourseSetActivity.class}, {"每日一测", ExamDayInfoActivity.class},
                {"班级空间", ClassAlbumActivity.class}, {"排行榜", LeaderboardActivity.class}, {"帮助", HelperActivity.class}};
        for (Object[] row : rows) {
            Thread.sleep(850); // past the double-tap guard of the row before
            tapText(main, (String) row[0]);
            // getNextStartedActivity consumes the intent, so each pass sees only what its own tap
            // started; it is null when the tap started nothing.
            Intent sent = shadowOf(main).getNextStartedActivity();
            // The row's text is the failure message, so a mismatch or a missing intent names the
            // row at fault.
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), sent == null ? null : sent.getComponent().getClassName());
        }
    }

    @Test
    public void settingsClearTheCacheSwitchWifiUploadsAndSignOut() throws Exception {
        SettingActivity set = settings("");
        // Writes 4096 zero bytes into the cache directory, so there is something to clear; after
        // 清除缓存 and its confirm dialog the size reads 0K.
        Files.write(new File(set.getCacheDir(), "page.tmp").toPath(), new byte[4096]);
        assertTrue(sees(set, "王丽老师"));
        tapText(set, "清除缓存");
        tap(set, "确认");
        assertTrue(sees(set, "0K"));
        tapText(set, "仅WIFI下上传");
        assertTrue(BaseApplication.S_IsJustWifi);
        // The switch is also persisted under login_info with the key wifiupload, not only in the
        // static flag.
        assertEquals(true, SPUtils.get(set, "login_info", "wifiupload", false));
        // Signing out opens the login screen, finishes settings and clears the stored bound phone
        // to an empty string.
        LoginActivity login = tapOpen(set, "退出登录");
        assertTrue(set.isFinishing());
        assertEquals("", SPUtils.get(login, "login_info", "teacherBindPhone", ""));
    }

    @Test
    public void aBoundPhoneComesBackToTheSettings() throws Exception {
        // SendPhoneCode answers status 1 with a code id, and BindTeacherPhone answers 1, so both
        // the code request and the bind succeed.
        SettingActivity set = settings("\"Launch/SendPhoneCode\": {\"SendStatus\": 1, \"CodeId\": \"k1\"}, \"Launch/BindTeacherPhone\": 1");
        BindPhoneActivity bind = tapOpen(set, "绑定手机");
        assertTrue(sees(bind, "请输入要绑定的新手机号"));
        ((EditText) bind.findViewById(R.id.et_bind_new_phone)).setText("13900000002");
        tapText(bind, "获取验证码");
        // The 发送成功 toast marks the code request as answered; the dialog that follows is then
        // closed with 确认.
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(bind, "确认"); // the code is on its way
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText("1234");
        tapText(bind, "确定");
        await(bind::isFinishing);
        assertEquals("13900000002", GlobalVariable.getGlobalVariable().getTeacherPhone());
        // The parent does not get the child's result on its own here: the bind screen's result
        // intent is passed to settings with RESULT_OK so it can redraw the phone.
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertTrue(sees(set, "13900000002"));
    }

    @Test
    public void theNumberTheCodeWentToIsBoundThoughTheFieldWasEditedAfter() throws Exception {
        // The same answers as the previous test, so only the field edit after sending differs.
        SettingActivity set = settings("\"Launch/SendPhoneCode\": {\"SendStatus\": 1, \"CodeId\": \"k1\"}, \"Launch/BindTeacherPhone\": 1");
        BindPhoneActivity bind = tapOpen(set, "绑定手机");
        EditText phone = bind.findViewById(R.id.et_bind_new_phone);
        phone.setText("13900000002");
        tapText(bind, "获取验证码");
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(bind, "确认");
        phone.setText("13900000003"); // edited after the code was sent to 13900000002
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText("1234");
        tapText(bind, "确定");
        await(bind::isFinishing);
        // Both the stored phone and the phoneNum extra hold the number the code went to, not the
        // number left in the field.
        assertEquals("13900000002", GlobalVariable.getGlobalVariable().getTeacherPhone());
        assertEquals("13900000002", shadowOf(bind).getResultIntent().getStringExtra("phoneNum"));
    }

    @Test
    public void aSentCodeThatIsRefusedOffersTheVoiceCode() throws Exception {
        // BindTeacherPhone 0 refuses the code, and SendVoicePhoneCode 0 makes the voice request
        // fail.
        SettingActivity set = settings("\"Launch/SendPhoneCode\": {\"SendStatus\": 1, \"CodeId\": \"k1\"}, \"Launch/BindTeacherPhone\": 0,"
                + " \"Launch/SendVoicePhoneCode\": 0");
        BindPhoneActivity bind = tapOpen(set, "绑定手机");
        ((EditText) bind.findViewById(R.id.et_bind_new_phone)).setText("13900000002");
        tapText(bind, "获取验证码");
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(bind, "确认");
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText("0000");
        // The get-code button doubles as the countdown display, so its text is what the following
        // steps check.
        TextView code = bind.findViewById(R.id.btn_get_bind_code);
        bind.findViewById(R.id.btn_bind_true).performClick(); // no frames run, so the clock stays until the answer is in
        await(() -> "验证码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0s", code.getText().toString()); // drawn, the screen going on meanwhile
        // Only once frames run does the button leave 0s and offer the voice code.
        frame(1000);
        assertEquals("获取语音验证码", code.getText().toString()); // as the sent dialog advises
        tapText(bind, "获取语音验证码");
        await(() -> "发送语音失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sees(bind, "获取语音验证码")); // offered again
    }

    @Test
    public void aChangedPasswordAsksToSignInAgain() throws Exception {
        SettingActivity set = settings(LOGIN); // the server answers the number the screen reads
        // Switched on so the test can check that a changed password turns auto-login off.
        GlobalVariable.getGlobalVariable().setIsAutoLogin(true);
        PasswordActivity pwd = tapOpen(set, "修改密码");
        ((EditText) pwd.findViewById(R.id.password_oldpwd)).setText("abc12345");
        ((EditText) pwd.findViewById(R.id.password_newpwd)).setText("xyz98765");
        ((EditText) pwd.findViewById(R.id.password_confirmpwd)).setText("xyz98765");
        tapText(pwd, "完成");
        // Waits for a dialog holding 密码修改成功 on the top window while the password screen itself is
        // still shown.
        await(() -> sees(pwd, "完成") && PartServer.seen(PartServer.top(pwd)).contains("密码修改成功"));
        tap(pwd, "确定");
        LoginActivity login = opened(pwd);
        assertFalse(GlobalVariable.getGlobalVariable().getAppIsAutoLogin());
        // Confirming the dialog finishes both the password screen and the settings screen, as well
        // as opening the login screen.
        assertTrue(pwd.isFinishing() && set.isFinishing());
    }

    @Test
    public void refusedNumbersCodesAndPasswordsKeepTheirScreens() throws Exception {
        // SendPhoneCode status 3 and BindTeacherPhone 0 refuse the number and the code; LOGIN
        // supplies the stored password used by the old-password check.
        SettingActivity set = settings("\"Launch/SendPhoneCode\": {\"SendStatus\": 3}, \"Launch/BindTeacherPhone\": 0, " + LOGIN);
        BindPhoneActivity bind = tapOpen(set, "绑定手机");
        EditText phone = bind.findViewById(R.id.et_bind_new_phone);
        // Each pair is the field text and the expected toast: empty, the number already bound, and
        // ten digits. The toasts are checked without waiting, so they appear straight away, with
        // no server answer needed.
        String[][] numbers = {{"", "请输入手机号"}, {"13800000001", "当前手机号已经绑定该帐号"}, {"1390000000", "手机号码格式错误"}};
        for (String[] n : numbers) {
            phone.setText(n[0]);
            tapText(bind, "获取验证码");
            assertEquals(n[1], ShadowToast.getTextOfLatestToast());
        }
        phone.setText("13900000002");
        tapText(bind, "获取验证码");
        // A number in valid form still gets status 3 from the server, which the screen shows as
        // 手机号码有误.
        await(() -> "手机号码有误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText("0000");
        tapText(bind, "确定");
        await(() -> "验证码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        // 返回 leaves the bind screen, so settings is on top again for the next row.
        tapText(bind, "返回");
        PasswordActivity pwd = tapOpen(set, "修改密码");
        // Each case lists the old password, the new one, the confirmation and the expected toast:
        // same as old, too short, mismatched, then a wrong old password checked against the LOGIN
        // record.
        String[][] cases = {{"abc12345", "abc12345", "abc12345", "新密码不能与旧密码一样"}, {"abc12345", "abc1", "abc1", "新密码为8-16位数字或字母"},
                {"abc12345", "xyz98765", "xyz98766", "两次密码输入不一致！"}, {"wrong123", "xyz98765", "xyz98765", "原密码错误！"}};
        for (String[] c : cases) {
            ((EditText) pwd.findViewById(R.id.password_oldpwd)).setText(c[0]);
            ((EditText) pwd.findViewById(R.id.password_newpwd)).setText(c[1]);
            ((EditText) pwd.findViewById(R.id.password_confirmpwd)).setText(c[2]);
            tapText(pwd, "完成");
            // Waits because the last case needs the server's answer before its toast appears.
            await(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void feedbackIsSentAndListedButEmptyTextIsRefused() throws Exception {
        // One listed item that already has a reply, which the list shows after a prefix.
        SettingActivity set = settings("\"Set/Suggest\": [{\"Id\": \"f1\", \"TeacherId\": \"t1\", \"Content\": \"相册很好用\", \"ReplyContent\": \"谢谢\"}]");
        FeedbackActivity list = tapOpen(set, "意见反馈");
        await(() -> sees(list, "相册很好用"));
        AddFeedBackActivity add = tapOpen(list, "我要反馈");
        EditText text = add.findViewById(R.id.fee_back_ativiyt_content_et);
        // A lone newline counts as empty and is refused with a toast straight away, so the screen
        // stays open.
        text.setText("\n");
        tapText(add, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        text.setText("希望增加\n夜间模式");
        tapText(add, "提交");
        await(add::isFinishing);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The new item is listed with its line break removed, once the list has received the add
        // screen's result.
        await(() -> sees(list, "希望增加夜间模式"));
        assertTrue(sees(list, "在成长: 谢谢"));
    }

    @Test
    public void aboutShowsTheVersionAndTheServersServicePhone() throws Exception {
        AboutGrowingActivity about = tapOpen(settings(""), "关于");
        // The service phone comes from the server, so waiting for it means the screen has finished
        // loading.
        await(() -> sees(about, "400-000-0000"));
        assertTrue(sees(about, "周一至周五 8:00-18:00"));
        assertTrue(sees(about, "版本更新"));
    }
}
