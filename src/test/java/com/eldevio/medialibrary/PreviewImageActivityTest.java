/*
 * Each test builds the preview's launch intent through PreviewImageBundle's builder from a plain
 * caller activity, catches the intent Robolectric records instead of starting it, then builds
 * PreviewImageActivity from that intent. The screen under test therefore gets exactly the extras
 * the builder writes. One test pages through two picked photos and un-picks one. The other deletes
 * the last of three shown photos. Photos are real empty files made in a per-test temporary folder.
 */
package com.eldevio.medialibrary;

import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.preview.HackyViewPager;
import com.eldevio.medialibrary.preview.PreviewImageActivity;
import com.eldevio.medialibrary.preview.PreviewImageBundle;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

/** Preview of the picked photos as the picker opens it: page count, paging, un-picking one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MediaTestApp.class)
public class PreviewImageActivityTest {

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so the photo files
     * never outlive a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The file is really created, so the path handed to the screen points at something that
     * exists. newFile fails if the name is already taken, so each id must be unique within one
     * test.
     */
    private FileModel photo(String id) throws Exception {
        File f = tmp.newFile(id + ".jpg");
        FileModel m = new FileModel();
        m.setFileId(id);
        m.setFileName(f.getName());
        m.setFilePath("file://" + f.getAbsolutePath());
        return m;
    }

    @Test
    public void pagesThroughThePickedPhotosAndUnpicksOne() throws Exception {
        ArrayList<FileModel> picked = new ArrayList<>();
        picked.add(photo("1"));
        picked.add(photo("2"));
        // A set-up activity is needed only as the source of startActivityForResult; the preview
        // itself is not launched by this call.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new PreviewImageBundle.PreviewImageBundleBuilder().setActivity(caller).setRequestCode(102)
                .setSelFileModels(picked).setFilePosition(0).setMediaType(1).setIsShowCheck(true)
                .setSelMaxNum(9).setIsShowCutEdit(true).setIsShowSourceOk(true).build().startActivityForResult(); // as the picker's 预览 opens it
        // Robolectric keeps the started intent rather than opening the screen, and the next line
        // builds the screen from it by hand.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        // Both texts are expected on the first page: 1/2 is page 1 of the two photos, and in
        // 确定(2/9) the 2 is the two picked photos and the 9 is setSelMaxNum(9).
        assertTrue(sees(activity, "1/2") && sees(activity, "确定(2/9)"));

        ((HackyViewPager) activity.findViewById(R.id.hacky_view_pager)).setCurrentItem(1);
        assertTrue(sees(activity, "2/2"));

        // Tapping the check mark on the second photo un-picks it, so the expected count drops from
        // 2/9 to 1/9.
        tap(activity.findViewById(R.id.img_check));
        assertTrue(sees(activity, "确定(1/9)"));
    }

    @Test
    public void deletingTheLastPageCountsThePagesLeft() throws Exception {
        ArrayList<FileModel> shot = new ArrayList<>();
        shot.add(photo("1"));
        shot.add(photo("2"));
        shot.add(photo("3"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new PreviewImageBundle.PreviewImageBundleBuilder().setActivity(caller).setRequestCode(102)
                .setSelFileModels(shot).setFilePosition(0).setIsShowDel(true).setIsShowCheck(false)
                .setIsShowCutEdit(false).setIsShowPagePosition(true).build().startActivityForResult(); // as the camera's strip opens it
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
        ((HackyViewPager) activity.findViewById(R.id.hacky_view_pager)).setCurrentItem(2);
        assertTrue(sees(activity, "3/3"));

        // Deleting the photo on the last page leaves two. The expected counter is 2/2, with the
        // total shrunk from 3 to 2 and the current page now the last remaining one.
        tap(activity.findViewById(R.id.img_del));
        assertTrue(sees(activity, "2/2"));
    }
}
