/*
 * Wraps one RabbitMQ connection and channel for the chat client: it declares durable direct
 * exchanges and queues, binds them, publishes persistent messages tagged with a DataType header,
 * and consumes a queue with manual acknowledgement. Public operations reopen the channel through
 * getChannel when it is null or closed, so host, port, user name and password must be set before
 * the first operation. Each delivery is parsed from JSON according to its DataType. It then
 * becomes a chat message, a group notice or a deletion, is written to the chat database and is
 * announced on the EventBus with a numeric event type. Group notices can add or remove queue
 * bindings, and that work runs on a two-thread executor which close() shuts down.
 */
package melvelor.teacher.newchat.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.utils.ToastUtils;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConfirmListener;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.Consumer;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.ShutdownSignalException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.newchat.model.ChatRoomListModel;
import melvelor.teacher.newchat.model.E_Chat_GroupType;
import melvelor.teacher.newchat.model.E_Chat_Type;
import melvelor.teacher.newchat.model.E_GroupNotice_Type;
import melvelor.teacher.newchat.model.EventReciveModel;
import melvelor.teacher.newchat.model.GroupNoticeModel;
import melvelor.teacher.newchat.model.MessageModel;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ChatDbControl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

public class ClientChannel {
    /**
     * Reused by getChannel while it stays open; when it is found closed it is aborted and
     * replaced.
     */
    private Connection mConnection;
    /**
     * Shared by every operation and by the consumer callbacks; any of them may replace it through
     * getChannel when it is closed.
     */
    private Channel mChannel;
    /**
     * Non-null once setReciveListener has registered, which blocks a second registration; close()
     * resets it so a later call can register again.
     */
    private Consumer consumer;
    private String mExchangName;
    private String mQueueName;
    private String mRoutingKey;
    private String mReciveRoutingKey;
    private String mUserName;
    private String mPassWord;
    private int mPort;
    private String mHost;
    private Gson mGson;
    private ChatDbControl mDbControl;
    /**
     * Cached singleton that foreachReciveListen configures and binds through; it may or may not be
     * this instance.
     */
    private ClientChannel clientChannel;
    private final String TEACHER_CONSUMER_TAG = "teacher_consumer_tag";
    private ExecutorService mExecutorService; //用于CUD和频繁监听接口
    // 单例
    static ClientChannel mClientChannel;
    /**
     * Creation is guarded by the class lock. close() clears mClientChannel, so the next call
     * builds a fresh instance with a new executor.
     */
    public static ClientChannel getClientChannel() {
        synchronized (ClientChannel.class) {
            if (mClientChannel == null) {
                mClientChannel = new ClientChannel();
            }
        }
        return mClientChannel;
    }
    /**
     * The pool is created here and never replaced, so after close() this instance's execute calls
     * are rejected.
     */
    public ClientChannel(){
        //最多两个线程执行
        mExecutorService =  Executors.newFixedThreadPool(2);
    }

    public void setExchangName(String exchangName) {
        this.mExchangName = exchangName;
    }

    public void setQueueName(String queueName) {
        this.mQueueName = queueName;
    }

    public void setRoutingKey(String routingKey) {
        this.mRoutingKey = routingKey;
    }

