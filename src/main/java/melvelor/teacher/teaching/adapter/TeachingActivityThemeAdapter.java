/*
 * Lists activity themes, with a draft label on rows whose theme is not public. Each row shows the
 * theme name, then the author and info text. Tapping a row passes its ThemelistModel to
 * OnSelActivityThemeListener. delItem removes a theme by id from mds and tells the XRecyclerView
 * set through setXRecyclerView to animate the removal, so that setter must be called before
 * delItem finds a match.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.ThemelistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 活动主题列表
 */
public class TeachingActivityThemeAdapter extends BaseAdapter<ThemelistModel, TeachingActivityThemeAdapter.ViewHolder> {

    private OnSelActivityThemeListener selActivityThemeListener;

    public void setSelActivityThemeListener(OnSelActivityThemeListener selActivityThemeListener) {
        this.selActivityThemeListener = selActivityThemeListener;
    }

    public TeachingActivityThemeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_activity_theme_list, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ThemelistModel model) {

        //主题名字;
        String themeName = model.getThemeName();
        // An empty theme name shows as blank text.
        holder.mTvActivityName.setText(!TextUtils.isEmpty(themeName) ? themeName : "");
        //作者名字 + 信息
        String autherName = model.getAutherName();
        String showInfo = model.getShowInfo();
        // Author and info are joined with one space into a single line.
        StringBuffer stringBuffer = new StringBuffer().append(autherName).append(" ").append(showInfo);
        holder.mTvShowInfo.setText(stringBuffer.toString());
        //未发布时显示草稿
        int isPublic = model.getIsPublic();
        // An isPublic of 0 shows the draft label and any other value hides it; the label text is
        // set on every bind whether or not it is visible.
        holder.mTvActivityThemeStatus.setVisibility(isPublic == 0 ? View.VISIBLE : View.GONE);
        holder.mTvActivityThemeStatus.setText("草稿");
        // Row taps are attached only when a listener exists at bind time.
        if (selActivityThemeListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selActivityThemeListener.selActivityThemeCallBack(model);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvActivityName;      //活动名字
        TextView mTvShowInfo;           //作者信息
        TextView mTvActivityThemeStatus;     //活动主题状态

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvActivityName = view.findViewById(R.id.tv_activity_name);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);
            mTvActivityThemeStatus = view.findViewById(R.id.tv_activity_theme_status);
        }
    }

    /**
     * 选择活动主题回调
     */
    public interface OnSelActivityThemeListener {
        void selActivityThemeCallBack(ThemelistModel model);
    }

    /**
     * Removes only the first theme whose non-empty id equals themeId; an empty id or an empty list
     * does nothing.
     */
    public void delItem(String themeId) {
        if (TextUtils.isEmpty(themeId)) {
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            ThemelistModel item = mds.get(i);
            String theme_id = item.getThemeId();     //主题id
            if (!TextUtils.isEmpty(theme_id)) {
                if (theme_id.equals(themeId)) {
                    mds.remove(i);
                    // The removal is reported through the XRecyclerView rather than the adapter,
                    // passing the already shortened list and the removed index.
                    xRecyclerView.notifyItemRemoved(mds, i);
                    break;
                }
            }
        }
    }

    /**
     * Set through setXRecyclerView and used only by delItem.
     */
    private XRecyclerView xRecyclerView;

    public void setXRecyclerView(XRecyclerView mXRecyclerView) {
        this.xRecyclerView = mXRecyclerView;
    }

}
