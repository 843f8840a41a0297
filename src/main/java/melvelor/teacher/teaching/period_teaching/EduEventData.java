/*
 * Event object posted on EventBus: a type string from the constants below tells subscribers what
 * happened, and an optional payload travels either as one value or as an array. The constructor
 * chosen fixes the type and fills at most one payload, leaving the other null. Subscribers read
 * getEduType, compare it with a constant, then read getT or getTS as that event expects.
 */
package melvelor.teacher.teaching.period_teaching;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 传递数据实体类。
 */
public class EduEventData<T> {
    /**
     * Set only through the constructors; there is no setter, so an event's type cannot change
     * after it is posted.
     */
    private String eduType;
    private T t;
    private T[] mTS;

    /**
     * Source-retention annotation, discarded at compile time and absent at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Edu_Type {
    }

    //关闭首页加载弹框
    public static final String TYPE_SHUT_DOWN_LOADING = "TYPE_SHUT_DOWN_LOADING";
    /**
     * Subscribers should match on these constants rather than literal strings, since several
     * values differ in case or wording from their constant names.
     */
    public static final String TYPE_FOLDER_REFRESH = "TYPE_FOLDER_REFRESH";
    //刷新动态列表
    public static final String TYPE_ISSUE_REFRESH = "TYPE_ISSUE_REFRESH";
    //刷新置顶动态列表
    public static final String TYPE_NO_PUBLISH_UPDATE = "TYPE_NO_PUBLISH_UPDATE";
    //动态点赞总数
    public static final String TYPE_GOOD_NUM = "type_answer_good_num";
    //动态评论总数
    public static final String TYPE_COMMENT_NUM = "type_comment_num";
    //动态回答总数
    public static final String TYPE_ANSWER_NUM = "type_answer_num";
    //动态收藏状态
    public static final String TYPE_COLLECT_NUM = "type_collect_num";
    //动态关注状态
    public static final String TYPE_FOLLOW = "type_answer_follow";
    //回复点赞成功
    public static final String TYPE_REPLY_ITEM_CLICK_GOOD_SUCCESS = "TYPE_REPLY_ITEM_CLICK_GOOD_SUCCESS";
    //修改关注信息状态
    public static final String TYPE_FOLLOW_STATUS_UPDATE = "TYPE_FOLLOW_STATUS_UPDATE";
    //教研云首页-我的-头部头像、编号、档案名称
    public static final String TYPE_INFORMATION_UPDATE = "TYPE_INFORMATION_UPDATE";
    //删除档案
    public static final String TYPE_TEACHING_DEL = "TYPE_TEACHING_DEL";
    //刷新我的页面中档案信息
    public static final String TYPE_TEACHING_RECORD_CHANGE = "TYPE_TEACHING_RECORD_CHANGE";
    //刷新首页UI消息信息
    public static final String TYPE_CHANGE_CHAT_UI = "TYPE_CHANGE_CHAT_ITEM";
    //更新Fragment页面的消息数据
    public static final String TYPE_CHANGE_CHAT_MESSAGE = "TYPE_CHANGE_CHAT_MESSAGE";
    //刷新聊天列表
    public static final String TYPE_CHANGE_CHAT_LIST = "TYPE_CHANGE_CHAT_LIST";
    //聊天消息撤回
    public static final String TYPE_WITHDRAW_CHAT_MESSAGE = "TYPE_WITHDRAW_CHAT_MESSAGE";
    //全部功能->已读消息事件类型
    public static final String TYPE_READ_NEWS_UPDATE = "TYPE_READ_NEWS_UPDATE";
    //发表成功，首页退出
    public static final String TYPE_PUBLISH_SUCCESS_PAGE_FINISH = "TYPE_PUBLISH_SUCCESS_PAGE_FINISH";
    //返回按键事件类型
    public static final String TYPE_FINISH = "TYPE_FINISH";
    //发表成功去执行回调
    public static final String TYPE_ADD_TEACHING_SUCCESS = "TYPE_ADD_TEACHING_SUCCESS";
    //资源归档成功隐藏Loading
    public static final String TYPE_RESOURCES_ARCHIVING_SUCCESS = "TYPE_RESOURCES_ARCHIVING_SUCCESS";
    //图文发表成功
    public static final String TYPE_PUSH_ARTICLE_FINISH = "TYPE_PUSH_ARTICLE_FINISH";
    //删除单聊/群聊
    public static final String TYPE_DEL_CHAT_MSGS = "TYPE_DEL_CHAT_MSGS";
    //聊天预览图大图删除回调事件
    public static final String TYPE_PREIVEW_IMG_DEL = "TYPE_PREIVEW_IMG_DEL";
    //回复附件上传成功
    public static final String TYPE_REPLY_FILE_UP_SUCCESS = "TYPE_REPLY_FILE_UP_SUCCESS";
    //教学反思编辑附件上传UploadJsonDataModel
    public static final String TYPE_TEACHING_FILE_UPLOAD_SUCCESS = "TYPE_TEACHING_FILE_UPLOAD_SUCCESS";
    //退出登录
    public static final String TYPE_LOGIN_OUT = "TYPE_LOGIN_OUT";
    //教学
    public static final String TYPE_TEACHING_SAVE = "TYPE_TEACHING_SAVE";
    //更新
    public static final String TYPE_UPDATE = "TYPE_UPDATE";
    //接收聊天消息
    public static final String TYPE_RECEIVE_CHAT_MESSAGE = "TYPE_RECEIVE_CHAT_MESSAGE";
    //页面动态消息
    public static final String TYPE_PAGE_DYNAMIC_CHANGE = "TYPE_PAGE_DYNAMIC_CHANGE";
    //删除动态更新列表
    public static final String TYPE_DEL_DYNAMIC = "TYPE_DEL_DYNAMIC";

    public String getEduType() {
        return eduType;
    }

    /**
     * Array-payload form; getT returns null for events built this way.
     */
    public EduEventData(T[] ts, String mType) {
        this.mTS = ts;
        this.eduType = mType;
    }

    /**
     * Single-payload form; getTS returns null for events built this way.
     */
    public EduEventData(T t, String mType) {
        this.t = t;
        this.eduType = mType;
    }

    /**
     * Signal-only form with no payload, as used for the archive-change event posted after a
     * successful edit.
     */
    public EduEventData(String mType) {
        this.eduType = mType;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public T[] getTS() {
        return mTS;
    }

    /**
     * Replaces the array reference; the entries are not copied.
     */
    public void setTS(T[] T) {
        this.mTS = T;
    }

    /**
     * Takes the varargs array as the new mTS, replacing any earlier array rather than appending;
     * with no arguments mTS becomes an empty array.
     */
    public void addTs(T... ts) {
        this.mTS = ts;
    }
}
