/*
 * Shows a full-screen, single-choice list of DocumentTypeModel entries in a box that grows with
 * the entry count, up to eight rows. The caller sets the models and the item listener through the
 * setters before the view is built. initView then sizes the container, wires the adapter and hands
 * it both values. Item choices go from the adapter straight to the caller's listener, and a tap on
 * the root view dismisses the dialog.
 */
package melvelor.teacher.teaching.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DisplayUtils;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.DocumentTypeForDialogFragmentAdapter;
import melvelor.teacher.teaching.mvp.model.DocumentTypeModel;

import java.util.ArrayList;

/**
 *
 * 单选框
 */
public class SelDocumentTypeDialogFragment extends DialogFragment {
    private View view;
    //模型
    private ArrayList<DocumentTypeModel> documentTypeModels;
    private RecyclerView mRecyclerViewDocumentType;
    //监听
    private DocumentTypeForDialogFragmentAdapter.OnDocumentTypeItemListener onDocumentTypeItemListener;

    /**
     * Passed to the adapter in initView, so it must be set before the view is created; a later
     * call does not reach a dialog already shown.
     */
    public void setOnDocumentTypeItemListener(DocumentTypeForDialogFragmentAdapter.OnDocumentTypeItemListener onDocumentTypeItemListener) {
        this.onDocumentTypeItemListener = onDocumentTypeItemListener;
    }

    /**
     * May be null; then the container keeps its layout height and the adapter receives null in
     * initMDatas.
     */
    public void setDocumentTypeModels(ArrayList<DocumentTypeModel> documentTypeModels) {
        this.documentTypeModels = documentTypeModels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog exists, for the title-less CustomDialog
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.CustomDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,Bundle savedInstanceState) {
        // Outside taps do not cancel the dialog window; because the layout fills the window, the
        // root view's click listener below closes it instead.
        this.getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_sel_document_type,container,false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView()
                    .setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            //宽高可设置具体大小
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        initView(view);
        // Taps that land on the root view, and not on a child that handles its own clicks, close
        // the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelDocumentTypeDialogFragment.this.dismiss();
            }
        });
        return view;
    }

    private void initView(View view) {
        mRecyclerViewDocumentType = (RecyclerView) view.findViewById(R.id.recycler_view_document_type);
        RelativeLayout re_item_widget = (RelativeLayout)view.findViewById(R.id.re_item_widget);

        // With zero or one entry, the container keeps the height given in the layout.
        if (documentTypeModels != null && documentTypeModels.size() > 1) {
            int visible = documentTypeModels.size();
            if (getContext() != null) {
                ViewGroup.LayoutParams linearParams = re_item_widget.getLayoutParams(); //取控件layout当前的布局参数
               //算出控件高度，最多显示8项
                int h = 8;
                if (visible < 8) {
                    h = visible;
                }
                // The row count is capped at eight and each row counts as 55 dp. For example, 3
                // entries give 165 dp and 12 entries give 8 × 55 = 440 dp, which DisplayUtils
                // converts to pixels for the screen density.
                int dpHeight = 55 * h;
                int widget = DisplayUtils.dp2px(getContext(), dpHeight);
                // A non-positive pixel result leaves the layout height unchanged.
                if (widget > 0) {
                    linearParams.height = widget;// 设置控件的高度
                    re_item_widget.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
                }
            }
        }

        mRecyclerViewDocumentType.setHasFixedSize(true);
        mRecyclerViewDocumentType.setLayoutManager(new LinearLayoutManager(getContext()));
        DocumentTypeForDialogFragmentAdapter documentTypeForDialogFragmentAdapter = new DocumentTypeForDialogFragmentAdapter(getContext());
        mRecyclerViewDocumentType.setAdapter(documentTypeForDialogFragmentAdapter);
        // The listener and the list both come from the setters, so each is null if its setter was
        // not called before the view was built.
        documentTypeForDialogFragmentAdapter.setDocumentTypeItemListener(onDocumentTypeItemListener);
        documentTypeForDialogFragmentAdapter.initMDatas(documentTypeModels);
    }
}
