package melvelor.teacher.observation.mvp.presenter;

import com.eldevio.common.mvp.IBaseLoadingView;

import melvelor.teacher.model.DelModel;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.observation.mvp.model.AddAbilityObserveModel;
import melvelor.teacher.observation.mvp.model.AddObservationModel;
import melvelor.teacher.observation.mvp.model.AddSentimentObserveModel;
import melvelor.teacher.observation.mvp.model.AvailableSemesterModel;
import melvelor.teacher.observation.mvp.model.ObsInfoModel;
import melvelor.teacher.observation.mvp.model.ObserveContentDesModel;
import melvelor.teacher.observation.mvp.model.ObserveStudentListModel;
import melvelor.teacher.observation.mvp.model.SentimentContentModel;
import melvelor.teacher.observation.mvp.model.course.AddCourseObserveModel;
import melvelor.teacher.observation.mvp.model.course.ContentDesModel;
import melvelor.teacher.observation.mvp.model.course.PlanActivityModel;
import melvelor.teacher.observation.mvp.model.course.PlanWeekModel;
import melvelor.teacher.observation.mvp.model.record.AddRecordV2Model;
import melvelor.teacher.observation.mvp.model.record.FieldModel;
import melvelor.teacher.observation.mvp.model.record.ObsStudentModel;
import melvelor.teacher.observation.mvp.model.record.RecordDetailModel;
import melvelor.teacher.observation.mvp.model.record.RecordListModel;

import java.util.ArrayList;

/**
 * 【观察记录模块契约类】
 *
 */

public interface IObservationContract {

    /**
     * 观察记录设置的View
     */
    interface IObservationRecordSetView extends IBaseLoadingView{

        /**
         * 获取我的记录表列表成功
         */
        void getMyRecordList(ArrayList<RecordListModel> recordListModels, boolean isLoadMore);
    }

    /**
     * 观察记录设置的Presenter
     */
    interface IObservationRecordSetPresenter{

        /**
         * 获取我的记录表列表
         * @param userId userId
         * @param page 页码
         * @param rows 每页大小
         * @param isLoadMore true 加载更多 false 刷新
         */
        void getMyRecordList(String userId, int page, int rows, boolean isLoadMore);
    }

    /**
     * 观察记录详情的View
     */
    interface IObservationRecordDetailView extends IBaseLoadingView{

        /**
         * 获取开始 提交按钮相关的信息
         * @param recordDetailModel 详情的Model
         */
        void getRecordDetail(RecordDetailModel recordDetailModel);


        /**
         * 获取详情并用来更新的观察记录信息
         * @param addUpdateRecordModel 观察记录数据
         */
        void getRecordDetailForUpdate(AddRecordV2Model addUpdateRecordModel);

        /**
         * 删除记录表
         * @param result 是否成功
         * @param msg 信息
         */
        void postDelRecord(boolean result, String msg);

        /**
         * 导出表格
         * @param s 请求成功返回的json
         */
        void postExportRecord(String s);
    }

    /**
     * 观察记录详情的Presenter
     */
    interface IObservationRecordDetailPresenter{

        /**
         * 获取记录表详情
         */
        void getRecordDetail(String recordId, String userId);

        /**
         * 获取详情并用来更新的观察记录信息
         * @param obsId 观察记录ID
         */
        void getRecordDetailForUpdate(String obsId);

        /**
         * 删除记录表
         * @param delModel delModel
         */
        void postDelRecord(DelModel delModel);

        /**
         * 导出表格
         * @param recordId 记录ID
         * @param userId 用户ID
         */
        void postExportRecord(String recordId, String userId);
    }

    /**
     * 添加修改观察记录的View
     */
    interface IAddObservationRecordView extends IBaseLoadingView{

        /**
         * 添加观察记录的结果
         * @param result true:成功 false:失败
         * @param s 成功ID
         */
        void postAddRecord(boolean result, int s);

