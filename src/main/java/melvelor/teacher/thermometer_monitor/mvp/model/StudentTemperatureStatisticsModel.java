/*
 * Describes one student's sign-in for a day: identity, photo references, sign time, measured
 * temperature and a status code. The class adapter reads the name, head photo, sign time and
 * thumbnail. It uses Status to choose the temperature label, its background and whether the
 * thumbnail appears. The adapter in this document does not read StudentId, StudentNo or SignPhoto.
 */
package melvelor.teacher.thermometer_monitor.mvp.model;

public class StudentTemperatureStatisticsModel {
    private String StudentId;
    private String StudentName;
    private int StudentNo;
    private String HeadPhoto;
    private String SignPhoto;
    /**
     * The class adapter loads this thumbnail into the row, not SignPhoto.
     */
    private String SignThumbnailPhoto;
    /**
     * The adapter shows this as-is without parsing, so its format is whatever was set.
     */
    private String SignTime;
    /**
     * A primitive double, so an unset reading is 0.0 rather than null. The adapter ignores it when
     * Status is 2 and prints it otherwise, so an unset value would show "0.0℃".
     */
    private double Temperature;
    /**
     * An integer code: 2 selects the not-measured display, 1 selects the as_normal background, and
     * every other value, including the default 0, selects the normal background.
     */
    private int Status;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public int getStudentNo() {
        return StudentNo;
    }

    public void setStudentNo(int studentNo) {
        StudentNo = studentNo;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getSignPhoto() {
        return SignPhoto;
    }

    public void setSignPhoto(String signPhoto) {
        SignPhoto = signPhoto;
    }

    public String getSignThumbnailPhoto() {
        return SignThumbnailPhoto;
    }

    public void setSignThumbnailPhoto(String signThumbnailPhoto) {
        SignThumbnailPhoto = signThumbnailPhoto;
    }

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public double getTemperature() {
        return Temperature;
    }

    public void setTemperature(double temperature) {
        Temperature = temperature;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
