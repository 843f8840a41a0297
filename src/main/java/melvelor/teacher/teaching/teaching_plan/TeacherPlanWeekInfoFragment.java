/*
 * Shows one week's activities in a RecyclerView, laid out by the day adapter, and handles taps in
 * one of three ways chosen by fromType. In teaching-reflection mode a tapped activity opens its
 * existing reflection or the screen for adding one. In course-center mode the activity is posted
 * over EventBus and the host activity is closed. In week-plan mode editable activities and empty
 * cells get action sheets for viewing, rescheduling, deleting or adding. The tap handlers save the
 * tapped activity or cell and its class and grade ids in fields, and the sheet and result
 * callbacks read them back, so each sheet depends on the tap that opened it. Scheduling, deletion
 * and refresh after adding are passed to the host through OnWeekDayActivityListener.
 */
package melvelor.teacher.teaching.teaching_plan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseFragment;
import com.eldevio.common.widget.MyAlertDialog;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teachermanage.model.ActivityListModel;
import melvelor.teacher.teachermanage.model.CustomTypeListModel;
import melvelor.teacher.teaching.adapter.TeacherPlanWeekDayActivityAdapter;
import melvelor.teacher.teaching.adapter.TeacherPlanWeekDayChildActivityAdapter;
import melvelor.teacher.teaching.course_center.TeacherCourseCenterActivity;
import melvelor.teacher.teaching.mvp.model.ActivityTypeModel;
import melvelor.teacher.teaching.mvp.model.AddActivityModel;
import melvelor.teacher.teaching.mvp.model.AddTeachWeekModel;
import melvelor.teacher.teaching.mvp.model.UpdateActivityModel;
import melvelor.teacher.teaching.mvp.model.WeekActivityListModel;
import melvelor.teacher.teaching.mvp.model.WeekTypeChildModel;
import melvelor.teacher.teaching.mvp.presenter.ITeacherPlanContract;
import melvelor.teacher.teaching.mvp.presenter.TeacherPlanPresenter;
import melvelor.teacher.teaching.teaching_reflection.AddTeachingReflectionActivity;
import melvelor.teacher.teaching.teaching_reflection.TeachingReflectionDetailActivity;
import melvelor.teacher.teaching.widget.TeacherCourseSchedulingDialogFragment;

import java.util.ArrayList;
import java.util.UUID;

public class TeacherPlanWeekInfoFragment extends BaseFragment implements TeacherPlanWeekDayChildActivityAdapter.OnWeekActivityListener, TeacherPlanWeekDayActivityAdapter.OnWeekDayActivityListener, MySetColorActionSheet.ActionSheetListener, ITeacherPlanContract.ITeacherPlanWeekFragmentView {
  /**
   * Created in initView, so it is null until onCreateView has run; calls that arrive before then
   * are skipped.
   */
  private TeacherPlanWeekDayActivityAdapter weekDayActivityAdapter;
  private RecyclerView mRecyclerViewWeekActivityChild;
  /**
   * Set by getInstance or the setter; if it is null, rescheduling, deletion and the refresh after
   * adding are silently skipped.
   */
  private OnWeekDayActivityListener weekDayActivityListener;
  /**
   * Last activity tapped in editable week-plan mode; the FLAG_WEEK_ACTIVITY sheet and
   * lintPostScheduling act on this one.
   */
  private WeekActivityListModel weekActivityListModel;
  private TeacherPlanPresenter teacherPlanPresenter;
  /**
   * Last day/type cell tapped for adding; read by the FLAG_WEEK_ADD_ACTIVITY sheet, by
   * getAddTeachWeekModel and when a chosen course comes back.
   */
  private WeekTypeChildModel weekTypeChildModel;
  /**
   * Sent as the week's activity type list when a missing week plan is created.
   */
  private ArrayList<ActivityTypeModel> activityTypeModels;
  private View view;

  /**
   * Menu tags that tell onOtherButtonClick which of the two action sheets a button came from.
   */
  private static final String FLAG_WEEK_ACTIVITY = "FLAG_WEEK_ACTIVITY";
  private static final String FLAG_WEEK_ADD_ACTIVITY = "FLAG_WEEK_ADD_ACTIVITY";

  // 班级ID
  private String classId;
  // 年级ID
  private String gradeId;
  // 周计划状态
  private int weekPlanStatus;
  // 周活动是否可编辑
  private boolean weekActivityEdit;

  // 添加课程
  private static final int FLAG_SEL_COURSE = 102;

  // 来源类型 0 周计划 1 教学反思 2 课程中心
  private int fromType;

