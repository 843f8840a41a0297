/*
 * Binds the entries of the home add popup as an icon and a name. When a row is tapped it reports
 * that entry's name to OnItemListener, which AddPopWindowConsign uses to choose the action.
 */
package melvelor.teacher.home.consign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     desc   : 首页添加弹窗适配器
 * </pre>
 */
public class AddPopAdapter extends BaseAdapter<AddPopModel, AddPopAdapter.ViewHolder> {

    private OnItemListener itemListener;

    public interface OnItemListener{
        // 点击回调
        void itemClickCallBack(String itemName);
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public AddPopAdapter(Context context, ArrayList<AddPopModel> addPopModelArrayList) {
        super(context, addPopModelArrayList);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item_home_add_pop, viewGroup, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, AddPopModel addPopModel) {
        String itemName = addPopModel.getItemName();
        holder.mImgIconWidget.setImageResource(addPopModel.getDrawableRes());
        holder.mTvItemNameWidget.setText(itemName);
        // Click handlers are attached only if the listener was set before the rows were bound.
        if(itemListener != null){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the name captured at bind time for this row.
                    itemListener.itemClickCallBack(itemName);
                }
            });
        }
    }

    final static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgIconWidget;// 图标
        TextView mTvItemNameWidget;// item 名字
        LinearLayout mLlItemWidget;// 布局

        /**
         * Finds the icon, name and container views by id in recycler_view_item_home_add_pop.
         */
        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            this.mImgIconWidget = this.view.findViewById(R.id.img_icon_widget);
            this.mTvItemNameWidget = this.view.findViewById(R.id.tv_item_name_widget);
            this.mLlItemWidget = this.view.findViewById(R.id.ll_item_widget);
        }
    }
}
