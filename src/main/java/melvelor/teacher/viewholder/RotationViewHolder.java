/*
 * Holds the banner image and title views of a carousel page. The constructor sizes the image to
 * the screen once, and setData loads the title text and banner image.
 */
package melvelor.teacher.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.NewsListModel;

/**
 * 轮播图所使用view
 */
public class RotationViewHolder {

    ImageView imgBanner;
    TextView tvTitle;

    TextView tvBannerTitle;

    public RotationViewHolder(View view, Context context)
    {
        initView(view, context);
    }

    /**
     * 初始化控件
     */
    private void initView(View view, Context context)
    {
        // The banner height is fixed from the screen width, not from the loaded image.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        imgBanner = view.findViewById(R.id.activity_article_banner_img);
        // Width minus 20dp of margin, then height at a 2.35:1 ratio: a 1080 px screen at density 3
        // gives 1080 − 60 = 1020, and 1020 / 2.35 ≈ 434.04.
        double realWidth = screenWidth - DisplayUtils.dp2px(context, 20f);
        double defaultHeight = realWidth / 2.35;
        //重新设置imageview的高，实现宽高比2.35比1
        ViewGroup.LayoutParams ivLayoutParams = imgBanner.getLayoutParams();
        // The cast truncates, so 434.04 becomes 434 px.
        ivLayoutParams.height = (int) defaultHeight;
        imgBanner.setLayoutParams(ivLayoutParams);
        //标题
        tvBannerTitle = view.findViewById(R.id.activity_article_banner_title_tv);
    }

    /**
     * 设置数据到控件
     */
    public void setData(NewsListModel model)
    {
        // 设置标题
        tvBannerTitle.setText(model.getTitle());
        // 加载图片
        ImageLoaderEngine.getInstance().displayImage(model.getBanner(), imgBanner);
    }
}
