/*
 * Copies fields from a teacher login response and its current class into the GlobalVariable
 * singleton, one setter per field. saveTeacherLoginModelToLocal writes the teacher's own fields,
 * then passes the nested class model to saveTeacherClassModelToLocal, which writes the active
 * class id and school id again from the class model. A null model at either level writes nothing
 * for that level, so earlier stored values stay in place.
 */
package melvelor.teacher.common.consign;

import com.google.gson.Gson;
import com.tencent.liteav.liveroom.model.TenCentConfigModel;

import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.model.ModuleModel;
import melvelor.teacher.model.TeacherClassModel;
import melvelor.teacher.model.TeacherLoginModel;

import java.util.List;

public final class TeacherInfoConsign {
    private TeacherInfoConsign(){

    }
    /**
     * 保存当前班级数据到本地
     * @param model 班级信息对象
     */
    public static void saveTeacherClassModelToLocal(TeacherClassModel model){
        if (model==null){
            return;
        }
        // The class id becomes the active class id whatever the model's isActive value; that value
        // itself is stored separately through setClassIsActive.
        GlobalVariable.getGlobalVariable().setActiveClassId(model.getClassId());
        if(model.getIsActive()==1){
            GlobalVariable.getGlobalVariable().setActiveClassId(model.getClassId());
        }
        GlobalVariable.getGlobalVariable().setClassName(model.getClassName());
        GlobalVariable.getGlobalVariable().setCurrentGradeId(model.getGradeId());
        GlobalVariable.getGlobalVariable().setGradeLevel(model.getGradeLevel());
        GlobalVariable.getGlobalVariable().setCurrentSemesterId(model.getCurrentSemesterId());
        GlobalVariable.getGlobalVariable().setCurrentSemesterStartDate(model.getCurrentSemesterStartDate());
        GlobalVariable.getGlobalVariable().setCurrentSemesterEndDate(model.getCurrentSemesterEndDate());
        GlobalVariable.getGlobalVariable().setYearId(model.getYearId());
        GlobalVariable.getGlobalVariable().setSchoolId(model.getSchoolId());
        GlobalVariable.getGlobalVariable().setSchoolName(model.getSchoolName());
        GlobalVariable.getGlobalVariable().setInTime(model.getInTime());
        GlobalVariable.getGlobalVariable().setOutTime(model.getOutTime());
        GlobalVariable.getGlobalVariable().setClassIsActive(model.getIsActive());
        //班级起止日期数据
        GlobalVariable.getGlobalVariable().setStartDateForClass(model.getStartDate());
        GlobalVariable.getGlobalVariable().setEndDateForClass(model.getEndDate());
    }

    /**
     * 保存教师登录对象到本地
     * @param model 数据对象
     */
    public static void saveTeacherLoginModelToLocal(TeacherLoginModel model){
        if (model==null){
            return;
        }
        GlobalVariable.getGlobalVariable().setTeacherId(model.getTeacherId());
        //教师名称
        GlobalVariable.getGlobalVariable().setTeacherName(model.getTeacherName());
        //教师头像和电话
        GlobalVariable.getGlobalVariable().setTeacherPhoto(model.getTeacherPhoto()==null?"":model.getTeacherPhoto());
        // The school id and active class id written next are overwritten by the class model's
        // values whenever getCurrentClass returns non-null; with a null class they keep the login
        // model's values.
        GlobalVariable.getGlobalVariable().setTeacherPhone(model.getPhone());
        //学校id
        GlobalVariable.getGlobalVariable().setSchoolId(model.getSchoolId());
        //班级id
        GlobalVariable.getGlobalVariable().setActiveClassId(model.getClassId());
        //班级信息
        TeacherInfoConsign.saveTeacherClassModelToLocal(model.getCurrentClass());
        //登录状态
        GlobalVariable.getGlobalVariable().setAppLoginStatus(model.getLoginStatus());
        //年级id
        GlobalVariable.getGlobalVariable().setGradeIds(model.getGradeIds());
        //模块列表
        List<ModuleModel> items=model.getModuleList();
        // The module list JSON is replaced only for a non-empty list; a null or empty list leaves
        // the JSON stored earlier untouched.
        if (items!=null){
            if (items.size()>0){
                Gson gson=new Gson();
                GlobalVariable.getGlobalVariable().setModuleListJson(gson.toJson(items));
            }
        }
        //token
        GlobalVariable.getGlobalVariable().setToken(model.getToken());
        GlobalVariable.getGlobalVariable().setEldevioEditUrl(model.getEldevioEditorUrl());
        GlobalVariable.getGlobalVariable().setHtmlViewUrl(model.getHtmlViewUrl());
        TenCentConfigModel tenCentConfigModel = model.getTencentConfig();
        // Tencent settings are written only when the config is present, otherwise earlier values
        // remain; the other fields above are passed through even when null, except the photo,
        // which becomes an empty string.
        if(null != tenCentConfigModel){
            //腾讯SDK请求参数
            GlobalVariable.getGlobalVariable().setTcSdkAppId(tenCentConfigModel.getSdkAppId());
            GlobalVariable.getGlobalVariable().setTcAppId(tenCentConfigModel.getAppId());
            GlobalVariable.getGlobalVariable().setTcBizId(tenCentConfigModel.getBizId());

            GlobalVariable.getGlobalVariable().setTcUserSig(tenCentConfigModel.getUserSig());
        }
    }
}