        /**
         * 修改观察记录的结果
         * @param result true:成功 false:失败
         * @param s 成功ID
         */
        void postUpdateRecord(boolean result, int s);

    }

    /**
     * 添加修改观察记录的Presenter
     */
    interface IAddObservationRecordPresenter{

        /**
         * 添加观察记录
         * @param addRecordModel addRecordModel
         */
        void postAddRecord(AddRecordV2Model addRecordModel);
    }

    /**
     * 观察记录指导目标过程中选择观察对象的View(班级学生list)
     */
    interface IObservationObjectFromStudentView extends IBaseLoadingView{

        /**
         * 获取班级学生list的结果
         * @param studentModels 学生 学生组，老师组
         */
        void getStudentList(ArrayList<ObsStudentModel> studentModels);
    }

    /**
     * 观察记录指导目标过程中选择观察对象的Presenter
     */
    interface IObservationObjectFromStudentPresenter{

        /**
         * 获取班级学生list的结果
         * @param classId classId
         */
        void getStudentList(String classId);
    }

    /**
     * 指导目标过程中选择指导目标的View(xx目标集合 TargetTypeModel)
     */
    interface IObservationFieldSelView extends IBaseLoadingView{

        /**
         * 获取指导目标集合
         * @param targetTypeModels 指导目标类型列表
         */
        void getGuideTargetListForSelect(ArrayList<FieldModel> targetTypeModels);
    }

    /**
     * 指导目标过程中选择指导目标的Presenter(xx目标集合 TargetTypeModel)
     */
    interface IObservationFieldSelPresenter{

        /**
         * 获取指导目标集合
         */
        void getGuideTargetListForSelect(String kgId, int ObsType);
    }

    /**
     * 添加到其它记录表里面的View
     */
    interface IObservationItemOperatingView extends IBaseLoadingView{

        /**
         * 获取记录信息
         * @param obsInfoModel 记录信息
         */
        void getObservationInfo(ObsInfoModel obsInfoModel);

        /**
         * 添加到其它记录表
         * @param result 是否成功
         */
        void postAddObservation(boolean result);

        /**
         * Reports whether deleting the record table succeeded. Unlike postDelRecord in the detail
         * view, it passes no message.
         */
        void postDelObservationRecord(boolean result);
    }


    /**
     * 添加到其它记录表里面的Presenter
     */
    interface IObservationItemOperatingPresenter{
        /**
         * 获取记录信息
         * @param userId 用户id
         * @param currentTime 当前时间(yyyy-MM-dd)
         */
        void getObservationInfo(String kgId, String classId, String userId, String currentTime);

        /**
         * 保存到其它记录表
         * @param addObservationModel 添加其它表Model
         */
        void postAddObservation(AddObservationModel addObservationModel);

        /**
         * 删除记录表
         * @param obsId 记录ID
         */
        void postDelObservationRecord(String obsId);
    }


    /**
     *数字化评价记录表新建 整个我的记录表里面建立的View
     */
    interface IObservationGroupSetView extends IBaseLoadingView{

        /**
         * 获取'情绪，动作观察表'学生列表
         * @param models 学生list
         */
        void getSentimentObserveStudentList(ArrayList<ObserveStudentListModel> models);

        /**
         * 获取'能力观察表'指导目标list
         * @param models 指导目标
         */
        void getAbilityContentDesList(ArrayList<ObserveContentDesModel> models);

        /**
         * 获取指导目标选项
         * @param models xx目标集合
         */
        void getGuideTargetListForSelect(ArrayList<FieldModel> models);

        /**
         * 根据userId获取可用学期列表
         * @param models SemesterModel学期群组 AvailableMonthModel月份集合
         */
        void getAvailableMonthList(ArrayList<AvailableSemesterModel> models);

        /**
         * 一键评价
         * @param s 请求返回的Json
         * @param id 指导目标id
         */
        void postAddAllAbilityObserve(String s, String id);

