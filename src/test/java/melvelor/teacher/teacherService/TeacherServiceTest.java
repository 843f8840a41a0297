package melvelor.teacher.teacherService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.BackEnd;

/** The legacy SOAP path's error branch (its answer path runs in SelectClassActivityTest): a server Fault reaches IWsdl2CodeEvents as an exception. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeacherServiceTest {
    private BackEnd server;
    private String finishedMethod;
    private Exception failure;
    private volatile boolean ended;

    private final IWsdl2CodeEvents events = new IWsdl2CodeEvents() {
        public void Wsdl2CodeFinished(String methodName, Object data) {
            finishedMethod = methodName;
        }

        public void Wsdl2CodeFinishedWithException(Exception ex) {
            failure = ex;
        }

        public void Wsdl2CodeEndedRequest() {
            ended = true;
        }

        public void Wsdl2CodeStartedRequest() {
        }
    };

    @Before
    public void startServer() throws Exception {
        server = BackEnd.start("{\"TeacherService/Class\": ["
                + "{\"ClassId\": \"c1\", \"ClassName\": \"大一班\", \"TeacherId\": \"t1\"},"
                + "{\"ClassId\": \"c2\", \"ClassName\": \"中二班\", \"TeacherId\": \"t1\"},"
                + "{\"ClassId\": \"c3\", \"ClassName\": \"小三班\", \"TeacherId\": \"t2\"}]}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void classListOf(String teacherId) throws Exception {
        TeacherService ts = new TeacherService(events);
        ts.url = server.baseUrl() + "/TeacherService.svc";
        ts.GetClassListByTeacherAsync(teacherId);
        for (int i = 0; i < 1000 && !ended; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverFaultReachesFinishedWithException() throws Exception {
        classListOf("t1\u0001"); // a character XML cannot carry: the server answers with a SOAP Fault
        assertEquals(Exception.class, failure.getClass()); // the Fault's text, not a transport exception
        assertNotNull(failure.getMessage());
        assertNull(finishedMethod);
    }
}
