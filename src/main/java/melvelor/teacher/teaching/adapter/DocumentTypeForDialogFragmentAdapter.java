/*
 * Lists document types for a dialog, one text row per model. A row whose model is flagged as
 * selected gets a fixed highlight background, and every other row is white. A tap passes the row's
 * model to the listener. The adapter never changes selection flags itself, so the caller updates
 * the models and refreshes the list.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.DocumentTypeModel;

import org.jetbrains.annotations.NotNull;

/**
 * @descride:文档类型 数据适配器
 */

public class DocumentTypeForDialogFragmentAdapter extends BaseAdapter<DocumentTypeModel, DocumentTypeForDialogFragmentAdapter.ViewHolder> {
    private OnDocumentTypeItemListener documentTypeItemListener;

    public void setDocumentTypeItemListener(OnDocumentTypeItemListener documentTypeItemListener) {
        this.documentTypeItemListener = documentTypeItemListener;
    }

    public DocumentTypeForDialogFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_document_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DocumentTypeModel model) {
        boolean sel = model.isSel();
        // The background is set in both branches, so a recycled row never keeps another row's
        // highlight.
        holder.mTvDocumentType.setBackgroundColor(sel ? Color.parseColor("#F8F8F8") : Color.WHITE);
        String typeName = model.getTypeName();
        // An empty or null type name shows as blank text.
        holder.mTvDocumentType.setText(TextUtils.isEmpty(typeName) ? "" : typeName);
        if (documentTypeItemListener != null) {
            // The handler is on the text view, and it is attached only while a listener is set at
            // bind time.
            holder.mTvDocumentType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    documentTypeItemListener.documentTypeItemClickCallBack(model);
                }
            });
        }
    }

    /**
     * Holds the single type-name view, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        //文档类型
        TextView mTvDocumentType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvDocumentType = (TextView) view.findViewById(R.id.tv_document_type);
        }
    }

    /**
     * Receives the model of the tapped type row.
     */
    public interface OnDocumentTypeItemListener {
        void documentTypeItemClickCallBack(DocumentTypeModel model);
    }
}
