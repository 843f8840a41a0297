/*
 * Builds the views of a yearbook page from its layout models and works out how much of the
 * yearbook has been filled in. The text and image builders create a view, attach it to the given
 * ConstraintLayout, and only record its position and size in the caller's ConstraintSet, so the
 * caller must apply that set to the layout afterwards. Model coordinates are multiplied by the
 * scale arguments and cast to int, so fractions of a pixel are dropped. Each built text or photo
 * view carries its source model as its tag, so code holding only the view can get back to the
 * data. The two progress methods walk the same three parts of a YearbookIndexModel: one gives an
 * overall percentage and the other gives a completion list per part.
 */
package melvelor.teacher.yearbook;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.TextViewCompat;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.yearbook.model.YBFileModel;
import melvelor.teacher.yearbook.model.YBTextModel;
import melvelor.teacher.yearbook.model.YearbookIndexModel;

import java.util.ArrayList;
import java.util.List;

public final class MakeYBHelper {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private MakeYBHelper(){}

    /**
     * Creates a TextView for one text block, attaches it to layout and records its placement in cs
     * without applying cs. layoutRect must hold at least four entries. fontColor must be a string
     * that Color.parseColor accepts, or that call throws.
     */
    public static TextView makeTv(Context context, @IdRes int id, YBTextModel model, ConstraintSet cs, ConstraintLayout layout, float widthScale, float heightScale){
        TextView textView = new TextView(context);
        // ConstraintSet keys its constraints by view id, so id must not already be used by another
        // child of layout.
        textView.setId(id);
        //字号
        textView.setTextSize(DisplayUtils.px2sp(context, model.getFontSize() * widthScale));
        //横向对齐方式 0居左 1居中 2居右    纵向对齐方式 0居上  1居中 2居下
        if (model.getHorizontalAlign() == 0 && model.getVerticalAlign() == 0) {
            // 左上
            textView.setGravity(Gravity.START);
        }

        // Together with the check above, nine separate ifs cover horizontal 0 to 2 against
        // vertical 0 to 2. Any other pair matches none of them and leaves the TextView's default
        // gravity. For example, horizontal 2 with vertical 1 selects END combined with
        // CENTER_VERTICAL.
        if (model.getHorizontalAlign() == 1 && model.getVerticalAlign() == 0) {
            //居中上
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        if (model.getHorizontalAlign() == 2 && model.getVerticalAlign() == 0) {
            //居右上
            textView.setGravity(Gravity.END);
        }

        // Left-middle sets only the vertical centre bit and adds no horizontal flag.
        if (model.getHorizontalAlign() == 0 && model.getVerticalAlign() == 1) {
            //居左中
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }

        if (model.getHorizontalAlign() == 1 && model.getVerticalAlign() == 1) {
            //居中
            textView.setGravity(Gravity.CENTER);
        }

        if (model.getHorizontalAlign() == 2 && model.getVerticalAlign() == 1) {
            //居右中
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (model.getHorizontalAlign() == 0 && model.getVerticalAlign() == 2) {
            //居左下
            textView.setGravity(Gravity.START | Gravity.BOTTOM);
        }

        if (model.getHorizontalAlign() == 1 && model.getVerticalAlign() == 2) {
            //居中下
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        if (model.getHorizontalAlign() == 2 && model.getVerticalAlign() == 2) {
            //居右下
            textView.setGravity(Gravity.END | Gravity.BOTTOM);
        }

        // TextUtils.isEmpty treats null and "" alike. With content, the size is set again to the
        // same scaled value. Without content, the tap-to-type hint is shown and the size becomes a
        // fixed 24 px converted to sp, so the model's fontSize and widthScale are ignored.
        if (!TextUtils.isEmpty(model.getContent())) {
            textView.setText(model.getContent());
            textView.setTextSize(DisplayUtils.px2sp(context, model.getFontSize() * widthScale));
        } else {
            textView.setHint("点击输入文字");
            textView.setTextSize(DisplayUtils.px2sp(context, 24));
        }

        //行距
        TextViewCompat.setLineHeight(textView, (int) (model.getLineHeight() * heightScale));
        //字色
        textView.setTextColor(Color.parseColor(model.getFontColor()));
        // The view is attached before its constraints are recorded. layoutRect entries 0 and 1
        // become start and top margins measured from the parent's edges, so the block is placed
        // absolutely and not relative to its siblings.
        layout.addView(textView);
        //x
        cs.connect(
                textView.getId(),
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                (int) (model.getLayoutRect().get(0) * widthScale));
        //y
        cs.connect(
                textView.getId(),
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                (int) (model.getLayoutRect().get(1) * heightScale));

        // Entries 2 and 3 give a fixed pixel size. For example, layoutRect 100, 50, 300, 80 with
        // both scales at 0.5 gives margins of 50 and 25 and a 150 by 40 box; a scaled 150.9 would
        // be cut to 150.
        cs.constrainWidth(textView.getId(), (int) (model.getLayoutRect().get(2) * widthScale));
        cs.constrainHeight(textView.getId(), (int) (model.getLayoutRect().get(3) * heightScale));

        // The tag links the view back to its YBTextModel for any code that later receives only the
        // view.
        textView.setTag(model);

        // The returned view is already a child of layout, but it is only positioned once the
        // caller applies cs.
        return textView;
    }

    /**
     * Repeats makeTv step for step, so both methods build identical text views from the same
     * arguments.
     */
    public static TextView makeTvP(Context context, @IdRes int id, YBTextModel model, ConstraintSet cs, ConstraintLayout cl, float widthScale, float heightScale){
        TextView textView = new TextView(context);
        textView.setId(id);
        //字号
        textView.setTextSize(DisplayUtils.px2sp(context, model.getFontSize() * widthScale));
        //横向对齐方式 0居左 1居中 2居右    纵向对齐方式 0居上  1居中 2居下
        if (model.getHorizontalAlign() == 0 && model.getVerticalAlign() == 0) {
            // 左上
            textView.setGravity(Gravity.START);
        }

        if (model.getHorizontalAlign() == 1 && model.getVerticalAlign() == 0) {
            //居中上
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        if (model.getHorizontalAlign() == 2 && model.getVerticalAlign() == 0) {
            //居右上
            textView.setGravity(Gravity.END);
        }

        if (model.getHorizontalAlign() == 0 && model.getVerticalAlign() == 1) {
            //居左中
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }

        if (model.getHorizontalAlign() == 1 && model.getVerticalAlign() == 1) {
            //居中
            textView.setGravity(Gravity.CENTER);
        }

        if (model.getHorizontalAlign() == 2 && model.getVerticalAlign() == 1) {
            //居右中
            textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (model.getHorizontalAlign() == 0 && model.getVerticalAlign() == 2) {
            //居左下
            textView.setGravity(Gravity.START | Gravity.BOTTOM);
        }

        if (model.getHorizontalAlign() == 1 && model.getVerticalAlign() == 2) {
            //居中下
            textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }

        if (model.getHorizontalAlign() == 2 && model.getVerticalAlign() == 2) {
            //居右下
            textView.setGravity(Gravity.END | Gravity.BOTTOM);
        }

        // As in makeTv, null or empty content falls back to the hint and a fixed 24 px size.
        if (!TextUtils.isEmpty(model.getContent())) {
            textView.setText(model.getContent());
            textView.setTextSize(DisplayUtils.px2sp(context, model.getFontSize() * widthScale));
        } else {
            textView.setHint("点击输入文字");
            textView.setTextSize(DisplayUtils.px2sp(context,  24));
        }

        //行距
        TextViewCompat.setLineHeight(textView, (int) (model.getLineHeight() * heightScale));
        //字色
        textView.setTextColor(Color.parseColor(model.getFontColor()));
        // Attached before cs records the margins and size taken from layoutRect.
        cl.addView(textView);
        //x
        cs.connect(
                textView.getId(),
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                (int)(model.getLayoutRect().get(0) * widthScale));
        //y
        cs.connect(
                textView.getId(),
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                (int)(model.getLayoutRect().get(1) * heightScale));

        cs.constrainWidth(textView.getId(), (int)(model.getLayoutRect().get(2) * widthScale));
        cs.constrainHeight(textView.getId(), (int)(model.getLayoutRect().get(3) * heightScale));

        textView.setTag(model);

        return textView;
    }

    /**
     * @param parent  parent layout
     * @param model   image file
     */
    public static ConstraintLayout makeImg(Context context, YBFileModel model, ConstraintSet cs,
                                           ConstraintLayout parent, float scale, int mode) {
        // Clears parent first, so after the call parent holds only the new container and its
        // children; the container stands for one image slot.
        parent.removeAllViews();

        // A null or empty photo path selects the placeholder branch below; any other path selects
        // the photo branch.
        String url = model.getPhotoPath();
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        // A generated id keeps the container clear of the fixed resource ids that its children
        // use.
        constraintLayout.setId(View.generateViewId());
        parent.addView(constraintLayout);

        // cs pins the container to parent's top-left corner with zero margins.
        cs.connect(
                constraintLayout.getId(),
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0);
        cs.connect(
                constraintLayout.getId(),
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                0);
        // One scale sizes both axes, unlike the separate width and height scales used for text.
        // For example, scale 0.5 with a layoutRect width of 400 and height of 300 gives 200 by
        // 150.
        cs.constrainWidth(constraintLayout.getId(), (int) (scale * model.getLayoutRect().get(2)));
        cs.constrainHeight(constraintLayout.getId(), (int) (scale * model.getLayoutRect().get(3)));

        // A second, fresh set holds only the constraints of the children inside the container and
        // is applied to the container at the end; cs is left for the caller to apply to parent.
        ConstraintSet constraintSet = new ConstraintSet();

        // No photo yet: the image view is given the loading placeholder drawable through the
        // loader, fills the container from its top-left corner, and carries the model as its tag.
        if (TextUtils.isEmpty(url)) {
            ImageView iv_p = new ImageView(context);
            iv_p.setId(R.id.img_p);
            iv_p.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderEngine.getInstance().displayImage(model.getPhotoPath(), iv_p, R.drawable.shape_y_b_make_file_default_loading);
            iv_p.setTag(model);
            constraintLayout.addView(iv_p);

            constraintSet.connect(iv_p.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(iv_p.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.constrainWidth(iv_p.getId(), (int) (scale * model.getLayoutRect().get(2)));
            constraintSet.constrainHeight(iv_p.getId(), (int) (scale * model.getLayoutRect().get(3)));

            // mode chooses the overlay. 1 adds a centred drag-to-add hint text, 2 adds a centred
            // 35 dp add icon, and any other value shows only the placeholder.
            if (mode == 1) {
                TextView tv_p = new TextView(context);
                tv_p.setId(R.id.tv_drag);
                tv_p.setTextColor(Color.parseColor("#666666"));
                tv_p.setText("拖动图片到此处添加");
                tv_p.setPadding(DisplayUtils.dp2px(context, 5), 0, DisplayUtils.dp2px(context, 5), 0);
                tv_p.setTextSize(DisplayUtils.px2sp(context, 20));
                constraintLayout.addView(tv_p);

                // Joining all four sides to the parent with a wrap-content size centres the text
                // within the container.
                constraintSet.connect(tv_p.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(tv_p.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(tv_p.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(tv_p.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.constrainWidth(tv_p.getId(), ConstraintSet.WRAP_CONTENT);
                constraintSet.constrainHeight(tv_p.getId(), ConstraintSet.WRAP_CONTENT);
            } else if (mode == 2) {
                // Added after the placeholder image, so it is drawn on top of it.
                ImageView topImg = new ImageView(context);
                topImg.setId(R.id.img_add);
                topImg.setPadding(DisplayUtils.dp2px(context, 5), 0, DisplayUtils.dp2px(context, 5), 0);
                topImg.setImageResource(R.drawable.icon_y_b_file_add);
                constraintLayout.addView(topImg);

                // Joining all four sides centres the icon, and its fixed 35 dp size does not
                // depend on scale.
                constraintSet.connect(topImg.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(topImg.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(topImg.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(topImg.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.constrainWidth(topImg.getId(), DisplayUtils.dp2px(context, 35));
                constraintSet.constrainHeight(topImg.getId(), DisplayUtils.dp2px(context, 35));
            }
        } else {

            // With a photo, a LinearLayout the size of the container is joined to all four sides,
            // so it covers the container. It holds the image so that margins taken from photoRect
            // can offset it.
            LinearLayout ll_p = new LinearLayout(context);
            ll_p.setId(View.generateViewId());
            constraintLayout.addView(ll_p);

            constraintSet.connect(ll_p.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(ll_p.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(ll_p.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(ll_p.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.constrainWidth(ll_p.getId(), (int) (scale * model.getLayoutRect().get(2)));
            constraintSet.constrainHeight(ll_p.getId(), (int) (scale * model.getLayoutRect().get(3)));

            ImageView iv_p = new ImageView(context);
            iv_p.setId(R.id.img_p);

            // A photoRect with at least four entries and a nonzero width or height places the
            // image in a sub-box. Entries 0 and 1 become left and top margins, entries 2 and 3
            // become the size, all multiplied by scale, and FIT_XY stretches the picture to that
            // box. For example, scale 0.5 with photoRect 20, 40, 200, 100 gives margins 10 and 20
            // and a 100 by 50 image.
            if (model.getPhotoRect().size() >= 4 && (model.getPhotoRect().get(2) != 0 || model.getPhotoRect().get(3) != 0)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (scale * model.getPhotoRect().get(2)), (int) (scale * model.getPhotoRect().get(3)));
                int marginLeft = (int) (scale * model.getPhotoRect().get(0));
                int marginTop = (int) (scale * model.getPhotoRect().get(1));
                iv_p.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams.setMargins(marginLeft, marginTop, 0, 0);
                ll_p.addView(iv_p, layoutParams);
            } else {
                // A short photoRect, or one with zero width and height, makes the image fill the
                // whole slot, centre-cropped.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (scale * model.getLayoutRect().get(2)), (int) (scale * model.getLayoutRect().get(3)));
                iv_p.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_p.setLayoutParams(layoutParams);
                ll_p.addView(iv_p);
            }

            // The image view keeps the same img_p id in both branches, so it can be looked up the
            // same way whether or not a photo is set.
            ImageLoaderEngine.getInstance().displaySrcImage(model.getPhotoPath(), iv_p);
            iv_p.setTag(model);

            // fileType 1 overlays a centred 25 dp play icon. It is added after the LinearLayout,
            // so it is drawn above the photo.
            if (model.getFileType() == 1) {
                //视频
                ImageView iv_video_play = new ImageView(context);
                iv_video_play.setId(R.id.img_video_play);
                iv_video_play.setImageResource(R.drawable.icon_y_b_video_play);
                constraintLayout.addView(iv_video_play);

                constraintSet.connect(iv_video_play.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(iv_video_play.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(iv_video_play.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(iv_video_play.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.constrainWidth(iv_video_play.getId(), DisplayUtils.dp2px(context, 25));
                constraintSet.constrainHeight(iv_video_play.getId(), DisplayUtils.dp2px(context, 25));
            }

            // In mode 2 a filled slot also gets an 18 dp close icon pinned to the top-end corner,
            // tagged with the same model as the image.
            if (mode == 2) {
                ImageView iv_close = new ImageView(context);
                iv_close.setId(R.id.img_close);
                iv_close.setImageResource(R.drawable.icon_y_b_close);
                iv_close.setTag(model);
                constraintLayout.addView(iv_close);

                constraintSet.connect(iv_close.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(iv_close.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.constrainWidth(iv_close.getId(), DisplayUtils.dp2px(context, 18.0f));
                constraintSet.constrainHeight(iv_close.getId(), DisplayUtils.dp2px(context, 18.0f));
            }
        }

        // Applying the inner set positions the children inside the container; the container itself
        // still waits for the caller to apply cs to parent.
        constraintSet.applyTo(constraintLayout);

        // The returned container is already attached to parent.
        return constraintLayout;
    }

    /**
     * Builds the same container and children as makeImg by the same steps. Only the order of
     * factors in the scaled sizes differs, and that does not change the values.
     */
    public static ConstraintLayout makeV2Img(Context context, YBFileModel model, ConstraintSet cs, ConstraintLayout parent, float scale, int mode){
        parent.removeAllViews();

        String url = model.getPhotoPath();

        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setId(View.generateViewId());
        parent.addView(constraintLayout);

        cs.connect(constraintLayout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        cs.connect(constraintLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        cs.constrainWidth(constraintLayout.getId(), (int)(model.getLayoutRect().get(2) * scale));
        cs.constrainHeight(constraintLayout.getId(), (int)(model.getLayoutRect().get(3) * scale));

        ConstraintSet constraintSet = new ConstraintSet();

        // Same placeholder branch as makeImg, including the mode 1 hint and mode 2 add icon.
        if (TextUtils.isEmpty(url)) {
            ImageView iv_p = new ImageView(context);
            iv_p.setId(R.id.img_p);
            iv_p.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderEngine.getInstance().displayImage(model.getPhotoPath(), iv_p, R.drawable.shape_y_b_make_file_default_loading);
            iv_p.setTag(model);
            constraintLayout.addView(iv_p);

            constraintSet.connect(iv_p.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(iv_p.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.constrainWidth(iv_p.getId(), (int)(model.getLayoutRect().get(2) * scale));
            constraintSet.constrainHeight(iv_p.getId(), (int)(model.getLayoutRect().get(3) * scale));

            if(mode == 1){
                TextView tv_p = new TextView(context);
                tv_p.setId(R.id.tv_drag);
                tv_p.setTextColor(Color.parseColor("#666666"));
                tv_p.setText("拖动图片到此处添加");
                tv_p.setPadding(DisplayUtils.dp2px(context, 5), 0, DisplayUtils.dp2px(context, 5), 0);
                tv_p.setTextSize(DisplayUtils.px2sp(context, 20));
                constraintLayout.addView(tv_p);

                constraintSet.connect(tv_p.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(tv_p.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(tv_p.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(tv_p.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.constrainWidth(tv_p.getId(), ConstraintSet.WRAP_CONTENT);
                constraintSet.constrainHeight(tv_p.getId(), ConstraintSet.WRAP_CONTENT);
            }else if(mode == 2){
                ImageView topImg = new ImageView(context);
                topImg.setId(R.id.img_add);
                topImg.setPadding(DisplayUtils.dp2px(context, 5), 0, DisplayUtils.dp2px(context, 5), 0);
                topImg.setImageResource(R.drawable.icon_y_b_file_add);
                constraintLayout.addView(topImg);

                constraintSet.connect(topImg.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(topImg.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(topImg.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(topImg.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.constrainWidth(topImg.getId(), DisplayUtils.dp2px(context, 35));
                constraintSet.constrainHeight(topImg.getId(), DisplayUtils.dp2px(context, 35));
            }
        } else {

            LinearLayout ll_p = new LinearLayout(context);
            ll_p.setId(View.generateViewId());
            constraintLayout.addView(ll_p);

            constraintSet.connect(ll_p.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(ll_p.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            constraintSet.connect(ll_p.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.connect(ll_p.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.constrainWidth(ll_p.getId(), (int)(model.getLayoutRect().get(2) * scale));
            constraintSet.constrainHeight(ll_p.getId(), (int)(model.getLayoutRect().get(3) * scale));

            ImageView iv_p = new ImageView(context);
            iv_p.setId(R.id.img_p);

            // Same photoRect rule as makeImg: four or more entries and a nonzero width or height
            // give a stretched, offset image; otherwise the image is centre-cropped to the slot.
            if (model.getPhotoRect().size() >= 4 && (model.getPhotoRect().get(2) != 0 || model.getPhotoRect().get(3) != 0)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (model.getPhotoRect().get(2) * scale), (int) (model.getPhotoRect().get(3) * scale));
                int marginLeft = (int) (model.getPhotoRect().get(0) * scale);
                int marginTop = (int) (model.getPhotoRect().get(1) * scale);
                iv_p.setScaleType(ImageView.ScaleType.FIT_XY);
                layoutParams.setMargins(marginLeft, marginTop, 0, 0);
                ll_p.addView(iv_p, layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (model.getLayoutRect().get(2) * scale), (int) (model.getLayoutRect().get(3) * scale));
                iv_p.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv_p.setLayoutParams(layoutParams);
                ll_p.addView(iv_p);
            }

            ImageLoaderEngine.getInstance().displaySrcImage(model.getPhotoPath(), iv_p);
            iv_p.setTag(model);

            if (model.getFileType() == 1) {
                //视频
                ImageView iv_video_play = new ImageView(context);
                iv_video_play.setId(R.id.img_video_play);
                iv_video_play.setImageResource(R.drawable.icon_y_b_video_play);
                constraintLayout.addView(iv_video_play);

                constraintSet.connect(iv_video_play.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(iv_video_play.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.connect(iv_video_play.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(iv_video_play.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                constraintSet.constrainWidth(iv_video_play.getId(), DisplayUtils.dp2px(context, 25));
                constraintSet.constrainHeight(iv_video_play.getId(), DisplayUtils.dp2px(context, 25));
            }

            // As in makeImg, only mode 2 adds the close icon on a filled slot.
            if (mode == 2) {
                ImageView iv_close = new ImageView(context);
                iv_close.setId(R.id.img_close);
                iv_close.setImageResource(R.drawable.icon_y_b_close);
                iv_close.setTag(model);
                constraintLayout.addView(iv_close);

                constraintSet.connect(iv_close.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                constraintSet.connect(iv_close.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.constrainWidth(iv_close.getId(), DisplayUtils.dp2px(context, 18.0f));
                constraintSet.constrainHeight(iv_close.getId(), DisplayUtils.dp2px(context, 18.0f));
            }
        }

        constraintSet.applyTo(constraintLayout);

        return constraintLayout;
    }

    /**
     * Adds an ImageView with the given id and loads url into it. Nothing is removed from parent
     * first, and cs is not applied here.
     */
    public static void makeBgImg(Context context,
                                 @IdRes int id,
                                 String url,
                                 ConstraintSet cs,
                                 ConstraintLayout parent,
                                 int width,
                                 int height) {
        ImageView bgImg = new ImageView(context);
        bgImg.setId(id);

        ImageLoaderEngine.getInstance().displayImage(url, bgImg);
        parent.addView(bgImg);

        // Joining both START and END to the parent with a fixed width centres the image
        // horizontally, and TOP pins it to the top edge; width and height are used as given, with
        // no scaling.
        cs.connect(bgImg.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        cs.connect(bgImg.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        cs.connect(bgImg.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.constrainWidth(bgImg.getId(), width);
        cs.constrainHeight(bgImg.getId(), height);
    }

    /**
     * 返回进度百分比 0-100
     */
    public static int getMakeProgress(YearbookIndexModel model){
        // A null model counts as no progress.
        if(model == null){
            return 0;
        }

        //总数
        float allCount = 0;
        //填充数
        float fillCount = 0;

        // Slots are counted in three parts. The class group photo and the teacher note each add
        // one slot when present, and the class photo list adds one slot per entry. A slot is
        // filled when its photo path is neither null nor empty.
        YBFileModel teacherNote = model.getTeacherNote();
        YBFileModel classGroupPhoto = model.getClassGroupPhoto();
        List<YBFileModel> classPhotoList = model.getClassPhotoList();

        //班级合照
        if(classGroupPhoto != null){
            allCount ++;
            if(!TextUtils.isEmpty(classGroupPhoto.getPhotoPath())){
                fillCount ++;
            }
        }

        //老师嘱语
        if(teacherNote != null){
            allCount ++;
            if(!TextUtils.isEmpty(teacherNote.getPhotoPath())){
                fillCount ++;
            }
        }

        //班级风采
        if(classPhotoList != null && classPhotoList.size() > 0){
            // A null or empty list adds no slots.
            allCount += classPhotoList.size();
            for(YBFileModel model1 : classPhotoList){
                if(!TextUtils.isEmpty(model1.getPhotoPath())){
                    fillCount ++;
                }
            }
        }

        // With no slots the division below would be zero over zero, so that case returns 0; having
        // no filled slot also returns 0 directly.
        if(allCount == 0 || fillCount == 0){
            return 0;
        }

        // The counters are floats so the division does not truncate, and Math.round rounds to the
        // nearest int. For example, a filled group photo, a teacher note with an empty path and a
        // one-entry list with a photo give 2 of 3 slots, so 66.67 becomes 67.
        return Math.round(fillCount / allCount * 100);
    }

    /**
     * For a non-null model this always returns three entries in a fixed order: group photo,
     * teacher note, class photos. A null model returns null, not an empty list.
     */
    public static ArrayList<MakeYbProgressModel> getMakeProgressPop(YearbookIndexModel model){
        if(model == null){
            return null;
        }

        ArrayList<MakeYbProgressModel> list = new ArrayList<>();
        //总数
        float allCount = 0;
        //填充数
        float fillCount = 0;

        YBFileModel teacherNote = model.getTeacherNote();
        YBFileModel classGroupPhoto = model.getClassGroupPhoto();
        List<YBFileModel> classPhotoList = model.getClassPhotoList();

        //班级合照
        if(classGroupPhoto != null){
            allCount ++;
            if(!TextUtils.isEmpty(classGroupPhoto.getPhotoPath())){
                fillCount ++;
            }
        }

        // A part is complete only when it has at least one slot and every slot is filled. Since
        // fillCount never exceeds allCount, the comparison means they are equal, and a missing
        // group photo is reported as not done.
        if(allCount != 0 && fillCount >= allCount){
            list.add(new MakeYbProgressModel("班级合照已完成", true));
        }else{
            list.add(new MakeYbProgressModel("班级合照未完成", false));
        }

        // The counters are reset so each part is judged only on its own slots.
        allCount = 0;//总数
        fillCount = 0;//填充数

        //老师嘱语
        if(teacherNote != null){
            allCount ++;
            if(!TextUtils.isEmpty(teacherNote.getPhotoPath())){
                fillCount ++;
            }
        }

        if(allCount != 0 && fillCount >= allCount){
            list.add(new MakeYbProgressModel("教师寄语已完成", true));
        }else{
            list.add(new MakeYbProgressModel("教师寄语未完成", false));
        }

        allCount = 0;//总数
        fillCount = 0;//填充数

        //班级风采
        if(classPhotoList != null && classPhotoList.size() > 0){
            // Class photos are done only if the list is non-empty and no entry has an empty path.
            // One empty entry among five marks the whole part as not done.
            allCount += classPhotoList.size();
            for(YBFileModel model1 : classPhotoList){
                if(!TextUtils.isEmpty(model1.getPhotoPath())){
                    fillCount ++;
                }
            }
        }

        if(allCount != 0 && fillCount >= allCount){
            list.add(new MakeYbProgressModel("班级风采已完成", true));
        }else{
            list.add(new MakeYbProgressModel("班级风采未完成", false));
        }

        return list;
    }
}
