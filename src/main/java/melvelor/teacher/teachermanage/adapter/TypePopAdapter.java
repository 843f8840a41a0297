/*
 * Renders a pop-up list whose items may be ActivityTypeModel or WeekModel, choosing the text and
 * the click target from each item's runtime type. Activity types show a name and start time and
 * report taps to one listener, while weeks show a week and formatted date and report taps to the
 * other. Selection is only read from each model's isSelect flag. The adapter never changes that
 * flag, so callers update the flags themselves and then notify.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import com.eldevio.common.ItemClickListener;
import melvelor.teacher.teachermanage.model.ActivityTypeModel;
import melvelor.teacher.teachermanage.model.WeekModel;

import java.util.ArrayList;

public class TypePopAdapter extends RecyclerView.Adapter<TypePopAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes appear after a
     * notify call. A null list gives zero items.
     */
    private ArrayList<?> mModels;
    private Context mContext;
    private ItemClickListener<ActivityTypeModel> mOnItemClickLinsten;
    private ItemClickListener<WeekModel> mWeekItemClickLinsten;


    /**
     * Either listener may be null, in which case taps on that kind of item are ignored.
     */
    public TypePopAdapter(Context mContext, ArrayList<?> Models, ItemClickListener<ActivityTypeModel> listener,ItemClickListener<WeekModel> weekListener) {
        this.mContext = mContext;
        mOnItemClickLinsten = listener;
        mWeekItemClickLinsten=weekListener;
        mModels = Models;
    }

    @Override
    public TypePopAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_pop_item, parent, false);
        return new TypePopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TypePopAdapter.ViewHolder holder, int position) {
        // Items of any other type are not bound at all, so a recycled row keeps its previous text
        // and click handler.
        if(mModels.get(position) instanceof  ActivityTypeModel){
            final ActivityTypeModel model = (ActivityTypeModel) mModels.get(position);
            if (model != null) {
                // Activity rows join name and start time with one space, for example "Art 09:00".
                holder.mTvTypeName.setText(model.getTypeName()+" "+model.getStartTime());
                if (model.isSelect()) {
                    holder.mTvTypeName.setSelected(true);
                } else {
                    holder.mTvTypeName.setSelected(false);
                }
                holder.mTvTypeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickLinsten != null) {
                            // The listener receives the model captured at bind time, not a
                            // position, so it stays correct even if the row is later rebound.
                            mOnItemClickLinsten.itemClick(model);
                        }
                    }
                });
            }
        }else  if(mModels.get(position) instanceof WeekModel){
            final WeekModel model = (WeekModel) mModels.get(position);
            if (model != null) {
                // Week rows join the week and the formatted date with two spaces rather than one.
                holder.mTvTypeName.setText(model.getWeek()+"  "+model.getFormatDate());
                if (model.isSelect()) {
                    holder.mTvTypeName.setSelected(true);
                } else {
                    holder.mTvTypeName.setSelected(false);
                }
                holder.mTvTypeName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mWeekItemClickLinsten != null) {
                            mWeekItemClickLinsten.itemClick(model);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return mModels != null ? mModels.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvTypeName;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvTypeName = view.findViewById(R.id.tv_type_name_time);
        }
    }
}
