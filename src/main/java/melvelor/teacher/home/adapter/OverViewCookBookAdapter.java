/*
 * Shows a list of cookbook overview rows from CookbookOverviewDataModel items, each with a
 * shortened type name and the foods text. Rows are inflated from recycler_view_overview_cook_book.
 * ViewHolder looks up their two TextViews once, and every bind then fills them.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.home.mvp.model.CookbookOverviewDataModel;

import org.jetbrains.annotations.NotNull;

/**
 * 食谱适配器
 */
public class OverViewCookBookAdapter extends BaseAdapter<CookbookOverviewDataModel, OverViewCookBookAdapter.ViewHolder> {
    public OverViewCookBookAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_overview_cook_book, parent, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, CookbookOverviewDataModel cookbookOverviewDataModel) {
        // The type name goes through lintTypeName so that at most two characters show. Null or
        // empty foods become an empty string, which also clears text left from an earlier row.
        holder.mTvCookBookTypeName.setText(lintTypeName(cookbookOverviewDataModel.getTypeName()));
        holder.mTvCookBookName.setText(!TextUtils.isEmpty(cookbookOverviewDataModel.getFoods()) ? cookbookOverviewDataModel.getFoods() : "");
    }

    /**
     * Names of up to two characters are returned as they are, and longer ones are cut to two
     * characters plus "...". For example, "Lunch" (5 characters) becomes "Lu...", and null or
     * empty gives "". The length check above leaves substring(0, 2) enough characters, and on any
     * exception the full name is returned.
     */
    private String lintTypeName(String name) {
        String result = "";
        if (TextUtils.isEmpty(name)) return result;
        if (name.length() <= 2) return name;
        try {
            result = name.substring(0, 2) + "...";
        } catch (Exception e) {
            e.printStackTrace();
            result = name;
        }
        return result;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        TextView mTvCookBookTypeName;

        TextView mTvCookBookName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            mTvCookBookTypeName = (TextView) this.view.findViewById(R.id.tv_cook_book_type_name);
            mTvCookBookName = (TextView) this.view.findViewById(R.id.tv_cook_book_name);
        }
    }

}
