/*
 * Help screen shown when a phone number is already in use, with the message chosen by the
 * is_relation extra. Tapping the service row opens the dialer with the number displayed in the
 * layout. The confirm button posts an EventBus event and then, depending on the FROM_TYPE extra,
 * either sends the user back to login or simply closes.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.login.LoginActivity;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.BaseActivity;

public class HelpActivity extends BaseActivity {

    private LinearLayout llReturn;
    private RelativeLayout RtCustomerServer;
    private TextView textPhone, tvHelp;
    private Button btn;
    private int fromType;
    public final static String FROM_TYPE = "FROM_TYPE";
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        llReturn = (LinearLayout) findViewById(R.id.ll_custom_service_return);
        RtCustomerServer = (RelativeLayout)findViewById(R.id.rt_customer_service_phone);
        textPhone = (TextView)findViewById(R.id.tv_customer_service_phone);
        btn = (Button) findViewById(R.id.create_album_activity_save_btn);
        tvHelp = (TextView) findViewById(R.id.tv_help_words);

        // The dial number is taken from the text the layout puts in the phone view, so changing
        // that text changes the number dialed.
        phoneNum = (String)textPhone.getText();

        Bundle bundle = getIntent().getExtras();
        // Without extras the layout's own help text stays and fromType keeps its default 0, so the
        // button goes back to login.
        if(bundle != null) {
            boolean isRelation = bundle.getBoolean("is_relation",false);
            fromType = bundle.getInt(FROM_TYPE,0);
            if(isRelation) {
                tvHelp.setText("该手机号已关联孩子请联系在成长客服!" );
            } else {
                tvHelp.setText("手机号重复请联系在成长客服!" );
            }
        }
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusModel eventBusModel=new EventBusModel();
                // The event carries the enum constant's ordinal as its type.
                eventBusModel.setType(E_Eventbus_Type.手机号重复或已绑定小孩.ordinal());
                EventBus.getDefault().post(eventBusModel);
                // Type 0 opens login and also closes the main activity if its static instance is
                // set; type 1 only closes this screen; any other value just posts the event.
                if(fromType == 0){
                    Intent intent = new Intent(HelpActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    if (BaseMainActivity.instance != null) {
                        BaseMainActivity.instance.finish();
                    }
                }else if(fromType == 1){
                    finish();
                }

            }
        });
        RtCustomerServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum));// 跳转到拨号界面，同时传递电话号码
                inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(inte);
            }
        });
    }
}
