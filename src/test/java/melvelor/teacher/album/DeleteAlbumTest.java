/*
 * Deletes an album by calling ClassAlbumDetailPresenter directly, with a minimal view that records
 * the answer, and then opens the class album list to check the result. The server starts with two
 * empty albums in class c1, and the test deletes al1. The list activity is built only after the
 * delete has succeeded, so its first load already reflects the server after the deletion. It must
 * then show al2 and not al1.
 */
package melvelor.teacher.album;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.DelModel;
import melvelor.teacher.album.mvp.presenter.ClassAlbumDetailPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.album.ui.ClassAlbumActivity;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** An empty album deleted (its page's 管理 → 删除, the album named by ObjectId): gone from the class's albums. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAlbumTest {
    /**
     * Assigned in the test; stop() checks for null in case the server never started.
     */
    private BackEnd server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aDeletedAlbumLeavesTheClassAlbums() throws Exception {
        // Both albums have PhotoNum 0 and the photo list is empty, so the album being deleted
        // holds nothing.
        server = PartServer.start("{\"HomePage/GetFilterModel\": {\"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 1}]},"
                + " \"ClassAlbum/ClassAlbum\": [{\"AlbumId\": \"al1\", \"ClassId\": \"c1\", \"AlbumName\": \"户外活动\", \"PhotoNum\": 0},"
                + " {\"AlbumId\": \"al2\", \"ClassId\": \"c1\", \"AlbumName\": \"运动会\", \"PhotoNum\": 0}], \"ClassAlbum/ClassPhotoAndVideo\": []}");
        // the album page's 删除 (the page itself waits for its layout): its presenter, as the page joins it, with the page's answer kept
        ClassAlbumDetailPresenter presenter = new ClassAlbumDetailPresenter(RuntimeEnvironment.getApplication());
        Page page = new Page();
        // The view is attached before the request, so the presenter's answer has a view to reach.
        presenter.attachView(page);
        DelModel del = new DelModel();
        del.setDelById("t1");
        // ObjectId names the album to delete, here al1, while DelById carries the teacher id t1.
        del.setObjectId("al1");
        presenter.postDelClassAlbum(del);
        // deleted stays null until the presenter answers, so waiting for non-null tells "no answer
        // yet" apart from a failed delete.
        await(() -> page.deleted != null);
        assertTrue(page.deleted);
        ClassAlbumActivity albums = Robolectric.buildActivity(ClassAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassAlbumActivity.class)).setup().visible().get();
        // Seeing the surviving album proves the list has loaded, which makes the absence check on
        // the next line meaningful.
        await(() -> sees(albums, "运动会"));
        assertFalse(sees(albums, "户外活动"));
    }

    /** The album page's side of its presenter; only the delete's answer matters here. */
    private static final class Page implements IAlbumContract.IClassAlbumDetailView {
        /**
         * A boxed Boolean, so null can mean that no answer has arrived yet.
         */
        Boolean deleted;

        /**
         * Only this callback records anything; the presenter's other answers are ignored by empty
         * methods.
         */
        @Override public void postDelClassAlbum(boolean isSuccess, String msg) { deleted = isSuccess; }
        @Override public void getClassAlbumList(ArrayList<AlbumModel> models) { }
        @Override public void getClassPhotoAndVideoList(ArrayList<AlbumClassDynamicModel> models, boolean isLoadingMore) { }
        @Override public void postDelMood(boolean isSuccess, String msg) { }
        @Override public void postTransferAlbum(boolean isSuccess, String msg) { }
        @Override public void postUpdateAlbumCoverImg(boolean isSuccess, String msg) { }
        @Override public void showLoadingProgressDialog() { }
        @Override public void showLoadingProgressDialog(String msg) { }
        @Override public void hindLoadingProgressDialog() { }
        @Override public void onError(String e) { }
    }
}
