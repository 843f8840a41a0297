/*
 * Lets the user pick images from the device, either from the full phone image list or from one
 * album, and returns the picks to the calling activity. onCreate loads the images through
 * PhoneImageDAL, marks those whose ids match the incoming selectedImage list, and seeds
 * selectImage and the confirm label from them. The adapter reports later changes by sending
 * handler a what=1 message that carries its current selection, and that list replaces selectImage.
 * Choosing an album starts PhoneAlbumActivity for a result and reloads the grid with that album's
 * images.
 */
package melvelor.teacher.phone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.PhoneImageAdapter;
import melvelor.teacher.common.phonelocal.phone.PhoneAlbumActivity;
import melvelor.teacher.dal.PhoneImageDAL;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;
import java.util.Vector;

public class PhoneImageActivity extends BaseActivity {
    GridView gvImage;
    PhoneImageAdapter adapter;
    ArrayList<PhoneImageModel> phoneAllList;
    Button sendBtn,cancelBtn,albumBtn;
    TextView tvTitle;
    /**
     * Current selection. It is returned to the caller under the key selectImage, while the
     * incoming list is read under selectedImage.
     */
    ArrayList<PhoneImageModel> selectImage;

    public static String IS_CHAT = "is_chat";

    /**
     * Static, so the value read from the IS_CHAT extra stays set until another launch with extras
     * overwrites it.
     */
    public static boolean isChat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_image);
        gvImage = (GridView)findViewById(R.id.phone_image_gv);
        sendBtn = (Button)findViewById(R.id.phone_image_btn);
        cancelBtn = (Button)findViewById(R.id.phone_image_cancel);
        albumBtn = (Button)findViewById(R.id.phone_image_album_btn);
        tvTitle = (TextView)findViewById(R.id.phone_title_tv);
        adapter = new PhoneImageAdapter(this,handler);
        phoneAllList = new PhoneImageDAL().getPhoneImageList(this);
        selectImage = new ArrayList<PhoneImageModel>();
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            ArrayList<PhoneImageModel> selected = (ArrayList<PhoneImageModel>)bundle.get("selectedImage");
            if (selected!=null&&selected.size()>0){
                // Matching is by id, and the caller's own model objects are added rather than the
                // newly loaded ones. With 3 passed ids present among 100 images, three items get
                // isSelect and selectImage ends with 3 entries.
                for (int i=0;i<phoneAllList.size();i++){
                    for (PhoneImageModel mS:selected){
                        if (phoneAllList.get(i).getId().equals(mS.getId())) {
                            phoneAllList.get(i).setIsSelect(true);
                            selectImage.add(mS);
                        }
                    }
                }
                if (selectImage.size()>0){
                    sendBtn.setText("确认("+selectImage.size()+")");
                }else{
                    sendBtn.setText("确认");
                }
            }
            // If the extras lack IS_CHAT, the flag is reset to false instead of keeping a previous
            // launch's value.
            if (bundle.get(IS_CHAT)!=null){
                isChat = bundle.getBoolean(IS_CHAT);
            }else{
                isChat = false;
            }
        }
        adapter.loadList(phoneAllList);
        gvImage.setAdapter(adapter);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm refuses an empty selection with a toast and keeps the screen open.
                if (selectImage.size()>0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectImage",selectImage);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    BaseApplication.showMsgToast("请选择要上传的选择图片!");
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching albums drops the collected selection before the album picker opens.
                selectImage.clear();
                Intent intent = new Intent(PhoneImageActivity.this,PhoneAlbumActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    Handler handler = new Handler() {
        @SuppressLint("ResourceAsColor")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj replaces the list reference outright, so selectImage now holds
                    // whatever list the adapter sent.
                    selectImage = (ArrayList<PhoneImageModel>)msg.obj;
                    if (selectImage.size()>0){
                        sendBtn.setText("确认("+selectImage.size()+")");
                    }else{
                        sendBtn.setText("确认");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Only the result code is checked. The albumId and albumName extras from
        // PhoneAlbumActivity drive the reload and the title.
        if (arg1==RESULT_OK){
            // The old list is emptied and the adapter notified before the reference is replaced
            // with the album's images.
            phoneAllList.clear();
            adapter.notifyDataSetChanged();
            phoneAllList = new PhoneImageDAL().getLocalImageByAlbum(arg2.getStringExtra("albumId"),this);
            tvTitle.setText(arg2.getStringExtra("albumName"));
            adapter.loadList(phoneAllList);
        }
    }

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
