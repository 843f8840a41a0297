/*
 * Opens the screen that matches a tapped comment push. The third id chooses the activity, and the
 * first two ids are passed as extras.
 */
package melvelor.teacher.push

import android.content.Context
import android.content.Intent
import melvelor.teacher.common.CommentMainActivity
import melvelor.teacher.education.ui.ArticleCommentDetailActivity
import melvelor.teacher.notice.NoticeDynamicDetailActivity

/**
 * 推送信息点击时的路由页面
 */

object PushMsgPageRoute {

    /**
     * 首页的评论类型消息推送路由页面
     * @param ids 由 dynamicId(0)、dynamicType(1)、alertType(2) 组成
     */
    @JvmStatic
    fun routeComment(context: Context, ids: Array<String>?) {
        // A missing array or one with fewer than three ids means the push is ignored.
        if (ids == null || ids.size < 3) {
            return
        }

        try {
            // 对应不同类型的评论跳转不同的页面
            val dynamicId = ids[0]
            val dynamicType = ids[1]

            // A value of 0 or 1 opens the notice detail, 3 the article comment detail and 5 the
            // comment page; any other number opens nothing. For example, [c9, a7, 3] opens article
            // a7 at comment c9.
            when (ids[2].toInt()) {
                // 动态评论(老动态)
                0, 1 -> {
                    // Only ids[1] is sent here, as the notice id; ids[0] is not used.
                    context.startActivity(Intent(context, NoticeDynamicDetailActivity::class.java)
                            .putExtra("NOTICE_ID", dynamicType))
                }

                // 文章分享
                3 -> {
                    context.startActivity(Intent(context, ArticleCommentDetailActivity::class.java)
                            .putExtra("ARTICLE_ID", dynamicType) // 文章id
                            .putExtra("COMMENT_ID", dynamicId) // 评论 ID
                            .putExtra("FROM_TYPE", 1))
                }
                // 动态评论
                5 -> {
                    val intent = Intent(context, CommentMainActivity::class.java)
                    intent.putExtra("is_from_alert", true)  // 标识是点击推送进来的页面
                    intent.putExtra("dynamic_id", dynamicId)
                    intent.putExtra("alert_type", dynamicType)

                    context.startActivity(intent)
                }
            }


        } catch (e: NumberFormatException) {
            // A non-numeric third id ends here, so nothing is opened.
            e.printStackTrace()
        }
    }
}
