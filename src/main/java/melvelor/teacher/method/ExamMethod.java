/*
 * Builds request URLs for the exam API: papers, quizzes, rankings, wrong-question sets and course
 * lists, all prefixed with the base address from GlobalVariable. String values are encoded with
 * Uri.encode, and paging uses either a startNum and endNum range or a firstDate marker plus a page
 * size. Submit, re-practice and add-share return bare endpoints, so their data goes in the request
 * body. getDayInfoModel is the one method that takes a java.sql.Date.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

import java.sql.Date;

public class ExamMethod {
    /**
     * Looked up on every call, so no base address is kept in this class.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * 获取试卷内容
     *
     * @return
     */
    public static String getTeacherPaperInfo(String teacherPaperId) {
        return String.format(getApiUrl() + "/api/Exam/GetTeacherPaperInfo?teacherPaperId=%s", Uri.encode(teacherPaperId));
    }

    /**
     * 获取日历详情
     * GetDayInfoModel
     *
     * @param teacherId
     * @param date
     * @return
     */
    public static String getDayInfoModel(String teacherId, Date date) {
        // The Date is formatted through its toString, which gives the yyyy-mm-dd form. It is not
        // passed through Uri.encode.
        return String.format(getApiUrl() + "/api/Exam/GetDayInfoModel?teacherId=%s&date=%s", Uri.encode(teacherId), date);
    }


    /**
     * 获取小测验列表
     * GetExamShareList
     *
     * @param teacherId
     * @param firstDate
     * @param onePageNum
     * @return
     */
    public static String getExamShareList(String teacherId, String firstDate, int onePageNum) {
        // Pages by date: firstDate marks where the next page begins, and onePageNum sets its size.
        return String.format(getApiUrl() + "/api/Exam/GetExamShareList?teacherId=%s&firstDate=%s&onePageNum=%s", Uri.encode(teacherId), Uri.encode(firstDate), onePageNum);
    }


    /**
     * 获取考试试卷列表
     * GetTeacherPaperList
     *
     * @param teacherId
     * @param startNum
     * @param endNum
     * @return
     */
    public static String getTeacherPaperList(String teacherId, int startNum, int endNum) {
        // Range paging: both bounds are ints inserted as plain numbers.
        return String.format(getApiUrl() + "/api/Exam/GetTeacherPaperList?teacherId=%s&startNum=%s&endNum=%s", Uri.encode(teacherId), startNum, endNum);
    }

    /**
     * 获取考试试卷统计
     * GetTeacherPaperStatisticsModel
     *
     * @param teacherId
     * @return
     */
    public static String getTeacherPaperStatisticsModel(String teacherId) {
        return String.format(getApiUrl() + "/api/Exam/GetTeacherPaperStatisticsModel?teacherId=%s", Uri.encode(teacherId));
    }

    /**
     * 获取排行榜
     * GetExamRank
     *
     * @param teacherId
     * @param startDate
     * @param endDate
     * @return
     */
    public static String getExamRank(String teacherId, String startDate, String endDate) {
        // Both ends of the date window are passed as caller-formatted strings and encoded.
        return String.format(getApiUrl() + "/api/Exam/GetExamRank?teacherId=%s&startDate=%s&endDate=%s", Uri.encode(teacherId), Uri.encode(startDate), Uri.encode(endDate));
    }

    /**
     * 获取错题集
     * GetWrongQuestionList
     *
     * @param teacherId
     * @return
     */
    public static String getWrongQuestionList(String teacherId, int startNum, int endNum) {
        // Pages the wrong-question set by the same startNum and endNum range.
        return String.format(getApiUrl() + "/api/Exam/GetWrongQuestionList?teacherId=%s&startNum=%s&endNum=%s", Uri.encode(teacherId), startNum, endNum);
    }

    /**
     * 获取具体试卷相应信息
     * GetPaperInfo
     *
     * @param paperId
     * @return
     */
    public static String getPaperInfo(String paperId) {
        return String.format(getApiUrl() + "/api/Exam/GetPaperInfo?paperId=%s", Uri.encode(paperId));
    }
    /**
     * 提交试卷
     * SubmitPaper
     *
     * @return
     */
    public static String submitPaper() {
        // No query is built, so the answers have to be sent in the body.
        return getApiUrl() + "/api/Exam/SubmitPaper";
    }

    /**
     * 获取错题汇总数量
     * GetWrongQuestionNum
     *
     * @param teacherId
     * @return
     */
    public static String getWrongQuestionNum(String teacherId) {
        return String.format(getApiUrl() + "/api/Exam/GetWrongQuestionNum?teacherId=%s", Uri.encode(teacherId));
    }
    /**
     * 错题集中的错题再练习
     * ExerciseWrongQuestion
     *
     * @return
     */
    public static String exerciseWrongQuestion() {
        // A bare address, so the questions to practise have to be sent in the body.
        return getApiUrl() + "/api/Exam/ExerciseWrongQuestion";
    }
    /**
     * 删除错题集记录
     * DelWrongQuestion
     *
     * @return
     */
    public static String delWrongQuestion(String WrongId) {
        // The wrongId value is encoded, so reserved characters stay inside the parameter.
        return String.format(getApiUrl() + "/api/Exam/DelWrongQuestion?wrongId=%s", Uri.encode(WrongId));
    }
    /**
     * 删除Class试卷分享
     * DelExamShare
     *
     * @return
     */
    public static String delExamShare(String ShareId) {
        return String.format(getApiUrl() + "/api/Exam/DelExamShare?shareId=%s", Uri.encode(ShareId));
    }
    /**
     * 删除Class试卷图片
     * DelExamSharePhoto
     *
     * @return
     */
    public static String delExamSharePhoto(String PhotoId) {
        return String.format(getApiUrl() + "/api/Exam/DelExamSharePhoto?photoId=%s", Uri.encode(PhotoId));
    }
    /**
     * 添加班级试卷分享
     * AddExamShare
     *
     * @return
     */
    public static String addExamShare() {
        return getApiUrl() + "/api/Exam/AddExamShare";
    }
    /**
     * GetBookList
     * 精品课列表信息提取
     *
     * @return
     */
    public static String getBookList(String teacherId, int startNum, int endNum) {
        // A course list paged by range, served from the exam endpoint group.
        return String.format(getApiUrl() + "/api/Exam/GetBookList?teacherId=%s&startNum=%s&endNum=%s", Uri.encode(teacherId), startNum, endNum);
    }
    /**
     * 获取考试报名者信息
     *
     * @return
     */
    public static String getExamSignUserList(String teacherPaperId){
        // The signed-up users of one paper, looked up by its encoded id.
        return String.format(getApiUrl() + "/api/Exam/GetExamSignUserList?teacherPaperId=%s", Uri.encode(teacherPaperId));
    }
}
