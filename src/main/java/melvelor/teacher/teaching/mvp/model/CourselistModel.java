/*
 * Holds a short summary of a course: ID, name, cover, grade and subject names, series name,
 * author, a courseware flag and creation time. Unlike CourseInfoModel it keeps only names, not
 * grade or subject IDs, and it has no counters or lists.
 */
package melvelor.teacher.teaching.mvp.model;

public class CourselistModel {

    private String Id;   //ID
    private String CoursewareName; //课件名称
    private String CoverImg;    //封面图片
    private String GradeName; //年级名称
    private String SubjectName; //学科名称
    private String SeriesName; //所属系列
    /**
     * Stored by reference: getAuthor returns the same AuthorModel that was set, or null if none
     * was.
     */
    private AuthorModel Author; //创建人
    /**
     * This is the only field without a description. As an int it reads 0 until setHasCourseware is
     * called.
     */
    private int HasCourseware;
    private String AddDate; //创建时间

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCoursewareName() {
        return CoursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        CoursewareName = coursewareName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public AuthorModel getAuthor() {
        return Author;
    }

    public void setAuthor(AuthorModel author) {
        Author = author;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public int getHasCourseware() {
        return this.HasCourseware;
    }
    public void setHasCourseware(int hasCourseware) {
        this.HasCourseware = hasCourseware;
    }
}
