/*
 * Builds the full request URLs for the anniversary API. Each URL starts from the current api URL
 * held by GlobalVariable, plus a slash. Builders for reads URL-encode each string argument with
 * Uri.encode and place it into a query string through String.format. Most post builders return
 * just the path; postDelPhotoAndVideo is the one that adds a teacherId query. Int paging values
 * are formatted as plain digits without encoding.
 */
package melvelor.teacher.year_book_theme.mvp

import android.net.Uri

import melvelor.teacher.common.GlobalVariable

object YearBookThemeMethod {
    /**
     * This is read through a getter on every access, so a changed api URL applies to the next URL
     * built. The !! throws a NullPointerException if GlobalVariable has no instance.
     */
    private val apiUrl: String
        get() {
            val variable = GlobalVariable.getGlobalVariable()
            // The slash lets every path below start with api; a base X becomes
            // X/api/Anniversary/... .
            return variable!!.getApiUrl() + "/"
        }

    /**
     * 功能描述：添加成长纪念主题
     */
    fun postAddAnniversaryTheme(): String {
        // Post builders like this one take no arguments and return the bare endpoint path.
        return apiUrl + "api/Anniversary/AddAnniversaryTheme"

    }

    /**
     * 功能描述：添加成长纪念
     */
    fun postAddAnniversary(): String {
        return apiUrl + "api/Anniversary/AddAnniversary"
    }

    /**
     * 功能描述：修改成长纪念
     */
    fun postUpdateAnniversary(): String {
        return apiUrl + "api/Anniversary/UpdateAnniversary"
    }

    /**
     * 功能描述：获取年级下所有学年及学期信息
     */
    fun getYearAndSemesterList(iSchoolId: String): String {
        // Encoding keeps reserved characters inside the value; for example, a b&c becomes
        // a%20b%26c instead of starting a new parameter. The encoded text is a format argument, so
        // a % it contains is not read as a format specifier.
        val encodeiSchoolId = Uri.encode(iSchoolId)
        return String.format(apiUrl + "api/Anniversary/GetYearAndSemesterList?iSchoolId=%s", encodeiSchoolId)
    }

    /**
     * 功能描述：获取成长纪念主题列表
     */
    fun getAnniversaryThemeList(classId: String, teacherId: String, yearId: String, semesterId: String): String {
        val encodeclassIdt = Uri.encode(classId)
        val encodeteacherId = Uri.encode(teacherId)
        val encodeyearId = Uri.encode(yearId)
        val encodesemesterId = Uri.encode(semesterId)
        // Arguments are given in placeholder order: class, teacher, year, semester.
        return String.format(
            apiUrl + "api/Anniversary/GetAnniversaryThemeList?classId=%s&teacherId=%s&yearId=%s&semesterId=%s",
            encodeclassIdt,
            encodeteacherId,
            encodeyearId,
            encodesemesterId
        )
    }

    /**
     * 功能描述：获取学生照片列表
     */
    fun getListStudentPhoto(teacherId: String, classId: String, yearId: String, semesterId: String): String {
        val encodeteacherId = Uri.encode(teacherId)
        val encodeclassId = Uri.encode(classId)
        val encodeyearId = Uri.encode(yearId)
        val encodesemesterId = Uri.encode(semesterId)
        // Same four ids as the theme list URL, but teacherId comes first here, both in the
        // parameters and the query.
        return String.format(
            apiUrl + "api/Anniversary/GetListStudentPhoto?teacherId=%s&classId=%s&yearId=%s&semesterId=%s",
            encodeteacherId,
            encodeclassId,
            encodeyearId,
            encodesemesterId
        )
    }

    /**
     * 功能描述：获取可选择的成长纪念主题列表
     */
    fun getAnniversaryThemeListForSelect(classId: String, teacherId: String): String {
        val encodeclassId = Uri.encode(classId)
        val encodeteacherId = Uri.encode(teacherId)
        return String.format(
            apiUrl + "api/Anniversary/GetAnniversaryThemeListForSelect?classId=%s&teacherId=%s",
            encodeclassId,
            encodeteacherId
        )
    }

