/*
 * A ScrollView that claims a gesture from its children once the finger has moved vertically
 * further than the system touch slop from where it went down. The down position is kept from
 * ACTION_DOWN and checked on each ACTION_MOVE; other cases fall to ScrollView's own interception.
 */
package melvelor.teacher.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

//自定义子滑动控件  
public class NestingScrollview extends ScrollView{  
  //滑动距离及坐标   
  private int downX = 0;  
  private int downY = 0;  
  private int mTouchSlop;  
  
  public NestingScrollview(Context context) {  
      super(context);  
      mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();  
  }  
  
  public NestingScrollview(Context context, AttributeSet attrs) {  
      super(context, attrs);  
      mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();  
  }  
  
  public NestingScrollview(Context context, AttributeSet attrs, int defStyleAttr) {  
      super(context, attrs, defStyleAttr);  
      mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();  
  }  
  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        int action = ev.getAction();  
        switch (action) {  
        case MotionEvent.ACTION_DOWN:  
            downX = (int) ev.getRawX();  
            downY = (int) ev.getRawY();  
            break;  
        case MotionEvent.ACTION_MOVE:  
              int moveY = (int) ev.getRawY();  
                // With a slop of 8 px and a down at y 300, a move to y 309 gives 9 > 8, so the
                // children get ACTION_CANCEL and the rest of the gesture goes to this view.
                if (Math.abs(moveY - downY) > mTouchSlop) {  
                    return true;  
                }  
            }  
        return super.onInterceptTouchEvent(ev);  
    }  
}
