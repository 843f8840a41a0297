/*
 * Fills a grid of people, each cell showing an avatar loaded from the model's tag and the model's
 * display name. Every cell is sized to a quarter of the screen width, less a margin, when its
 * holder is created.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.DicModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * @功能描述: 通知已读未读适配器
 */
public class NoticeHaveReadGridAdapter extends BaseAdapter<DicModel, NoticeHaveReadGridAdapter.ViewHolder> {

    public NoticeHaveReadGridAdapter(Context context, ArrayList<DicModel> mds) {
        super(context, mds);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_notice_have_read_grid_item, parent, false);
        return new ViewHolder(mContext, view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DicModel data) {
        String trueName = data.getDisplayName();
        // The avatar address comes from getTag. A missing name falls back to an empty string.
        String headYello = data.getTag();
        //填充头像
        ImageLoaderEngine.getInstance().displayImage(headYello, holder.mImgAuthorHead);
        //填充姓名
        holder.mTxtAuthorName.setText(TextUtils.isEmpty(trueName) ? "" : trueName);
    }

    /**
     * item视图持有者
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgAuthorHead;//头像（未阅或者已阅）
        TextView mTxtAuthorName;//姓名（未阅或者已阅）

        public ViewHolder(@NonNull Context context, @NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgAuthorHead = view.findViewById(R.id.img_author_head);
            mTxtAuthorName = view.findViewById(R.id.txt_author_name);
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Inflating with the parent gives the root view layout params, so they exist here. The
            // width is forced to (screen - 20) / 4 in whole pixels, for example 265 on a 1080 px
            // screen, so four cells fit in a row.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (screenWidth - 20) / 4;
            view.setLayoutParams(layoutParams);
        }
    }
}
