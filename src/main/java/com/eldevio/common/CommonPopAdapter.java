/*
 * Shows an array of strings as rows of a popup list, each row being one TextView whose text
 * gravity is fixed for the whole adapter. The base adapter supplies the string for each position
 * and calls onCreateChildViewHolder to build a row and onBindDataViewHolder to fill it. A click on
 * any part of a row passes that row's string to the optional listener.
 */
package com.eldevio.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BasePopAdapter;

/**
 * 通用的弹出框的数据适配器
 */
public class CommonPopAdapter extends BasePopAdapter<String, RecyclerView.ViewHolder> {

    private ItemClickListener<String> mItemClickListener;

    /**
     * 显示的文本的位置，对应{@link Gravity#LEFT},{@link Gravity#CENTER},{@link Gravity#RIGHT}等，默认为左边
     */
    private int gravity = Gravity.LEFT | Gravity.CENTER;

    /**
     * Keeps the default gravity, which is left-aligned and vertically centred.
     */
    public CommonPopAdapter(Context context, String[] params, ItemClickListener<String> itemClickListener) {
        super(context, params);
        mItemClickListener = itemClickListener;
    }

    public CommonPopAdapter(Context context, String[] params, ItemClickListener<String> itemClickListener, int gravity) {
        super(context, params);
        mItemClickListener = itemClickListener;
        this.gravity = gravity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_common_pop_item, parent, false);
        // Gravity is applied once, when the holder is built, so every row shares the adapter's
        // gravity and rebinding never changes it.
        return new ViewHolder(view, gravity);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position, String item) {
        try {
            // Holders of any other type, which this adapter never creates, are left untouched.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).mCloudTxtCommonPopItemName.setText(TextUtils.isEmpty(item)? "" : item);
                ((ViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener, clicks are accepted but do nothing; the string
                        // passed on is the one bound at the last bind, so a recycled row reports
                        // its current item.
                        if (null != mItemClickListener) {
                            mItemClickListener.itemClick(item);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's root view as the click target and looks up its text view once.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView mCloudTxtCommonPopItemName;

        ViewHolder(View view, int gravity) {
            super(view);
            this.view = view;
            mCloudTxtCommonPopItemName = view.findViewById(R.id.cloud_txt_common_pop_item_name);
            mCloudTxtCommonPopItemName.setGravity(gravity);
        }
    }
}
