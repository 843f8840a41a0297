/*
 * Tests the MusicPlayer bar on a bare Activity, playing through Robolectric's ShadowMediaPlayer.
 * That shadow needs a MediaInfo registered for each data source it is given, so each test
 * registers its URLs first. The tests cover playing a resource and pressing the next key after
 * stop(), the next and previous keys with no tracks, and moving to the next track when one ends.
 * They read and change the bar's mediaPlayer and listFile fields directly, so those fields must
 * stay reachable from this package.
 */
package melvelor.teacher.common.myview;

import static melvelor.teacher.observation.PartServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import melvelor.teacher.R;
import melvelor.teacher.model.CourseResListModel;
import melvelor.teacher.model.VideoModel;

/** The player bar over a course's resources. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @Test
    public void aResourcePlaysAfterThePlayerWasStopped() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer bar = new MusicPlayer(screen, Robolectric.buildAttributeSet().build());
        CourseResListModel song = new CourseResListModel();
        song.setFileName("儿歌.mp3");
        song.setFilePath("http://files.example/r/1.mp3");
        // MediaInfo(60000, 0) means 60 s of media and no preparation delay, so prepare completes
        // as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getFilePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // stop() comes before any playback because playing after a stop is the case under test.
        bar.stop();
        bar.playUrl(song);
        // Idling runs the posted prepare and start callbacks before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.mediaPlayer.isPlaying());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.music_activity_loading_rl).getVisibility()); // the loading overlay is gone
    }

    @Test
    public void theNextKeyPlaysAfterThePlayerWasStopped() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer bar = new MusicPlayer(screen, Robolectric.buildAttributeSet().build());
        VideoModel song = new VideoModel();
        song.setVideoName("儿歌.mp3");
        song.setMp4Url("http://files.example/r/2.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getMp4Url()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The list gets one track so that the next key has something to play.
        bar.listFile.add(song);
        bar.stop();
        bar.findViewById(R.id.music_activity_next_img).performClick();
        // await is used because starting playback can take several looper turns.
        await(() -> bar.mediaPlayer != null && bar.mediaPlayer.isPlaying());
    }

    @Test
    public void theNextAndPreviousKeysOfABarWithNoTracksLeaveTheBarAsItIs() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer bar = new MusicPlayer(screen, Robolectric.buildAttributeSet().build());
        // With listFile empty, both keys must leave the bar as it is and show no loading overlay.
        bar.findViewById(R.id.music_activity_next_img).performClick();
        bar.findViewById(R.id.music_activity_last_img).performClick();
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.music_activity_loading_rl).getVisibility()); // nothing to load
    }

    @Test
    public void aTrackThatPlaysToItsEndIsFollowedByTheNext() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer bar = new MusicPlayer(screen, Robolectric.buildAttributeSet().build());
        VideoModel first = new VideoModel();
        first.setVideoName("儿歌.mp3");
        first.setMp4Url("http://files.example/r/4.mp3");
        VideoModel second = new VideoModel();
        second.setVideoName("童谣.mp3");
        second.setMp4Url("http://files.example/r/5.mp3");
        // Each track is 3000 ms long, short enough for the first one to end within the idled time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getMp4Url()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getMp4Url()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        bar.listFile.add(first);
        bar.listFile.add(second);
        CourseResListModel song = new CourseResListModel();
        song.setFileName(first.getVideoName());
        song.setFilePath(first.getMp4Url());
        // The first track is started through playUrl, with a CourseResListModel built from its own
        // name and URL.
        bar.playUrl(song);
        // 35 steps of 100 ms make 3.5 s, which passes the 3000 ms duration so that completion
        // fires.
        for (int i = 0; i < 35; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first plays its 3 s to the end
        TextView name = bar.findViewById(R.id.music_activity_file_name_tv);
        // The name label shows the second track once playback has moved on.
        await(() -> "童谣.mp3".equals(name.getText().toString()) && bar.mediaPlayer.isPlaying());
    }
}
