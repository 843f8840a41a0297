/*
 * Groups the data returned for a teacher login: identity, photo, name and phone, an int login
 * status, a token, school, grade and class ids, two URLs, an int unlock time, a
 * TenCentConfigModel, the current class as a TeacherClassModel and a list of ModuleModel entries.
 * The nested objects and the list are held by reference, so the getters return the very instances
 * passed to the setters. Nested values are null until set.
 */
package melvelor.teacher.model;

import com.tencent.liteav.liveroom.model.TenCentConfigModel;

import java.util.List;

public class TeacherLoginModel {

    private String TeacherId;
    private String TeacherPhoto;
    private String TeacherName;
    private String Phone;
    private int LoginStatus;
    private String Token;
    private String SchoolId;
    /**
     * This holds a single String; nothing in this class splits or parses it.
     */
    private String GradeIds;
    private String ClassId;
    private String EldevioEditorUrl;
    private String HtmlViewUrl;
    private int UnLockTime;
    private TenCentConfigModel TencentConfig;
    private TeacherClassModel CurrentClass;
    private List<ModuleModel> ModuleList;

    public TenCentConfigModel getTencentConfig() {
        return TencentConfig;
    }

    /**
     * The parameter differs from the field TencentConfig only in case, so the bare assignment
     * reaches the field. Renaming the parameter to match the field would turn this line into a
     * self-assignment.
     */
    public void setTencentConfig(TenCentConfigModel tencentConfig) {
        TencentConfig = tencentConfig;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String TeacherId) {
        this.TeacherId = TeacherId;
    }

    public String getTeacherPhoto() {
        return TeacherPhoto;
    }

    public void setTeacherPhoto(String TeacherPhoto) {
        this.TeacherPhoto = TeacherPhoto;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public int getLoginStatus() {
        return LoginStatus;
    }

    public void setLoginStatus(int LoginStatus) {
        this.LoginStatus = LoginStatus;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getGradeIds() {
        return GradeIds;
    }

    /**
     * The parameter gradeIds differs from the field only in case; the explicit this. makes the
     * target plain.
     */
    public void setGradeIds(String gradeIds) {
        this.GradeIds = gradeIds;
    }

    public String getEldevioEditorUrl() {
        return EldevioEditorUrl;
    }

    public void setEldevioEditorUrl(String EldevioEditorUrl) {
        this.EldevioEditorUrl = EldevioEditorUrl;
    }

    public String getHtmlViewUrl() {
        return HtmlViewUrl;
    }

    public void setHtmlViewUrl(String HtmlViewUrl) {
        this.HtmlViewUrl = HtmlViewUrl;
    }

    public int getUnLockTime() {
        return UnLockTime;
    }

    public void setUnLockTime(int UnLockTime) {
        this.UnLockTime = UnLockTime;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Changes a caller makes to the
     * list show through this object.
     */
    public List<ModuleModel> getModuleList() {
        return ModuleList;
    }

    public void setModuleList(List<ModuleModel> ModuleList) {
        this.ModuleList = ModuleList;
    }

    /**
     * This is null until set, so code that chains calls such as getCurrentClass().getClassId()
     * needs the setter to have run first.
     */
    public TeacherClassModel getCurrentClass() {
        return CurrentClass;
    }

    public void setCurrentClass(TeacherClassModel CurrentClass) {
        this.CurrentClass = CurrentClass;
    }


}
