/*
 * Dialog subclass whose only code forwards a context and theme resource to the platform Dialog
 * constructor.
 */
package melvelor.teacher.common.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class VideoSoLongPromptDialog extends Dialog {

    public VideoSoLongPromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
