/*
 * Parses a two-element JSON array through BasePresenter.getFromGsonDatas with VideoModel as the
 * element class, and checks the size and the second element's VideoName, so that element order is
 * kept.
 */
package melvelor.teacher.common.mvp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import melvelor.teacher.model.VideoModel;

/** The presenters' JSON helpers. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {

    @Test
    public void aListComesBackAsTheModelsItHolds() {
        BasePresenter<IBaseLoadingView> presenter = new BasePresenter<>(RuntimeEnvironment.getApplication());
        ArrayList<VideoModel> videos = presenter.getFromGsonDatas("[{\"VideoName\": \"儿歌\"}, {\"VideoName\": \"跳舞\"}]", VideoModel.class);
        assertEquals(2, videos.size());
        VideoModel second = videos.get(1);
        assertEquals("跳舞", second.getVideoName());
    }
}
