/*
 * Callbacks that pass course filter changes as source form, theme and grade ids.
 */
package melvelor.teacher.teaching.course_center

interface OnTeacherCourseDrawerListener {
    fun courseScreenChange(sourceFormId: String?, themeId: String?, gradeId: String?, gradeLevel: String?)
    fun drawer(sourceFormId: String?, themeId: String?, gradeId: String?)
}
