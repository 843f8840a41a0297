/*
 * Callbacks for file clicks, selection changes and the selected count.
 */
package melvelor.teacher.year_book_theme.adapter

internal interface OnYbThemeFileSelListener {
    // 资料附件点击回调
    fun ybThemeClickFile(fileId: String)

    // 资料选择回调
    fun ybThemeFileSelCallBack()

    // 获取制作资料选择数量
    fun getMakeSelNum(): Int
}
