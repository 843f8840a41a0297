/*
 * Every constant starts and ends with a slash, so a caller only appends a bare file name: a.jpg
 * under pathBlog becomes /ChildPlat/Blog/a.jpg. All of them sit under the same /ChildPlat/ root.
 */
package melvelor.teacher.upload;

/**
 * Folders on the file server that uploads are saved under; callers add the file name.
 */
public class UploadFileServerPath {
    public static final String pathAlbumPhoto = "/ChildPlat/AlbumPhoto/";
    public static final String pathAlbumVideo = "/ChildPlat/AlbumVideo/";
    public static final String pathBlog = "/ChildPlat/Blog/";
    public static final String pathChatPic = "/ChildPlat/Communication/";
    public static final String pathExam = "/ChildPlat/Exam/";
    public static final String pathNotice = "/ChildPlat/Notice/";
    public static final String pathTask = "/ChildPlat/Task/";
    public static final String pathWorkBook = "/ChildPlat/WorkBook/";
    /**
     * Anniversary and observation-record uploads are split into Photo and Video subfolders, so
     * callers pick the constant by media type.
     */
    public static final String ANNIVERSARY_PHOTO = "/ChildPlat/Anniversary/Photo/";
    public static final String ANNIVERSARY_VIDEO = "/ChildPlat/Anniversary/Video/";
    public static final String OBS_RECORD_PHOTO = "/ChildPlat/ObservationRecord/Photo/";
    public static final String OBS_RECORD_VIDEO = "/ChildPlat/ObservationRecord/Video/";
    public static final String PATH_CHECK_DUTY_LEAVE_TEACHER_WARN = "/ChildPlat/CheckDuty/Leave/";
    public static final String PATH_CHOOSE_VIDEO_PATH = "/ChildPlat/Choose/Video/";
    public static final String PATH_TEACHER_DISCUSS = "/ChildPlat/TeacherEdu/Discuss/";
    public static final String PATH_TEACHER_DOCUMENT = "/ChildPlat/TeacherEdu/Document/";
}
