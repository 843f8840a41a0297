/*
 * Static helpers that build two views in code with no shared state: a row holding a centered grey
 * date title, and a three-column grid that callers fill with their own adapter.
 */
package melvelor.teacher.album;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvelor.teacher.common.widget.MyGridView;

/**
 * Description: 生成xml布局的包含布局view
 */
public class IncludeViewLayoutActivity {
    /**
     * Returns a LinearLayout given RelativeLayout params, 36 px high with 10 px top and bottom
     * margins, wrapping a centered grey TextView at 12 sp that shows the given text.
     */
    public static View setTitleTime(Context context,String time){
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 36);
        params.setMargins(0,10,0,10);
        linearLayout.setLayoutParams(params);


        TextView textView = new TextView(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(time);
        int color = Color.parseColor("#a6a6a6");
        textView.setTextColor(color);
        textView.setTextSize(12f);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Returns a three-column grid with 10 px side padding and 6 px horizontal spacing and no
     * adapter; the caller must set one.
     */
    public static MyGridView setGridIconList(Context context)
    {
        MyGridView gridView = new MyGridView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setPadding(10,0,10,0);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(6);

        return gridView;
    }
}