    /**
     * 功能描述：获取成长纪念主题内的照片和视频列表(分页处理)
     */
    fun getAnniversaryPhotoAndVideoList(
        themeId: String,
        classId: String,
        teacherId: String,
        studentId: String,
        index: Int,
        count: Int
    ): String {
        val encodethemeId = Uri.encode(themeId)
        val encodeclassId = Uri.encode(classId)
        val encodestudentId = Uri.encode(studentId)
        val encodeteacherId = Uri.encode(teacherId)
        // The encodings are computed in another order, but the format arguments follow the query
        // order themeId, classId, teacherId, studentId. Index 20 with count 20 appends
        // index=20&count=20.
        return String.format(
            apiUrl + "api/Anniversary/GetAnniversaryPhotoAndVideoList?themeId=%s&classId=%s&teacherId=%s&studentId=%s&index=%s&count=%s",
            encodethemeId,
            encodeclassId,
            encodeteacherId,
            encodestudentId,
            index,
            count
        )
    }

    /**
     * 成长记录批量处理获取照片列表
     */
    fun getAnniversaryAllList(themeId: String, index: Int, count: Int): String {
        val encodethemeId = Uri.encode(themeId)
        // Only the theme id needs encoding; index and count are Ints and print as digits.
        return String.format(
            apiUrl + "api/Anniversary/GetAnniversaryAllList?themeId=%s&index=%s&count=%s", encodethemeId,
            index, count
        )
    }

    /**
     * 功能描述：  删除成长纪念
     */
    fun postDelAnniversary(): String {
        return apiUrl + "api/Anniversary/DelAnniversary"
    }

    /**
     * 功能描述：  修改成长纪念主题
     */
    fun postUpdateAnniversaryTheme(): String {
        return apiUrl + "api/Anniversary/UpdateAnniversaryTheme"
    }

    /**
     * 功能描述：  删除成长纪念主题
     */
    fun postDelAnniversaryTheme(): String {
        return apiUrl + "api/Anniversary/DelAnniversaryTheme"
    }

    /**
     * 功能描述： 批量删除照片或视频
     */
    fun postDelPhotoAndVideo(teacherId: String): String {
        val encodeteacherId = Uri.encode(teacherId)
        // Although this is a post, its path carries teacherId in the query string, encoded like
        // the read builders.
        return String.format(apiUrl + "api/Anniversary/DelPhotoAndVideo?teacherId=%s", encodeteacherId)
    }

    /**
     * 成长记录批量处理移动
     */
    fun postTransferAnniversary(): String {
        return apiUrl + "api/Anniversary/TransferAnniversary"
    }

    /**
     * 功能描述：获取主题下学生的照片列表
     */
    fun getStudentPhotoListOnTheme(teacherId: String, themeId: String): String {
        val encodeteacherId = Uri.encode(teacherId)
        val encodethemeId = Uri.encode(themeId)
        return String.format(
            apiUrl + "api/Anniversary/GetStudentPhotoListOnTheme?teacherId=%s&themeId=%s",
            encodeteacherId,
            encodethemeId
        )
    }

    /**
     * 功能描述：获取待修改的某条纪念
     */
    fun getAnniversaryForUpdate(moodId: String): String {
        val encodemoodId = Uri.encode(moodId)
        return String.format(
            apiUrl + "api/Anniversary/GetAnniversaryForUpdate?moodId=%s",
            encodemoodId
        )
    }

    /**
     * 功能描述：获取纪念主题信息
     */
    fun getAnniversaryThemeInfo(themeId: String): String {
        val encodethemeId = Uri.encode(themeId)
        return String.format(
            apiUrl + "api/Anniversary/GetAnniversaryThemeInfo?themeId=%s",
            encodethemeId
        )
    }

    /**
     * 功能描述：获取可移动到的主题列表
     */
    fun getAnniversaryThemeListForTransfer(classId: String, teacherId: String): String {
        val encodeclassId = Uri.encode(classId)
        val encodeteacherId = Uri.encode(teacherId)
        // Takes the same two ids as the select list but points at the transfer list endpoint.
        return String.format(
            apiUrl + "api/Anniversary/GetAnniversaryThemeListForTransfer?classId=%s&teacherId=%s",
            encodeclassId,
            encodeteacherId
        )
    }
}
