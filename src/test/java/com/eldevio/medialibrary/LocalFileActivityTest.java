package com.eldevio.medialibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.model.FileModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The photo/video picker as the app opens it (LocalFileBundle): grid from the media store, pick, confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class LocalFileActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalFileActivity open(int loaderType) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new LocalFileBundle.LocalFileBundleBuilder().setActivity(caller).setContext(caller)
                .setLoaderType(loaderType).setSelFileNum(9).setRequestCode(7).build().startActivityForResult();
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        LocalFileActivity activity = Robolectric.buildActivity(LocalFileActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 50 && grid.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout(grid);
        return activity;
    }

    private static void layout(RecyclerView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void picksAPhotoAndReturnsIt() throws Exception {
        FakeMediaStore.install();
        File photo = FakeMediaStore.add(tmp.getRoot(), "a.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "v.mp4", "Movies", 3);
        LocalFileActivity activity = open(1);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);

        // the camera entry first, then the one photo (videos are left out for loader type 1)
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).findViewById(R.id.re_check).performClick();
        layout(grid);
        Button sure = activity.findViewById(R.id.btn_sure);
        assertEquals("确定(1/9)", sure.getText().toString());

        sure.performClick();
        ArrayList<FileModel> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("SEL_FILE_MODEL");
        assertEquals(1, result.size());
        assertEquals("file://" + photo.getAbsolutePath(), result.get(0).getFilePath());
    }

    @Test
    public void mixedPickerRefusesAVideoNextToAPhoto() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add(tmp.getRoot(), "v.mp4", "Movies", 3);
        FakeMediaStore.add(tmp.getRoot(), "a.jpg", "Camera", 1);
        LocalFileActivity activity = open(3);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.getChildAt(1).findViewById(R.id.re_check).performClick();
        layout(grid);
        grid.getChildAt(2).findViewById(R.id.re_check).performClick();
        layout(grid);

        assertEquals("不能同时选择照片或视频", ShadowToast.getTextOfLatestToast());
        assertEquals("确定(1/9)", ((Button) activity.findViewById(R.id.btn_sure)).getText().toString());
    }
}
