/*
 * A TextView that switches between a three-line ellipsized view and the full text on each click.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 作品说明：默认显示3行，点一下展开全文，再点收起
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied once here so the text starts collapsed.
        applyState();
        // A later setOnClickListener call replaces this toggle.
        setOnClickListener(v -> {
            mExpanded = !mExpanded;
            applyState();
        });
    }

    private void applyState() {
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        // Ellipsize is cleared when expanded, so no ellipsis shows on the last line.
        setEllipsize(mExpanded ? null : TextUtils.TruncateAt.END);
    }
}
