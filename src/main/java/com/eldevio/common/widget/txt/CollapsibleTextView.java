/*
 * Shows a selectable content view and a toggle label stacked vertically, clamps the content to a
 * maximum number of lines, and animates between the clamped and full height when the label is
 * tapped. Each setDesc overload sets the text, resets the toggle to collapsed, and then posts a
 * measurement task. That task reads the laid-out line count and either clamps the height and shows
 * the label, or sizes the view to all its lines and hides the label. MyTurnListener keeps the
 * expanded flag and reads maxLineNum and the two label strings that init and setDesc fill in.
 */
package com.eldevio.common.widget.txt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.R;

/**
 * 可折叠的TextView
 */
public class CollapsibleTextView extends LinearLayout {
    /**
     * Line limit used whenever maxLineNum is zero or negative.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 5;// 默认最大显示行数
    public CopyTextView mTvContent;
    private TextView mTvOp;
    private MyTurnListener mTurnListener;

    /**
     * Label text shown while expanded; tapping it collapses the content.
     */
    private String shrinkup;
    /**
     * Label text shown while collapsed; tapping it expands the content.
     */
    private String spread;

    Context mContext;
    public interface onClickColorTextListener{
        void onClickText(String text);
    }
    public interface onItemClickListener{
        void itemClick();
    }
    /**
     * Read at click time by the prefix span from the four-argument setDesc, so registering it
     * after that call still takes effect.
     */
    private onClickColorTextListener mClickColorTextListener;


