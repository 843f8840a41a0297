/*
 * Binds a fixed list of food DicModels to a RecyclerView, each row inflating dynamic_food_item and
 * showing the item's display name. The list is taken once in the constructor and never replaced,
 * so showing other foods needs a new adapter.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.model.DicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The foods of a recipe dynamic (DynamicModel.getFoodList), one name per row.
 */
public class DynamicFoodAdapter extends RecyclerView.Adapter<DynamicFoodAdapter.ViewHolder> {
    private final Context mContext;
    private final List<DicModel> foods;

    public DynamicFoodAdapter(Context context, List<DicModel> foodList) {
        mContext = context;
        // A null list becomes empty, giving zero rows.
        foods = foodList == null ? new ArrayList<DicModel>() : foodList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dynamic_food_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(foods.get(position).getDisplayName());
    }

    @Override
    public int getItemCount() {
        return foods.size();
    }

    /**
     * Holds the name view found once at creation, so binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tv_dynamic_food_name);
        }
    }
}
