package melvelor.teacher.year_book_theme.adapter

import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel

/**
 *  年册主题选择
 */
interface OnSelYbThemeDialogListener {
    // 选择主题
    fun selYbTheme(themeModel: AnniversaryThemeModel?)
}
