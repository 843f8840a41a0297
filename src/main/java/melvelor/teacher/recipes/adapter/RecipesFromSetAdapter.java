/*
 * Binds grade filter models to rows that show the grade name and a selection mark. Taps on a row
 * pass that row's model to the listener set through setOnRecipesItemClickListener. The adapter
 * never changes the selection flags itself, so a caller must update them and rebind for the mark
 * to move.
 */
package melvelor.teacher.recipes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.recipes.mvp.model.GradeFilterModel;

import org.jetbrains.annotations.NotNull;

public class RecipesFromSetAdapter extends BaseAdapter<GradeFilterModel, RecipesFromSetAdapter.ViewHolder> {

    public RecipesFromSetAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecipesFromSetAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new RecipesFromSetAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_pop_sel_from_item_view, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecipesFromSetAdapter.ViewHolder holder, int position, GradeFilterModel model) {
        holder.mTvFromName.setText(model.getGradeName());
        // Any flag other than 1, including 0, hides the mark.
        holder.mImgSel.setVisibility(model.getIsSelected() == 1 ? View.VISIBLE : View.GONE);
        // A new click listener is set on each bind. It replaces the one left from the previous
        // model when the holder is reused.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // takes effect. With none set, the tap does nothing.
                if (null != onRecipesItemClickListener) {
                    onRecipesItemClickListener.recipesItemClick(model);
                }
            }
        });
    }

    /**
     * Looks up the name text and the selection image once per inflated row, so binding does not
     * repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvFromName;
        private final ImageView mImgSel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvFromName = itemView.findViewById(R.id.tv_from_name);
            mImgSel = itemView.findViewById(R.id.img_sel);
        }
    }

    /*********************自定义事件************************/
    private OnRecipesItemClickListener onRecipesItemClickListener;

    public void setOnRecipesItemClickListener(OnRecipesItemClickListener onRecipesItemClickListener) {
        this.onRecipesItemClickListener = onRecipesItemClickListener;
    }

    //自定义事件
    public interface OnRecipesItemClickListener {
        /**
         * Receives the model of the tapped row.
         */
        void recipesItemClick(GradeFilterModel model);
    }
}
