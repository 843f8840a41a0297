/*
 * Binds one banner entry: the constructor finds the banner image and title views inside the given
 * root view and resizes the image, after which setData fills them from a news item's title and
 * banner image address.
 */
package melvelor.teacher.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.NewsListModel;

/**
 * 轮播图
 **/
public class RotationViewHodler {

    /* 横幅图片 */
    ImageView imgBanner;

    /* 横幅图片 标题 */
    TextView tvBannerTitle;
    TextView tvTitle;

    public RotationViewHodler(View rootView, Context context) {
        this.initView(rootView, context);
    }

    private void initView(View rootView, Context context) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        imgBanner = (ImageView) rootView.findViewById(R.id.activity_article_banner_img);
        ViewGroup.LayoutParams params = imgBanner.getLayoutParams();
        // Keeps a 2.4:1 width-to-height ratio; a 1080-pixel-wide screen gives 1080 / 2.4 = 450,
        // and the int cast drops any fraction.
        params.height = (int) (screenWidth / 2.4);
        imgBanner.setLayoutParams(params);
        tvBannerTitle = (TextView) rootView.findViewById(R.id.activity_article_banner_title_tv);
    }

    public void setData(NewsListModel bannerModel) {
        tvBannerTitle.setText(bannerModel.getTitle());
        ImageLoaderEngine.getInstance().displayImage(bannerModel.getBanner(), imgBanner);
    }
}
