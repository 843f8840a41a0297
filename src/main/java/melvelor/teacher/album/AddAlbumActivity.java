/*
 * Screen for creating a class album or editing an existing one. If the launching intent carries
 * any extras, the screen switches to edit mode and pre-fills the name and description. Save checks
 * the name, builds an AddAlbumModel and calls either UpdateAlbumAsync or AddAlbumAsync on a
 * TeacherService. The result arrives in eventHandler, which posts a Message to the static handler
 * set through SetHandler and then closes the screen. Failures are flagged during the request and
 * reported once when it ends.
 */
package melvelor.teacher.album;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddAlbumModel;
import melvelor.teacher.teacherService.AlbumModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorAlbumModel;

import java.util.UUID;

public class AddAlbumActivity extends BaseActivity {
    Button btnSave;
    EditText etContent,etName;
    LinearLayout llReturn;
    TeacherService ts;
    private boolean isModify=false;
    /**
     * Shared by every instance; SetHandler must have supplied it before a save completes, because
     * the result callbacks post to it.
     */
    static Handler handler;


    private String  albumName, albumId, albumDes;
    private int albumPosition;
    /**
     * Extras keys for edit mode. Any non-null extras bundle turns on edit mode, even one without
     * these keys.
     */
    public static String ALBUM_NAME="album_Name";
    public static String ALBUM_ID="album_id";
    public static String ALBUM_DES="album_des";
    public static String ALBUM_POSITION="album_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_album);

        etContent = (EditText) findViewById(R.id.add_album_desc_et);
        etName = (EditText) findViewById(R.id.add_album_name_et);
        btnSave = (Button) findViewById(R.id.add_ablum_save_btn);
        llReturn= (LinearLayout) findViewById(R.id.ll_add_album_return);

        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            albumName=bundle.getString(ALBUM_NAME);
            albumId=bundle.getString(ALBUM_ID);
            albumDes=bundle.getString(ALBUM_DES);
            // getInt returns 0 when the position key is absent.
            albumPosition=bundle.getInt(ALBUM_POSITION);
            isModify=true;
            etName.setText(albumName);
            etContent.setText(albumDes);
        }

        // eventHandler is a field initializer, so it is already set when onCreate runs.
        ts=new TeacherService(eventHandler);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // All spaces are removed before the checks, so a blank name gives length 0,
                    // and "My Album" counts as 7 characters.
                    String str = etName.getText().toString().replace(" ","");
                    if (str.length() > 0) {
                        if (str.length() <= 25) {
                            VectorAlbumModel albumModels = ClassAlbumViewActivity.albumModels;
                            for (AlbumModel aModel : albumModels) {
                                // In edit mode, the album's own original name is skipped so saving
                                // it unchanged is not a duplicate. Other names are compared with
                                // spaces removed, so "A B" clashes with "AB".
                                if (isModify && aModel.albumName.equals(albumName)) {
                                    continue;
                                }
                                if (aModel.albumName.replace(" ","").equals(str)) {
                                    BaseApplication.showMsgToast("相册名已存在，请重新输入");
                                    return;
                                }
                            }
                            AddAlbumModel addAlbumModel = new AddAlbumModel();
                            // The name actually sent is the raw text with its spaces, not the
                            // stripped copy used for checking.
                            addAlbumModel.albumName = etName.getText().toString();
                            addAlbumModel.classIdField = BaseApplication.ClassId;
                            addAlbumModel.des = etContent.getText().toString();
                            addAlbumModel.teacherId = BaseApplication.TeacherId;
                            if (isModify) {
                                addAlbumModel.albumId = albumId;
                                ts.UpdateAlbumAsync(addAlbumModel);
                            } else {
                                // A new album gets an id generated here as a random UUID.
                                addAlbumModel.albumId = UUID.randomUUID().toString();
                                ts.AddAlbumAsync(addAlbumModel);
                            }
                        } else {
                            BaseApplication.showMsgToast("相册名字过长，请重新输入");
                        }
                    }else{ BaseApplication.showMsgToast("请输入相册名称");}
                }catch (Exception e){
                    // Any exception while checking or sending is only printed, and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }
        });

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void SetHandler(Handler iHandler) {
        handler = iHandler;
    }

    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // The error flag belongs to this handler instance and lasts across the callbacks of one
        // request.
        Boolean isError=false;
        @Override
        public void Wsdl2CodeStartedRequest() {}

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) { isError=true;}

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {
            if (methodName.equals("AddAlbum")) {
                // A null result posts nothing and leaves the screen open.
                if (Data != null) {
                    AlbumModel model = (AlbumModel) Data;
                    Message msg = new Message();
                    // what 0 marks an added album and carries the returned model.
                    msg.what = 0;
                    msg.obj = model;
                    handler.sendMessage(msg);
                    finish();
                }
            }else if(methodName.equals("UpdateAlbum")){
                if (Data!=null){
                    AlbumModel model= (AlbumModel) Data;
                    Message msg = new Message();
                    // what 3 marks an update; arg1 carries the position received in the extras,
                    // and obj carries the returned model.
                    msg.what=3;
                    msg.arg1=albumPosition;
                    msg.obj=model;
                    handler.sendMessage(msg);
                    finish();
                }
            }
        }
        @Override
        public void Wsdl2CodeEndedRequest() {
            // The error toast appears once per failed request, and the flag is cleared so the next
            // request starts unflagged.
            if(isError){
                isError=false;
                BaseApplication.showErrorToast();
            }
        }
    };

            @Override
            public void onResume() {
                super.onResume();
                // Baidu Mobile Stats page tracking needs onResume paired with onPause.
                StatService.onResume(this);
            }

            @Override
            public void onPause() {
                super.onPause();
                StatService.onPause(this);
             }

}
