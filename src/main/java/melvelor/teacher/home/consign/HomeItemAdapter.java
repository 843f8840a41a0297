/*
 * Shows the home entries as a circular icon, a name and a badge with a message count. A tap
 * reports the entry's target class and its current count. changeItemNews sets the count of one
 * named entry and refreshes everything. changeItemNewsAll zeroes every count and uses the
 * FLAG_CHANGE_ITEM_NEWS payload, so only the badges are rebound through the payload-aware
 * onBindViewHolder.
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

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.BadgeView;

import melvelor.teacher.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     desc   : 首页 item 适配器
 * </pre>
 */
public class HomeItemAdapter extends BaseAdapter<HomeItemModel, HomeItemAdapter.ViewHolder> {

    private OnItemListener itemListener;// 点击事件

    /**
     * Payload sent by changeItemNewsAll so rows only refresh their badge.
     */
    private static final String FLAG_CHANGE_ITEM_NEWS = "FLAG_CHANGE_ITEM_NEWS";

    public interface OnItemListener{
        /**
         * Receives the entry's target class and the count read at click time.
         */
        void itemClickCallBack(Class<?> itemClass, int itemNewsNuns);
    }

    public void setItemListener(OnItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public HomeItemAdapter(Context context, ArrayList<HomeItemModel> homeItemModels) {
        super(context, homeItemModels);
    }


    /**
     * 根据 itemName 更改具体 item 信息
     * @param itemName 具体 item 的名字
     * @param num 要显示的数量
     */
    public void changeItemNews(final String itemName, int num){
        if(mds == null || mds.size() == 0) return;
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            HomeItemModel temp = mds.get(i);
            if(temp.getItemName().equals(itemName)){
                temp.setNewsNum(num);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void changeItemNewsAll(){
        if(mds == null || mds.size() == 0) return;
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            HomeItemModel temp = mds.get(i);
            temp.setNewsNum(0);
        }
        // The payload limits the rebind to the badge, through the partial path in
        // onBindViewHolder.
        notifyItemRangeChanged(0, getItemCount(), FLAG_CHANGE_ITEM_NEWS);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_item_home_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list only updates the badge when FLAG_CHANGE_ITEM_NEWS is present.
        // An empty list does a full bind through the base class.
        int arrSize = payloads.size();
        if(arrSize > 0){
            HomeItemModel homeItemModel = mds.get(position);
            for (Object payload : payloads) {
                if(payload instanceof String){
                    String flag = (String) payload;
                    if(FLAG_CHANGE_ITEM_NEWS.equals(flag)){
                        // A positive count is shown as its number, for example 3 shows "3"; zero
                        // or a negative count passes an empty string instead.
                        if(homeItemModel.getNewsNum() > 0){
                            holder.badgeView.showBadge(String.valueOf(homeItemModel.getNewsNum()));
                        }else{
                            holder.badgeView.showBadge("");
                        }
                    }
                }
            }
        }else{
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, HomeItemModel homeItemModel) {
        String itemName = homeItemModel.getItemName();

        // The drawable resource is loaded through ImageLoaderEngine as a circular image.
        ImageLoaderEngine.getInstance().displayCircularImage(homeItemModel.getDrawableRes(), holder.mImgIconWidget);
        holder.mTvItemNameWidget.setText(itemName);

        if(homeItemModel.getNewsNum() > 0){
            holder.badgeView.showBadge(String.valueOf(homeItemModel.getNewsNum()));
        }else{
            holder.badgeView.showBadge("");
        }

        // The click handler is attached only if the listener was set before binding.
        if(itemListener != null){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is read from the model when the tap happens, so it reflects
                    // changeItemNews or changeItemNewsAll even if the row was not rebound.
                    itemListener.itemClickCallBack(homeItemModel.getItemClass(), homeItemModel.getNewsNum());
                }
            });
        }
    }

    final static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView mImgIconWidget;// 图标
        TextView mTvItemNameWidget;// item 名字
        LinearLayout mLlItemWidget;// 布局

        BadgeView badgeView;// 消息计数

        /**
         * Finds the icon, name, container and badge views by id in recycler_view_item_home_item.
         */
        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            this.mImgIconWidget = this.view.findViewById(R.id.img_icon_widget);
            this.mTvItemNameWidget = this.view.findViewById(R.id.tv_item_name_widget);
            this.mLlItemWidget = this.view.findViewById(R.id.ll_item_widget);

            this.badgeView = this.view.findViewById(R.id.badge_view);
        }
    }
}
