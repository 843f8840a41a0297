/*
 * Holds summary data: hours studied, number of courses studied and today's live session list. The
 * ints start at 0 and the list stays null until set, so readers must handle a null list.
 */
package melvelor.teacher.v_course.mvp.model;

import java.util.List;

public class LessonIndexModel {

    /**
     * 学习小时
     */
    private int StudyHours;
    /**
     * 学习门数
     */
    private int StudyLessons;
    /**
     * 当日直播课列表
     */
    private List<LivingListModel> TodayLivingList;

    public int getStudyHours() {
        return StudyHours;
    }

    public void setStudyHours(int studyHours) {
        StudyHours = studyHours;
    }

    public int getStudyLessons() {
        return StudyLessons;
    }

    public void setStudyLessons(int studyLessons) {
        StudyLessons = studyLessons;
    }

    public List<LivingListModel> getTodayLivingList() {
        return TodayLivingList;
    }

    public void setTodayLivingList(List<LivingListModel> todayLivingList) {
        TodayLivingList = todayLivingList;
    }
}
