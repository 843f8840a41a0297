/*
 * Lists documents related to a teacher's activity plan. Each ActivityDocumentlistModel row shows
 * the document name, author name, info text and an optional document type label. A tap on the
 * whole row hands the model to OnDocumentListItemClickListener, which is attached only when the
 * listener was set before binding.
 */
package melvelor.teacher.teaching.adapter;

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
import melvelor.teacher.teaching.mvp.model.ActivityDocumentlistModel;

import org.jetbrains.annotations.NotNull;

/**
 * 老师活动计划->相关文档列表
 * </>
 */
public class TeacherPlanRelatedDocumentListAdapter extends BaseAdapter<ActivityDocumentlistModel, TeacherPlanRelatedDocumentListAdapter.ViewHolder> {

    /**
     * Optional target for row taps; while it is null, rows get no click handler.
     */
    private OnDocumentListItemClickListener documentListItemClickListener;

    public void setDocumentListItemClickListener(OnDocumentListItemClickListener documentListItemClickListener) {
        this.documentListItemClickListener = documentListItemClickListener;
    }

    public TeacherPlanRelatedDocumentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ActivityDocumentlistModel model) {
        String documentName = model.getDocumentName();
        holder.mTvDocumentName.setText(TextUtils.isEmpty(documentName) ? "" : documentName);
        // The author's name is shown in the view held as mTvAddress.
        String creatName = model.getAuthorName();
        holder.mTvAddress.setText(TextUtils.isEmpty(creatName) ? "" : creatName);
        String showInfo = model.getShowInfo();
        holder.mTvShowInfo.setText(TextUtils.isEmpty(showInfo) ? "" : showInfo);

        String documentType = model.getDocumentType();
        // A null or empty type hides the label with GONE, so it takes no space; otherwise the
        // label is shown with the type text.
        holder.mTvDocumentType.setVisibility(TextUtils.isEmpty(documentType) ? View.GONE : View.VISIBLE);
        holder.mTvDocumentType.setText(TextUtils.isEmpty(documentType) ? "" : documentType);

        if (documentListItemClickListener != null) {
            // The whole item view is the click target, not a single child view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole model is passed on, not just an id.
                    documentListItemClickListener.documentListItemCallBack(model);
                }
            });
        }

    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_t_plan_related_document, parent, false));
    }


    /**
     * Holds the four text views, looked up once per created view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvDocumentName;

        TextView mTvAddress, mTvShowInfo;

        TextView mTvDocumentType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;

            mTvDocumentName = view.findViewById(R.id.tv_document_name);

            mTvAddress = view.findViewById(R.id.tv_address);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);

            mTvDocumentType = view.findViewById(R.id.tv_document_type);

        }
    }

    /**
     * Implemented by the screen to react to a tapped document.
     */
    public interface OnDocumentListItemClickListener {
        void documentListItemCallBack(ActivityDocumentlistModel model);
    }


}
