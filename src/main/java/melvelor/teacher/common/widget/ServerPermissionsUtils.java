/*
 * Answers role permission questions from values kept in GlobalVariable. The three module checks
 * parse the stored module list JSON into ModuleModel entries on every call and find the entry
 * whose module id matches one of the moduleType constants; they differ only in which part of that
 * entry they read. The grade checks read the stored grade id string, and the class check compares
 * a class id with the stored active class id. Nothing is cached, so each call reads the current
 * stored values.
 */
package melvelor.teacher.common.widget;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.utils.StringNullAdapter;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.ModuleModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 *  角色权限判断分层处理
 */
public final class ServerPermissionsUtils {
    /**
     * 后台固定权限标识集合
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({moduleType.NOTICE_DYNAMIC, moduleType.CHILD_DUTY, moduleType.TEACHING_PLAN, moduleType.OBSERVATION_STATISTICS,
            moduleType.CLASS_ALBUM,moduleType.TEMPERATURE_DETECTION
            ,moduleType.FAMILY_TASK,moduleType.TODDLER_WORKS,moduleType.TEACHING,moduleType.LEADER_BOARD
            ,moduleType.RECIPE_INFORMATION,moduleType.YEAR_BOOK,moduleType.YEAR_BOOK_THEME,moduleType.CHILD_INFORMATION
            ,moduleType.DAY_TEST,moduleType.LIVE,moduleType.V_COURSE,moduleType.TEACHER_ATTEND})
    public @interface moduleType {
        // Fixed module ids from 1 to 18; each is compared with ModuleModel.getModule, so it must
        // equal the id the stored list carries for that module.
        int NOTICE_DYNAMIC = 1;//园所动态 -- 园所公告
        int CHILD_DUTY = 2;//儿童值日表
        int TEACHING_PLAN = 3;//教学计划
        int OBSERVATION_STATISTICS = 4;//观察统计
        int CLASS_ALBUM = 5;//班级相册
        int TEMPERATURE_DETECTION = 6;//体温检测
        int FAMILY_TASK = 7;//家园任务
        int TODDLER_WORKS = 8;//儿童作品
        int TEACHING = 9;   //儿童作品-老师作品
        int LEADER_BOARD = 10;//领导班子
        int RECIPE_INFORMATION = 11;//每日食谱
        int YEAR_BOOK = 12;//幼儿特长
        int CHILD_INFORMATION = 13;//儿童信息档案
        int DAY_TEST = 14;//每日问诊
        int LIVE = 15; //即时直播
        int V_COURSE = 16; //V课程
        int TEACHER_ATTEND= 17; //老师考勤
        int YEAR_BOOK_THEME= 18; //年度册-->年度主题
    }

    /**
     * 根据后台权限id判断是否拥有当前模块管理权限 -- 方法
     * is_manage ==1 拥有管理模块权限，否则不拥有
     *
     * @param moduleType 参照后台权限标识集合 moduleType -- 类
     * @return
     */
    public static boolean moduleManageModule(@ServerPermissionsUtils.moduleType int moduleType) {
        // 本地保存模块权限列表
        String modules = GlobalVariable.getGlobalVariable().getModuleListJson();
        // A new Gson is built on each call, with StringNullAdapter registered for String values.
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
        //判断角色下的权限集合
        Type listType = new TypeToken<ArrayList<ModuleModel>>() {
        }.getType();
        // A null or empty JSON string gives a null list, and the method then returns false.
        ArrayList<ModuleModel> mModules = gson.fromJson(modules, listType);
        if (mModules != null && mModules.size() > 0) {//存在
            for (ModuleModel mModel : mModules) {
                // The first entry with a matching module decides the result, so a later entry for
                // the same module is ignored. With [{module 3, isManage 1}], moduleManageModule(3)
                // is true and moduleManageModule(5) is false.
                if (mModel.getModule() == moduleType) {
                    return mModel.getIsManage() == 1;
                }
            }
        }
        return false;
    }

    /**
     * 根据后台权限id判断是否拥有当前模块添加权限 -- 方法
     * is_add ==1 拥有添加模块权限，否则不拥有
     *
     * @param moduleType 参照后台权限标识集合 moduleType -- 类
     * @return
     */
    public static boolean moduleAddModule(@ServerPermissionsUtils.moduleType int moduleType) {
        // 本地保存模块权限列表
        String modules = GlobalVariable.getGlobalVariable().getModuleListJson();
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
        //判断角色下的权限集合
        Type listType = new TypeToken<ArrayList<ModuleModel>>() {
        }.getType();
        ArrayList<ModuleModel> mModules = gson.fromJson(modules, listType);
        if (mModules != null && mModules.size() > 0) {//存在
            for (ModuleModel mModel : mModules) {
                if (mModel.getModule() == moduleType) {
                    // Same lookup as moduleManageModule, but here the add flag must equal 1; any
                    // other value, including 0, means no add right.
                    return mModel.getIsAdd() == 1;
                }
            }
        }
        return false;
    }

    /**
     * 根据后台权限id判断是否拥有当前模块权限 -- 方法
     * 存在该模块时返回true
     *
     * @param moduleType
     * @return
     */
    public static boolean moduleModule(@ServerPermissionsUtils.moduleType int moduleType) {
        // 本地保存模块权限列表
        String modules = GlobalVariable.getGlobalVariable().getModuleListJson();
        Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
        //判断角色下的权限集合
        Type listType = new TypeToken<ArrayList<ModuleModel>>() {
        }.getType();
        ArrayList<ModuleModel> mModules = gson.fromJson(modules, listType);
        if (mModules != null && mModules.size() > 0) {//存在
            for (ModuleModel mModel : mModules) {
                if (mModel.getModule() == moduleType) {
                    // Only the module's presence in the list matters here; neither flag is read.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是年级组长
     *
     * @return
     */
    public static boolean isGradeGroupLeader() {
        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
        // Any non-empty grade id string counts as being a grade leader; its contents are not
        // parsed here.
        if (TextUtils.isEmpty(gradeIds)) return false;
        return true;
    }

    /**
     * 判断是否是年级组长时候用过滤classId
     *
     * @return boolean
     * true: 是年级组长的classId
     * false: 不是年级组长的classId，或者不是年段组长
     */
    public static boolean isGradeGroupIncludeClassId(String classId) {
        if (TextUtils.isEmpty(classId)) return false;
        String gradeIds = GlobalVariable.getGlobalVariable().getGradeIds();
        if (TextUtils.isEmpty(gradeIds)) return false;
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
            //判断角色下的权限集合
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            // gradeIds is read as a JSON array of strings. With ["12","15"] and classId "15" the
            // loop returns true, and malformed JSON is caught below and gives false.
            ArrayList<String> mIds = gson.fromJson(gradeIds, listType);
            for (String mClassId : mIds) {
                if (mClassId.equals(classId)) return true;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }


    /**
     * -- 单老师角色情况下时候使用
     * 判断是否就是所属班级
     *
     * @param classId
     * @return
     */
    public static boolean isSelectLimitActiveClassId(String classId) {
        if (TextUtils.isEmpty(classId)) return false;
        String activeClassId = GlobalVariable.getGlobalVariable().getActiveClassId();
        // Both ids must be non-empty and exactly equal; case and whitespace count.
        if (TextUtils.isEmpty(activeClassId)) return false;
        //--是不是
        return classId.equals(activeClassId);
    }

}
