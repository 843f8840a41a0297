/*
 * Drops a full-width list of DicModel entries below an anchor view and reports the chosen entry to
 * a listener, together with the type value given at construction. The constructor stores its
 * arguments and then builds the content in init, so the list and the listener must be ready when
 * the window is created. A row click reaches searchPopWindowCallBack through the adapter, which
 * closes the window and forwards the model. When a listener is present, every dismissal also calls
 * dismissEventUi, so the caller can restore its own UI.
 */
package melvelor.teacher.teaching.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.teaching.adapter.SearchPopWindowAdapter;
import melvelor.teacher.teaching.mvp.model.DicModel;

import java.util.ArrayList;

public class SearchPopWindow extends PopupWindow implements SearchPopWindowAdapter.onSearchPopWindowListener {
    private Context context;
    private RecyclerView mRecyclerView;
    private ArrayList<DicModel> dicModels;
    private onPopWindowClickListener popWindowClickListener;
    private int type;

    /**
     * type is not used for layout or data; it is handed back unchanged with each selection.
     */
    public SearchPopWindow(Context context, ArrayList<DicModel> dicModels,@IntRange(from = 0,to = 3) int type,
                           onPopWindowClickListener popWindowClickListener){
        super(context);
        this.context = context;
        this.type = type;
        this.dicModels = dicModels;
        this.popWindowClickListener = popWindowClickListener;
        init();
    }

    private void init(){
        try {
            View pupView = LayoutInflater.from(context).inflate(R.layout.pop_window_cloud_sel_courseware_item, null, false);
            // A tap on the root view closes the window; rows in the list handle their own clicks
            // through the adapter.
            pupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchPopWindow.this.dismiss();
                }
            });
            //加载需要展示的view
            mRecyclerView = (RecyclerView) pupView.findViewById(R.id.recyclerview);
            SearchPopWindowAdapter adapter = new SearchPopWindowAdapter(context,dicModels);
            adapter.setSearchPopWindowListener(this);
            // The recycler's size does not depend on its content, which lets it skip a relayout
            // when the adapter changes.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(adapter);
            //设置View
            this.setContentView(pupView);
            //设置宽度
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置高度
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置可点击
            this.setFocusable(true);
            //设置点击屏幕其他区域关闭弹出窗
            this.setOutsideTouchable(true);
            //刷新状态
            this.update();
            //实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            //设置弹出窗口的背景
            this.setBackgroundDrawable(dw);
            // The dismiss listener is registered only when a listener exists; without one, closing
            // the window notifies no one.
            if (popWindowClickListener != null) {
                this.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popWindowClickListener.dismissEventUi();
                    }
                });
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    @Override
    public void searchPopWindowCallBack(DicModel dicModel) {
        if (popWindowClickListener!=null) {
            // The window is closed before the selection is forwarded; with no listener, a row
            // click leaves the window open.
            dismiss();
            popWindowClickListener.popWindowClickCallBack(dicModel,type);
        }
    }

    /**
     * 显示，专为Android 7.0以上做的处理
     * */
    public void showNougatApp(View view){
        try{
            // From API 24 on, the MATCH_PARENT height is replaced with the room below the anchor
            // before the window is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                // For example, a screen 1920 px high with the anchor's visible bottom at 300 px
                // gives a window 1620 px tall.
                int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                //高度设为锚点下方剩余的屏幕高度
                setHeight(h);
                showAsDropDown(view);
            }else{
                // Earlier versions keep the MATCH_PARENT height set in init.
                showAsDropDown(view);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * Implemented by the caller: dismissEventUi runs on each dismissal, and popWindowClickCallBack
     * runs on each row choice.
     */
    public interface onPopWindowClickListener{
        void dismissEventUi();

        void popWindowClickCallBack(DicModel dicModel,@IntRange(from =0,to =2) int type);
    }
}
