/*
 * Callback that the guide dialog invokes after dismissing itself when its next button is tapped.
 */
package melvelor.teacher.guiding_direction

/**
 * The dialog always passes the fixed values 1 and 2.
 */
interface IGuidingDirection {
    /**

    type 1 引导方向提示窗口 */
    fun guidingDirectionCallBack(
        type: Int,
        typeScreen: Int
    )
}
