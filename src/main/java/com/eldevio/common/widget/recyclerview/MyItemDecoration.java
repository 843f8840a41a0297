/*
 * Item decoration that gives each item fixed offsets according to a layout type constant. When a
 * nonzero width is set, list layouts get only a bottom gap of that width and grid layouts get it
 * on all four sides. With no width, the defaults are a bottom gap of 1 or a gap of 3 on every
 * side. Values are pixels, as getItemOffsets expects.
 */
package com.eldevio.common.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 线性列表布局
     */
    public static final  int LIST_TYPE=0;


    /**
     * 网格布局
     */
    public static final  int GRID_VIEW_TYPE=1;

    /**
     * 瀑布流
     */
    public static final  int WATERFALL=2;

    /**
     * 类型标识
     */
    private int type=LIST_TYPE;

    /**
     * 间隔固定大小
     */
    private int width=0;

    /**
     * 构造器初始化
     */
    public MyItemDecoration(int type){
        this.type=type;
    }

    /**
     * 构造器初始化
     */
    public MyItemDecoration(int type,int width){
        this.type=type;
        this.width=width;
    }

    /**
     * 给相关线性布局，设置间隔，模拟加载线性布局
     * @param rect
     * @param view
     * @param parent
     * @param state
     */
    @Override
    public void getItemOffsets( Rect rect,  View view,  RecyclerView parent,  RecyclerView.State state) {
        // A width of zero means none was given, so the fixed defaults below apply instead.
        if (width!=0){
            switch (type){
                case LIST_TYPE:
                    rect.set(0, 0, 0, width);//left,top,right,bottom
                    break;
                case GRID_VIEW_TYPE:
                    // Each grid item pads every side, so two neighbours with width 8 sit 16 pixels
                    // apart.
                    rect.set(width, width, width, width);//left,top,right,bottom
                    break;
                // WATERFALL and any unknown type fall back to the list's bottom-only gap.
                default:
                    rect.set(0, 0, 0, width);//left,top,right,bottom
                    break;
            }
        }else
        switch (type){
            case LIST_TYPE:
                rect.set(0, 0, 0, 1);//left,top,right,bottom
                break;
            case GRID_VIEW_TYPE:
                rect.set(3, 3, 3, 3);//left,top,right,bottom
                break;
            default:
                rect.set(0, 0, 0, 1);//left,top,right,bottom
                break;
        }

    }

    /**
     * Kept in source only, so the annotation is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface recycleItemDecorationListencer{

    }

}
