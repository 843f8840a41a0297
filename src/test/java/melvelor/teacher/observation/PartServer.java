package melvelor.teacher.observation;

import android.app.Application;

import com.eldevio.common.GlobalCommonVariable;
import com.eldevio.common.utils.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import melvelor.teacher.common.GlobalVariable;
import stubserver.BackEnd;

/** For the part's tests: the stand-in server over the test's data, and the signed-in teacher t1 of school s1, class c1. */
public final class PartServer {
    private PartServer() {
    }

    public static BackEnd start(String data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{GlobalCommonVariable.class, GlobalVariable.class}) {
            Field single = c.getDeclaredField("globalVariable");
            single.setAccessible(true);
            single.set(null, null); // made again over this test's application
        }
        BackEnd server = BackEnd.start(data);
        SPUtils.put(app, "login_path", "pref_item_api_url", server.baseUrl());
        GlobalCommonVariable.getGlobalVariable().setToken("token-t1");
        GlobalVariable g = GlobalVariable.getGlobalVariable();
        g.setTeacherId("t1");
        g.setSchoolId("s1");
        g.setActiveClassId("c1");
        return server;
    }
}
