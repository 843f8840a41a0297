/*
 * Fills a banner page with a plan article's image and opens the article's page in
 * BrowseHtmlWebViewActivity when the image is tapped. initGoTo receives the page position, the
 * shared article list and the page's ImageView, and uses the context held by DefaultPagerAdapter
 * to start the activity.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.activity.BrowseHtmlWebViewActivity;
import melvelor.teacher.model.PlanArticleModel;

import java.util.ArrayList;

/**
 * 加载banner的adapter
 */
public class BabyPlanBannerPagerAdapter extends DefaultPagerAdapter<PlanArticleModel> {

    public BabyPlanBannerPagerAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initGoTo(ViewGroup container, int position, final ArrayList<PlanArticleModel> list, ImageView convertView) {

        if (convertView == null || list == null || list.size() <= 0)
            return;

        final PlanArticleModel planArticleModel = list.get(position);

        // The placeholder is set before loading, so a reused view does not keep an older banner
        // while the new one loads. It also stays as the image when the model at this position is
        // null.
        convertView.setImageResource(R.drawable.image_empty);

        if (planArticleModel != null) {
            String headImage = planArticleModel.getPlanBanner();

            String url = planArticleModel.getArticleUrl();

            ImageLoaderEngine.getInstance().displayImage(headImage == null ? "" : headImage, convertView);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(mContext, BrowseHtmlWebViewActivity.class);
                    // browseType 0 and htmlPath are the extras handed to the browser activity.
                    // SINGLE_TOP reuses that activity when it is already on top instead of
                    // stacking another copy.
                    in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    in.putExtra("browseType", 0);
                    in.putExtra("htmlPath", url);
                    mContext.startActivity(in);
                }
            });
        }
    }
}
