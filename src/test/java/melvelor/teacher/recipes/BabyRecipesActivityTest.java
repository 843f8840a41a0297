/*
 * Walks from the home tab to the daily-recipes screen and checks that meals follow the chosen
 * grade. The back end serves two grades, with 大班 (level 3) marked selected, and one breakfast for
 * level 3. The recipes screen must title itself 大班 and list 早餐. After 小班 is picked through the
 * title's picker, it must show the empty-day text instead. The helpers of CourseResourcesTest and
 * HomeDashboardTest sign in and build the main screen.
 */
package melvelor.teacher.recipes;

import static melvelor.teacher.observation.PartServer.await;
import static melvelor.teacher.observation.PartServer.sees;
import static melvelor.teacher.observation.PartServer.seen;
import static melvelor.teacher.observation.PartServer.swipe;
import static melvelor.teacher.observation.PartServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import melvelor.teacher.R;
import melvelor.teacher.home.CourseResourcesTest;
import melvelor.teacher.home.HomeDashboardTest;
import stubserver.BackEnd;

/** The recipes from the home tab's 概览 → 每日食谱: the grade the server marks selected titles the screen, and the day's
 * meals of that grade list under it. */
@RunWith(RobolectricTestRunner.class)
public class BabyRecipesActivityTest {
    private BackEnd server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theSelectedGradesMealsShow() throws Exception {
        // HomeDashboardTest.classes() supplies the class entries, joined into the same JSON object
        // as the food endpoints.
        server = CourseResourcesTest.signIn("{" + HomeDashboardTest.classes() + ","
                + "\"Food/GetGradeList\": [{\"GradeId\": \"g1\", \"GradeName\": \"小班\", \"GradeLevel\": \"1\", \"IsSelected\": 0},"
                + " {\"GradeId\": \"g3\", \"GradeName\": \"大班\", \"GradeLevel\": \"3\", \"IsSelected\": 1}],"
                + "\"Food/GetFoodWeekListForTeacher\": [{\"GradeLevel\": \"3\", \"CookType\": \"早餐\", \"FoodList\": [{\"FoodId\": \"f1\", \"FoodName\": \"小米粥\"}]}]}");
        server.pointAppHere();
        Activity main = HomeDashboardTest.mainScreen("[{\"Module\": 1}]");
        await(() -> sees(main, "概览"));
        // Each swipe drags 600 px up over the pager, scrolling the overview. At most six are tried
        // before the tap below fails if the entry never shows.
        for (int i = 0; i < 6 && !sees(main, "每日食谱"); i++) swipe(main.findViewById(R.id.view_pager), -600);
        tap(main, "每日食谱");
        // The tap only records the intent, so the screen is built from it by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BabyRecipesActivity.class.getName(), open.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(BabyRecipesActivity.class, open).setup().get();
        await(() -> sees(a, "早餐"));
        // On failure, the message lists every text the screen shows.
        assertTrue(seen(a).toString(), sees(a, "大班"));
        assertFalse(sees(a, "今天还没有食谱哦～"));
        tap(a.findViewById(com.ejhttpupload.R.id.tv_title)); // the grade picker
        tap(a, "小班"); // which has no recipes that day
        // Picking 小班 must replace the list, and that grade has no meals.
        await(() -> sees(a, "今天还没有食谱哦～"));
        assertFalse(sees(a, "小米粥"));
    }
}
