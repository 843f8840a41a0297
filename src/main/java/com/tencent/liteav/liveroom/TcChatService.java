/*
 * Bound Android service that turns incoming MIMC messages and group-operation results into
 * EventBus events. onCreate builds the binder with the service and its handler, and onBind returns
 * that binder. Messages reaching the handler are routed by their what code. Message payloads are
 * parsed as JSON into models and posted under their own tags, while group results are posted by
 * event type.
 */
package com.tencent.liteav.liveroom;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldevio.common.UnlimitedHandlerModel;
import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;

public class TcChatService extends Service {

    /**
     * Created during field initialisation, so it binds to the looper of the thread constructing
     * the service, the main thread for a Service; the three converters run on that thread.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Static and holding the service weakly, so a queued message does not keep the service alive;
     * once it is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Service> mWeakReference;

        MyHandler(Service service) {
            mWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            TcChatService service = (TcChatService) mWeakReference.get();
            if (service == null) return;
            // Code 0 carries a LinkedList of MIMCMessage, 1 an ArrayList of MIMCGroupMessage and 4
            // an UnlimitedHandlerModel; other codes are ignored, and an obj of another type fails
            // here with ClassCastException.
            switch (msg.what) {
                case 0:
                    service.initMimcMessage((LinkedList<MIMCMessage>) msg.obj);
                    break;
                case 1:
                    service.initMimcGroupMessage((ArrayList<MIMCGroupMessage>) msg.obj);
                    break;
                case 4:
                    service.initUnlimitedHandlerModel((UnlimitedHandlerModel) msg.obj);
                default:
                    break;

            }
        }

    }

    private TcChatBinderImpl tcChatBinder;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null if the binder constructor threw in onCreate, since that exception is only printed.
        return tcChatBinder;
    }


    private Gson mGson;

    @Override
    public void onCreate() {
        super.onCreate();
        mGson = new Gson();
        try {
            tcChatBinder = new TcChatBinderImpl(this, mHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void updateMimcMessage(final ArrayList<MIMCMessage> mimcMessages) {

    }

    private void updateMimcGroupMessage(final ArrayList<MIMCGroupMessage> mimcGroupMessages) {

    }


    /**
     * Event types 0 to 3 map to the create, join, quit and dismiss success tags with the whole
     * model as data; a null model or any other type posts nothing.
     */
    private void initUnlimitedHandlerModel(UnlimitedHandlerModel unlimitedHandlerModel) {
        if (unlimitedHandlerModel == null) return;
        switch (unlimitedHandlerModel.getEvenType()) {
            case 0:
                EventBus.getDefault().post(new EventTcLiveData<>("create_unlimited_group_success", unlimitedHandlerModel));
                break;
            case 1:
                EventBus.getDefault().post(new EventTcLiveData<>("join_unlimited_group_success", unlimitedHandlerModel));
                break;
            case 2:
                EventBus.getDefault().post(new EventTcLiveData<>("quit_unlimited_group_success", unlimitedHandlerModel));
                break;
            case 3:
                EventBus.getDefault().post(new EventTcLiveData<>("dismiss_unlimited_group_success", unlimitedHandlerModel));
                break;
        }

    }


    /**
     * Skips messages whose biz type is null or empty, decodes each payload with the platform
     * default charset, parses it as ImMsgModel and posts it as im_group_msg. Only JSON syntax
     * errors are caught, so a malformed payload is logged and the loop moves on.
     */
    private synchronized void initMimcGroupMessage(ArrayList<MIMCGroupMessage> badgeModels) {

        for (MIMCGroupMessage mimcGroupMessage : badgeModels) {
            try {
                if (TextUtils.isEmpty(mimcGroupMessage.getBizType())) {
                    continue;
                }
                byte[] payloadDataEntity = mimcGroupMessage.getPayload();
                String mimcbyte = new String(payloadDataEntity);
                ImMsgModel model = mGson.fromJson(mimcbyte, ImMsgModel.class);
                EventBus.getDefault().post(new EventTcLiveData<>("im_group_msg", model));
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }
        }

    }


    /**
     * Same flow as the group version, but parses ImLianMaiModel and posts under img_user_msg.
     */
    private void initMimcMessage(LinkedList<MIMCMessage> badgeModels) {
        for (MIMCMessage mimcMessage : badgeModels) {
            try {
                if (TextUtils.isEmpty(mimcMessage.getBizType())) {
                    continue;
                }
                byte[] payloadDataEntity = mimcMessage.getPayload();
                String mimcbyte = new String(payloadDataEntity);
                ImLianMaiModel model = mGson.fromJson(mimcbyte, ImLianMaiModel.class);

                EventBus.getDefault().post(new EventTcLiveData<>("img_user_msg", model));
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            }
        }

    }
}
