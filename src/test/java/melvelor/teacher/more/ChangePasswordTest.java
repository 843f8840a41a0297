package melvelor.teacher.more;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import melvelor.teacher.R;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** Changing the password (设置's 修改密码): the server answers the number the screen reads, and the screen says it changed. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aNewPasswordIsTakenAndTheScreenSaysSo() throws Exception {
        server = PartServer.start("{}");
        PasswordActivity pwd = Robolectric.buildActivity(PasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordActivity.class)).setup().visible().get();
        ((EditText) pwd.findViewById(R.id.password_oldpwd)).setText("abc12345");
        ((EditText) pwd.findViewById(R.id.password_newpwd)).setText("xyz98765");
        ((EditText) pwd.findViewById(R.id.password_confirmpwd)).setText("xyz98765");
        pwd.findViewById(R.id.password_btn).performClick(); // 确定 (shown once the page's layout lays it out)
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("密码修改成功", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
