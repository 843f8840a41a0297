/*
 * Lets the user pick students from the active class in a three-column grid and hands the picks
 * back by posting an EventBus event before closing. Students come from the local SQLite store;
 * only when that store is empty does a signed GET request fetch them, cache them into the store
 * and fill the adapter. A HashMap keyed by student id mirrors the adapter's selection, and every
 * item tap, select-all or cancel-all updates it, the count on the finish label and which of the
 * two bulk buttons is enabled. Students passed in the intent extras are marked as selected once
 * the list has loaded.
 */
package melvelor.teacher.teachermanage.ui.record;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.sqlitedal.StudentSqlitDal;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.SelectChildrenAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 从班级选择孩子
 */
public class SelectChildrenActivity extends ToolBarDefaultActivity implements SelectChildrenAdapter.ClickItemListener,
        View.OnClickListener {
    private RecyclerView mRecyclerViewChild;
    private SelectChildrenAdapter adapter;
    /**
     * Keyed by student id, so repeated taps or seeding with the same student never count twice;
     * its size is compared with the adapter's list size to detect "everything selected". It is
     * created in initData, which is why the touch listeners check it for null.
     */
    private HashMap<String,StudentListModel> modelHashMap;
    /**
     * Extras key for a parcelable ArrayList of students who are already chosen when the screen
     * opens.
     */
    public static final String STUDENT_SELECT_MODEL ="student_select_model";
    /**
     * Stays null when no extras are passed; setButton treats null and empty the same way.
     */
    private ArrayList<StudentListModel> selectModels;
    private TextView mTvSelectAll,mTvCancleAll;
    private TextView tvFinish;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_children);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerViewChild = findViewById(R.id.recycler_view_child);
        mTvCancleAll = findViewById(R.id.tv_cancle_all);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mTxtTitle.setText("选择儿童");

        tvFinish = new TextView(this);
        tvFinish.setText("完成");
        tvFinish.setTextColor(Color.parseColor("#333333"));
        tvFinish.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        // The finish label lives in the toolbar's edit container, and the whole container is the
        // click target, routed through onClick's ll_Edit case.
        mLlEdit.addView(tvFinish);

        tvFinish.setGravity(Gravity.CENTER);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);

        // Both bulk buttons start enabled before any data is loaded; setButton narrows this once
        // the student count is known.
        setAllClickListener();
        // Only recolors the button as press feedback and returns false, so the view still handles
        // the event and its click listener can fire. It recolors only while something is selected,
        // because otherwise cancel-all is disabled and must keep #999999.
        mTvCancleAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if(modelHashMap != null && modelHashMap.size() > 0){
                            mTvCancleAll.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if(modelHashMap != null && modelHashMap.size() > 0){
                            mTvCancleAll.setTextColor(Color.parseColor("#24cfd6"));
                        }
                        break;

                }
                return false;
            }
        });
        // Highlights on press only when not every student is selected. On release it restores
        // #999999 if the map size equals the list size, otherwise #24cfd6; for example, with 10
        // students and 10 selected the button stays #999999.
        mTvSelectAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if(adapter != null) {
                            int size = adapter.getmModels().size();
                            if(modelHashMap != null && modelHashMap.size() > 0){
                                if(modelHashMap.size() != size){
                                    mTvSelectAll.setTextColor(Color.parseColor("#ffffff"));
                                }
                            }else{
                                mTvSelectAll.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        int size = adapter.getmModels().size();
                        if(modelHashMap != null && modelHashMap.size() > 0){
                            if(modelHashMap.size() == size){
                                mTvSelectAll.setTextColor(Color.parseColor("#999999"));
                            }else{
                                mTvSelectAll.setTextColor(Color.parseColor("#24cfd6"));
                            }
                        }else{
                            mTvSelectAll.setTextColor(Color.parseColor("#24cfd6"));
                        }
                        break;

                }
                return false;
            }
        });
    }

    private void initData() {
        modelHashMap = new HashMap<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerViewChild.setLayoutManager(gridLayoutManager);
        adapter = new SelectChildrenAdapter(this);
        adapter.setItemListener(this);
        mRecyclerViewChild.setAdapter(adapter);
        // The extras are read before loading so that setButton, which runs right after the list is
        // filled, can see the pre-selection.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            selectModels = bundle.getParcelableArrayList(STUDENT_SELECT_MODEL);
        }
        StudentSqlitDal sqlitDal = new StudentSqlitDal(this);
        ArrayList<StudentListModel> models = sqlitDal.getStudentList();
        // The cache wins whenever it holds at least one student; only a null or empty result
        // triggers the request for the active class.
        if(models != null && models.size() > 0){
            adapter.addModels(models);
            setButton(models);
        }else {
            String url = StudentListMethod.getStudentListByClass(GlobalVariable.getGlobalVariable().getActiveClassId());
            getStudentListByClass(url);
        }
    }

    /**
     *  请求学生信息方法
     */
    private void getStudentListByClass(String url){
        HttpUtil httpUtil = new HttpUtil();
        // onStart shows the loading dialog and both onSuccess and onFailure close it. A response
        // status other than 1 only shows a toast.
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                closeLoadingDialog();
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if(resultModel.getResponseStatus() ==1){
                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<StudentListModel> studentListModels = gson.fromJson(resultModel.getData(),new TypeToken<ArrayList<StudentListModel>>(){}.getType());
                    // If the server returns an empty list, nothing is added and setButton is not
                    // called, so both buttons keep the enabled state set in initView.
                    if(studentListModels != null && studentListModels.size() > 0){
                        // Saving the list means the next visit reads it from the cache instead of
                        // the network.
                        StudentSqlitDal studentSqlitDal = new StudentSqlitDal(BaseApplication.getContext());
                        studentSqlitDal.addStudentInfo(studentListModels);
                        adapter.addModels(studentListModels);
                        setButton(studentListModels);
                    }
                }else{
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
                closeLoadingDialog();
            }
        });

    }

    /**
     * Decides the button state from counts alone, not ids. If 20 students of 20 are pre-selected,
     * select-all is disabled; if 5 of 20, both stay enabled and the label reads the count 5. With
     * no pre-selection, cancel-all is disabled.
     */
    private void setButton(ArrayList<StudentListModel> studentListModels) {
        if(selectModels != null && selectModels.size() > 0){
            if(selectModels.size() == studentListModels.size()){
                setSelectAllNullClickListener();
            }else{
                setAllClickListener();
                setAllColor();
            }
            if(adapter != null){
                adapter.changeSelectModel(selectModels);
            }
            // Pre-selected entries with the same id collapse into one map entry, so the label
            // count can be smaller than selectModels.size().
            for(StudentListModel model : selectModels){
                modelHashMap.put(model.getStudentId(),model);
            }
            tvFinish.setText("完成（" + modelHashMap.size() + "）");
        }else{
            setCancelNullClickListener();
            setSelectAllColor();
        }

    }


    @Override
    public void clickItem(StudentListModel model) {
        if(model.isSelect()){
            if(!modelHashMap.containsKey(model.getStudentId())) {
                modelHashMap.put(model.getStudentId(),model);
            }
        }else{
            if(modelHashMap.containsKey(model.getStudentId())) {
                modelHashMap.remove(model.getStudentId());
            }
        }
        if(modelHashMap != null && modelHashMap.size() > 0) {
            tvFinish.setText("完成（" + modelHashMap.size() + "）");
            if(adapter != null){
                if(adapter.getmModels().size() == modelHashMap.size()){
                    setSelectAllNullClickListener();
                }else{
                    setAllClickListener();
                }
            }
        }else {
            tvFinish.setText("完成");
            setCancelNullClickListener();
            setSelectAllColor();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                showSelelectAllDialog();
                break;
            case R.id.tv_cancle_all:
                showCancelAllDialog();
                break;
            case R.id.ll_Edit:
                setFinish();
                break;
        }
    }

    /**
     * The posted list follows HashMap iteration order, not the grid order. Receivers identify the
     * event by the enum constant's ordinal. The activity finishes right after posting.
     */
    private void setFinish() {
        ArrayList<StudentListModel> models = new ArrayList<>();
        for(Map.Entry<String,StudentListModel> model : modelHashMap.entrySet()){
            models.add(model.getValue());
        }
        EventBusModel model = new EventBusModel();
        model.setType(E_Eventbus_Type.选择孩子完成.ordinal());
        model.setStudentListModels(models);
        EventBus.getDefault().post(model);
        finish();
    }

    /**
     * In-place ascending selection sort that returns the same array. For [3,1,2]: i=0 finds the
     * minimum at index 1 and swaps, giving [1,3,2]; i=1 finds the minimum at index 2 and swaps,
     * giving [1,2,3]. The strict comparison skips swaps where an element is already the minimum.
     */
    public int[] sortSelect (int[] arr){
        for(int i = 0;i < arr.length;i++){
            int min = i;
            for(int j = i + 1;j < arr.length;j++){
                if(arr[j] < arr[min]){
                    min=j;
                }
            }
            if(arr[i] > arr[min]){
                int temp = arr[i];
                arr[i]=arr[min];
                arr[min]=temp;
            }
        }
        return arr;
    }

    /**
     * 取消选择所有
     */
    private void setCancelAll(){
        // Clears the map and then the adapter's marks so that both agree. After that, cancel-all
        // is disabled, select-all is enabled and the count is dropped.
        if(modelHashMap != null && modelHashMap.size() > 0){
            modelHashMap.clear();
        }
        if(adapter != null){
            adapter.cancelSelectModel();
        }
        setCancelNullClickListener();
        setSelectAllColor();
        tvFinish.setText("完成");
        tvFinish.setGravity(Gravity.CENTER);
    }

    /**
     * 选择所有
     */
    private void setSelectAll() {
        if(adapter != null) {
            // The adapter marks every item first; the map is then rebuilt from the adapter's own
            // list so that their sizes match, which is what clickItem and the touch listeners use
            // to detect a full selection. If that list is empty, the map is left as it is.
            adapter.selectAllModel();
            ArrayList<StudentListModel> models = adapter.getmModels();
            if(models != null && models.size() > 0){
                modelHashMap.clear();
                for(StudentListModel model : models){
                    modelHashMap.put(model.getStudentId(),model);
                }
            }
            tvFinish.setText("完成（" + modelHashMap.size() + "）");
        }
        setCancelClickListener();
    }


    /**
     * 设置全部点击
     */
    private void setAllClickListener(){
        // Each of these setters sets both the listener and the enabled flag of a button so the two
        // never disagree; #999999 marks the disabled button and #24cfd6 the active one.
        mTvSelectAll.setOnClickListener(this);
        mTvCancleAll.setOnClickListener(this);
        mTvSelectAll.setEnabled(true);
        mTvCancleAll.setEnabled(true);
        mTvSelectAll.setTextColor(Color.parseColor("#24cfd6"));
        mTvCancleAll.setTextColor(Color.parseColor("#24cfd6"));
    }

    /**
     * 设置选择所有为不可点击状态
     */
    private void setSelectAllNullClickListener(){
        mTvSelectAll.setOnClickListener(null);
        mTvSelectAll.setEnabled(false);
        mTvCancleAll.setOnClickListener(this);
        mTvCancleAll.setEnabled(true);
        mTvSelectAll.setTextColor(Color.parseColor("#999999"));
        mTvCancleAll.setTextColor(Color.parseColor("#24cfd6"));
    }

    /**
     * 设置取消全部为不可点击状态
     */
    private void setCancelNullClickListener(){
        mTvSelectAll.setOnClickListener(this);
        mTvSelectAll.setEnabled(true);
        mTvCancleAll.setOnClickListener(null);
        mTvCancleAll.setEnabled(false);
        mTvCancleAll.setTextColor(Color.parseColor("#999999"));
        mTvSelectAll.setTextColor(Color.parseColor("#24cfd6"));
    }

    /**
     * 设置取消全部点击
     */
    private void setCancelClickListener(){
        // Leaves the buttons in the same state as setSelectAllNullClickListener.
        mTvCancleAll.setOnClickListener(this);
        mTvCancleAll.setEnabled(true);
        mTvSelectAll.setOnClickListener(null);
        mTvSelectAll.setEnabled(false);
        mTvSelectAll.setTextColor(Color.parseColor("#999999"));
        mTvCancleAll.setTextColor(Color.parseColor("#24cfd6"));
    }


    /**
     * 设置按钮选中状态
     */
    private void setAllColor(){
        // Changes only the views' selected state, not whether they are clickable.
        mTvSelectAll.setSelected(true);
        mTvCancleAll.setSelected(true);
    }

    private void setSelectAllColor() {
        mTvSelectAll.setSelected(true);
        mTvCancleAll.setSelected(false);
    }

    private void showSelelectAllDialog(){
        new MyAlertDialog();
        // setSelectAll runs only when the user presses the confirm button.
        MyAlertDialog.showAlertDialog(this, "", "是否选择全部学生？", "确认",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setSelectAll();
            }
        }).show();
    }
    private void showCancelAllDialog(){
        new MyAlertDialog();
        // setCancelAll runs only when the user presses the confirm button.
        MyAlertDialog.showAlertDialog(this, "", "是否取消选择全部学生？", "确认",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setCancelAll();
            }
        }).show();
    }
}
