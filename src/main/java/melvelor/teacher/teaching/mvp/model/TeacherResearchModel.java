/*
 * Describes one second-level entry of a module menu, with its type code, display name and badge
 * count. The type codes form an IntDef with source retention, so the annotation only lets lint
 * flag constructor calls that pass an unlisted int. At runtime any int is accepted, and
 * setChildType is not annotated.
 */
package melvelor.teacher.teaching.mvp.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TeacherResearchModel {

    private int childType;//二级模块类型

    private String childName;//二级模块名称

    private int notice;//是否显示角标 0 不显示 其他 显示角标上的数字

    public TeacherResearchModel(@childFunction int childType, @NonNull String childName, int notice) {
        this.childType = childType;
        this.childName = childName;
        this.notice = notice;
    }
    /**
     * Leaves notice at its default of 0, which by the field's rule shows no badge.
     */
    public TeacherResearchModel(@childFunction int childType, @NonNull String childName) {
        this.childType = childType;
        this.childName = childName;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    /**
     * The codes run from 0 to 7 with no gaps. A new entry needs both a constant below and a place
     * in this list, or lint will reject it at annotated call sites.
     */
    @IntDef({
            childFunction.TEACHER_PLAN,
            childFunction.COURSE_CENTER,
            childFunction.TEACHER_DOCUMENT,
            childFunction.SOURCE_CENTER,
            childFunction.TEACHER_PLAN_MANAGEMENT,
            childFunction.ACTIVITY_THEME,
            childFunction.TEACHING_MANAGEMENT,
            childFunction.TEACHING_REFLECTION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface childFunction {
        int TEACHER_PLAN = 0;
        int COURSE_CENTER = 1;
        int TEACHER_DOCUMENT = 2;
        int SOURCE_CENTER = 3;
        int TEACHER_PLAN_MANAGEMENT = 4;
        int ACTIVITY_THEME = 5;
        int TEACHING_MANAGEMENT = 6;
        int TEACHING_REFLECTION = 7;
    }
}
