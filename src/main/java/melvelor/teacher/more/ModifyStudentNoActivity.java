/*
 * Shows a class's students in a RecyclerView, seeded from a parcelable list in the intent extras,
 * and saves every row's student number in one request. Tapping the edit area builds one
 * UpdateStudentNoModel per row, all with the active class id, and posts the whole list as a JSON
 * array. When the server answers "true", the activity posts an event of type 修改学号 on the default
 * EventBus and finishes. Tapping the delete area hides the keyboard and closes the screen without
 * saving.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ModifyStudentAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.method.StudentListMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.model.UpdateStudentNoModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class ModifyStudentNoActivity extends BaseActivity
    implements View.OnClickListener {


    /**
     * The key under which callers put the ArrayList of StudentListModel to show.
     */
    public static final String MODIFY_STUDENTS = "modify_students";

    private RecyclerView mIdRecyclerViewStudent;

    private RelativeLayout mReDel;
    private TextView mTvTitle;
    private TextView mTvDel;
    private TextView mTvEdit;
    private RelativeLayout mReEdit;

    /**
     * Holds the row list that is passed in, and the save reads that list back from the adapter
     * through getmListModels.
     */
    private ModifyStudentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_student_no);

        initView();

        initData();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    private void initView(){
        mIdRecyclerViewStudent = (RecyclerView) findViewById(R.id.id_recycler_view_student);
        mTvDel = (TextView) findViewById(R.id.tv_del);
        mReDel = (RelativeLayout) findViewById(R.id.re_del);
        mReDel.setOnClickListener(this);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("修改学号");

        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mReEdit.setOnClickListener(this);
    }



    private void initData(){

        // The list's size is not expected to change because of its content, so RecyclerView can
        // skip relayout when item content changes.
        mIdRecyclerViewStudent.setHasFixedSize(true);
        
        mIdRecyclerViewStudent.setLayoutManager(new LinearLayoutManager(this));
        
        adapter = new ModifyStudentAdapter(this);
        
        mIdRecyclerViewStudent.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();

        // Without extras the adapter stays empty, and a later save sends nothing.
        if(bundle != null){
           ArrayList<StudentListModel> list = bundle.getParcelableArrayList(MODIFY_STUDENTS);
           
            adapter.addModels(list);
        }

    }


    @Override
    public void onClick(View v){

        switch (v.getId()){
            case R.id.re_del:{

                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                KeyBoardUtils.hintKeyBoard(this);

                finish();
            }
            break;

            case R.id.re_edit:{
                // The save runs only when ClickUtils.isFastDoubleClick returns false for this view
                // id.
                if(!ClickUtils.isFastDoubleClick(R.id.re_edit)){
                    KeyBoardUtils.hintKeyBoard(this);

                    String url = StudentListMethod.updateStudentNo();

                    if(adapter != null){
                    
                        ArrayList<StudentListModel> list = adapter.getmListModels();

                        ArrayList<UpdateStudentNoModel> updateList=new ArrayList<>();
                    
                        // A null or empty list sends no request and shows no message.
                        if(list != null && list.size() > 0){
                        
                            for(StudentListModel studentListModel : list){

                                UpdateStudentNoModel updateStudentNoModel=new UpdateStudentNoModel();

                                // Every row gets the same class id, read from GlobalVariable at
                                // the time of the tap.
                                updateStudentNoModel.setClassId(GlobalVariable.getGlobalVariable().getActiveClassId());
                                updateStudentNoModel.setStudentId(studentListModel.getStudentId());

                                // "07" becomes 7, and a blank number leaves StudentNo unset.
                                // Non-numeric text is logged and the row is still sent, without a
                                // number.
                                if(!TextUtils.isEmpty(studentListModel.getStudentNo())){
                                    try{
                                        updateStudentNoModel.setStudentNo(Integer.parseInt(studentListModel.getStudentNo()));
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                                updateList.add(updateStudentNoModel);
                            }

                            updateStudentNo(url,updateList);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * 修改学号
     */
    protected void updateStudentNo(String url,ArrayList<UpdateStudentNoModel> modelList){
        HttpUtil httpUtil = new HttpUtil();

        RequestParams param = new RequestParams();


        GsonBuilder gsonb = new GsonBuilder();

        //设置传null的时，防止json解析异常
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());

        Gson gson =gsonb.create();

        // The list is serialized as one JSON array, with StringNullAdapter handling String fields.
        String str_model = gson.toJson(modelList);

        try{
            param.setBodyEntity(new StringEntity(str_model,"UTF-8"));
        }
        catch (UnsupportedEncodingException e){
           e.printStackTrace();
        }

        httpUtil.sendToKenPostAsyncRequest(url,param,new RequestCallBack<String>()
        {
            @Override
            public void onStart(){
                super.onStart();
                showProgressDialog("正在修改");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo){
                String json = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(json);
                // The progress dialog is closed before the status check, so every outcome
                // dismisses it.
                closeProgressDialog();
                if (resultModel.getResponseStatus() == 1) {
                    String data = resultModel.getData();
                    if (data.equals("true")) {
                        EventBusModel eventBusModel =new EventBusModel();
                        // The event carries the ordinal of 修改学号, and subscribers match on that
                        // integer.
                        eventBusModel.setType(E_Eventbus_Type.修改学号.ordinal());
                        EventBus.getDefault().post(eventBusModel);
                        finish();
                        ToastUtils.shortToastMessage("修改成功");

                    } else {
                        ToastUtils.shortToastMessage("修改失败！");
                    }
                } else {

                    ToastUtils.shortToastMessage("修改失败！");
                }

            }

            @Override
            public void onFailure(HttpException e, String s){
                // A transport failure shows the network-error toast and closes the progress
                // dialog; the screen stays open so the user can retry.
                ToastUtils.showErrorNetWorkToast();
                closeProgressDialog();
            }
        });

    }
}
