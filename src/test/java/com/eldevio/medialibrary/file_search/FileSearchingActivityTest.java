/*
 * Places a real document in the folder that SourceUrlUtils.WeChat names under external storage,
 * starts FileSearchingActivity with the limits the editor passes, and waits for the file to be
 * listed. It then picks the file and confirms. The test checks the row's picked mark and the
 * result intent the activity sets. FakeMediaStore is installed first, so it is in place before the
 * file is written and before the activity is built.
 */
package com.eldevio.medialibrary.file_search;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.View;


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
        // The constant is joined to the storage path by plain string concatenation, so whatever
        // separator it needs has to be inside the constant.
        File dir = new File(Environment.getExternalStorageDirectory() + SourceUrlUtils.WeChat);
        // The result of mkdirs is not checked. If the folder cannot be made, the FileOutputStream
        // below throws and fails the test there.
        dir.mkdirs();
        File doc = new File(dir, "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            // 2048 zero bytes, so the document is not empty.
            out.write(new byte[2048]);
        }

        // SEL_FILE_SIZE and SEL_FILE_MAX_NUM are the extras the activity reads; the values 100 and
        // 9 are given as plain ints.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSearchingActivity.class)
                .putExtra("SEL_FILE_SIZE", 100).putExtra("SEL_FILE_MAX_NUM", 9);
        FileSearchingActivity activity = Robolectric.buildActivity(FileSearchingActivity.class, intent).setup().get(); // 添加附件
        // The test waits on the condition instead of asserting at once, because the listing may
        // show up after setup() returns.
        await(() -> sees(activity, "plan.pdf"));

        tap(activity, "plan.pdf");
        // The mark is looked up inside the parent row of the text showing plan.pdf, so it belongs
        // to the file that was just tapped and not to another row.
        View mark = ((View) shownText(activity.getWindow().getDecorView(), "plan.pdf").getParent()).findViewById(R.id.img_check);
        // getCurrent() gives the drawable for the view's present state, so this color reflects the
        // picked state.
        assertEquals(0xFF2DB36A, ((GradientDrawable) mark.getBackground().getCurrent()).getColor().getDefaultColor()); // the picked mark
        // The confirm text carries the number of picked files, here 1.
        tap(activity, "确定(1)");
        ArrayList<FileModel> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("SEL_FILE_MODEL");
        assertEquals(doc.getAbsolutePath(), result.get(0).getFilePath());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
