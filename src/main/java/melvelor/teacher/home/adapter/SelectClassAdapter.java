/*
 * Shows class and organization rows as a selectable list, with a check box, a name, an intro and a
 * divider under each row. Rows of select type 1 use normal text and other types bold. The divider
 * is thick unless the next row is type 1 or 2. changeCheck checks the row that matches a selectId
 * and clears all the others, then refreshes only the check boxes through the FLAG_CHANGE_CHECK
 * payload, which the payload-aware onBindViewHolder handles. In only-class mode, check boxes show
 * and respond only for type 1 rows, and the left area gets no click handler. delGroupingItem
 * removes one row and rebinds every remaining row.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.SelectLimitModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     desc   : 选择班内的适配器
 * </pre>
 */
public class SelectClassAdapter extends BaseAdapter<SelectLimitModel, SelectClassAdapter.ViewHolder> {

    private OnSelItemListener selItemListener;
    /**
     * Payload sent by changeCheck so that a rebind updates only the check box state and not the
     * whole row.
     */
    private static final String FLAG_CHANGE_CHECK = "FLAG_CHANGE_CHECK";

    public void setOnlyClass(boolean onlyClass) {
        isOnlyClass = onlyClass;
    }

    /**
     * Read at bind time and click time, so set it before rows are bound. When true, only type 1
     * rows can show or toggle a check box.
     */
    private boolean isOnlyClass;

    public void setSelItemListener(OnSelItemListener selItemListener) {
        this.selItemListener = selItemListener;
    }

    /**
     * Fired from bound rows only if a listener was set before binding; selItemCallBack comes from
     * the left area of type 2 rows, selCheckCallBack from the check box area.
     */
    public interface OnSelItemListener{
        /**
         *
         * @param selectLimitModel 选择行信息
         */
        void selItemCallBack(SelectLimitModel selectLimitModel);

        /**
         *
         * @param selectLimitModel 选择行信息
         */
        void selCheckCallBack(SelectLimitModel selectLimitModel);
    }

