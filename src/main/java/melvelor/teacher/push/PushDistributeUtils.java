/*
 * Routes a pushed "type|params" string to the screen it names. distribute() clears badge counts,
 * takes the number before the first bar as the type, picks a route by type and pulls ids from the
 * rest with getOneId, getTwoId or getIds. Most routes ask AppUtils.getAppStatus for a status. For
 * 1 or 2 they open a page right away. For 3 they start the package's launch intent, most first
 * saving the push type and ids in GlobalVariable. For any other value they do nothing. Every
 * activity starts through the wrapped application context, which adds FLAG_ACTIVITY_NEW_TASK.
 */
package melvelor.teacher.push;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.AppUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.EducationHtmlActivity;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.login.SplashActivity;
import melvelor.teacher.model.SwitchClassKeyModel;
import melvelor.teacher.more.FeedbackActivity;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.ui.ChatActivity;
import melvelor.teacher.sqlitedal.ClassInformationDal;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 推送消息分发工具类
 */
public class PushDistributeUtils {

    /**
     * Package whose launch intent is requested when a route must start the app from its entry
     * point.
     */
    private static final String PACKAGE_NAME = "melvelor.teacher";

    private final Context mContext;

    private static PushDistributeUtils instance;

    /**
     * Keeps only the application context, so holding the singleton does not hold an activity; a
     * screen started from it goes into a new task, as a start from outside an activity must. The
     * constructor is public, so getInstance() is not the only way to create one.
     */
    public PushDistributeUtils(Context context) {
        this.mContext = new ContextWrapper(context.getApplicationContext()) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    /**
     * The context passed on the first call is the one kept; contexts given to later calls are
     * ignored.
     */
    public static PushDistributeUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (PushDistributeUtils.class) {
                if (instance == null) {
                    instance = new PushDistributeUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * 对推送消息进行分发
     */
    public void distribute(String content) {

        // 推送消息打开后，去掉角标消息数和本地应用角标数
        BaseApplication.delBadgeCount();
        // Badges are cleared before the empty check, so even a push with no content resets them.
        ShortcutBadger.removeCount(mContext);

        if (TextUtils.isEmpty(content)) {
            return;
        }

        // Only the first bar splits type from parameters; later bars stay in param, e.g.
        // "1|88|901" gives type "1" and param "88|901".
        int position = content.indexOf("|");

        // 没有分隔符时直接去首页
        if (position == -1) {
            goToHome();
            return;
        }

        // If the type text is not a number, parseInt throws before either value is reassigned, so
        // type stays 0 and the switch in finally falls through to goToHome().
        int type = 0;
        String param = "";

        try {
            type = Integer.parseInt(content.substring(0, position));

            // 从 | 后截取参数
            param = content.substring(position + 1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            // 判读路由到哪个页面
            switch (type) {
                // For "1|88|901" this calls goToSchoolNotice("88", "901").
                case PushTypeAnnotation.PushType.SCHOOL_NOTICE:
                    goToSchoolNotice(getOneId(param), getTwoId(param));
                    break;
                case PushTypeAnnotation.PushType.TEACHER_SIGN:
                    goToTeacherSign(getOneId(param));
                    break;
                // Passes both the raw param, which is what gets saved for status 3, and its split
                // ids, e.g. "5|77" becomes ["5", "77"].
                case PushTypeAnnotation.PushType.COMMENT_RECOVERY:
                    goToComment(param, getIds(param));
                    break;
                // The signature takes the later part first: "18|g1|x" gives goToChat("x", "g1"),
                // and "g1" is the conversation id.
                case PushTypeAnnotation.PushType.CHAT_PUSH:
                    goToChat(getTwoId(param), getOneId(param));
                    break;
                case PushTypeAnnotation.PushType.PARENTING_ARTICLES:
                    goToParentingArticles(getOneId(param));
                    break;

                case PushTypeAnnotation.PushType.FEED_BACK:
                    goToFeedback();
                    break;

                // Every type without a case, including the other PushType codes and the 0 left by
                // a bad number, lands on the home screen.
                default:
                    goToHome();
            }
        }
    }

    /**
     * 去到反馈页面
     */
    public void goToFeedback() {
        // Unlike the status-checking routes, this opens the page whatever the app status is.
        mContext.startActivity(new Intent(mContext, FeedbackActivity.class));
    }

    /**
     * 跳转到育儿文章页面
     *
     * @param id 育儿文章ID
     */
    private void goToParentingArticles(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        int status = AppUtils.getAppStatus(BaseApplication.getContext(), BaseMainActivity.class);
        // Statuses 1 and 2 open the article at once; 3 saves the route in GlobalVariable and
        // starts the app; any other value does nothing.
        if (status == 1 || status == 2) {
            goToParentingArticlesUi(id);
        } else if (status == 3) {
            GlobalVariable.getGlobalVariable().setPushType(PushTypeAnnotation.PushType.PARENTING_ARTICLES);
            GlobalVariable.getGlobalVariable().setPushIds(id);

            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            if (intent != null) {
                // setFlags replaces whatever flags the launch intent carried with
                // FLAG_ACTIVITY_NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到育儿文章PageUi
     */
    public void goToParentingArticlesUi(String newsId) {
        mContext.startActivity(new Intent(mContext, EducationHtmlActivity.class)
                .putExtra("newsId", newsId));
    }

    /**
     * 跳转到聊天
     *
     * @param twoId 多个参数
     * @param oneId 首参数 会话Id
     */
    private void goToChat(String twoId, String oneId) {

        // Only the conversation id is required; an empty later part still routes.
        if (TextUtils.isEmpty(oneId)) {
            return;
        }
        int status = AppUtils.getAppStatus(BaseApplication.getContext(), BaseMainActivity.class);
        if (status == 1 || status == 2) {
            goToChatUi(oneId);
        } else if (status == 3) {
            GlobalVariable.getGlobalVariable().setPushType(PushTypeAnnotation.PushType.CHAT_PUSH);

            // Saved later part first, e.g. "x|g1" for the push "18|g1|x", which is the reverse of
            // the incoming param.
            GlobalVariable.getGlobalVariable().setPushIds(twoId + "|" + oneId);

            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到私聊ui
     */
    public void goToChatUi(String groupId) {

        // 检测本地是否有会话
        boolean isThere = ChatSqlIoUtils.getInstance(mContext).isChatThereLocal(groupId, GlobalVariable.getGlobalVariable().getTeacherId());
        // Unknown conversations are fetched from the server, and getGroupInfo opens them, so this
        // method returns without opening anything itself.
        if (!isThere) {
            getGroupInfo(groupId);
            return;
        }

        // If the chat is reported present but cannot be loaded, nothing opens.
        ChatInfoModel chat = ChatSqlIoUtils.getInstance(mContext).getLocalChat(groupId);
        if (chat == null) {
            return;
        }

        Intent intent = new Intent(mContext, ChatActivity.class);
        // SINGLE_TOP lets a ChatActivity already on top receive the intent instead of stacking a
        // new copy; the wrapper still adds NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CHAT_INFO_MODEL", chat);
        intent.putExtras(bundle);

        mContext.startActivity(intent);
    }

    /**
     * 根据会话Id获取信息
     */
    private void getGroupInfo(String groupId) {
        String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
        // Without a teacher id no request is made and the push opens nothing.
        if (TextUtils.isEmpty(teacherId)) {
            return;
        }
        String requestUrl = ChatMethod.getChatGroupInfo(groupId, GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendTokenGetAsyncRequest(requestUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel result = new HttpResultModel(responseInfo.result);
                // Only a response status of 1 is acted on; any other status ends silently, as does
                // a network failure.
                if (result.getResponseStatus() == 1) {
                    ChatInfoModel chatInfoModel = new Gson().fromJson(result.getData(), ChatInfoModel.class);
                    // A null parse result stops here; otherwise the chat is stored locally and
                    // opened the same way goToChatUi opens it.
                    if (chatInfoModel == null) {
                        return;
                    }

                    ChatSqlIoUtils.getInstance(mContext).insertChat(chatInfoModel);

                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CHAT_INFO_MODEL", chatInfoModel);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * 跳转到老师签到页
     *
     * @param id 老师签到前参数 班级id
     */
    private void goToTeacherSign(String id) {
        if (isTextsIsEmpty(id)) {
            return;
        }

        int status = AppUtils.getAppStatus(BaseApplication.getContext(), BaseMainActivity.class);

        // Unlike the other routes, statuses 1 and 2 open no target screen here. The id is saved
        // under the SCHOOL_NOTICE type and SplashActivity is started. Status 3 saves the same and
        // uses the launch intent.
        if (status == 1 || status == 2) {
            GlobalVariable.getGlobalVariable().setPushType(PushTypeAnnotation.PushType.SCHOOL_NOTICE);
            GlobalVariable.getGlobalVariable().setPushIds(id);

            mContext.startActivity(new Intent(BaseApplication.getContext(), SplashActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        } else if (status == 3) {
            GlobalVariable.getGlobalVariable().setPushType(PushTypeAnnotation.PushType.SCHOOL_NOTICE);
            GlobalVariable.getGlobalVariable().setPushIds(id);

            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到园园点评
     * 通知消息返回的id ：{domain_type}|{domain_dynamic_id}
     */
    public void goToComment(String param, String... id) {
        // getIds returns null for an empty param, which counts as empty here. An array with any
        // empty element, such as ["", "5"] from "|5", also stops the route.
        if (isTextsIsEmpty(id)) {
            return;
        }
        int status = AppUtils.getAppStatus(BaseApplication.getContext(), BaseMainActivity.class);
        if (status == 1 || status == 2) {
            // The split ids, not the raw param, go to PushMsgPageRoute.
            PushMsgPageRoute.routeComment(mContext, id);

        } else if (status == 3) {
            GlobalVariable.getGlobalVariable().setPushType(PushTypeAnnotation.PushType.SCHOOL_NOTICE);
            // The unsplit param is saved, here too under the SCHOOL_NOTICE type.
            GlobalVariable.getGlobalVariable().setPushIds(param);

            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到校园通知界面
     * 通知消息返回的id ：{class_id}|{notice_id}
     */
    private void goToSchoolNotice(String classId, String noticeId) {
        // Both ids are needed, but a param of "88" with no bar gives "88" for both, so it passes
        // this check.
        if (isTextsIsEmpty(classId, noticeId)) {
            return;
        }

        int status = AppUtils.getAppStatus(BaseApplication.getContext(), BaseMainActivity.class);
        if (status == 1 || status == 2) {
            // The class is switched only when it differs from the active one, so a notice for the
            // current class opens straight away.
            if (!classId.equals(GlobalVariable.getGlobalVariable().getActiveClassId())) {

                // 如果老师角色没有该班级则无法切换
                try {
                    // switchClass throws NullPointerException when ClassInformationDal has no info
                    // for the class. That is caught here, and the user goes home instead of to the
                    // notice.
                    switchClass(classId);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    goToHome();
                    return;
                }
            }
            goToSchoolNoticeUi(noticeId);

        } else if (status == 3) {
            GlobalVariable.getGlobalVariable().setPushType(PushTypeAnnotation.PushType.SCHOOL_NOTICE);
            // Saved as "classId|noticeId", the same form the push carried.
            GlobalVariable.getGlobalVariable().setPushIds(classId + "|" + noticeId);

            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }


    /**
     * 跳转到校园通知ui
     */
    public void goToSchoolNoticeUi(String id) {
        Intent intent = new Intent(mContext, CommentMainActivity.class);
        intent.putExtra("is_from_card_notice", true);
        intent.putExtra("dynamic_id", id);
        mContext.startActivity(intent);
    }

    /**
     * 切换班级
     */
    public void switchClass(String classId) throws NullPointerException {
        ClassInformationDal classInformationDal = new ClassInformationDal(mContext);
        SelectLimitModel selectLimitModel = classInformationDal.getClassInfo(classId);

        // Nothing has been changed yet when this throws, so a failed switch leaves the current
        // class as it was.
        if (selectLimitModel == null) {
            throw new NullPointerException("班级信息为空");
        }

        // 更改当前班级Id
        GlobalVariable.getGlobalVariable().setActiveClassId(classId);
        // Global state is updated, then the selected row in the local table, and only then is the
        // switch announced.
        GlobalVariable.getGlobalVariable().setClassName(selectLimitModel.getDisplayName());
        // 本地班级信息表选中该班级（首页按选中的班级显示）
        classInformationDal.updateSelectLimitModelSelected(GlobalVariable.getGlobalVariable().getTeacherId(), classId);

        // 发送班级切换成功key
        SwitchClassKeyModel keyModel = new SwitchClassKeyModel();
        keyModel.setSwitchClass(true);
        // Any subscriber registered on the default EventBus for SwitchClassKeyModel receives this.
        EventBus.getDefault().post(keyModel);
    }

    /**
     * True for a null or empty array, or when any element is null or empty; false only when every
     * text has content.
     */
    private boolean isTextsIsEmpty(String... texts) {
        if (texts == null || texts.length == 0) {
            return true;
        }
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取第二个参数
     *
     * @param content 内容
     * @return 第二个参数
     */
    public String getTwoId(String content) {
        // Returns everything after the first bar, or the whole string when there is no bar:
        // "a|b|c" gives "b|c", "42" gives "42", and empty input gives "".
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String twoId = "";
        int position = content.indexOf("|");
        if (position != -1) {
            twoId = content.substring(position + 1);
        } else if (content.length() > 0) {
            return content;
        }
        return twoId;
    }

    /**
     * 获取第一个id
     *
     * @param content 内容
     * @return 第一个id
     */
    public String getOneId(String content) {
        // Returns the text before the first bar, or the whole string: "a|b|c" gives "a", "|b"
        // gives "", and "42" gives "42".
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        String oneId = "";
        int position = content.indexOf("|");
        if (position != -1) {
            oneId = content.substring(0, position);
        } else if (content.length() > 0) {
            oneId = content;
        }
        return oneId;
    }

    /**
     * 获取切割的全部id
     *
     * @param content 内容
     * @return 全部Id array
     */
    public String[] getIds(String content) {
        
        // Returns null rather than an empty array for empty input; goToComment's isTextsIsEmpty
        // treats both as empty.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // split takes a regular expression, so the bar must be escaped. Trailing empty pieces are
        // dropped, e.g. "5|77|" yields ["5", "77"].
        String params = "\\|";
        return content.split(params);
    }

    /**
     * 直接去首页
     */
    public void goToHome() {
        // Status 1 or 2 brings BaseMainActivity forward, reusing it when it is on top. Status 3
        // starts the launch intent without saving any route. Other values do nothing.
        int status = AppUtils.getAppStatus(BaseApplication.getContext(), BaseMainActivity.class);
        if (status == 1 || status == 2) {

            mContext.startActivity(new Intent(BaseApplication.getContext(), BaseMainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        } else if (status == 3) {

            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
}