    public void setReciveRoutingKey(String reciveRoutingKey) {
        this.mReciveRoutingKey = reciveRoutingKey;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setPassWord(String passWord) {
        this.mPassWord = passWord;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    /**
     * 释放队列连接
     * @param queueName
     * @param exchangeName
     * @param routeKey
     */
    public void queueUnbind(final String queueName,final String exchangeName,final String routeKey){
        // The unbind runs on the executor so the caller returns at once; any failure is only
        // printed, and a null channel from getChannel silently drops the request.
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Both branches perform the same unbind; the first only reopens the channel
                    // before it, without redeclaring anything.
                    if (mChannel == null || !mChannel.isOpen()) {
                        mChannel = getChannel();
                        if (mChannel == null)
                            return;
                        mChannel.queueUnbind(queueName,exchangeName,routeKey);
                    }else{
                        mChannel.queueUnbind(queueName,exchangeName,routeKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        mExecutorService.execute(mRunnable);
    }

    /**
     * Runs on the calling thread. Declaration and binding happen only when the channel had to be
     * reopened, and they bind mQueueName rather than a parameter. With an already open channel the
     * exchange is assumed to exist.
     */
    public void sendMessage(String message, String exchangName, String routingKey,int datatype){
        try {
            if (mChannel == null || !mChannel.isOpen()) {
                mChannel = getChannel();
                if (mChannel == null)
                    return;
                mChannel.exchangeDeclare(exchangName, BuiltinExchangeType.DIRECT, true, false, null);
                mChannel.queueDeclare(mQueueName, true, false, false, null);
                mChannel.queueBind(mQueueName, exchangName, routingKey);
            }
            Map<String, Object> headersbMap = new HashMap<String, Object>();
            // Only 0, 1 and 2 are written. For any other value the header map stays empty, so the
            // receiver reads a null DataType, matches neither branch, dispatches nothing and still
            // acknowledges the message.
            if(datatype == 0){
                headersbMap.put("DataType", 0);
            }else if(datatype == 1){
                headersbMap.put("DataType", 1);
            }else if(datatype == 2){
                headersbMap.put("DataType", 2);
            }
            // deliveryMode 2 marks the message persistent, which together with the durable queue
            // lets it survive a broker restart.
            AMQP.BasicProperties props = new AMQP.BasicProperties().builder()
                    .deliveryMode(2)
                    .headers(headersbMap)
                    .build();
            // Only IOException is caught here; a null message would throw a NullPointerException
            // out of this method.
            mChannel.basicPublish(exchangName, routingKey, props, message.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Declares a durable direct exchange and a durable, non-exclusive, non-auto-delete queue, then
     * binds them with the routing key. Repeating this with the same arguments is idempotent on the
     * broker, so foreachReciveListen can call it for each room.
     */
    public void recivieMessage(String queueName, String exchangName, String routingKey){
        try {
            if(mChannel == null || !mChannel.isOpen()){
                mChannel = getChannel();
                if(mChannel==null)
                    return;
            }
            mChannel.exchangeDeclare(exchangName, BuiltinExchangeType.DIRECT,true,false,null);
            mChannel.queueDeclare(queueName, true, false,false, null);
            mChannel.queueBind(queueName, exchangName, routingKey);

        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers the consumer only once per instance, with autoAck false, so each delivery must be
     * acknowledged explicitly in reciveMessage.
     */
    public void setReciveListener(String queueName){
        try {
            if(mChannel == null || !mChannel.isOpen()){
                mChannel = getChannel();
                if(mChannel==null)
                    return;
            }
            if (consumer == null) {
                consumer = new DefaultConsumer(this.mChannel){
                    @Override
                    public void handleShutdownSignal(String consumerTag, ShutdownSignalException sig) {
                        //通道被关闭而连接仍在时先重新打开通道，再重新注册消费者
                        if(!sig.isInitiatedByApplication() && !sig.isHardError() && (mChannel == null || !mChannel.isOpen())){
                            mChannel = ClientChannel.this.getChannel();
                        }
                        // Re-registration uses a new consumer on the queue built from teacher id
                        // and device id, not the queueName originally passed. That consumer
                        // overrides only handleDelivery, so a second shutdown does not re-register
                        // again.
                        if(mChannel != null && mChannel.isOpen()){
                            try {
                                consumer = new DefaultConsumer(mChannel){
                                    @Override
                                    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                                        reciveMessage (envelope, properties, body);
                                    }
                                };
                                // The queue name has the form teacherId:deviceId; for teacher 7 on
                                // device abc it is "7:abc".
                                String deviceID = GlobalVariable.getGlobalVariable().getChatDeviceId();
                                String consumerQueueName=GlobalVariable.getGlobalVariable().getTeacherId()+":"+deviceID;
                                mChannel.basicConsume(consumerQueueName, false, consumer);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
                        reciveMessage(envelope,properties,body);
                    }
                };
                // autoAck false keeps each message unacknowledged until reciveMessage finishes,
                // and basicQos limits how many can be outstanding at once.
                mChannel.basicConsume(queueName, false, consumer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shared between deliveries: it is set at the start of reciveMessage and read again in its
     * finally block.
     */
    long deliveryTag;
    /**
     * 接收消息后的处理
     * @param envelope
     * @param properties
     * @param body
     */
    private void reciveMessage(Envelope envelope, AMQP.BasicProperties properties, byte[] body){
        // Every delivery is acknowledged in the finally block, even when parsing fails. Only
        // IOException is caught, so a JSON or null-header error still propagates to the consumer
        // after the ack.
        try {
            deliveryTag = envelope.getDeliveryTag();
            String s = new String(body, "UTF-8");
            if(mGson==null){
                mGson = new Gson();
            }
            MessageModel messageModel =null;
            GroupNoticeModel groupNoticeModel =null;
            // The header can arrive as Integer or Short depending on how the publisher encoded it;
            // the two branches below do the same work.
            Object dataTypeHeader = properties.getHeaders().get("DataType");
            if(dataTypeHeader instanceof Integer){
                int datatype = (Integer)dataTypeHeader;
                if(datatype == 0){
                    // Types 0 and 2 are both parsed as MessageModel, and only type 2 is applied as
                    // a deletion; type 1 is parsed as a group notice and applied via setNotice.
                    Type objectType = new TypeToken<MessageModel>() {}.getType();
                    messageModel = mGson.fromJson(s, objectType);
                }else if(datatype == 1){
                    Type objectType = new TypeToken<GroupNoticeModel>(){}.getType();
                    groupNoticeModel= mGson.fromJson(s, objectType);
                    setNotice(groupNoticeModel);
                }else if(datatype == 2){
                    Type objectType = new TypeToken<MessageModel>() {}.getType();
                    messageModel = mGson.fromJson(s, objectType);
                    noticeDelMessage(messageModel);
                }

                // Every recognised type is passed on, but setListenerCallback acts only on 0 and
                // 1; type 2 has already posted its own events.
                setListenerCallback(envelope, messageModel, groupNoticeModel, datatype);
            }else if(dataTypeHeader instanceof Short){
                short datatype = (Short)dataTypeHeader;
                if(datatype == 0){
                    Type objectType = new TypeToken<MessageModel>() {}.getType();
                    messageModel = mGson.fromJson(s, objectType);

                }else if(datatype == 1){
                    Type objectType = new TypeToken<GroupNoticeModel>(){}.getType();
                    groupNoticeModel= mGson.fromJson(s, objectType);
                    setNotice(groupNoticeModel);
                }else if(datatype == 2){
                    Type objectType = new TypeToken<MessageModel>() {}.getType();
                    messageModel = mGson.fromJson(s, objectType);
                    noticeDelMessage(messageModel);
                }
                setListenerCallback(envelope, messageModel, groupNoticeModel, datatype);
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try {
                // multiple=false acknowledges only this delivery tag, not earlier unacknowledged
                // ones.
                mChannel.basicAck(deliveryTag, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置监听回调
     * @param envelope
     * @param messageModel
     * @param groupNoticeModel
     * @param datatype
     */
    private void setListenerCallback(Envelope envelope, MessageModel messageModel, GroupNoticeModel groupNoticeModel, int datatype){
        // Group notices (type 1) are posted with a null messageModel, so only type 0 can reach the
        // database write below.
        if(datatype == 0||datatype==1){
            EventReciveModel eventModel=new EventReciveModel();
            eventModel.setEnvelope(envelope);
            eventModel.setMessageModel(messageModel);
            eventModel.setGroupNoticeModel(groupNoticeModel);
            eventModel.setType(datatype);
            EventBus.getDefault().post(eventModel);

            //如果未在聊天界面，则处理数据
            if(!GlobalVariable.getGlobalVariable().IsEnterChat()){
                // The database helper is created lazily on first use; the same pattern repeats in
                // every method that writes to the database.
                if(mDbControl==null){
                    mDbControl=new ChatDbControl(BaseApplication.getContext());
                }
                if(messageModel !=null){
                    String teacherId=GlobalVariable.getGlobalVariable().getTeacherId();
                    boolean isUp;
                    // isUp is true when the sender is someone else: teacher "7" with sender "9"
                    // gives true, sender "7" gives false. A null teacher id throws here.
                    isUp=teacherId.equals(messageModel.getSenderId())? false : true;
                    mDbControl.addSingleChatModel(messageModel,teacherId,false,isUp);
                }
            }
        }
    }

    /**
     * Synchronized so that concurrent callers on the executor and on consumer threads do not open
     * two channels. It returns null on IOException or TimeoutException, and callers treat that as
     * a silent no-op.
     */
    private synchronized Channel getChannel(){
        if (mChannel != null && mChannel.isOpen())
            return mChannel;
        try {
            ConnectionFactory connectionFactory = new ConnectionFactory();
            connectionFactory.setHost(mHost);
            connectionFactory.setPort(mPort);
            connectionFactory.setUsername(mUserName);
            connectionFactory.setPassword(mPassWord);
            // The client library retries a lost connection every 5000 ms, independently of the
            // reopening done in this method.
            connectionFactory.setAutomaticRecoveryEnabled(true);
            connectionFactory.setNetworkRecoveryInterval( 5000);
            if (mConnection == null || !mConnection.isOpen()) {
                if (mConnection != null)
                    mConnection.abort();
                mConnection = connectionFactory.newConnection();
            }
            mChannel = mConnection.createChannel();
            //Basic.Qos: 最多允许N条message的信息
            // 即channel.basicQos(N)的作用是限制此消费者最多消费多少条队列内的消息，
            // 当消费者消费到第N+1条消息时，因为没有ack，就会被堵塞，
            // 之前的消息ack掉之后，队列里没ack的消息才会变成N条，
            // 此时队列会push消息到消费者上保持着消息数一直是N；
            // 队列中所有消息都ack掉之后，会再push N条到消费者上，
            // 以此类推；观察页面，ready变成0，但un-ack数是维持在N。
            // 与当前消息没有ack的条数作对比。
            mChannel.basicQos(10);
            // 设置消息发送者（生產者端）确认机制
            mChannel.confirmSelect();
            // 注册监听器
            mChannel.addConfirmListener(new ConfirmListener() {
                @Override
                public void handleAck(long deliveryTag, boolean multiple)
                        throws IOException {
                    // Publisher confirms are only logged here; sendMessage does not wait for them
                    // or resend on a nack.
                    Log.d("handleAck","成功"+"   ack: deliveryTag = " + deliveryTag + " multiple: " + multiple);
                }

                @Override
                public void handleNack(long deliveryTag, boolean multiple)
                        throws IOException {
                    Log.d("handleAck","失败");
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        return mChannel;
    }


    /**
     * 关闭频道和连接
     *
     */


    public void close(){
        // shutdown lets tasks already queued still run but rejects new ones. mConnection is closed
        // but not nulled, and mChannel is nulled only when it was open.
        mExecutorService.shutdown();
        try {
            if (mChannel != null && mChannel.isOpen()) {
                mChannel.close();
                mChannel=null;
            }
            if (mConnection != null && mConnection.isOpen()) {
                mConnection.close();
            }
            this.consumer = null;
            mClientChannel = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置事件类型的各种推送
     * @param groupNoticeModel
     */
    private void setNotice(GroupNoticeModel groupNoticeModel){
        // Notice types are compared with enum ordinals, so reordering E_GroupNotice_Type constants
        // changes the mapping. Two types both lead to delGroup, and unmatched types do nothing.
        if(groupNoticeModel.getNoticeType()==E_GroupNotice_Type.加入新群.ordinal()){
            createGroup(groupNoticeModel);
        }else if(groupNoticeModel.getNoticeType()==E_GroupNotice_Type.被移除.ordinal()){
            delGroup(groupNoticeModel);
        }else if(groupNoticeModel.getNoticeType()==E_GroupNotice_Type.成为群管.ordinal()){
            updateIsAdmin(groupNoticeModel);
        }else if(groupNoticeModel.getNoticeType()==E_GroupNotice_Type.解散群组.ordinal()){
            delGroup(groupNoticeModel);
        }else if(groupNoticeModel.getNoticeType()==E_GroupNotice_Type.修改群组名称.ordinal()){
            updateGroupName(groupNoticeModel);
        }
    }

    /**
     * 删除消息接收
     * @param model
     */
    private void  noticeDelMessage(MessageModel model){
        // The stored message is updated before event 44 and then event 50 (carrying the id and
        // model) are posted, so listeners see the updated row.
        if(mDbControl==null){
            mDbControl=new ChatDbControl(BaseApplication.getContext());
        }
        mDbControl.updateChatMessage(model);
        MyEventModel eventModelFresh=new MyEventModel();
        eventModelFresh.setType(44);
        EventBus.getDefault().post(eventModelFresh);

        MyEventModel eventModel=new MyEventModel();
        eventModel.setType(50);
        eventModel.setId(model.getId());
        eventModel.setMessageModel(model);
        EventBus.getDefault().post(eventModel);

    }
    /**
     * 创建群组
     */
    private void createGroup(GroupNoticeModel groupNoticeModel){
        // The route key is a literal prefix plus ":" and the group id, so group 12 gets the prefix
        // followed by ":12". The exchange and group type are stored as enum ordinals.
        ChatRoomListModel model=new ChatRoomListModel();
        model.setId(groupNoticeModel.getGroupId());
        model.setChatRoomName(groupNoticeModel.getGroupName());
        model.setRouteKey("自建群组聊天:"+groupNoticeModel.getGroupId());
        model.setExchangeName(E_Chat_Type.自建群组聊天.ordinal());
        model.setGroupType(E_Chat_GroupType.自建群组.ordinal());
        model.setIsAdmin(false);
        model.setIsDontDisturb(false);
        ArrayList<ChatRoomListModel> models=new ArrayList<>();
        models.add(model);
        if(mDbControl==null){
            mDbControl=new ChatDbControl(BaseApplication.getContext());
        }
        mDbControl.addCustomRoomListModel(models, 3);

        // Binding happens asynchronously on the executor, so event 45 can be posted before the new
        // room's queue binding exists.
        foreachReciveListen(models);
        MyEventModel eventModel=new MyEventModel();
        eventModel.setType(45);

        EventBus.getDefault().post(eventModel);
    }

    /**
     * 遍历添加监听
     */
    private void foreachReciveListen(final ArrayList<ChatRoomListModel> models){
        // Server settings are read on the calling thread and captured for the task.
        final String host =GlobalVariable.getGlobalVariable().getChatServerIP();
        final int port =GlobalVariable.getGlobalVariable().getChatServerPort();
        final String userName=GlobalVariable.getGlobalVariable().getChatLoginName();
        final String passWord=GlobalVariable.getGlobalVariable().getChatLoginPwd();
        final String deviceID = GlobalVariable.getGlobalVariable().getChatDeviceId();
        Runnable mRunnable =new Runnable() {
            @Override
            public void run() {
                for(ChatRoomListModel model : models){
                    if(clientChannel==null){
                        clientChannel = ClientChannel.getClientChannel();
                    }
                    // The exchange name is the name of the E_Chat_Type constant at the stored
                    // ordinal; an out-of-range ordinal throws inside the task and ends the loop.
                    // The setters overwrite the shared instance's connection settings, which later
                    // getChannel calls use.
                    clientChannel.setExchangName(E_Chat_Type.values()[model.getExchangeName()].toString());
                    clientChannel.setQueueName(GlobalVariable.getGlobalVariable().getTeacherId()+":"+deviceID);
                    clientChannel.setReciveRoutingKey(model.getRouteKey());
                    clientChannel.setHost(host);
                    clientChannel.setPort(port);
                    clientChannel.setUserName(userName);
                    clientChannel.setPassWord(passWord);

                    String queueName=GlobalVariable.getGlobalVariable().getTeacherId()+":"+deviceID;
                    String exchangName=E_Chat_Type.values()[model.getExchangeName()].toString();
                    String routingKey=model.getRouteKey();
                    clientChannel.recivieMessage(queueName,exchangName,routingKey);
                }
            }
        };
        mExecutorService.execute(mRunnable);
    }

    /**
     * 移除或解散群组
     */
    private void delGroup(GroupNoticeModel model){
        // If the room is unknown, nothing is unbound or deleted, but event 47 is still posted so
        // listeners can react to the notice.
        if(mDbControl==null){
            mDbControl=new ChatDbControl(BaseApplication.getContext());
        }
        ChatRoomListModel mChatRoomListModel= mDbControl.getSignleChatRoomModel(model.getGroupId());
        if(mChatRoomListModel!=null){
            final String deviceID = GlobalVariable.getGlobalVariable().getChatDeviceId();
            String queueName=GlobalVariable.getGlobalVariable().getTeacherId()+":"+deviceID;
            // The unbind is queued on the singleton's executor and runs after this method returns,
            // while the room entry is deleted right away.
            ClientChannel.getClientChannel().queueUnbind(queueName,E_Chat_Type.values()[mChatRoomListModel.getExchangeName()].toString(),mChatRoomListModel.getRouteKey());
            mDbControl.delNoticeLastChatRoomList(mChatRoomListModel.getRouteKey());
        }
        MyEventModel eventModel=new MyEventModel();
        eventModel.setType(47);
        eventModel.setNoticeModel(model);
        EventBus.getDefault().post(eventModel);
    }

    /**
     * 修改群名
     */
    private void updateGroupName(GroupNoticeModel model){
        if(mDbControl==null){
            mDbControl=new ChatDbControl(BaseApplication.getContext());
        }
        // The name change is saved before event 46 is posted, so listeners that reload from the
        // database see the new name.
        mDbControl.updateCustomGroupName(model.getGroupId(),model.getGroupName()) ;
        MyEventModel eventModel=new MyEventModel();
        eventModel.setType(46);
        eventModel.setNoticeModel(model);
        EventBus.getDefault().post(eventModel);
    }

    /**
     * 修改管理员信息
     */
    private void updateIsAdmin(GroupNoticeModel model){
        ToastUtils.shortToastMessage("收到转让通知");
        if(mDbControl==null){
            mDbControl=new ChatDbControl(BaseApplication.getContext());
        }
        // The admin flag is always set to true; no notice type in setNotice clears it, and event
        // 48 carries the same flag.
        mDbControl.updateCustomIsAdmin(model.getGroupId(),true);

        MyEventModel eventModel=new MyEventModel();
        eventModel.setType(48);
        eventModel.setAdmin(true);
        eventModel.setNoticeModel(model);
        EventBus.getDefault().post(eventModel);

    }
}
