/*
 * Binds one news list entry to its item views. The constructor looks up the views once, and
 * setData fills in view count, date, title, summary, comment count and thumbnail.
 */
package melvelor.teacher.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.NewsListModel;

import java.util.Date;

/**
 * 动态item 控制器
 */
public class EducationViewHolder {
    /**
     * 浏览数
     */
    TextView txtBrowseNumber;
    /**
     * 发布日期
     */
    TextView txtDateTime;
    /**
     * 缩略图
     */
    ImageView imgThumbnail;
    /**
     * 标题
     */
    TextView tvTitle;
    /**
     * 摘要
     */
    TextView tvSummary;
    /**
     * 评论数量
     */
    TextView tvCommentCount;

    /**
     * Views are looked up once here and kept, so each later setData only sets values.
     */
    public EducationViewHolder(View view)
    {
        initView(view);
    }

    /**
     * 初始化控件
     */
    private void initView(View view)
    {
        imgThumbnail   = view.findViewById(R.id.activity_article_item_img);
        tvSummary      = view.findViewById(R.id.activity_article_item_summary_tv);
        tvTitle        = view.findViewById(R.id.activity_article_item_title_tv);
        tvCommentCount = view.findViewById(R.id.activity_article_item_comment_count_tv);
        txtBrowseNumber = view.findViewById(R.id.txt_browse_number);
        txtDateTime = view.findViewById(R.id.txt_data_time);
    }

    /**
     * 设置数据给控件
     */
    public void setData(NewsListModel listModel)
    {
        // The view count is shown with a fixed label prefix.
        txtBrowseNumber.setText("浏览 "+listModel.getViewNum());

        //生成活动时间
        String strCreateDate = listModel.getActiveDate();
        // A null or empty active date clears the date text.
        if (strCreateDate != null && !strCreateDate.isEmpty()) {
            //处理日期 2018-08-16T18:50 => 2018-08-16 18:50
            strCreateDate = strCreateDate.replace("T", " ");
            // The active date is parsed as minute-precision text and written back with only the
            // day, e.g. "2018-08-16 18:50" is shown as "2018-08-16".
            Date date = DateUtil.stringtoDate(strCreateDate, "yyyy-MM-dd HH:mm");
            strCreateDate = DateUtil.dateToString(date, "yyyy-MM-dd");
            txtDateTime.setText(strCreateDate);
        } else {
            // Clearing the text matters when the same views are reused for another entry, so a
            // missing date does not leave the previous entry's date showing.
            txtDateTime.setText("");
        }
        //标题
        tvTitle.setText(listModel.getTitle());
        //摘要
        tvSummary.setText(listModel.getSummary());
        //评论数量
        tvCommentCount.setText("评论 "+listModel.getCommentNum());
        //缩略图
        ImageLoaderEngine.getInstance().displayImage(listModel.getCoverImg(), imgThumbnail);
    }
}
