/*
 * A GridView measured with an AT_MOST height too large to reach, so it takes the height of all its
 * rows instead of scrolling.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
   }

  public MyGridView(final Context context) {
        super(context);
  }

  public MyGridView(final Context context, final AttributeSet attrs,final int defStyle) {
       super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
      // Shifted by two because the top two bits of a measure spec hold the mode.
      final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