    public SelectClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_view_switch_class_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int arrSize = payloads.size();
        if(arrSize > 0){
            SelectLimitModel selectLimitModel = mds.get(position);
            for (Object o : payloads) {
                if(o instanceof String) {
                    String flag = (String) o;
                    if(flag.equals(FLAG_CHANGE_CHECK)) {
                        holder.mImgSelBox.setSelected(selectLimitModel.isCheck());
                    }
                }
            }
        }else{
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, SelectLimitModel selectLimitModel) {
        String displayName = selectLimitModel.getDisplayName();
        holder.mTvDisplayName.setText(TextUtils.isEmpty(displayName)? "" : displayName);

        if(selectLimitModel.getSelectType() == 1){
            holder.mTvDisplayName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else{
            holder.mTvDisplayName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // 下一项的类型不是 1 或 2 时显示加宽的间隔
        boolean isDivider = false;
        // The last row has no next row, so it keeps the thin line. Example with types [0,1,1,0]:
        // row 0 sees next type 1 and gets a thin line, row 2 sees next type 0 and gets the 10dp
        // band, and row 3 is last and gets a thin line.
        if(position < mds.size() - 1){
            int nextSelectType = mds.get(position + 1).getSelectType();
            if(nextSelectType == 1 || nextSelectType == 2){
               // 显示细分割线
            }else{
                isDivider = true;
            }
        }

        if(isDivider){
            // Both branches set height and colour because holders are recycled, and a thick band
            // left from an earlier row would otherwise stay.
            ViewGroup.LayoutParams layoutParams = holder.viewLineWidget.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(mContext, 10f);
           holder.viewLineWidget.setLayoutParams(layoutParams);
           holder.viewLineWidget.setBackgroundColor(Color.parseColor("#fff8f8f8"));
        }else{
            ViewGroup.LayoutParams layoutParams = holder.viewLineWidget.getLayoutParams();
            // A height of 1 is a raw pixel, not dp, unlike the 10dp band above.
            layoutParams.height = 1;
            holder.viewLineWidget.setLayoutParams(layoutParams);
            holder.viewLineWidget.setBackgroundColor(mContext.getResources().getColor(R.color.dividing_line_color));
        }

        String info = selectLimitModel.getInfo();
        holder.mTvIntro.setText(TextUtils.isEmpty(info)? "" : info);

        // Hidden when only-class mode is on and the row is not type 1, or when the display name is
        // exactly 我的班级. Otherwise it is visible.
        holder.mImgSelBox.setVisibility((isOnlyClass && selectLimitModel.getSelectType() != 1)
                || (!TextUtils.isEmpty(displayName) && displayName.equals("我的班级")) ? View.GONE : View.VISIBLE);
        holder.mImgSelBox.setSelected(selectLimitModel.isCheck());

        if(selItemListener != null){
            if(!isOnlyClass){
                // Assigned only outside only-class mode.
                holder.llLeftItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only type 2 rows forward a left-area click; other types ignore it.
                        if(selectLimitModel.getSelectType() == 2){
                            selItemListener.selItemCallBack(selectLimitModel);
                        }
                    }
                });
            }

            holder.reSelBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isOnlyClass){
                        // Repeats the visibility rule: in only-class mode, rows that are not type
                        // 1 never report a check click.
                        if(selectLimitModel.getSelectType() != 1) return;
                    }
                    selItemListener.selCheckCallBack(selectLimitModel);
                }
            });
        }
    }

    final static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        RelativeLayout reSelBox;// 选择框
        ImageView mImgSelBox;// 选择框
        View viewLineWidget;// 分割线
        TextView mTvDisplayName;// 显示名字
        TextView mTvIntro;// 显示简介
        LinearLayout llLeftItem;// 左边的

        /**
         * Looks up the child views by id in recycler_view_switch_class_item once per holder.
         */
        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            this.mTvDisplayName = this.view.findViewById(R.id.tv_display_name);
            this.mTvIntro = this.view.findViewById(R.id.tv_intro);
            this.mImgSelBox = this.view.findViewById(R.id.img_sel_box);
            this.viewLineWidget = this.view.findViewById(R.id.view_line_widget);
            this.reSelBox = this.view.findViewById(R.id.re_sel_box);
            llLeftItem = view.findViewById(R.id.ll_left_item);
        }
    }


    /**
     * 可以删除分组下的某个班级或是组织的 根据 selectId
     *
     * @param selectId 要删除的 班级 或是 组织的 selectId
     */
    public void delGroupingItem(final String selectId) {
        // An empty id or an empty list does nothing.
        if (TextUtils.isEmpty(selectId)) return;
        if (mds == null || mds.size() == 0) return;


        for (int i = 0; i < mds.size(); i++) {
            SelectLimitModel playInfo = mds.get(i);
            String temp = playInfo.getSelectId();
            // Rows without a selectId can never match and are skipped.
            if (TextUtils.isEmpty(temp)) continue;
            if (temp.equals(selectId)) {
                // Removes only the first match. The full-range change that follows rebinds every
                // row, so the row above the removed one recomputes its divider against its new
                // next row.
                mds.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(0, getItemCount());
                break;
            }
        }

    }

    /**
     * Checks every row whose selectId equals the given id and unchecks all others, so it acts as
     * single selection when ids are unique. An empty id returns before clearing anything.
     */
    public void changeCheck(String selectId) {
        if(TextUtils.isEmpty(selectId)) return;
        for (SelectLimitModel temp : mds) {
            String temp_selectId = temp.getSelectId();
            if(!TextUtils.isEmpty(temp_selectId) && temp_selectId.equals(selectId)){
                temp.setCheck(true);
            }else{
                temp.setCheck(false);
            }
        }
        // Uses the payload so each row only updates its check box, through the partial-bind path.
        notifyItemRangeChanged(0, getItemCount(), FLAG_CHANGE_CHECK);
    }
}
