/*
 * Builds a popup around a RecyclerView whose layout manager and adapter come from subclasses, and
 * shows or hides it against an anchor view. The constructor creates the popup at once. Each
 * showPopWindow call acts as a toggle, so calling it on a popup that is already showing dismisses
 * it. Every dismissal, whether from a touch on the root view or from the platform, reaches the
 * popHide hook through the dismiss listener.
 */
package melvelor.teacher.common.consign;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DisplayUtils;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.DefaultPopupWindow;

public abstract class BasePopWindowConsign {
    private Activity activity;
    public Activity getActivity(){
        return this.activity;
    }
    private DefaultPopupWindow popupWindow;
    public BasePopWindowConsign(Activity activity){
        this.activity=activity;
        // The popup and its adapter are built here, so getAdapter and getLayoutManager run before
        // a subclass's constructor body has set any of its own fields.
        initPopupWindow();
    }

    private void initPopupWindow(){
        View root=activity.getLayoutInflater().inflate(R.layout.widget_add_pop_window,null,false);
        RecyclerView rcvItems=root.findViewById(R.id.recycler_add_view);
        // Padding is applied before the layout manager and adapter are attached; the default
        // override replaces all four sides, so left, top and right padding become 0.
        lintViewWidget(rcvItems);
        rcvItems.setHasFixedSize(true);
        rcvItems.setLayoutManager(getLayoutManager(activity));
        rcvItems.setAdapter(getAdapter(activity));
        popupWindow=new DefaultPopupWindow(activity,root,-1,-1);
        // Dismissal by any route, including hidePopWindow and the root touch handler, ends up in
        // popHide through this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popHide();
            }
        });
        // Any touch that reaches the root view closes the popup; returning false leaves the event
        // unconsumed.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePopWindow();
                return false;
            }
        });

    }
    public void lintViewWidget(RecyclerView rcvView){
        rcvView.setPadding(0,0,0, DisplayUtils.dp2px(activity,16));
    }
    public void showPopWindow(View anchor){
        if (popupWindow!=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                popupWindow.showAsDropDown(anchor,0,0,this.popupWindow);
            }
        }else{
            // When the field is null the popup, adapter included, is rebuilt before it is shown.
            initPopupWindow();
            popupWindow.showAsDropDown(anchor,0,0,this.popupWindow);
        }
    }

    public void showPopWindow(View anchor, int x, int y){
        if (popupWindow!=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                popupWindow.showAsDropDown(anchor,x,y,this.popupWindow);
            }
        }else{
            initPopupWindow();
            popupWindow.showAsDropDown(anchor,x,y,this.popupWindow);
        }
    }

    public void hidePopWindow(){
        if (popupWindow!=null){
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    protected abstract void popHide();
    /**
     * Defaults to a three-column grid, and like getAdapter it is called during construction.
     */
    public RecyclerView.LayoutManager getLayoutManager(Activity activity){
        return new GridLayoutManager(activity,3);
    }
    protected abstract RecyclerView.Adapter getAdapter(Activity activity);

}