    /**
     * Line limit from the last setDesc call that took one; the one-argument setDesc reuses it, and
     * 0 selects DEFAULT_MAX_LINE_COUNT.
     */
    private int maxLineNum = 0;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    /**
     * 加载布局并读取自定义属性
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs){
        // 加载布局
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a root and then added with explicit params, so the content block fills
        // the width and wraps its height.
        View view = View.inflate(context, R.layout.widget_collapsible_textview, null);
        addView(view, lp);




        // findViewById searches the child added just above, so these lookups must stay after
        // addView.
        mTvContent = (CopyTextView)findViewById(R.id.desc_tv);
        mTvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Selection is switched on at the first long press; returning false leaves the
                // event unconsumed so default long-press handling still runs.
                mTvContent.setTextIsSelectable(true);
                return false;
            }
        });
        mTvOp = (TextView)findViewById(R.id.desc_op_tv);
        mTurnListener = new MyTurnListener();
        // Default tap behavior of the label; setItemClickListener can replace it.
        mTvOp.setOnClickListener(mTurnListener);



        if(attrs != null){
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CollapsibleTextView);
            if(ta != null){
                //根据自定义属性获取文字
                String downStr = ta.getString(R.styleable.CollapsibleTextView_txtDownStr);
                String upStr = ta.getString(R.styleable.CollapsibleTextView_txtUpStr);
                String posi = ta.getString(R.styleable.CollapsibleTextView_txtPosition);
                // Only the exact value "right" moves the label; the cast needs the label's parent
                // in the inflated layout to supply LinearLayout params.
                if (posi!=null&&posi.equals("right")){
                    LayoutParams opLp2 = (LayoutParams) mTvOp.getLayoutParams();
                    opLp2.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    mTvOp.setLayoutParams(opLp2);
                }
                // Either label attribute falls back to its string resource when it is absent, and
                // both resources are used when no attributes are given at all.
                if(downStr!=null){
                    spread = downStr;
                }else{
                    spread = context.getString(R.string.desc_spread);
                }
                if(upStr!=null){
                    shrinkup = upStr;
                }else{
                    shrinkup = context.getString(R.string.desc_shrinkup);
                }
                ta.recycle();
            }
        }else{
            shrinkup = context.getString(R.string.desc_shrinkup);
            spread = context.getString(R.string.desc_spread);
        }
    }

    /**
     *
     * @param desc ：文字
     * @param maxLine ：最大显示行数
     */
    public final void setDesc(final CharSequence desc, final int maxLine) {
        maxLineNum = maxLine;
        // Reset so that the next tap expands, matching the clamped height set below.
        mTurnListener.isExpand = false;
        mTvContent.setText(desc);
        // The line count is only known once the new text has been laid out, so the check runs in a
        // posted task instead of right away.
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                //当最大显示行数大于0的时候
                if(maxLineNum>0){
                    //如果行数大于指定的行数的时候
                    if (mTvContent.getLineCount() > maxLineNum) {
                        // With a line height of 40 px, 8 laid-out lines and maxLine 3, the height
                        // becomes 120 px and the label shows the spread text.
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * maxLineNum);
                        //显示按钮控件
                        mTvOp.setVisibility(View.VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        // 隐藏按钮控件
                        mTvOp.setVisibility(View.GONE);
                        // Short text gets exactly its own height, e.g. 2 lines at 40 px give 80
                        // px, and no label is shown.
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * mTvContent.getLineCount());
                    }
                }else{
                    // 如果行数大于默认行数
                    if (mTvContent.getLineCount() > DEFAULT_MAX_LINE_COUNT) {
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * DEFAULT_MAX_LINE_COUNT);
                        //显示按钮控件
                        mTvOp.setVisibility(View.VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        // 隐藏按钮控件
                        mTvOp.setVisibility(View.GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * mTvContent.getLineCount());
                    }
                }

            }
        });
    }

    /**
     * 设置带可点击彩色前缀文字的内容
     *
     * @param desc ：文字
     * @param maxLine ：最大显示行数
     * @param txtColor ：前缀文字
     * @param color ：前缀文字颜色
     */
    public final void setDesc(final CharSequence desc, final int maxLine, final String txtColor, final int color) {
        maxLineNum = maxLine;
        mTurnListener.isExpand = false;
        // The prefix is prepended, so the search in setTextArrColor finds it at index 0.
        mTvContent.setText(txtColor+desc);
        mTvContent.setTextArrColor(txtColor+"",color,new CopyTextView.OnClickSpan(){
            @Override
            public void onClick(String str) {
                if(mClickColorTextListener != null){
                    // Passes the prefix itself, while a tap on the rest of the content, set up in
                    // setOnClickTextListener, passes an empty string.
                    mClickColorTextListener.onClickText(txtColor);
                }
            }
        });
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                //当最大显示行数大于0的时候
                if(maxLineNum>0){
                    //如果行数大于指定的行数的时候
                    if (mTvContent.getLineCount() > maxLineNum) {
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * maxLineNum);
                        //显示按钮控件
                        mTvOp.setVisibility(View.VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        // 隐藏按钮控件
                        mTvOp.setVisibility(View.GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * mTvContent.getLineCount());
                    }
                }else{
                    // 如果行数大于默认行数
                    if (mTvContent.getLineCount() > DEFAULT_MAX_LINE_COUNT) {
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * DEFAULT_MAX_LINE_COUNT);
                        //显示按钮控件
                        mTvOp.setVisibility(View.VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        // 隐藏按钮控件
                        mTvOp.setVisibility(View.GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * mTvContent.getLineCount());
                    }
                }

            }
        });
    }

    /**
     * 根据文本内容自动判断是否需要折叠
     *
     * @param desc
     */
    public final void setDesc(final CharSequence desc) {
        // Leaves maxLineNum untouched, so a limit from an earlier two- or four-argument call stays
        // in force.
        mTurnListener.isExpand = false;
        mTvContent.setText(desc);
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                //当最大显示行数大于0的时候
                if(maxLineNum>0){
                    //如果行数大于指定的行数的时候
                    if (mTvContent.getLineCount() > maxLineNum) {
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * maxLineNum);
                        //显示按钮控件
                        mTvOp.setVisibility(View.VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        // 隐藏按钮控件
                        mTvOp.setVisibility(View.GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * mTvContent.getLineCount());
                    }
                }else{
                    // 如果行数大于默认行数
                    if (mTvContent.getLineCount() > DEFAULT_MAX_LINE_COUNT) {
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * DEFAULT_MAX_LINE_COUNT);
                        //显示按钮控件
                        mTvOp.setVisibility(View.VISIBLE);
                        mTvOp.setText(spread);
                    } else {
                        // 隐藏按钮控件
                        mTvOp.setVisibility(View.GONE);
                        mTvContent.setHeight(mTvContent.getLineHeight()
                                * mTvContent.getLineCount());
                    }
                }

            }
        });
    }


    /**
     * 设置文字点击监听
     * @param clickColorText
     */
    public void setOnClickTextListener(final onClickColorTextListener clickColorText){
        this.mClickColorTextListener = clickColorText;
        // A tap on the content itself reports an empty string, which lets callers tell it apart
        // from a prefix tap.
        mTvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickColorText != null){
                    clickColorText.onClickText("");
                }
            }
        });
    }

  public void setItemClickListener(final onItemClickListener itemClickListener){
      // Replaces MyTurnListener on the label, so after this call taps run only the given callback
      // and no longer expand or collapse; a null listener leaves the toggle in place.
      if(itemClickListener != null && mTvOp != null){
          mTvOp.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View v) {
                  itemClickListener.itemClick();
              }
          });
      }
  }

    /**
     * Each tap flips the expanded state, switches the label text and animates the content height
     * from its current value to the target height.
     */
    private class MyTurnListener implements OnClickListener{

        /**
         * 内容当前是否已展开
         **/
        boolean isExpand = false;

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;
            // Stops any animation still running, so the new one starts from the height reached so
            // far.
            mTvContent.clearAnimation();
            final int startHight = mTvContent.getHeight();
            int endHight;
            if (isExpand) {
                // The full height is the line height times the laid-out line count.
                endHight = mTvContent.getLineHeight()
                        * mTvContent.getLineCount();
                mTvOp.setText(shrinkup);
            } else {
                //根据是否指定了最大显示行数显示对应的文本行数
                if(maxLineNum > 0){
                    endHight = mTvContent.getLineHeight() * maxLineNum;
                }else{
                    endHight = mTvContent.getLineHeight() * DEFAULT_MAX_LINE_COUNT;
                }
                mTvOp.setText(spread);
            }

            // Example: line height 40 px, 10 lines, collapsed at 5 lines gives start 200, end 400
            // and a delta of 200; at interpolatedTime 0.5 the height is 300.
            final int tempHight = endHight - startHight;
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime,
                                                   Transformation t) {
                    // The real height is set on every frame rather than drawing a transform, so
                    // the surrounding layout moves along with the view.
                    mTvContent.setHeight((int) (startHight + tempHight
                            * interpolatedTime));

                }
            };
            anim.setDuration(200);
            mTvContent.startAnimation(anim);
        }
    }
}