        /**
         * 获取容器指导步骤的集合（重难点）->课程观察跳转
         * @param models 指导步骤
         */
        void getGuideStepForSchool(ArrayList<DicModel> models);

        /**
         * 根据指导目标Id获取指导等级
         * @param i 指导等级
         */
        void getGuideLevel(int i);

        /**
         * 获取指导目标的内容描述集合->根据园所Id，班级Id和指导目标Id(包含课程观察表里面的能力观察表)
         * @param models 指导步骤
         */
        void getAbilityContentDesListForStep(ArrayList<ObserveContentDesModel> models);
    }

    /**
     * 数字化评价记录表新建 整个我的记录表里面建立的Presenter
     */
    interface IObservationGroupSetPresenter{

        /**
         * 获取'情绪，动作观察表'学生列表
         * @param userId 用户ID
         * @param observationRecordId 观察记录表ID
         */
        void getSentimentObserveStudentList(String userId, String observationRecordId);

        /**
         * 获取'能力观察表'指导目标list
         * @param userId 用户ID
         * @param observationRecordId 观察记录表ID
         * @param start 起始日期(如10日开始)
         * @param end 结束日期(如15结束)
         */
        void getAbilityContentDesList(String userId, String observationRecordId, String start, String end);

        /**
         * 获取指导目标
         * @param startTime 开始时间
         * @param endTime 结束时间
         */
        void getGuideTargetListForSelect(String startTime, int endTime);

        /**
         * 根据userId获取可用学期列表
         * @param userId 用户ID
         */
        void getAvailableMonthList(String userId);

        /**
         * 一键评价
         * @param addAbilityObserveModel 评价Model
         */
        void postAddAllAbilityObserve(AddAbilityObserveModel addAbilityObserveModel);

        /**
         * 获取容器指导步骤的集合（重难点）->课程观察跳转
         */
        void getGuideStepForSchool(String userId);

        /**
         * 根据指导目标Id获取指导等级
         * @param userId 用户Id
         */
        void getGuideLevel(String userId);

        /**
         * 获取指导目标的内容描述集合->根据园所Id，班级Id和指导目标Id(包含课程观察表的能力观察表)
         * @param userId 用户ID
         * @param gid 班级ID
         */
        void getAbilityContentDesListForStep(String userId, String gid);
    }

    /**
     * 课程观察活动里面来获取年级所在的周的View
     */
    interface IObservationCourseView extends IBaseLoadingView{

        /**
         * 获取年级月子的集合
         * @param models 年级的周的集合
         */
        void getPlanWeekList(ArrayList<PlanWeekModel> models);

        /**
         * 获取三个活动的集合
         * @param models 年级的周的集合
         */
        void getCourseContentDesList(ArrayList<PlanActivityModel> models);

        /**
         * 保存评价的状态
         * @param s 结果，返回一个内容描述id
         */
        void postAddAllCourseObserve(String s, String contentDesId);
    }

    /**
     * 课程观察模块所要发送的请求Presenter
     */
    interface IObservationCoursePresenter{

        /**
         * 获取计划周的集合
         * @param classId 班级ID
         */
        void getPlanWeekList(String classId);

        /**
         * 获取内容描述的三个图标
         * planId		计划周id
         * contentDesId・	内容描述id
         */
        void getCourseContentDesList(String planId, String contentDesId);

        /**
         * 一键保存评价
         * @param addCourseObserveModel addCourseObserveModel
         */
        void postAddAllCourseObserve(AddCourseObserveModel addCourseObserveModel);
    }

    /**
     * 课程观察模块里面一进去就操作学生
     */
    interface IObservationStudentView extends IBaseLoadingView{

        /**
         * 获取课程能力观察的数据
         * @param contentDesModel contentDesModel
         */
        void getCourseObserveStudentList(ContentDesModel contentDesModel);

        /**
         * 获取能力观察的数据
         * @param contentDesModel contentDesModel
         */
        void getAbilityObserveStudentList(ContentDesModel contentDesModel);


