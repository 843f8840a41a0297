/*
 * Robolectric test of LocalAlbumActivity against FakeMediaStore with six files in three folders.
 * Opened for images, it must list each image folder with its count, including a folder holding a
 * single photo, and leave out the folder that holds only videos.
 */
package com.eldevio.medialibrary;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
        // Three images in Camera, one in Screenshots and two videos in Movies.
        FakeMediaStore.add(tmp.getRoot(), "a.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "b.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "c.jpg", "Camera", 1);
        FakeMediaStore.add(tmp.getRoot(), "s.jpg", "Screenshots", 1);
        FakeMediaStore.add(tmp.getRoot(), "v.mp4", "Movies", 3);
        FakeMediaStore.add(tmp.getRoot(), "w.mp4", "Movies", 3);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalAlbumActivity.class)
                .putExtra(LocalAlbumActivity.EXTRA_MEDIA_TYPE, 1);
        LocalAlbumActivity activity = Robolectric.buildActivity(LocalAlbumActivity.class, intent).setup().get();
        await(() -> sees(activity, "Camera"));
        // Camera's three photos show as "(3)".
        assertTrue(sees(activity, "相册") && sees(activity, "(3)"));
        assertTrue("a folder with one photo is an album too", sees(activity, "Screenshots") && sees(activity, "(1)"));
        // Movies holds only type-3 rows, so with type 1 it must not appear.
        assertFalse(sees(activity, "Movies"));
    }
}
