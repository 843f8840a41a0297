/*
 * Carries one event as a type string, strNet, plus up to two payloads, t and t1, of one type T.
 * The constants are the type strings, and the nested eventDate StringDef names each of them so
 * lint can check arguments annotated with it. Receivers compare strNet by its string value, not by
 * field name, so two fields holding the same text match the same events. With SOURCE retention,
 * eventDate does not restrict what is stored at runtime.
 */
package melvelor.teacher.common;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 事件
 */
public class EventData<T> {
    /**
     * Their values are camel-case, unlike most constants here, so a comparison must use the
     * constant and not a spelled-out upper-case string.
     */
    public static final String TYPE_APPLICATION_PUSE = "typeApplicationPuse";
    public static final String TYPE_APPLICATION_RESUMED = "typeApplicationResumed";
    public static final String TYPE_WITHDRAW_CHAT_MSG = "TYPE_WITHDRAW_CHAT_MSG";
    public static final String TYPE_CHAT_MSG_UPDATE = "TYPE_CHAT_MSG_UPDATE";
    public static final String TYPE_CHAT_UI_UPDATE = "TYPE_CHAT_UI_UPDATE";
    public static final String TYPE_CHAT_UI_FINISH = "TYPE_CHAT_UI_FINISH";
    public static final String TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB = "TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB";
    public static final String TYPE_DISSOLVE_CHAT = "TYPE_DISSOLVE_CHAT";
    /**
     * The TYPE_L_ and TYPE_R_ pairs hold different strings, so a receiver that matches one does
     * not match its partner.
     */
    public static final String TYPE_L_USER_OUT_CHAT = "TYPE_L_USER_OUT_CHAT";
    public static final String TYPE_L_GROUP_ADMIN = "TYPE_L_GROUP_ADMIN";
    public static final String TYPE_L_DEL_CHAT_USER = "TYPE_L_DEL_CHAT_USER";
    public static final String TYPE_L_CHAT_CHANGE_NAME = "TYPE_L_CHAT_CHANGE_NAME";
    public static final String TYPE_R_USER_OUT_CHAT = "TYPE_R_USER_OUT_CHAT";
    public static final String TYPE_R_DEL_CHAT_USER = "TYPE_R_DEL_CHAT_USER";
    public static final String TYPE_R_CHAT_CHANGE_NAME = "TYPE_R_CHAT_CHANGE_NAME";
    public static final String TYPE_NOTICE_ADD = "TYPE_NOTICE_ADD";
    public static final String TYPE_NOTICE_GOOD_CHANGE = "TYPE_NOTICE_GOOD_CHANGE";
    public static final String TYPE_DEL_NOTICE = "TYPE_DEL_NOTICE";
    public static final String TYPE_CHAT_DEL_READ = "TYPE_CHAT_DEL_READ";
    public static final String TYPE_CHAT_LIST_UPDATE = "TYPE_CHAT_LIST_UPDATE";
    public static final String TYPE_CHAT_LINE_SEND_STATUS = "TYPE_CHAT_LINE_SEND_STATUS";
    public static final String TYPE_CHAT_ADD = "TYPE_CHAT_ADD";
    public static final String TYPE_TEACH_DEL_REPLY_COMMENT = "TYPE_TEACH_DEL_REPLY_COMMENT";
    public static final String TYPE_TEACH_DEL_REPLY = "TYPE_TEACH_DEL_REPLY";
    public static final String TYPE_TEACH_DYNAMIC_COMMENTS_CHANGE = "TYPE_TEACH_DYNAMIC_COMMENTS_CHANGE";
    public static final String TYPE_TEACH_DYNAMIC_ADD_GOOD = "TYPE_TEACH_DYNAMIC_ADD_GOOD";
    public static final String TYPE_LEAVE_RECORD_CHANGE_INFORM = "TYPE_LEAVE_RECORD_CHANGE_INFORM";
    public static final String TYPE_LEAVE_DETAIL_CHANGE_INFORM = "TYPE_LEAVE_DETAIL_CHANGE_INFORM";
    public static final String TYPE_AFFIRM_LEAVE_INFORM = "TYPE_AFFIRM_LEAVE_INFORM";
    public static final String TYPE_DEL_LEAVE_INFORM = "TYPE_DEL_LEAVE_INFORM";

    /**
     * These three share the same string-tag pattern as the rest and are listed in eventDate like
     * every other constant.
     */
    public static final String SOCKET_CONTROL_TYPE = "SOCKET_CONTROL_TYPE";

    public static final String PUSH_TYPE = "PUSH_TYPE";

    public static final String TYPE_PUSH_TOKEN_ID = "TYPE_PUSH_TOKEN_ID";