        /**
         * 选择某一个item表情，保存评价状态 课程能力
         * @param s id
         */
        void postAddCourseObserve(String s);

        /**
         * 选择某一个item表情，保存评价状态 能力
         * @param s ID
         */

        void postAddAbilityObserve(String s);


        /**
         * 一键评价结果 课程能力
         * @param s id
         */
        void postAddAllCourseObserve(String s);

        /**
         * 一键评价结果 能力
         * @param s id
         */
        void postAddAllAbilityObserve(String s);
    }


    /**
     * 课程观察模块里面一进去就操作学生
     */
    interface IObservationStudentPresenter{

        /**
         * 获取课程能力观察的数据
         * @param contentDesId contentDesId
         * @param studentId studentId
         */
        void getCourseObserveStudentList(String contentDesId, String studentId, String type ,String obsId);

        /**
         * 获取能力观察的数据
         * @param contentDesId contentDesId
         * @param studentId studentId
         */
        void getAbilityObserveStudentList(String contentDesId, String studentId);

        /**
         * 选择某一个item表情，保存评价状态 课程能力
         * @param addCourseObserveModel addCourseObserveModel
         */
        void postAddCourseObserve(AddCourseObserveModel addCourseObserveModel);

        /**
         * 选择某一个item表情，保存评价状态 能力
         * @param addAbilityObserveModel addAbilityObserveModel
         */
        void postAddAbilityObserve(AddAbilityObserveModel addAbilityObserveModel);


        /**
         * 一键评价结果 课程能力
         * @param addCourseObserveModel addCourseObserveModel
         */
        void postAddAllCourseObserve(AddCourseObserveModel addCourseObserveModel);

        /**
         * 一键评价结果 能力
         * @param addAbilityObserveModel addAbilityObserveModel
         */
        void postAddAllAbilityObserve(AddAbilityObserveModel addAbilityObserveModel);
    }


    /**
     * 【观察表里面的具体的情绪表现】的View
     */
    interface ObsStudentView extends IBaseLoadingView{

        /**
         * 保存激励点 及 激励点的list
         * @param s ID
         * @param addSentimentObserveModel addSentimentObserveModel
         */
        void postAddSentimentObserve(String s, String addSentimentObserveModel);

        /**
         * 情绪，动作对应的指导目标
         * @param fieldModels 指导目标集合
         */
        void getGuideTargetListForSelect(ArrayList<FieldModel> fieldModels);

    }


    /**
     * 【观察表里面的具体的情绪表现】的Presenter
     */
    interface ObsStudentPresenter{

        /**
         * 保存激励点 及 激励点的list
         * @param addSentimentObserveModel addSentimentObserveModel
         */
        void postAddSentimentObserve(AddSentimentObserveModel addSentimentObserveModel);

        /**
         * 情绪，动作对应的指导目标
         * @param startTime startTime
         * @param endTime endTime
         */
        void getGuideTargetListForSelect(String startTime, int endTime);
    }

    /**
     * 【观察表里面的具体的情绪表现，动作观察字表所能操作的】的View
     */
    interface ObsStudentFieldView extends IBaseLoadingView {

        /**
         * 获取观察子表
         *
         * @param sentimentContentModels 观察子表的集合
         */
        void getSentimentContentList(ArrayList<SentimentContentModel> sentimentContentModels);
    }

    /**
     * 【观察表里面的具体的情绪表现，动作观察字表所能操作的】的Presenter
     */
    interface ObsStudentFieldPresenter {

        /**
         * 保存激励点 及 激励点的list
         * @param obsType obsType
         * @param contentId contentId
         * @param studentId studentId
         * @param obsId obsId
         * @param startTime startTime
         * @param endTime endTime
         */
        void getSentimentContentList(String obsType, String contentId, String studentId, String obsId, String startTime, String endTime);
    }
}
