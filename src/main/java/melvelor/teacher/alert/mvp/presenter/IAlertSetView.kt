/*
 * Callback contract the alert presenter uses to deliver a page of alerts.
 */
package melvelor.teacher.alert.mvp.presenter

import com.eldevio.common.mvp.IBaseLoadingView

import melvelor.teacher.alert.mvp.model.AlertModel

interface IAlertSetView : IBaseLoadingView {
    fun getAlertList(list: ArrayList<AlertModel>?, isLoadingMore: Boolean)
}