    public static final String TYPE_DEL_ENROLL = "TYPE_DEL_ENROLL";
    public static final String TYPE_CHANGE_ENROLL = "TYPE_CHANGE_ENROLL";
    public static final String TYPE_SIGN_STATUS_CHANGE = "TYPE_SIGN_STATUS_CHANGE";
    public static final String TYPE_CHANGE_UPLOAD_ENROLL = "TYPE_CHANGE_UPLOAD_ENROLL";
    public static final String TYPE_CHANGE_TEACHER_INFORMATION = "TYPE_CHANGE_TEACHER_INFORMATION";
    public static final String TYPE_CHANGE_TEACHER_PRIZE = "TYPE_CHANGE_TEACHER_PRIZE";
    public static final String TYPE_CHANGE_TEACHER_EXPERIENCE = "TYPE_CHANGE_TEACHER_EXPERIENCE";
    /**
     * Another camel-case value; compare it only through this constant.
     */
    public static final String TYPE_DEL_HOME_PROMAT_BOOK_EDIT = "typeDelHomePromatBookEdit";//删除家园联系手册编辑状态
    public static final String TYPE_MIND_CHANGE_COVER = "typeMindChangeCover";//释放时清除封面
    public static final String TYPE_SEND_MSG_TIME_OUT = "TYPE_SEND_MSG_TIME_OUT";//客户端和服务器互发消息过程中导致服务器故障
    public static final String TYPE_DISCUSS_CHANGE = "TYPE_DISCUSS_CHANGE";//讨论区修改
    public static final String TYPE_DISCUSS_DEL = "TYPE_DISCUSS_DEL";//讨论区删除
    public static final String TYPE_DOCUMENT_CHANGE = "TYPE_DOCUMENT_CHANGE";//档案分类修改;
    public static final String TYPE_DOCUMENT_DEL = "TYPE_DOCUMENT_DEL";//档案删除
    public static final String TYPE_VOTE_UPLOAD_CHANGE = "TYPE_VOTE_UPLOAD_CHANGE";//新增投票
    public static final String TYPE_TEACH_ACTIVITY_THEME_DEL = "TYPE_TEACH_ACTIVITY_THEME_DEL";//园园教学--删除教学活动主题
    public static final String TYPE_CHANGE_VOTE_LIST = "TYPE_CHANGE_VOTE_LIST";// 修改投票列表
    public static final String TYPE_EVENT_CHANGE_UPCOMING_COUNT = "TYPE_EVENT_CHANGE_UPCOMING_COUNT";// 修改App观点周志活动主题首页的待审批的数目
    public static final String TYPE_TEACHING_REFLECTION_UPDATE = "TYPE_TEACHING_REFLECTION_UPDATE";// 个人教学周志----园长/教学主任审核后发送广播
    public static final String TYPE_TEACHING_REFLECTION_ADD = "TYPE_TEACHING_REFLECTION_UPDATE";// 园长/教学主任审核后发送广播--审核前
    public static final String TYPE_TEACHING_REFLECTION_VERIFY = "TYPE_TEACHING_REFLECTION_VERIFY";// 个人教学周志----保存后发送广播
    public static final String TYPE_TEACHING_THEME_CHANGE = "TYPE_TEACHING_THEME_CHANGE";//修改教学主题
    public static final String TYPE_MANAGEMENT_DOCUMENT_TYPE_CHANGE = "TYPE_MANAGEMENT_DOCUMENT_TYPE_CHANGE";// 后台档案，修改档案分类
    public static final String TYPE_T_MANAGEMENT_UPDATE_GROUP_PERMISSION = "TYPE_T_MANAGEMENT_UPDATE_GROUP_PERMISSION";// 后台老师管理，权限管理，分配权限
    public static final String TYPE_T_MANAGEMENT_ADD_COURSE_TYPE = "TYPE_T_MANAGEMENT_ADD_COURSE_TYPE";// 新增课程类型
    public static final String TYPE_T_MANAGEMENT_GROUP_ADD_TEACHER = "TYPE_T_MANAGEMENT_GROUP_ADD_TEACHER";// 后台老师管理，分组，添加老师
    public static final String TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE = "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE";// 老师计划，教学周志，修改信息
    public static final String TYPE_TEACHER_PLAN_TEACH_WEEK_ACTIVITY_UPDATE = "TYPE_TEACHER_PLAN_TEACH_WEEK_ACTIVITY_UPDATE";// 老师计划，教学周志，修改活动
    public static final String TYPE_TEACHER_PLAN_THE_DAY_ACTIVITY_UPDATE = "TYPE_TEACHER_PLAN_THE_DAY_ACTIVITY_UPDATE";// 老师计划，每日计划，修改活动
    public static final String TYPE_T_MANAGEMENT_PLAN_CHANGE = "TYPE_T_MANAGEMENT_PLAN_CHANGE";// 后台教学计划，修改档案分类
    public static final String TYPE_GROUP_UPDATE_OWNER = "TYPE_GROUP_UPDATE_OWNER";// 创建群的人变更
    public static final String TYPE_POST_WORKS_BATCH_COMMENT_SUCCESS = "TYPE_POST_WORKS_BATCH_COMMENT_SUCCESS";// 批量评价成功发送广播
    public static final String UPDATE_CHILD_OBSERVED_SUCCESS = "UPDATE_CHILD_OBSERVED_SUCCESS";
    public static final String EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS = "EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS";// 编辑班级相册文件夹名称之后发送的广播
    /**
     * Marks a String parameter or field as one of the constants above. Passing any other literal
     * gets a lint warning, but at runtime nothing is rejected.
     */
    @StringDef({TYPE_EVENT_CHANGE_UPCOMING_COUNT, TYPE_VOTE_UPLOAD_CHANGE, TYPE_APPLICATION_RESUMED, TYPE_APPLICATION_PUSE, TYPE_WITHDRAW_CHAT_MSG, TYPE_CHAT_MSG_UPDATE, TYPE_CHAT_UI_UPDATE,
            TYPE_CHAT_UI_FINISH, TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB, TYPE_DISSOLVE_CHAT, TYPE_L_USER_OUT_CHAT, TYPE_L_GROUP_ADMIN
            , TYPE_L_DEL_CHAT_USER, TYPE_L_CHAT_CHANGE_NAME, TYPE_R_USER_OUT_CHAT, TYPE_R_DEL_CHAT_USER, TYPE_R_CHAT_CHANGE_NAME
            , TYPE_NOTICE_ADD, TYPE_NOTICE_GOOD_CHANGE, TYPE_DEL_NOTICE, TYPE_CHAT_DEL_READ, TYPE_CHAT_LIST_UPDATE, TYPE_CHAT_LINE_SEND_STATUS, TYPE_CHAT_ADD, TYPE_TEACH_DEL_REPLY
            , TYPE_TEACH_DYNAMIC_COMMENTS_CHANGE, TYPE_TEACH_DYNAMIC_ADD_GOOD, TYPE_TEACH_DEL_REPLY_COMMENT, TYPE_LEAVE_RECORD_CHANGE_INFORM, TYPE_LEAVE_DETAIL_CHANGE_INFORM
            , TYPE_AFFIRM_LEAVE_INFORM, TYPE_DEL_LEAVE_INFORM, SOCKET_CONTROL_TYPE, PUSH_TYPE, TYPE_PUSH_TOKEN_ID
            , TYPE_DISCUSS_CHANGE, TYPE_DISCUSS_DEL, TYPE_DOCUMENT_CHANGE, TYPE_DOCUMENT_DEL, UPDATE_CHILD_OBSERVED_SUCCESS
            , TYPE_CHANGE_ENROLL, TYPE_DEL_ENROLL, TYPE_SIGN_STATUS_CHANGE, TYPE_CHANGE_UPLOAD_ENROLL, TYPE_CHANGE_TEACHER_INFORMATION, TYPE_CHANGE_TEACHER_PRIZE, TYPE_CHANGE_TEACHER_EXPERIENCE, TYPE_DEL_HOME_PROMAT_BOOK_EDIT, TYPE_MIND_CHANGE_COVER
            , TYPE_SEND_MSG_TIME_OUT, TYPE_TEACHING_REFLECTION_UPDATE, TYPE_TEACHING_REFLECTION_ADD, TYPE_TEACHING_REFLECTION_VERIFY, TYPE_TEACH_ACTIVITY_THEME_DEL, TYPE_CHANGE_VOTE_LIST, TYPE_TEACHING_THEME_CHANGE
            , TYPE_MANAGEMENT_DOCUMENT_TYPE_CHANGE, TYPE_T_MANAGEMENT_UPDATE_GROUP_PERMISSION, TYPE_T_MANAGEMENT_ADD_COURSE_TYPE, TYPE_T_MANAGEMENT_GROUP_ADD_TEACHER
            , TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE, TYPE_TEACHER_PLAN_TEACH_WEEK_ACTIVITY_UPDATE, TYPE_TEACHER_PLAN_THE_DAY_ACTIVITY_UPDATE
            , TYPE_T_MANAGEMENT_PLAN_CHANGE, TYPE_GROUP_UPDATE_OWNER, TYPE_POST_WORKS_BATCH_COMMENT_SUCCESS, EDIT_CLASS_ALBUM_FILE_UPDATE_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface eventDate {

    }

    /**
     * First payload; it stays null when the event is built from only a type string.
     */
    private T t;
    /**
     * Second payload of the same type T. No constructor sets it, so it is null until setT1 is
     * called.
     */
    private T t1;

    public T getT1() {
        return t1;
    }

    public void setT1(T t) {
        this.t1 = t;
    }

    private String  strNet;

    /**
     * Stores the payload and type; t1 stays null.
     */
    public EventData(T t, String  strNet) {
        this.t = t;
        this.strNet = strNet;
    }

    /**
     * For events that need only their type; both payloads stay null.
     */
    public EventData(String  strNet) {
        this.strNet = strNet;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    /**
     * The event's type string, to be compared with one of the constants above.
     */
    public String getStrNet() {
        return strNet;
    }

    public void setStrNet(String  strNet) {
        this.strNet = strNet;
    }

}
