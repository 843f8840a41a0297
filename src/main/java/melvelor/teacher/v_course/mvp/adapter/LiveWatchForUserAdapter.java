/*
 * Lists the individual viewers of a live session, each with a head photo, user name, class name
 * and an info line. It only displays data; no click handling is attached to the rows.
 */
package melvelor.teacher.v_course.mvp.adapter;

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
import melvelor.teacher.v_course.mvp.model.UserViewRecordModel;

import org.jetbrains.annotations.NotNull;

/**
 * 按用户观看 适配器
 */

public class LiveWatchForUserAdapter extends BaseAdapter<UserViewRecordModel, LiveWatchForUserAdapter.ViewHolder> {

    public LiveWatchForUserAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_live_play_recording_item, parent, false));
    }


    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, UserViewRecordModel model) {
        String headPhoto = model.getHeadPhoto();
        // The head photo URL is handed to displayCircularImage without an empty check, unlike the
        // text fields below.
        ImageLoaderEngine.getInstance().displayCircularImage(headPhoto, holder.mImgHeader);
        // Null or empty names become empty text, so a recycled row never keeps the previous user's
        // name.
        holder.mTvChildName.setText(TextUtils.isEmpty(model.getUserName()) ? "" : model.getUserName());
        holder.mTvClassName.setText(TextUtils.isEmpty(model.getClassName()) ? "" : model.getClassName());
        // The "观看人： " label is added only when info is non-empty; otherwise the line is cleared
        // completely instead of showing a bare label.
        holder.mTvWatchP.setText(!TextUtils.isEmpty(model.getInfo()) ? "观看人： " + model.getInfo() : "");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgHeader;
        private TextView mTvChildName;
        private TextView mTvClassName;
        private TextView mTvWatchP;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgHeader = (ImageView) itemView.findViewById(R.id.img_header);
            mTvChildName = (TextView) itemView.findViewById(R.id.tv_child_name);
            mTvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            mTvWatchP = (TextView) itemView.findViewById(R.id.tv_watch_p);
        }
    }
}
