package melvelor.teacher.login;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.eldevio.common.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import melvelor.teacher.R;
import melvelor.teacher.album.Screens;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** The phone check after login (输入验证码): asking for a code and what the code button offers after. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GetVerificationCodeTest {
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aRefusedCodeShowsZeroSecondsThenOffersTheCodeAgain() throws Exception {
        server = PartServer.start("{\"Launch/SendPhoneCode\": {\"SendStatus\": 0}}");
        SPUtils.put(RuntimeEnvironment.getApplication(), "saveSignInfo", "saveTimeOffTicks", "0"); // the server clock's offset, as the splash stores it
        GetVerificationCode a = Screens.open(GetVerificationCode.class);
        ((EditText) a.findViewById(R.id.verification_phone)).setText("13900000002");
        Button button = a.findViewById(R.id.btn_get_ver_code);
        button.performClick(); // no frames run, so the clock stays until the answer is in
        await(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0秒", button.getText().toString()); // drawn, the screen going on meanwhile
        assertFalse(button.isClickable());
        frame(1000);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