  public void setActivityTypeModels(ArrayList<ActivityTypeModel> activityTypeModels) {
    this.activityTypeModels = activityTypeModels;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is built in onCreate, so it exists before any view or tap callback can use it.
    initApiCallBack();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_teacher_t_plan_week_info, null);
    initView(view);
    return view;
  }

  public void setWeekDayActivityListener(OnWeekDayActivityListener weekDayActivityListener) {
    this.weekDayActivityListener = weekDayActivityListener;
  }

  private void initApiCallBack() {
    teacherPlanPresenter = new TeacherPlanPresenter(getActivity(), this);
  }

  /**
   * Factory that attaches the host listener before the fragment is added.
   */
  public static TeacherPlanWeekInfoFragment getInstance(OnWeekDayActivityListener listener) {
    TeacherPlanWeekInfoFragment fragment = new TeacherPlanWeekInfoFragment();
    fragment.setWeekDayActivityListener(listener);
    return fragment;
  }

  public void setFromType(int fromType) {
    this.fromType = fromType;
  }

  public void setIsActivityEdit(boolean weekActivityEdit) {
    this.weekActivityEdit = weekActivityEdit;
  }

  /**
   * The index is handed over before the list, so the adapter already has it when initMDatas runs;
   * before the view exists the call does nothing.
   */
  public void setWeekActivityChilds(ArrayList<WeekTypeChildModel> models, int amLastIndex) {
    if (weekDayActivityAdapter != null) {
      weekDayActivityAdapter.setAmLastIndex(amLastIndex);
      weekDayActivityAdapter.initMDatas(models);
    }
  }

  private void initView(View view) {
    mRecyclerViewWeekActivityChild = (RecyclerView) view.findViewById(R.id.recycler_view_week_activity_child);
    mRecyclerViewWeekActivityChild.setHasFixedSize(true);
    mRecyclerViewWeekActivityChild.setLayoutManager(new LinearLayoutManager(getContext()));
    weekDayActivityAdapter = new TeacherPlanWeekDayActivityAdapter(getContext());
    weekDayActivityAdapter.setWeekActivityListener(this);
    weekDayActivityAdapter.setWeekDayActivityListener(this);
    mRecyclerViewWeekActivityChild.setAdapter(weekDayActivityAdapter);
  }

  @Override
  public void weekActivityItemClick(WeekActivityListModel weekActivityListModel, final String gradeId, final String classId, final int weekPlanStatus, String weekName, String startDate, String endDate, ActivityTypeModel activityTypeModel) {
    if (fromType == 1) { // 教学反思
      if (weekActivityListModel != null && getActivity() != null) {
        final String teachNoteId = weekActivityListModel.getTeachNoteId();
        // A non-empty note id means a reflection already exists, so the dialog offers to open it
        // instead of adding a second one.
        if (!TextUtils.isEmpty(teachNoteId)) {
          MyAlertDialog.showAlertDialog(getActivity(), "提示：", "该计划已有教学反思，不能再次添加，是否前往查看?", "查看反思", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              startActivity(new Intent(getActivity(), TeachingReflectionDetailActivity.class)
                  .putExtra("NOTE_ID", teachNoteId));
            }
          }).show();
        } else {
          String weekId = weekActivityListModel.getWeekActivityId();
          startActivity(new Intent(getActivity(), AddTeachingReflectionActivity.class).putExtra("WEEK_ACTIVITY_ID", weekId));
          // The host is closed after opening the add screen, so going back does not return to this
          // picker.
          getActivity().finish();
        }
      }
    } else if (fromType == 2) { // 课程中心
      if (weekActivityListModel != null && getActivity() != null) {
        CustomTypeListModel customTypeListModel = new CustomTypeListModel();
        ActivityListModel activityListModel = new ActivityListModel();
        activityListModel.setId(weekActivityListModel.getWeekActivityId());
        activityListModel.setActivityName(weekActivityListModel.getActivityName());
        String date = weekActivityListModel.getActivityDate();
        try {
          // Reformats the date through a parse and format round trip; if parsing throws, the trace
          // is printed and the original string is passed on unchanged.
          date = DateUtil.dateToString(DateUtil.stringtoDate(date, "yyyy-MM-dd"), "yyyy-MM-dd");
        } catch (Exception e) {
          e.printStackTrace();
        }
        activityListModel.setActivityDate(date);
        activityListModel.setWholeWeek(weekActivityListModel.isIsWholeWeek());
        // CustomTypeListModel expects the teachermanage type model, so the fields are copied from
        // the teaching model one by one.
        melvelor.teacher.teachermanage.model.ActivityTypeModel typeModel = new melvelor.teacher.teachermanage.model.ActivityTypeModel();
        typeModel.setEndTime(activityTypeModel.getEndTime());
        typeModel.setStartTime(activityTypeModel.getStartTime());
        typeModel.setId(activityTypeModel.getId());
        typeModel.setTypeName(activityTypeModel.getTypeName());
        customTypeListModel.setListModel(activityListModel);
        customTypeListModel.setTypeModel(typeModel);
        // Subscribers to CustomTypeListModel on the default bus receive the choice, then the host
        // closes.
        EventBus.getDefault().post(customTypeListModel);
        getActivity().finish();
      }
    } else { // 周计划
      // Editable week plans keep the tapped activity and its ids for the sheet; read-only ones go
      // straight to the detail screen further down.
      if (weekActivityListModel != null && weekActivityEdit) {
        this.weekActivityListModel = weekActivityListModel;
        this.gradeId = gradeId;
        this.classId = classId;
        this.weekPlanStatus = weekPlanStatus;

        // onOtherButtonClick handles MenuIcon 0, 1 and 2 as these three entries in this order, so
        // reordering the labels here must be matched there.
        showActionSheet(MenuDAL.getMenuModelItems(getActivity(), FLAG_WEEK_ACTIVITY, "查看详情", "更改时间", "删除安排"));

      } else if (weekActivityListModel != null) {
        // Same extras as the sheet's view-details entry, so the detail screen receives identical
        // input on both paths.
        Bundle bundle = new Bundle();
        bundle.putParcelable("WEEK_ACTIVITY_LIST_MODEL", weekActivityListModel);
        bundle.putString("CLASS_ID", classId);
        bundle.putString("GRADE_ID", gradeId);
        bundle.putInt("WEEK_PLAN_STATUS", weekPlanStatus);
        bundle.putBoolean("WEEK_ACTIVITY_EDIT", weekActivityEdit);
        startActivity(new Intent(getActivity(), TeacherPlanDetailActivity.class).putExtras(bundle));
      }
    }
  }

  public void showActionSheet(ArrayList<MenuModel> menuModels) {
    if (getActivity() != null) {
      MySetColorActionSheet.createBuilder(getActivity(), getFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(menuModels)
          .setCancelableOnTouchOutside(true)
          .setListener(this).show();
      // The action sheet theme is applied to the host activity right after the sheet is shown.
      getActivity().setTheme(R.style.ActionSheetStyleIOS7);
    }
  }

  @Override
  public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {
  }

  @Override
  public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel model) {
    // Uses the fields stored by the tap that opened this sheet; model.MenuTag must not be null or
    // equals throws.
    if (model.MenuTag.equals(FLAG_WEEK_ACTIVITY)) {
      switch (model.MenuIcon) {
        case 0: // 查看详情
          Bundle bundle = new Bundle();
          bundle.putParcelable("WEEK_ACTIVITY_LIST_MODEL", weekActivityListModel);
          bundle.putString("CLASS_ID", classId);
          bundle.putString("GRADE_ID", gradeId);
          bundle.putInt("WEEK_PLAN_STATUS", weekPlanStatus);
          bundle.putBoolean("WEEK_ACTIVITY_EDIT", weekActivityEdit);
          startActivity(new Intent(getActivity(), TeacherPlanDetailActivity.class).putExtras(bundle));
          break;
        case 1: // 更改时间
          TeacherCourseSchedulingDialogFragment fragment = new TeacherCourseSchedulingDialogFragment();
          // A class id takes priority: with both ids set the class is the source (type 0); with
          // only a grade id the grade is the source (type 1); with neither, no source is set.
          if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
            fragment.setSourceId(classId);
            fragment.setSourceType(0);
          } else if (!TextUtils.isEmpty(gradeId) && TextUtils.isEmpty(classId)) {
            fragment.setSourceId(gradeId);
            fragment.setSourceType(1);
          }
          fragment.setWeekActivityListModel(weekActivityListModel);
          fragment.setCourseSchedulingListener(new TeacherCourseSchedulingDialogFragment.OnCourseSchedulingListener() {
            @Override
            public void courseScheduling(@NonNull String date, @NonNull ActivityTypeModel typeModel) {
              // The chosen date and type go to lintPostScheduling, which hands the update to the
              // host.
              lintPostScheduling(date, typeModel);
            }
          });
          fragment.show(getChildFragmentManager(), "schedulingDialogFragment");
          break;
        case 2: // 删除安排
          if (weekDayActivityListener != null) {
            // Deletion is left to the host, identified only by the week activity id.
            weekDayActivityListener.delWeekDayTimeTypeActivity(weekActivityListModel.getWeekActivityId());
          }
          break;
      }
    } else if (model.MenuTag.equals(FLAG_WEEK_ADD_ACTIVITY)) {
      switch (model.MenuIcon) {
        case 0:
          // Passes the tapped cell's ids, date, week and merge flag to the add-arrangement screen.
          if (weekTypeChildModel != null) {
            String classId = weekTypeChildModel.getClassId();
            String gradeId = weekTypeChildModel.getGradeId();
            int isMerge = weekTypeChildModel.getIsMerge();
            String activityTypeId = weekTypeChildModel.getActivityTypeId();
            String activityDate = weekTypeChildModel.getActivityDate();
            String weekId = weekTypeChildModel.getWeekId();

            Bundle bundle = new Bundle();
            bundle.putInt("IS_MERGE", isMerge);
            bundle.putString("ACTIVITY_TYPE_ID", activityTypeId);
            bundle.putString("ACTIVITY_DATE", activityDate);
            bundle.putString("WEEK_ID", weekId);
            bundle.putString("CLASS_ID", classId);
            bundle.putString("GRADE_ID", gradeId);
            startActivity(new Intent(getActivity(), AddTeacherPlanActivity.class).putExtras(bundle));
          }
          break;
        case 1:
          // The course center opens with FROM_TYPE 1, and its answer comes back under
          // FLAG_SEL_COURSE in onActivityResult.
          startActivityForResult(new Intent(getActivity(), TeacherCourseCenterActivity.class)
              .putExtra("FROM_TYPE", 1), FLAG_SEL_COURSE);
          break;
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Only the course selection request is handled; cancelled results and other request codes
      // are ignored.
      if (requestCode == FLAG_SEL_COURSE && data != null) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
          String id = bundle.getString("COURSE_ID");
          // Needs a non-empty COURSE_ID and the cell from the tap that opened the sheet; if either
          // is missing nothing is sent.
          if (!TextUtils.isEmpty(id) && weekTypeChildModel != null && teacherPlanPresenter != null) { // 添加周课程
            AddActivityModel addActivityModel = new AddActivityModel();
            // The new activity gets a random UUID and empty name and intro; the courseware id is
            // what links it to the chosen course.
            addActivityModel.setId(UUID.randomUUID().toString());
            addActivityModel.setActivityDate(weekTypeChildModel.getActivityDate());
            addActivityModel.setActivityName("");
            addActivityModel.setActivityTypeId(weekTypeChildModel.getActivityTypeId());
            addActivityModel.setIntro("");
            addActivityModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
            addActivityModel.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());
            addActivityModel.setClassId(weekTypeChildModel.getClassId());
            addActivityModel.setWeekId(weekTypeChildModel.getWeekId());
            addActivityModel.setGradeId(weekTypeChildModel.getGradeId());
            addActivityModel.setCoursewareId(id);
            // isMerge 1 makes a whole-week activity; 0 or any other value makes a single-day one.
            addActivityModel.setIsWholeWeek(weekTypeChildModel.getIsMerge() == 1 ? true : false);
            teacherPlanPresenter.postAddActivity(addActivityModel);
          }
        }
      }
    }
  }

  /**
   * Builds an update that keeps the activity's id, name and whole-week flag and replaces only its
   * date and type; the host sends the request.
   */
  private void lintPostScheduling(String date, ActivityTypeModel typeModel) {
    if (weekDayActivityListener != null && weekActivityListModel != null) {
      UpdateActivityModel updateActivityModel = new UpdateActivityModel();
      updateActivityModel.setId(weekActivityListModel.getWeekActivityId());
      updateActivityModel.setActivityDate(date);
      updateActivityModel.setActivityName(weekActivityListModel.getActivityName());
      updateActivityModel.setActivityTypeId(typeModel.getId());
      updateActivityModel.setLastModifier(GlobalVariable.getGlobalVariable().getTeacherId());
      updateActivityModel.setIsWholeWeek(weekActivityListModel.isIsWholeWeek());
      weekDayActivityListener.postScheduling(updateActivityModel);
    }
  }

  @Override
  public void weekDayActivityClick(WeekTypeChildModel weekTypeChildModel) { // 添加活动
    // Adding is allowed only when the week is editable; the cell and its ids are stored for the
    // sheet and for week creation.
    if (weekTypeChildModel != null && weekActivityEdit) {
      this.weekTypeChildModel = weekTypeChildModel;
      gradeId = weekTypeChildModel.getGradeId();
      classId = weekTypeChildModel.getClassId();
      weekPlanStatus = weekTypeChildModel.getWeekStatus();
      final String weekId = weekTypeChildModel.getWeekId();
      // With status 0 the week plan must be created first, and the add sheet appears only once
      // creation succeeds.
      if (weekTypeChildModel.getWeekStatus() == 0) { // 周计划不存在时 先执行 添加周计划，返回成功后再 弹窗执行 添加安排
        AddTeachWeekModel addTeachWeekModel = getAddTeachWeekModel();
        if (teacherPlanPresenter != null) {
          teacherPlanPresenter.postAddTeachWeek(addTeachWeekModel, new ITeacherPlanContract.ITeacherPlanWeekAddListener() {
            @Override
            public void postAddTeachWeek(boolean isSuccess) {
              if (isSuccess) {
                // Two events go out: a general plan-change notice and a week-info change carrying
                // this week's id.
                EventBus.getDefault().post(new EventData<>("TYPE_T_MANAGEMENT_PLAN_CHANGE"));
                EventBus.getDefault().post(new EventData<>(weekId, "TYPE_TEACHER_PLAN_TEACH_WEEK_INFO_CHANGE"));
                // The adapter's week status is set to 1 so the cells reflect the newly created
                // week.
                changeWeekStatus(1);
                // On failure nothing is shown and the tap has no visible effect.
                showActionSheet(MenuDAL.getMenuModelItems(getActivity(), FLAG_WEEK_ADD_ACTIVITY, "新增安排", "选择课程"));
              }
            }
          });
        }
      } else {
        showActionSheet(MenuDAL.getMenuModelItems(getActivity(), FLAG_WEEK_ADD_ACTIVITY, "新增安排", "选择课程"));
      }
    }
  }

  private void changeWeekStatus(int weekStatus) {
    if (weekDayActivityAdapter != null) {
      weekDayActivityAdapter.changeWeekStatus(weekStatus);
    }
  }

  /**
   * Reads weekTypeChildModel, so it must run after weekDayActivityClick stores the cell. A class
   * id takes priority and the grade is sent empty; with only a grade id, the class is sent empty;
   * with neither, both ids are left unset. The new week reuses the cell's weekId as its id.
   */
  private AddTeachWeekModel getAddTeachWeekModel() {
    AddTeachWeekModel addTeachWeekModel = new AddTeachWeekModel();
    if (!TextUtils.isEmpty(gradeId) && !TextUtils.isEmpty(classId)) {
      addTeachWeekModel.setClassId(classId);
      addTeachWeekModel.setGradeId("");
    } else if (!TextUtils.isEmpty(gradeId)) {
      addTeachWeekModel.setClassId("");
      addTeachWeekModel.setGradeId(gradeId);
    }
    addTeachWeekModel.setEndDate(weekTypeChildModel.getWeekEndDate());
    addTeachWeekModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
    addTeachWeekModel.setStartDate(weekTypeChildModel.getWeekStartDate());
    addTeachWeekModel.setActivityTypeList(activityTypeModels);
    addTeachWeekModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
    addTeachWeekModel.setSemesterId(GlobalVariable.getGlobalVariable().getCurrentSemesterId());
    addTeachWeekModel.setId(weekTypeChildModel.getWeekId());
    addTeachWeekModel.setWeekName(weekTypeChildModel.getCurrentWeekName());
    return addTeachWeekModel;
  }

  /**
   * Progress and error callbacks from the presenter are ignored by this fragment.
   */
  @Override
  public void showLoadingProgressDialog() {

  }

  @Override
  public void showLoadingProgressDialog(String message) {

  }

  /**
   * Week creation is handled by the listener passed in weekDayActivityClick, not by this callback.
   */
  @Override
  public void postAddTeachWeek(boolean isSuccess) {
  }

  /**
   * After a course is added the host is asked to refresh; a failure and its message are ignored.
   */
  @Override
  public void postAddActivity(boolean isSuccess, String message) {
    if (isSuccess) {
      if (weekDayActivityListener != null) {
        weekDayActivityListener.addWeekCourseChange();
      }
    }
  }

  @Override
  public void onError(String msg) {

  }

  @Override
  public void hindLoadingProgressDialog() {

  }

  /**
   * Host contract: this fragment builds the requests and events, and the host performs scheduling
   * and deletion and reloads data.
   */
  public interface OnWeekDayActivityListener {
    /**
     * Receives an update with the new date and activity type for an existing activity.
     */
    void postScheduling(UpdateActivityModel activityListModel);

    /**
     * Receives the id of the activity the user chose to delete.
     */
    void delWeekDayTimeTypeActivity(String weekActivityId);

    /**
     * Called after a course activity is added, so the host can reload the week.
     */
    void addWeekCourseChange();
  }
}
