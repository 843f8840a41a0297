package com.eldevio.medialibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The album list of the picker (opened from LocalFileActivity's "相册"): one row per media store folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class LocalAlbumActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsPhotoFoldersFromTheMediaStore() throws Exception {
        FakeMediaStore.install();
        FakeMediaStore.add(tmp.getRoot(), "a.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "b.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "c.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "v.mp4", "Movies", 3);
        FakeMediaStore.add(tmp.getRoot(), "w.mp4", "Movies", 3);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalAlbumActivity.class)
                .putExtra(LocalAlbumActivity.EXTRA_MEDIA_TYPE, 1);
        LocalAlbumActivity activity = Robolectric.buildActivity(LocalAlbumActivity.class, intent).setup().get();
        for (int i = 0; i < 50 && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.txt_album_name)).getText().toString());
        assertEquals("(2)", ((TextView) list.getChildAt(0).findViewById(R.id.tv_album_num)).getText().toString());
    }
}
