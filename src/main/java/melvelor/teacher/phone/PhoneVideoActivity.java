/*
 * Lets the user pick local videos and returns them to the caller, using the same adapter and
 * preselection scheme as the image picker. onCreate loads videos through PhoneImageDAL, marks
 * those whose ids match the incoming selectedVideo list, and shows their count on the save button.
 * The adapter sends handler a what=1 message carrying its selection, which replaces selectVideo.
 * Save returns that list under the key selectVideo.
 */
package melvelor.teacher.phone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.R;
import melvelor.teacher.adapter.PhoneImageAdapter;
import melvelor.teacher.dal.PhoneImageDAL;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;
import java.util.Vector;

public class PhoneVideoActivity extends BaseActivity {
    Button btnCancel, btnSave;
    GridView gvVideo;
    PhoneImageAdapter adapter;
    ArrayList<PhoneImageModel> selectVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_video);
        btnCancel = (Button) findViewById(R.id.phone_video_cancel);
        gvVideo = (GridView) findViewById(R.id.phone_video_gv);
        btnSave = (Button) findViewById(R.id.phone_video_btn);
        // The adapter is attached to the grid before its list is loaded, and notifyDataSetChanged
        // is called after loading so the grid draws the loaded items.
        adapter = new PhoneImageAdapter(this, handler,1);
        gvVideo.setAdapter(adapter);
        ArrayList<PhoneImageModel> phoneAllList = new PhoneImageDAL().getLocalVideoList(this);
        selectVideo = new ArrayList<PhoneImageModel>();
        if (getIntent().getExtras()!=null){
            ArrayList<PhoneImageModel> selected = (ArrayList<PhoneImageModel>) getIntent().getExtras().get("selectedVideo");
            if (selected!=null&&selected.size()>0){
                // Same id match as in the image picker: each video whose id appears in the passed
                // list is flagged, and the caller's model is added to selectVideo.
                for (int i=0;i<phoneAllList.size();i++){
                    for (PhoneImageModel mS:selected){
                        if (phoneAllList.get(i).getId().equals(mS.getId())) {
                            phoneAllList.get(i).setIsSelect(true);
                            selectVideo.add(mS);
                        }
                    }
                }
                if (selectVideo.size()>0){
                    btnSave.setText("确认("+selectVideo.size()+")");
                }else{
                    btnSave.setText("确认");
                }
            }
        }
        adapter.loadList(phoneAllList);
        adapter.notifyDataSetChanged();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the image picker, save does not check for an empty selection, so
                // RESULT_OK can carry an empty list.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectVideo",selectVideo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The adapter's list replaces selectVideo outright. The button text then shows
                    // its size, for example 确认(2) for two videos, or plain 确认 for none.
                    selectVideo = (ArrayList<PhoneImageModel>)msg.obj;
                    if (selectVideo.size()>0){
                        btnSave.setText("确认("+selectVideo.size()+")");
                    }else{
                        btnSave.setText("确认");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
