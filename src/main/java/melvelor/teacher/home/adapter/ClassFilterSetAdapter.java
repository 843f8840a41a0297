/*
 * Renders a filter list in which rows with select type 1 are checkable options and every other
 * type is a bold heading that cannot be clicked. Tapping an option flips the check flag on its
 * model in the shared data list. It then asks for a partial rebind tagged with CHANGE_ITEM_CHECK,
 * which onBindViewHolder handles by refreshing only the selection box. getCheckClass later reads
 * the same flags to build the chosen result.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.model.DicModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ClassFilterSetAdapter extends BaseAdapter<SelectLimitModel, ClassFilterSetAdapter.ViewHolder> {

    /**
     * Payload tag for a partial rebind that updates only one row's selection box state.
     */
    private static final String CHANGE_ITEM_CHECK = "CHANGE_ITEM_CHECK";//修改item选中


    public ClassFilterSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater
            .from(viewGroup.getContext())
            .inflate(R.layout.recycler_view_switch_class_item,
                viewGroup,
                false));
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {
            SelectLimitModel model = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if (((String) payload).equals(CHANGE_ITEM_CHECK)) {
                        holder.mImgSelBox.setSelected(model.isCheck());
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);

        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, SelectLimitModel selectLimitModel) {

        String tvContent = selectLimitModel.getDisplayName();
        // A null or empty name shows as empty text, so a recycled row never keeps the previous
        // row's name.
        holder.mTvDisplayName.setText(TextUtils.isEmpty(tvContent) ? "" : tvContent);
        int selectType = selectLimitModel.getSelectType();
        // Type 1 marks a checkable option, drawn in normal weight; any other type is a section
        // heading, drawn bold.
        if (selectType != 1) {
            holder.mTvDisplayName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTvDisplayName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //是否是一个分段的最后一个数据
        boolean lastIndex = position < mds.size() - 1 && mds.get(position + 1).getSelectType() != 1;
        // Only options show the selection box; headings hide it with GONE so it takes no space.
        holder.mImgSelBox.setVisibility(selectLimitModel.getSelectType() == 1 ? View.VISIBLE : View.GONE);

        // lastIndex is true when the next row is not an option, meaning this row closes a group.
        // For types [0,1,1,0,1], row 2 gets the 10dp gap before the heading at row 3. Rows 0, 1
        // and 4 get the 1px divider, row 4 because it has no next row.
        if (lastIndex) {
            ViewGroup.LayoutParams layoutParams = holder.viewLineWidget.getLayoutParams();
            // Both branches set the height and the colour because holders are reused; dropping
            // either would let a recycled row keep the other branch's divider.
            layoutParams.height = DisplayUtils.dp2px(mContext, 10.0F);
            holder.viewLineWidget.setLayoutParams(layoutParams);
            holder.viewLineWidget.setBackgroundColor(Color.parseColor("#fff8f8f8"));
        } else {
            ViewGroup.LayoutParams layoutParams = holder.viewLineWidget.getLayoutParams();
            layoutParams.height = 1;
            holder.viewLineWidget.setLayoutParams(layoutParams);
            holder.viewLineWidget.setBackgroundColor(mContext.getResources().getColor(R.color.dividing_line_color));

        }


        String intro = selectLimitModel.getInfo();
        holder.mTvIntro.setText(TextUtils.isEmpty(intro) ? "" : intro);

        // The full bind also syncs the selection state, so a recycled holder matches its new
        // model.
        holder.mImgSelBox.setSelected(selectLimitModel.isCheck());

        // The handler uses the position and model captured at this bind. Headings ignore taps
        // because only type 1 reaches lintClick, which receives the negated current flag.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectLimitModel.getSelectType() == 1) {
                    lintClick(position, !selectLimitModel.isCheck());
                }
            }
        });
    }

    /**
     * Stores the flag on the model at this position and notifies with the payload, so only the
     * selection box is redrawn; it does nothing when the data list is null or empty.
     */
    private void lintClick(int position, boolean check) {
        if (mds != null && mds.size() > 0) {
            SelectLimitModel selectLimitModel = mds.get(position);
            selectLimitModel.setCheck(check);
            notifyItemChanged(position, CHANGE_ITEM_CHECK);
        }
    }


    /**
     * Gathers every row whose check flag is set, in list order, into new DicModel entries holding
     * the row's select id and display name. A null or empty data list gives an empty list, never
     * null.
     */
    public ArrayList<DicModel> getCheckClass() {
        ArrayList<DicModel> checkList = new ArrayList<>();
        if (mds == null || mds.size() == 0) {
            return checkList;
        }
        for (SelectLimitModel selectLimitModel : mds) {
            if (selectLimitModel.isCheck()) {
                DicModel dicModel = new DicModel();
                dicModel.setId(selectLimitModel.getSelectId());
                dicModel.setDisplayName(selectLimitModel.getDisplayName());
                checkList.add(dicModel);
            }
        }

        return checkList;
    }


    /**
     * Caches the four views of recycler_view_switch_class_item; view is the whole row and is the
     * one that takes the click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        TextView mTvDisplayName;
        TextView mTvIntro;
        ImageView mImgSelBox;
        View viewLineWidget;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            view = itemView;

            mTvDisplayName = view.findViewById(R.id.tv_display_name);
            mTvIntro = view.findViewById(R.id.tv_intro);
            mImgSelBox = view.findViewById(R.id.img_sel_box);
            viewLineWidget = view.findViewById(R.id.view_line_widget);
        }
    }

}
