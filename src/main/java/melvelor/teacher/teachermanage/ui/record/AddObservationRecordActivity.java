/*
 * An Android screen built on BaseActivity whose only shown behaviour is inflating its layout when
 * created. The fields set aside places for widgets, an adapter, database helpers, selection lists
 * and maps, flags, integer request codes and public string constants, and onCreate fills none of
 * them.
 */
package melvelor.teacher.teachermanage.ui.record;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import melvelor.teacher.R;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.teachermanage.adapter.PhotoAdapter;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.sqlitedal.AppraiseDbControl;
import melvelor.teacher.teachermanage.sqlitedal.RecordDbControl;
import melvelor.teacher.teachermanage.sqlitedal.TabDbControl;
import melvelor.teacher.teachermanage.utils.XCFlowLayout;
import melvelor.teacher.teachermanage.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description: 新增／编辑观察记录的activity
 */
public class AddObservationRecordActivity extends BaseActivity{
    /**
     * Object fields start as null under Java rules, so each widget reference stays null until code
     * assigns it.
     */
    private TextView mTvObservationType, mTvObservationDate, tvRelatedChildrenNum, tvAdd, mTxtCommentNum;

    private CheckBox cbShareParent;

    private LinearLayout llRelatedChildrenBar, mLlAddAuthorHeadBar;

    private RelativeLayout rtRelatedChildren, mRtChildrenEvaluation, mReEdit, mReReturn;

    private TextView mTvTitle, mTvEdit;

    private EditText etTeacherNote, mEtObservationText, mEtObservationLabel;

    private VoiceConversionLayout mVoiceLayout;

    private CustomDatePicker customDatePicker;

    /**
     * Compile-time constants, so other classes can name them through the class without an
     * instance.
     */
    public static final String STUDENT_APPRAISE_MODELS = "student_appraise_models";
    public static final String ADD_STUDENT_APPRAISE_MODELS = "add_student_appraise_models";
    public static final String ACTIVITY_TYPE_DATE = "activity_type_date";
    public static final String ACTIVITY_SELECT_DATE = "activity_select_date";
    public static final String IS_WHOLE_WEEK = "is_whole_week";
    public static final String IS_PHOTO = "is_photo";
    public static final String IS_FROM_ACTIVITY = "is_from_activity";
    public static final String TYPE_NAME = "type_name";
    public static final String ACTIVITY_DATE = "activity_date";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ACTIVITY_NAME = "activity_name";

    private RecyclerView mObservationRecycler;


    private Dialog mPromptDialog;


    /**
     * In decimal the five codes are 300, 302, 303, 305 and 301, so no two are equal. The first
     * three have package access and are visible to classes in the same package.
     */
    final int SELECT_IMAGE = 0x12c;//选择图片
    final int SELECT_VIDEO = 0x12e;//选择视频
    final int SELECT_CAMERA = 0x12f;//拍照
    private final int  ADD_CAMERA_PHOTO = 0x131;
    private final int  ADD_VIDEO = 0x12d;
    private PhotoAdapter mAdapter;

    private ArrayList<PhoneImageModel> selectImage;//选择的图片集
    private String editRecordId;//点评／观察记录ID
    /**
     * These three are public static but not final, so any class can reassign them, and the new
     * value is seen everywhere the field is read.
     */
    public static String DYNAMIC_ID="dynamic_id";
    public static String RECORD_TYPE="record_type";
    public static String CAMERA_FILE_PATH="camera_file_path";

    private int mType, mPermissionType;
    private String editClassId;//班级ID
    private ArrayList<PhoneImageModel> editSelectImage;//编辑时选择的图片集

    private ArrayList<StudentAppraiseModel> studentModels;//选择的孩子集合

    private boolean isFromActivity;
    private boolean isVideo;//是否点评了视频
    private boolean isPhoto;//是否点评了图片

    private boolean isClip = false;  //判断裁剪是否需要

    private final int MAX_PHOTO_NUM = 50;//最大图片数量

    private String mActivityName;
    /**
     * These start as empty strings rather than null, so String methods can be called on them
     * before any other value is set.
     */
    private String activityId = "";
    private String activityDate = "";
    private String selectDate = "";

    private ArrayList<String> tagList; //  标签的值
    private ArrayList<String> fieldList; //  标签的字段
    private XCFlowLayout flowLayoutType; // 日程安排下标签要显示的位置
    private XCFlowLayout flowLayoutTabs; // 课程下面要显示的位置
    private TabDbControl tabDbControl;
    private HashMap<String, String> mapTab; // 保存所有的标签内容
    private boolean isSet = false;
    /**
     * Each instance builds its own four-entry array, and its entries can be replaced at runtime.
     */
    private String[] fixedTab = new String[]{"进餐", "午休", "值日", "晨练"};
    /**
     * EditText inherits equals and hashCode from Object, so keys match only the same widget
     * instance, not widgets with equal text.
     */
    private HashMap<EditText, String> mHashMap = new HashMap<>();
    private boolean isKeyBord = false;
    /**
     * A missing key makes get return null, and unboxing that null into a boolean throws
     * NullPointerException.
     */
    private HashMap<String, Boolean> map = new HashMap<>();

    private RecordDbControl dbControl;
    private AppraiseDbControl dbStudentControl;
    private ArrayList<StudentListModel> relationModels;
    boolean isEdit;
    private boolean isSelectActivity;//该观察记录是否关联了活动


    private HashMap<String, String> alreadyStudentSelect;
    private HashMap<String, String> alreadyRelationSelect;

    private NestedScrollView scrollView;//scrollView容器

    private EditText mFocusEditText;//焦点edittext


    /**
     * 加载布局
     */
    @Override
    protected void onCreate(Bundle bundle) {
        // Android requires super.onCreate, and omitting it throws SuperNotCalledException. Passing
        // the bundle lets the base class restore saved state.
        super.onCreate(bundle);
        // findViewById can only find views from this layout after this call has run.
        setContentView(R.layout.activity_observation_record);
    }

}
