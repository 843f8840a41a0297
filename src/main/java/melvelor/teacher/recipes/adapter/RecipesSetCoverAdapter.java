/*
 * Shows one food picture per model in the horizontal strip. A tap opens YearBookPhotoView with
 * every food in the strip turned into a photo entry. The start index is found by matching the
 * tapped food's id against the built list. The list, the index and three false flags travel in one
 * Bundle under fixed keys.
 */
package melvelor.teacher.recipes.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.recipes.mvp.model.FoodModel;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecipesSetCoverAdapter extends BaseAdapter<FoodModel, RecipesSetCoverAdapter.ViewHolder> {

    public RecipesSetCoverAdapter(Context context, ArrayList<FoodModel> data) {
        super(context, data);
    }

    @Override
    protected RecipesSetCoverAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new RecipesSetCoverAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_recipes_food_cover_set_view, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecipesSetCoverAdapter.ViewHolder holder, int position, FoodModel model) {
        ImageLoaderEngine.getInstance().displayImage(model.getFoodIcon(), holder.mImgFoodCover);
        holder.mImgFoodCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo list is built when the tap happens, so it reflects mds at that moment.
                List<MyPhotoModel> picList = new ArrayList<MyPhotoModel>();
                int currentPosition = 0;
                String firstPicId = "";
                // The check starts at position 1, so a tap on the first picture leaves the id
                // empty and the viewer opens at index 0, which is the same place. With ids a,b,c,
                // tapping position 2 takes id c.
                if (position > 0 && position < mds.size()) {
                    firstPicId = mds.get(position).getFoodId();
                }
                // Every food is added, with its icon as both full path and thumbnail, so indexes
                // in picList match indexes in mds.
                for (FoodModel foodModel : mds) {
                    MyPhotoModel photoModel = new MyPhotoModel();

                    photoModel.isManage = 1;
                    photoModel.photoPath = foodModel.getFoodIcon();
                    photoModel.thumbnail = foodModel.getFoodIcon();
                    photoModel.isVideo = false;
                    photoModel.id = foodModel.getFoodId();

                    picList.add(photoModel);
                }
                // Open the viewer at the tapped photo, or at the first one if it isn't found
                if (!TextUtils.isEmpty(firstPicId)) {
                    for (int i = 0; i < picList.size(); i++) {
                        // The first matching id wins, so with duplicate ids the viewer opens at
                        // the earliest duplicate. For example, ids a,b,a tapped at position 2 open
                        // at index 0.
                        if (firstPicId.equals(picList.get(i).id)) {
                            currentPosition = i;
                            break;
                        }
                    }
                }

                Intent intent = new Intent(mContext, YearBookPhotoView.class);
                Bundle bundle = new Bundle();
                // The cast holds because picList is an ArrayList, which implements Serializable.
                bundle.putSerializable("photo_list_model", (Serializable) picList);
                bundle.putInt("ImagePosition", currentPosition);
                bundle.putBoolean("photo_is_show_del", false);
                bundle.putBoolean("is_class_photo", false);
                bundle.putBoolean("is_show_cut", false);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgFoodCover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgFoodCover = itemView.findViewById(R.id.img_food_cover);
        }
    }
}
