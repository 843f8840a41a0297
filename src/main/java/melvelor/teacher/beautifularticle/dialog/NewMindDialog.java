package melvelor.teacher.beautifularticle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import melvelor.teacher.R;

/**
 * The tips shown the first time the mind (心得) editor opens: how to edit the text, add pictures and videos, and
 * order them; "我知道了" closes it.
 */
public class NewMindDialog extends Dialog {

    public NewMindDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_mind);
        findViewById(R.id.btn_new_mind_know).setOnClickListener(v -> dismiss());
    }
}
