/*
 * Shows users in a grid, each cell with a circular avatar, a name and an unread tag, one
 * ViewUserModel per cell from the list given to the constructor.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.notice.mvp.model.ViewUserModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class NoticeDynamicReadUserAdapter extends BaseAdapter<ViewUserModel, NoticeDynamicReadUserAdapter.ViewHolder> {
    public NoticeDynamicReadUserAdapter(Context context, ArrayList<ViewUserModel> mds) {
        super(context, mds);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_grid_read_user_item, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ViewUserModel item) {
        ImageLoaderEngine.getInstance().displayCircularImage(item.getHeadPhoto(), holder.mImgAuthorHead);
        // A null or empty name is shown as an empty string.
        holder.mTvUserName.setText(!TextUtils.isEmpty(item.getUserName()) ? item.getUserName() : "");
        int isRead = item.getIsRead();
        // The tag is hidden only when isRead equals 1; any other value, 0 included, shows it.
        holder.tvNoRead.setVisibility(isRead == 1 ? View.GONE : View.VISIBLE);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgAuthorHead;
        TextView mTvUserName;
        TextView tvNoRead;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;

            mImgAuthorHead = view.findViewById(R.id.img_author_head);
            mTvUserName = view.findViewById(R.id.tv_user_name);
            tvNoRead = view.findViewById(R.id.tv_no_read);
            // The tag text never changes, so it is set once per inflated view rather than on every
            // bind.
            tvNoRead.setText("未读");
        }
    }
}
