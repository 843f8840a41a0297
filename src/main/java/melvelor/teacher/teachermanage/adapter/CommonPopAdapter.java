/*
 * Shows a list of plain strings in a pop-up list, one text row each, and reports which string was
 * tapped. The constructor stores the text gravity and the click listener, and the strings go to
 * the base adapter. The base adapter then calls onCreateChildViewHolder to inflate a row and
 * onBindDataViewHolder to fill it. Gravity is applied once, when each row is created, so every row
 * uses the gravity fixed at construction.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import com.eldevio.common.ItemClickListener;
import com.eldevio.common.widget.recyclerview.BasePopAdapter;

/**
 * 通用pop适配器
 */
public class CommonPopAdapter extends BasePopAdapter<String, RecyclerView.ViewHolder> {
    private ItemClickListener<String> mItemClickListener;
    private int gravity;


    public CommonPopAdapter(Context context, String[] ss, ItemClickListener<String> mItemClickListener){
        super(context,ss);
        // Without an explicit gravity, text is centred vertically and aligned to the left.
        gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
        this.mItemClickListener = mItemClickListener;
    }
    public CommonPopAdapter(Context context, String[] ss, ItemClickListener<String> mItemClickListener, int gravity){
        super(context,ss);
        this.mItemClickListener = mItemClickListener;
        this.gravity = gravity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_common_pop_item, parent, false);
        return new ViewHolder(view,gravity);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position, String s) {
        // Any exception while binding is printed and swallowed, so one bad item cannot crash the
        // list; that row may just stay partly bound.
        try {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).mCloudTxtCommonPopItemName.setText(TextUtils.isEmpty(s)?"":s);
                ((ViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped string is passed back only when a listener was supplied; with
                        // a null listener the tap does nothing.
                        if(mItemClickListener != null) mItemClickListener.itemClick(s);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        private TextView mCloudTxtCommonPopItemName;

        ViewHolder(View view,int gravity){
            super(view);
            this.view = view;
            mCloudTxtCommonPopItemName = (TextView) view.findViewById(R.id.cloud_txt_common_pop_item_name);
            // Gravity is set here rather than in bind, so recycled rows keep the gravity fixed at
            // construction.
            mCloudTxtCommonPopItemName.setGravity(gravity);
        }
    }
}
