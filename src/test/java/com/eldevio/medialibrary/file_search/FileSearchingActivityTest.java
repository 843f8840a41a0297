package com.eldevio.medialibrary.file_search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.FakeMediaStore;
import com.eldevio.medialibrary.MediaTestApp;
import com.eldevio.medialibrary.R;
import com.eldevio.medialibrary.file_search.utils.SourceUrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Attachment search as the task editor opens it: documents in the WeChat download folder, pick one, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class FileSearchingActivityTest {

    @Test
    public void findsAWeChatDocumentAndReturnsIt() throws Exception {
        FakeMediaStore.install();
        File dir = new File(Environment.getExternalStorageDirectory() + SourceUrlUtils.WeChat);
        dir.mkdirs();
        File doc = new File(dir, "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(new byte[2048]);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSearchingActivity.class)
                .putExtra("SEL_FILE_SIZE", 100).putExtra("SEL_FILE_MAX_NUM", 9);
        FileSearchingActivity activity = Robolectric.buildActivity(FileSearchingActivity.class, intent).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.rv_doc);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("plan.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.tv_file_name)).getText().toString());

        list.getChildAt(0).performClick();
        TextView ok = activity.findViewById(R.id.tv_ok);
        assertEquals("确定(1)", ok.getText().toString());
        ok.performClick();
        ArrayList<FileModel> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("SEL_FILE_MODEL");
        assertEquals(doc.getAbsolutePath(), result.get(0).getFilePath());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
