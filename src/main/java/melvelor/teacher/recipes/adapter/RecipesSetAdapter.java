/*
 * Binds each day's meal-type model to a row with a circular type icon, the type name, a text
 * listing of its foods and a nested horizontal strip of food pictures. The text is built from
 * every food, but only foods with an icon go to a new RecipesSetCoverAdapter, whose tap handler
 * opens the photo viewer. The strip is hidden when there are no foods or none has an icon. The
 * text is cleared only when there are no foods.
 */
package melvelor.teacher.recipes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.recipes.mvp.model.FoodDayModel;
import melvelor.teacher.recipes.mvp.model.FoodModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecipesSetAdapter extends BaseAdapter<FoodDayModel, RecipesSetAdapter.ViewHolder> {

    public RecipesSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecipesSetAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new RecipesSetAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_recipes_item_view, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecipesSetAdapter.ViewHolder holder, int position, FoodDayModel model) {
        ImageLoaderEngine.getInstance().displayCircularImage(model.getCookTypeIcon(), holder.mImgTypeCover);
        // A null or empty type is shown as an empty string.
        holder.mTvTypeName.setText(TextUtils.isEmpty(model.getCookType()) ? "" : model.getCookType());
        List<FoodModel> foodModels = model.getFoodList();
        if (null != foodModels && foodModels.size() > 0) {
            // The strip is set back to VISIBLE because a recycled holder may have been hidden by
            // an earlier bind.
            holder.mRecyclerFoodSetView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            // Each food becomes its name, then its info in parentheses if the info is not empty,
            // with a line break between foods but none after the last. For example, Rice with
            // "100g" and Soup with no info give "Rice(100g)\nSoup".
            for (int i = 0; i < foodModels.size(); i++) {
                FoodModel foodModel = foodModels.get(i);
                String foodName = foodModel.getFoodName();
                String foodInfo = foodModel.getFoodInfo();
                sb.append(foodName);
                if (!TextUtils.isEmpty(foodInfo)) {
                    sb.append("(");
                    sb.append(foodInfo);
                    sb.append(")");
                }
                if (i < foodModels.size() - 1) {
                    sb.append("\n");
                }
            }
            holder.mTvIntro.setText(sb);


            /******菜品图******/
            ArrayList<FoodModel> newFoodModels = new ArrayList<FoodModel>();
            // Only foods with a non-empty icon are kept, in their original order, so the strip and
            // the viewer it opens get no empty image paths.
            for (int i = 0; i < foodModels.size(); i++) {
                FoodModel foodModel = foodModels.get(i);
                if (!TextUtils.isEmpty(foodModel.getFoodIcon())) {
                    newFoodModels.add(foodModel);
                }
            }
            if (newFoodModels.size() > 0) {
                // A new layout manager and adapter are created on every bind, replacing whatever a
                // recycled holder showed before.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.mRecyclerFoodSetView.setLayoutManager(manager);
                RecipesSetCoverAdapter coverAdapter = new RecipesSetCoverAdapter(mContext, newFoodModels);
                holder.mRecyclerFoodSetView.setAdapter(coverAdapter);
            } else {
                // Foods exist but none has an icon, so the text stays and only the strip is
                // hidden.
                holder.mRecyclerFoodSetView.setVisibility(View.GONE);
            }
        } else {
            holder.mTvIntro.setText("");
            holder.mRecyclerFoodSetView.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgTypeCover;
        private final TextView mTvTypeName;
        private final TextView mTvIntro;
        private final RecyclerView mRecyclerFoodSetView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgTypeCover = itemView.findViewById(R.id.img_type_cover);
            mTvTypeName = itemView.findViewById(R.id.tv_type_name);
            mTvIntro = itemView.findViewById(R.id.tv_intro);
            mRecyclerFoodSetView = itemView.findViewById(R.id.recycler_food_set_view);
            // Fixed size tells RecyclerView that changes to the adapter's contents do not change
            // the strip's own size.
            mRecyclerFoodSetView.setHasFixedSize(true);
        }
    }
}
