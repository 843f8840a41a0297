/*
 * Callback through which the search dialog asks its host for one page of results.
 */
package melvelor.teacher.more.help

/**
 * Describe:帮助搜索接口回调
 */
interface OnHelpSearchDataListener {
    fun searchData(searchKey:String,  pageIndex: Int,  isLoadingMore:Boolean)
}
