/*
 * Plain holder for a series' name, description and owning school and teacher, exposed through
 * getters and setters with no checks.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * All five fields are Strings and start as null, so callers must set every value they need before
 * reading it back.
 */
public class AddSeriesModel {
    private String SeriesId;
    private String SeriesName;
    private String SeriesDec;
    private String SchoolId;
    private String TeacherId;

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public String getSeriesDec() {
        return SeriesDec;
    }

    public void setSeriesDec(String seriesDec) {
        SeriesDec = seriesDec;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
