/*
 * Follows a course record from the home screen's dynamics into CourseDetailsActivity and its page
 * list. It then tests the MusicPlayer audio bar on its own, the details screen's timer thread, and
 * its failure toast. signIn, also used by other tests, starts the BackEnd and stores a teacher
 * name in GlobalVariable; the caller owns the returned server and must stop it. Before each audio
 * test lets the bar play, it registers media info with ShadowMediaPlayer for that URL, so the
 * shadow player can prepare the source.
 */
package melvelor.teacher.home;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.showing;
import static melvelor.teacher.observation.PartServer.shownText;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MusicPlayer;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.home.ui.CourseDetailsActivity;
import melvelor.teacher.home.ui.CourseResourcesInformationActivity;
import melvelor.teacher.model.CoursewareFileModel;
import melvelor.teacher.model.VideoModel;
import melvelor.teacher.observation.PartServer;
import stubserver.BackEnd;

/** A course record from the home tab's 动态 page (a past class shows only that page): each dynamic shows as a row of its own; the course's details show its
 * header and page count; 课程资源 lists its pages. */
@RunWith(RobolectricTestRunner.class)
public class CourseResourcesTest {
    private BackEnd server;

    /** PartServer's teacher t1, named. */
    public static BackEnd signIn(String data) throws Exception {
        // Returned rather than stored, so each caller decides who stops it; the tests here assign
        // it to the field that stop() clears.
        BackEnd server = PartServer.start(data);
        GlobalVariable.getGlobalVariable().setTeacherName("王老师");
        return server;
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void aCourseFromTheDynamicsShowsItsPages() throws Exception {
        // Two dynamics, cr1 and d2. SingleRecord answers cr1 with two pages and two files, one
        // audio and one video; cr2 is a second record this test never opens.
        server = signIn("{\"HomePage/GetFilterModel\": {\"FilterList\": [], \"MyClassList\": [{\"SelectId\": \"c1\", \"SelectType\": 1,"
                + " \"DisplayName\": \"大一班\", \"IsSelected\": 0}]}," // a past class: its home tab is the 动态 page alone
                + "\"HomePage/HomePageDynamic\": [{\"DynamicId\": \"cr1\", \"DynamicType\": 6, \"SenderName\": \"王琳\", \"AddDate\": \"2026-12-01T09:00:00\", \"Content\": \"认识颜色\"},"
                + " {\"DynamicId\": \"d2\", \"DynamicType\": 5, \"SenderName\": \"王琳\", \"AddDate\": \"2026-12-01T08:00:00\", \"Content\": \"户外活动\"}],"
                + "\"Course/SingleRecord\": [{\"CourseRecordId\": \"cr1\", \"CourseName\": \"认识颜色\", \"GradeName\": \"小班\","
                + " \"SubjectName\": \"艺术\", \"CourseRecordDate\": \"2026-12-01T09:00:00\","
                + " \"PageList\": [{\"Id\": \"p1\", \"OrderNum\": 1}, {\"Id\": \"p2\", \"OrderNum\": 2}],"
                + " \"ResList\": [{\"Id\": \"f1\", \"FileName\": \"儿歌.mp3\", \"FileType\": 3, \"FilePath\": \"/f/1.mp3\"},"
                + " {\"Id\": \"f2\", \"FileName\": \"跳舞.mp4\", \"FileType\": 1, \"FilePath\": \"/f/2.mp4\"}]},"
                + " {\"CourseRecordId\": \"cr2\", \"CourseName\": \"数字\"}]}");
        // Opens the main screen through HomeDashboardTest's helper, with a single module entry.
        Activity main = HomeDashboardTest.mainScreen("[{\"Module\": 1}]");
        assertFalse(sees(main, "概览"));
        await(() -> sees(main, "认识颜色"));
        // Pulling the app bar up collapses the tab's head, so both dynamic rows are on screen for
        // the check that follows.
        swipe(main.findViewById(R.id.app_bar), -600); // the tab's head scrolls away
        assertTrue(seen(main).toString(), sees(main, "户外活动") && sees(main, "认识颜色")); // a row each
        tap(main, "认识颜色");
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());

        // Built only through setup, without visible(); the texts below are read from its views.
        Activity details = Robolectric.buildActivity(CourseDetailsActivity.class, course).setup().get();
        // PageList has two entries, so the count reads 共2张图片.
        await(() -> sees(details, "共2张图片"));
        // The grade and subject names are joined by two spaces.
        assertTrue(seen(details).containsAll(List.of("认识颜色", "小班  艺术")));
        tap(tile(details, "儿歌.mp3")); // an audio file plays in the bar below
        assertTrue(showing(details.findViewById(R.id.course_info_activity_music_rl)));
        tap(tile(details, "跳舞.mp4")); // a video opens the player
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        tap(details, "课程资源");
        Intent pages = shadowOf(details).getNextStartedActivity();
        assertEquals(CourseResourcesInformationActivity.class.getName(), pages.getComponent().getClassName());
        Activity res = Robolectric.buildActivity(CourseResourcesInformationActivity.class, pages).setup().get();
        // The pages are numbered by OrderNum, 1 and 2.
        assertTrue(seen(res).containsAll(List.of("1", "2")));
    }

