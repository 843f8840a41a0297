package melvelor.teacher.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.education.ui.EducationFragment;
import melvelor.teacher.home.ui.HomeFragment;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.more.MoreMainFragment;
import melvelor.teacher.newchat.ui.ChatFragment;
import melvelor.teacher.push.PushDistributeUtils;
import melvelor.teacher.push.PushHelper;
import melvelor.teacher.push.PushMsgPageRoute;
import melvelor.teacher.push.PushTypeAnnotation;
import melvelor.teacher.teaching.TeacherResearchFragment;

/**
 * Main screen: the bottom tab row over the five top fragments. A tab's fragment is made on its
 * first selection and then hidden/shown, so the fragments get onHiddenChanged. A push that
 * relaunched the app is opened once this screen is up. The device's push token (BaseApplication's
 * push registration keeps it and announces it with TYPE_PUSH_TOKEN_ID) goes to the server for the
 * signed-in teacher when this screen opens and whenever a new one is announced.
 */
public class BaseMainActivity extends AppCompatActivity {

    /** The last created main screen; logout and password screens finish it. */
    public static BaseMainActivity instance;

    private static final String KEY_TAB = "main_tab";

    private final ArrayList<MenuModel> tabs = getMainMenu();
    private final View[] tabViews = new View[tabs.size()];
    private int current = -1;
    private int backNum = 0;
    private final Handler handler = new Handler();

    /** Bottom tabs in order: label, icon and fragment class. */
    public static ArrayList<MenuModel> getMainMenu() {
        ArrayList<MenuModel> menus = new ArrayList<MenuModel>();
        menus.add(new MenuModel("首页", R.drawable.selector_tab_home, HomeFragment.class));
        menus.add(new MenuModel("交流", R.drawable.selector_tab_communication, ChatFragment.class));
        menus.add(new MenuModel("教研", R.drawable.selector_tab_research, TeacherResearchFragment.class));
        menus.add(new MenuModel("幼儿教育", R.drawable.selector_tab_blog, EducationFragment.class));
        menus.add(new MenuModel("更多", R.drawable.selector_tab_more, MoreMainFragment.class));
        return menus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_base_main);
        LinearLayout bar = findViewById(R.id.ll_main_tabs);
        for (int i = 0; i < tabs.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.item_main_tab, bar, false);
            ((ImageView) item.findViewById(R.id.imageview)).setImageResource(tabs.get(i).MenuIcon);
            ((TextView) item.findViewById(R.id.textview)).setText(tabs.get(i).MenuName);
            final int index = i;
            item.setOnClickListener(v -> setCurrentTab(index));
            bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews[i] = item;
        }
        setCurrentTab(savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_TAB, 0));
        routePendingPush();
        EventBus.getDefault().register(this);
        registPush();
    }

    public void onEventMainThread(EventData<?> event) {
        if (EventData.TYPE_PUSH_TOKEN_ID.equals(event.getStrNet())) {
            registPush();
        }
    }

    /** Registers the stored push token (device type 1, Android) for the signed-in teacher. */
    private void registPush() {
        String tokenId = (String) SPUtils.get(this, getString(R.string.Shared_preferences_login_info),
                getString(R.string.key_push_tokenId), "");
        if (!tokenId.isEmpty()) {
            PushHelper.registPush(MoreMethod.postRegistPush(), tokenId, 1);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Shows tab {@code index}, hiding the one shown before. */
    public void setCurrentTab(int index) {
        if (index == current || index < 0 || index >= tabs.size()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment f = fm.findFragmentByTag(tabs.get(i).MenuName);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.fl_main_content, fm.getFragmentFactory().instantiate(getClassLoader(),
                            tabs.get(i).MenuActivity.getName()), tabs.get(i).MenuName);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
            tabViews[i].setSelected(i == index);
        }
        ft.commitNow();
        current = index;
    }

    public int getCurrentTab() {
        return current;
    }

    /**
     * A push that started the app from its launcher (PushDistributeUtils stored its type and ids):
     * open its screen now, once. Notices store "classId|noticeId", comments (also under
     * SCHOOL_NOTICE) "dynamicId|dynamicType|alertType", teacher sign (also) "classId", chats
     * "twoId|oneId" (oneId = session id).
     */
    private void routePendingPush() {
        GlobalVariable gv = GlobalVariable.getGlobalVariable();
        int type = gv.getPushType();
        if (type == 0) {
            return;
        }
        String[] ids = gv.getPushIds().split("\\|");
        gv.setPushType(0);
        gv.setPushIds("");
        PushDistributeUtils push = PushDistributeUtils.getInstance(this);
        if (type == PushTypeAnnotation.PushType.SCHOOL_NOTICE && ids.length >= 3) {
            PushMsgPageRoute.routeComment(this, ids);
        } else if (type == PushTypeAnnotation.PushType.SCHOOL_NOTICE && !ids[0].isEmpty()) {
            if (!ids[0].equals(gv.getActiveClassId())) {
                try {
                    push.switchClass(ids[0]);
                } catch (NullPointerException e) {
                    return; // the teacher has no such class
                }
            }
            if (ids.length == 2) {
                push.goToSchoolNoticeUi(ids[1]);
            }
        } else if (type == PushTypeAnnotation.PushType.CHAT_PUSH) {
            push.goToChatUi(ids[ids.length - 1]);
        } else if (type == PushTypeAnnotation.PushType.PARENTING_ARTICLES) {
            push.goToParentingArticlesUi(ids[0]);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, current);
    }

    /** A second back press within two seconds leaves the app. */
    @Override
    public void onBackPressed() {
        backNum++;
        if (backNum == 2) {
            finish();
        } else {
            ToastUtils.shortToastMessage(this, getString(R.string.main_press_again_exit));
            handler.postDelayed(() -> backNum = 0, 2000);
        }
    }
}
