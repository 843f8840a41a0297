// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): the code only declares a field of
// this type and finds it in a layout, so a plain TextView does the work.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    public ExpandableTextView(Context context) { super(context); }
    public ExpandableTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
