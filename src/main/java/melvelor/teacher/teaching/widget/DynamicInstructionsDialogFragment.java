/*
 * Shows a full-screen, title-less dialog with a name and an introduction text. The caller sets
 * both strings through the setters before the view is built, and initView copies them into the two
 * text views once. A click on the delete icon dismisses the dialog, and touches outside the window
 * do not cancel it.
 */
package melvelor.teacher.teaching.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import melvelor.teacher.R;

public class DynamicInstructionsDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private TextView mTvDynamicName;
    private TextView mTvDynamicIntro;
    private ImageView mImgDel;
    private String dynamicName;
    private String dynamicIntro;

    /**
     * Must be called before onCreateView runs, since the value is read only once in initView; a
     * later call does not change a dialog already shown.
     */
    public void setDynamicName(String dynamicName) {
        this.dynamicName = dynamicName;
    }

    public void setDynamicIntro(String dynamicIntro) {
        this.dynamicIntro = dynamicIntro;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the title-less
        // CustomDialog theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.CustomDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Outside touches no longer cancel the dialog, which leaves the delete icon as the
        // in-dialog way to close it.
        this.getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_dynamic_instructions,container,false);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background and zero decor padding let the inflated layout cover the
            // whole window with no default frame or margin.
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView()
                    .setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            //宽高可设置具体大小
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Changed attributes take effect only once they are written back to the window.
            window.setAttributes(lp);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvDynamicName = (TextView) view.findViewById(R.id.tv_dynamic_name);
        mTvDynamicIntro = (TextView) view.findViewById(R.id.tv_dynamic_intro);
        mImgDel = (ImageView) view.findViewById(R.id.img_del);
        mImgDel.setOnClickListener(this);

        // Null or empty values are shown as an empty string, so the layout's own text is replaced
        // in every case.
        mTvDynamicName.setText(!TextUtils.isEmpty(dynamicName) ? dynamicName:"");
        mTvDynamicIntro.setText(!TextUtils.isEmpty(dynamicIntro) ? dynamicIntro:"");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks from any other view are ignored.
        if (id == R.id.img_del
                ) {
            dismiss();
        }
    }
}
