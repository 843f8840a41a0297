/*
 * Callback receiving a View and an optional AnniversaryModel for editing.
 */
package melvelor.teacher.year_book_theme.adapter

import android.view.View
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryModel

interface OnYbThemeReadingListener {
    fun ybThemeReadingEditCallBack(view: View, anniversaryModel: AnniversaryModel?)
}