    /** The tile of the course's file named {@code name}: its placeholder above the name. */
    private static View tile(Activity details, String name) {
        View row = shownText(details.getWindow().getDecorView(), name);
        while (row.findViewById(R.id.img_picture_resources) == null) row = (View) row.getParent();
        return row.findViewById(R.id.img_picture_resources);
    }

    @Test
    public void theAudioBarPlaysAFileAfterItWasStopped() {
        // A bare Activity hosts the bar, so it is tested apart from any course screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer bar = new MusicPlayer(screen, Robolectric.buildAttributeSet().build());
        CoursewareFileModel song = new CoursewareFileModel();
        song.setFileName("儿歌.mp3");
        song.setFilePath("http://files.example/f/1.mp3");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it: here a
        // 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getFilePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Stopping first puts the bar in the stopped state that the test is about.
        bar.stop();
        bar.playUrl(song);
        // Idling the main looper runs the work the play request posted, so the player can be
        // checked for playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.mediaPlayer.isPlaying());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.music_activity_loading_rl).getVisibility()); // the loading overlay is gone
    }

    @Test
    public void theAudioBarsNextKeyPlaysAfterItWasStopped() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer bar = new MusicPlayer(screen, Robolectric.buildAttributeSet().build());
        VideoModel song = new VideoModel();
        song.setVideoName("儿歌.mp3");
        song.setMp4Url("http://files.example/f/3.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getMp4Url()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The only file in the bar's list is the one the next key must play after the stop.
        bar.listFile.add(song);
        bar.stop();
        bar.findViewById(R.id.music_activity_next_img).performClick();
        // Awaited rather than checked at once, because the bar's mediaPlayer may still be null
        // right after the click.
        await(() -> bar.mediaPlayer != null && bar.mediaPlayer.isPlaying());
    }

    @Test
    public void theAudioBarsNextKeyPlaysTheFileAfterTheTappedOne() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MusicPlayer bar = new MusicPlayer(screen, Robolectric.buildAttributeSet().build());
        // Three files in order; each gets media info so any of them can play.
        for (String name : List.of("儿歌", "童谣", "摇篮曲")) {
            VideoModel song = new VideoModel();
            song.setVideoName(name + ".mp3");
            song.setMp4Url("http://files.example/f/" + name + ".mp3");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getMp4Url()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            bar.listFile.add(song);
        }
        // Tapped as a course file with the second entry's name and path, so next is expected to
        // bring the third name, 摇篮曲.mp3.
        CoursewareFileModel tapped = new CoursewareFileModel();
        tapped.setFileName("童谣.mp3");
        tapped.setFilePath("http://files.example/f/童谣.mp3");
        bar.playUrl(tapped);
        shadowOf(Looper.getMainLooper()).idle();
        bar.findViewById(R.id.music_activity_next_img).performClick();
        assertEquals("摇篮曲.mp3", ((TextView) bar.findViewById(R.id.music_activity_file_name_tv)).getText().toString());
        await(() -> bar.mediaPlayer.isPlaying());
    }

    @Test
    public void leavingTheCoursesScreenStopsItsAudioBarsClock() throws Exception {
        // Threads alive before the screen exists, so the thread it starts can be told apart.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Built with no extras; only the audio bar's timer is of interest here.
        ActivityController<CourseDetailsActivity> details = Robolectric.buildActivity(CourseDetailsActivity.class).setup();
        List<Thread> clocks = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).collect(Collectors.toList());
        assertEquals(clocks.toString(), 1, clocks.size()); // the bar's
        // Waits 1.5 s so the next check sees the thread still running some time after it started.
        Thread.sleep(1500);
        assertTrue(clocks.get(0).isAlive()); // it ticks while the screen is open
        details.pause().stop().destroy();
        // Gives the thread up to 5 s to end after the screen is destroyed.
        clocks.get(0).join(5000);
        assertFalse(clocks.get(0).isAlive()); // it no longer ticks nor holds the closed screen
    }

    @Test
    public void aFailedCallSaysSo() throws Exception {
        server = signIn("{}");
        server.stop(); // nothing answers
        // The courseId extra makes the screen ask for a course, and the stopped server cannot
        // answer.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "cr1");
        Robolectric.buildActivity(CourseDetailsActivity.class, open).setup();
        await(() -> "请求网络数据失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
