/*
 * Edits one teaching/research participation record for a teacher, either creating a new one or
 * changing an existing one passed in through the intent. The form holds a name, start and end
 * dates, two free-text fields, a grid of photos and videos whose first cell is an add placeholder,
 * and an attachment list that can also hold one voice recording and yearbook entries. On save, the
 * fields are checked and every media item becomes a TeacherInfoFileModel. The record then goes
 * straight to the presenter when nothing needs uploading; otherwise it is stored locally and its
 * local files are queued for upload under a shared batch id. Presenter replies come back through
 * the view callbacks, which show a toast and, on success, post an EventBus event and close the
 * screen.
 */
package melvelor.teacher.more.teacher.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvelor.common.UploadFileModel
import com.eldevio.common.model.FileModel
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.ScreenUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.txt.CSSTextView
import com.eldevio.common.widget.txt.EmojiFilter
import com.eldevio.medialibrary.ItemVoicePlay
import com.eldevio.medialibrary.LocalFileBundle
import com.eldevio.medialibrary.file_search.FileSearchingActivity
import com.eldevio.medialibrary.voice_recording.VoiceRecordingLayout

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.album.PreviewViewActivity
import melvelor.teacher.album.adapter.SelFileAdapter
import melvelor.teacher.common.DisplayUtils
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.MySetColorActionSheet
import melvelor.teacher.common.OpenFileUtils
import melvelor.teacher.common.consign.INetConnectListener
import melvelor.teacher.common.consign.NetConnectConsign
import melvelor.teacher.common.dal.MenuDAL
import melvelor.teacher.common.utils.DateUtil
import melvelor.teacher.common.widget.MyAlertDialog
import melvelor.teacher.httpupload.HttpUploadManage
import melvelor.teacher.httpupload.UploadResourcesType
import melvelor.teacher.method.FileUploadMethod
import melvelor.teacher.model.MenuModel
import melvelor.teacher.model.MyPhotoModel
import melvelor.teacher.more.YearBookWebActivity
import melvelor.teacher.more.teacher.mvp.Event
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoFileModel
import melvelor.teacher.more.teacher.mvp.model.TeacherTeachingModel
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTeachingParticipateEditorPresenter
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql
import melvelor.teacher.notice.adapter.AccessoryAdapter
import melvelor.teacher.teachermanage.widget.CustomDatePicker

import java.io.Serializable
import java.util.UUID

import pub.devrel.easypermissions.EasyPermissions

/**
 * Serves as the MVP view for its presenter and also as the click listener, action-sheet listener,
 * permission callback target and voice-playback listener, so all of those callbacks land in this
 * one instance.
 */
class TeacherTeachingParticipateEditorActivity : MVPBaseActivity<TeacherContract.ITeacherTeachingParticipateEditorView, TeacherTeachingParticipateEditorPresenter>(),
        View.OnClickListener, TeacherContract.ITeacherTeachingParticipateEditorView, MySetColorActionSheet.ActionSheetListener, EasyPermissions.PermissionCallbacks, ItemVoicePlay.onItemVoicePlayListener {

    /**
     * The two private request codes are matched in onActivityResult to send each picker's result
     * to lintSelFile or lintSelAccessory.
     */
    companion object {
        /**
         * Intent extra key for the editor mode read in initData: 0 means add, 1 means edit.
         */
        const val TEACHING_EDITOR_TYPE: String = "teaching_editor_type"

        /**
         * Intent extra key for the parcelable TeacherTeachingModel, which is read only in edit
         * mode.
         */
        const val TEACHING_MODEL: String = "teaching_model"

        //图片视频
        private val SEL_IMG_VIDEO_TYPE = 102

        //附件类型
        private val SEL_ACCESSORY_TYPE = 104
    }

    private lateinit var reReturn: RelativeLayout
    private lateinit var tvTitle: TextView
    private lateinit var reEdit: RelativeLayout
    private lateinit var tvEdit: TextView

    //添加教研名称
    private lateinit var cssTrainingInputName: CSSTextView
    private lateinit var editTrainingInputName: EditText

    //添加开始时间
    private lateinit var cssTrainingStartView: CSSTextView
    private lateinit var tvTrainingStartTime: TextView
    //添加结束时间
    private lateinit var cssTrainingEndView: CSSTextView
    private lateinit var tvTrainingEndTime: TextView

    //教研描述
    private lateinit var editInputTrainingInfo: EditText
    //参与心得
    private lateinit var editInputTrainingIdea: EditText

    //图片视频
    private lateinit var recyclerFileView:RecyclerView
    /**
     * Image/video grid adapter. Its list is expected to hold a fileType 2 add placeholder at index
     * 0: initView and lintSelFile put it there, and the preview, the picker preselection and both
     * save paths skip or drop that first entry.
     */
    private var selAdapter: SelFileAdapter?=null

    //添加附件
    private lateinit var recyclerAccessoryView: RecyclerView
    //语音说明
    private lateinit var voiceRecordingLayout: VoiceRecordingLayout
    /**
     * Attachment list adapter; it holds regular files, at most one recording (fileType 11, checked
     * before the recorder opens) and yearbook entries (fileType 12), which are never put into the
     * saved file list.
     */
    private var accessoryAdapter:AccessoryAdapter?=null
    /**
     * Created on the first voice tap and then reused, so a single player instance exists and each
     * tap repoints it at the tapped file.
     */
    private var itemVoicePlay: ItemVoicePlay? = null

    /**
     * Set only by the name field's watcher, so edits to dates, descriptions or media alone do not
     * trigger the unsaved-changes prompt in lintReturn.
     */
    private var isChange = false
    //0:添加保存，1：修改保存
    private var editorType:Int = 0
    /**
     * Null in add mode; in edit mode it supplies the initial field values, the record id sent with
     * the update and the baseline name that isChange is compared against.
     */
    private var teacherTeachingModel: TeacherTeachingModel?= null

    /**
     * Main-thread handler used to close the upload progress dialog and finish the screen 2000 ms
     * after uploads are queued.
     */
    val mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teaching_participate_editor)

        initView()
        // initData runs after initView, so when it sets the loaded name the watcher already exists
        // and teacherTeachingModel is already assigned; the texts match and isChange stays false.
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Without extras editorType keeps its default 0, so the screen opens in add mode with an
        // empty form.
        if (intent.extras == null) return

        // extras was checked non-null just above, so this only unwraps it.
        val extras = intent.extras ?: throw NullPointerException("null cannot be cast to non-null type android.os.Bundle")
        editorType = extras.getInt(TEACHING_EDITOR_TYPE)
        if (editorType == 1) {
            teacherTeachingModel = extras.getParcelable(TEACHING_MODEL)
            // An edit request without a model stops here, leaving the form empty while editorType
            // stays 1.
            if (teacherTeachingModel == null) return
            try {
                // Fills the form fields first, then asks the presenter for the record's files,
                // which arrive later in getFileList.
                initTeaching()

                mPresenter.getFileList(teacherTeachingModel?.id)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 初始化旧的数据
     */
    private fun initTeaching() {
        //教研名称
        editTrainingInputName.setText(teacherTeachingModel?.teachingName)
        //开始时间
        tvTrainingStartTime.text = teacherTeachingModel?.startDate
        //结束时间
        tvTrainingEndTime.text = teacherTeachingModel?.endDate
        //教研描述
        editInputTrainingInfo.setText(teacherTeachingModel?.content)
        //参与心得
        editInputTrainingIdea.setText(teacherTeachingModel?.impressions)
    }

    /**
     * Only the back key is intercepted; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is not called for the back key, so leaving goes through lintReturn,
            // which may ask for confirmation first.
            lintReturn()
            return false
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 验证返回
     */
    private fun lintReturn() {
        // With an unsaved name change a dialog asks first: confirming dismisses it and finishes
        // the screen, cancelling only dismisses it.
        if (isChange) {
            MyAlertDialog.showAlertDialog(
                    this,
                    "提示",
                    "还未保存确定要返回吗?",
                    "确定",
                    DialogInterface.OnClickListener { di, id ->
                        di.dismiss()
                        finish()
                    },
                    "取消",
                    DialogInterface.OnClickListener { di, id -> di.dismiss() }
            ).show()
        } else {
            finish()
        }
    }

    /**
     * 功能描述：初始化
     */
    private fun initView() {
        //返回按钮
        reReturn = findViewById<View>(R.id.re_return) as RelativeLayout
        // The title bar back button uses the same unsaved-changes check as the hardware back key.
        reReturn.setOnClickListener { lintReturn() }

        tvTitle = findViewById<View>(R.id.tv_title) as TextView
        tvTitle.text = "教研参与"

        reEdit = findViewById<View>(R.id.re_edit) as RelativeLayout
        // The save action sits in re_edit; its clicks reach onClick and from there savePostData.
        reEdit.setVisibility(View.VISIBLE)
        reEdit.setOnClickListener(this)
        tvEdit = findViewById<View>(R.id.tv_edit) as TextView
        tvEdit.setText("保存")

        tvEdit.setTextColor(Color.parseColor("#38C1BA"))
        //添加教研名称
        cssTrainingInputName = findViewById<View>(R.id.css_training_input_name) as CSSTextView
        cssTrainingInputName.setText("*教研名称")
        // Colours the leading asterisk of the label to mark the field as required.
        changeCssTextViewFont(cssTrainingInputName)
        editTrainingInputName = findViewById<View>(R.id.edit_training_input_name) as EditText

        //添加开始时间
        cssTrainingStartView = findViewById<View>(R.id.css_training_start_view) as CSSTextView
        cssTrainingStartView.setText("*开始时间")
        changeCssTextViewFont(cssTrainingStartView)
        //添加结束时间
        cssTrainingEndView = findViewById<View>(R.id.css_training_end_view) as CSSTextView
        cssTrainingEndView.setText("*结束时间")
        changeCssTextViewFont(cssTrainingEndView)
        //开始时间
        tvTrainingStartTime = findViewById<View>(R.id.tv_training_start_time) as TextView
        // The date fields are plain TextViews opened through pickers in onClick, so their text
        // changes only through the picker callbacks or initTeaching.
        tvTrainingStartTime.setOnClickListener(this)
        //结束时间
        tvTrainingEndTime = findViewById<View>(R.id.tv_training_end_time) as TextView
        tvTrainingEndTime.setOnClickListener(this)

        //教研描述
        editInputTrainingInfo = findViewById<View>(R.id.edit_input_training_info) as EditText
        //参与心得
        editInputTrainingIdea = findViewById<View>(R.id.edit_input_training_idea) as EditText

        //图片视频
        recyclerFileView = findViewById<View>(R.id.recycler_file_view) as RecyclerView
        //附件类型
        recyclerAccessoryView = findViewById<View>(R.id.recycler_accessory_view) as RecyclerView
        //语音说明
        voiceRecordingLayout = findViewById<View>(R.id.voice_recording_layout) as VoiceRecordingLayout
        //语音录制回调
        voiceRecordingLayout.setOnVoiceRecorderCallback(object : VoiceRecordingLayout.OnVoiceRecorderCallback{
            // Recording result: an empty path or a non-positive length is dropped, and nothing is
            // added if the attachment adapter does not exist yet.
            override fun onVoiceRecordComplete(voiceFilePath: String, voiceTimeLength: Long) {
                if (TextUtils.isEmpty(voiceFilePath) || voiceTimeLength <= 0) return
                if (accessoryAdapter == null) return
                val tempFileModel = FileModel()
                // A random id identifies the recording in the list and is later handed to the
                // voice player as its source id.
                tempFileModel.fileId = UUID.randomUUID().toString()
                tempFileModel.fileName = voiceFilePath
                tempFileModel.filePath = voiceFilePath
                tempFileModel.videoTime = voiceTimeLength
                tempFileModel.sortType = 1
                // fileType 11 marks a recording: getAccessoryFileType maps it to upload type 3,
                // the attachment picker leaves it out of its preselection, and lintSelAccessory
                // keeps it when replacing attachments.
                tempFileModel.fileType = 11
                accessoryAdapter !!.addDataModel(tempFileModel)
            }

            // Request code 0 is the one onPermissionsDenied checks before offering the
            // go-to-settings dialog for RECORD_AUDIO.
            override fun pleasePostRecordPermissions() {
                EasyPermissions.requestPermissions(
                        this@TeacherTeachingParticipateEditorActivity,
                        getString(R.string.please_permissions_audio),
                        0,
                        Manifest.permission.RECORD_AUDIO)
            }

        })
        //初始化附件
        recyclerAccessoryView.setHasFixedSize(true)
        recyclerAccessoryView.layoutManager = LinearLayoutManager(this)
        // The adapter is created after the recorder callback is registered, but that callback only
        // reads accessoryAdapter when a recording completes, and returns early if it is still
        // null.
        accessoryAdapter = AccessoryAdapter(this)
        accessoryAdapter !!.setOnItemClickListener(object: AccessoryAdapter.OnItemClickListener {
            override fun accessoryItemClickCallBack(tempFileModel: FileModel?) {
                if (tempFileModel == null) return
                // Yearbook entries (fileType 12) open in a web page, with filePath used as the URL
                // and fileName as the student name; every other attachment is downloaded and
                // opened.
                if (tempFileModel.fileType == 12) {
                    //加载年册
                    val url = tempFileModel.filePath
                    val studentName=tempFileModel.fileName
                    startActivity(Intent(
                            this@TeacherTeachingParticipateEditorActivity,
                            YearBookWebActivity::class.java)
                            .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, url)
                            .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, studentName)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                } else {
                    //下载并打开附件
                    val downloadUrl = tempFileModel.filePath.replace("file://", "")
                    val fileName = tempFileModel.fileName
                    // The file length is turned into a string because OpenFileUtils takes the size
                    // as text.
                    val fileSize = "" + tempFileModel.fileLength.toString()

                    val openFilePath = tempFileModel.filePath.replace("file://", "")
                    OpenFileUtils.downloadAccessoryFile(this@TeacherTeachingParticipateEditorActivity,
                            downloadUrl, fileName, fileSize, openFilePath)
                }
            }

            override fun voiceItemPlayCallBack(tag: String?, tempFileModel: FileModel?) {
                if (tempFileModel == null) return
                // The player is created once with this activity as its listener; later taps only
                // reset its source id, url and play flag.
                if (itemVoicePlay == null) {
                    itemVoicePlay = ItemVoicePlay()
                    itemVoicePlay !!.setItemVoicePlayListener(this@TeacherTeachingParticipateEditorActivity)
                    itemVoicePlay !!.setSourceId(tempFileModel.fileId)
                    itemVoicePlay !!.setSourceUrl(tempFileModel.filePath)
                    itemVoicePlay !!.setVoicePlay(tempFileModel.isVoicePlay)
                } else {
                    itemVoicePlay !!.setSourceId(tempFileModel.fileId)
                    itemVoicePlay !!.setSourceUrl(tempFileModel.filePath)
                    itemVoicePlay !!.setVoicePlay(tempFileModel.isVoicePlay)
                }
                // Plays with the tapped model's isVoicePlay flag already passed in; start and stop
                // notifications come back through startVoicePlay and stopVoicePlay.
                itemVoicePlay!!.voicePlay()
            }

        })
        recyclerAccessoryView.adapter = accessoryAdapter

        //初始化选专图片视频
        val screenWidth = ScreenUtils.getScreenWidth(this)
        // Cells are square: screen width minus 13 dp, split over 3 columns with integer division.
        // For a 1080 px screen at 3x density, 13 dp is 39 px and (1080 - 39) / 3 = 347 px.
        selAdapter = SelFileAdapter(
                this,
                (screenWidth - DisplayUtils.dp2px(this,13f)) / 3,
                (screenWidth - DisplayUtils.dp2px(this,13f)) / 3)
        selAdapter?.setItemClickListener(object : SelFileAdapter.onItemClickListener{
            override fun itemClickCallBack(tempFileModel: FileModel, p1: Int) {
                // The placeholder cell (fileType 2) opens the add menu instead of the preview.
                if (tempFileModel.fileType == 2) {
                    showActionSheet()
                } else {
                    val mData: ArrayList<FileModel>? = selAdapter?.mds
                    if (mData == null || mData.isEmpty()) return

                    val intent = Intent(
                            this@TeacherTeachingParticipateEditorActivity,
                            PreviewViewActivity::class.java)
                    val photoList = mutableListOf<MyPhotoModel>()
                    for (item in mData) {
                        // The placeholder is skipped, so the preview list is one shorter than the
                        // adapter list and its indexes are shifted down by one.
                        if (item.fileType != 2){
                            val tempModel = MyPhotoModel()
                            tempModel.id = item.fileId
                            // fileType 1 is shown as video; every other real entry is shown as a
                            // photo.
                            tempModel.isVideo = item.fileType == 1
                            tempModel.photoPath = item.filePath
                            tempModel.thumbnail = item.thumbnail
                            photoList.add(tempModel)
                        }
                    }
                    val bundle = Bundle()
                    bundle.putSerializable("photo_list_model", photoList as Serializable)
                    // ImagePosition is p1 - 1 because the placeholder takes grid position 0;
                    // tapping the third cell (p1 = 2) opens preview index 1.
                    bundle.putInt(
                            "ImagePosition",
                            p1 - 1)
                    // The preview is opened read-only, with delete, download and share all hidden.
                    bundle.putBoolean("photo_is_show_del", false)
                    bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", false)
                    bundle.putBoolean("PHOTO_IS_SHOW_SHARE", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })

        // Seeds the grid with the placeholder so the add cell exists before any media is chosen.
        val tempFileModel = FileModel()
        tempFileModel.fileType = 2
        selAdapter !!.initMData(tempFileModel)
        // Three columns, matching the divide-by-3 cell size passed to SelFileAdapter.
        recyclerFileView.layoutManager = GridLayoutManager(this, 3)
        recyclerFileView.adapter = selAdapter


        // The name blocks emoji and is capped at 30 characters; the two text areas block emoji but
        // have no length limit here.
        editTrainingInputName.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(30))
        editInputTrainingIdea.filters = arrayOf(EmojiFilter())
        editInputTrainingInfo.filters = arrayOf(EmojiFilter())

        editTrainingInputName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val nameTxt = s.toString()
                // In add mode the model is null, so any text, even an empty string after deleting
                // everything, compares unequal and sets isChange; in edit mode it goes back to
                // false once the text matches the loaded name again.
                isChange = nameTxt != teacherTeachingModel?.teachingName
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * 功能描述：改变CSSTextView中*的字体颜色
     * 参数：[css]
     */
    private fun changeCssTextViewFont(css: CSSTextView) {
        try {
            // Only the "*" characters get the red colour; a failure is printed and the label keeps
            // its plain colour.
            css.setTextArrColor("*", Color.parseColor("#FF2920"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showActionSheet() {
        val menuArr = arrayOf("照片/视频","附件","录音")
        // Builds the menu entries from the three titles; onOtherButtonClick branches on the chosen
        // entry's MenuIcon value 0, 1 or 2, marked photo/video, attachment and recording.
        val menuModelItems = MenuDAL.getMenuModelItems(
                this, "0", *menuArr)
        MySetColorActionSheet.createBuilder(
                this, supportFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuModelItems)
                .setCancelableOnTouchOutside(true).setListener(this).show()
        this.setTheme(R.style.ActionSheetStyleIOS7)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.re_edit -> {//保存
                savePostData()
            }
            R.id.tv_training_start_time -> {//开始时间
                selStartTime()
            }
            R.id.tv_training_end_time -> {//结束时间
                selEndTime()
            }
        }
    }

    /**
     * 保存
     */
    private fun savePostData() {
        //教研名称
        val teachingNameTxt = editTrainingInputName.text.toString()
        // Checks run in the order name, start date, end date; the first missing value shows a
        // toast and stops the save. The two descriptions may be empty.
        if (teachingNameTxt.isEmpty()) {
            ToastUtils.shortToastMessage("请输入培训项目名称")
            return
        }
        //开始时间
        val startTimeTxt = tvTrainingStartTime.text.toString()
        //结束时间
        val endTimeTxt = tvTrainingEndTime.text.toString()
        if (startTimeTxt.isEmpty()) {
            ToastUtils.shortToastMessage("请选择开始时间")
            return
        }
        if (endTimeTxt.isEmpty()) {
            ToastUtils.shortToastMessage("请选择结束时间")
            return
        }
        //教研描述
        val trainingInfo = editInputTrainingInfo.text.toString()
        //参与心得
        val trainingIdea = editInputTrainingIdea.text.toString()
        // editorType is 0 or 1 as set in initData; any other value saves nothing.
        if (editorType == 0) {//添加保存
            postAddTeachingModel(
                    teachingNameTxt,
                    startTimeTxt,
                    endTimeTxt,
                    trainingInfo,
                    trainingIdea)
        }
        if (editorType == 1) {//修改保存
            postUpdateTeachingModel(
                    teachingNameTxt,
                    startTimeTxt,
                    endTimeTxt,
                    trainingInfo,
                    trainingIdea)
        }
    }

    /**
     * 修改保存
     */
    private fun postUpdateTeachingModel(
            teachingNameTxt: String,
            startTimeTxt: String,
            endTimeTxt: String,
            trainingInfo: String,
            trainingIdea: String) {
        // One batch id ties together the file entries, the locally stored record and the queued
        // uploads.
        val batchdId = UUID.randomUUID().toString()
        //所有的上传文件
        val fileModels = mutableListOf<TeacherInfoFileModel>()
        val accessoryMData = accessoryAdapter?.mds
        // Walks the attachments. The index keeps counting over skipped yearbook entries, so sort
        // values can have gaps: [doc, yearbook, recording] gives sort values 0 and 2.
        if (!accessoryMData.isNullOrEmpty() && accessoryMData.size > 0) {
            val accessorySize = accessoryMData.size
            for (index in 0 until accessorySize) {
                val tempAccessoryModel = accessoryMData[index]
                val fileType = getAccessoryFileType(tempAccessoryModel.fileType)
                //年册不加入文件列表
                if (fileType != 2) {
                    // Server entries come from getFileList, which marks them with
                    // setServerSource(true); the flag decides below which entries get an upload
                    // job.
                    val isServer = tempAccessoryModel.isServerSource()
                    fileModels.add(TeacherInfoFileModel(
                            tempAccessoryModel.fileId,
                            batchdId,
                            tempAccessoryModel.fileName,
                            "",
                            tempAccessoryModel.filePath,
                            fileType,
                            tempAccessoryModel.fileLength.toInt(),
                            tempAccessoryModel.videoTime.toInt(),
                            tempAccessoryModel.width,
                            tempAccessoryModel.height,
                            index,
                            "",
                            isServer))
                }
            }
        }
        val imgVideoMData: ArrayList<FileModel>? = selAdapter?.mds
        if (imgVideoMData != null && imgVideoMData.size > 0) {
            val tempList = mutableListOf<FileModel>()
            tempList.addAll(imgVideoMData)
            // Drops the placeholder from a copy, leaving the adapter's own list untouched; image
            // sort values restart at 0, so they can repeat the attachment sort values.
            tempList.removeAt(0)
            val imgVideoSize = tempList.size
            for (index in 0 until imgVideoSize) {
                val tempImgVideoModel = tempList[index]
                val fileType = getAccessoryFileType(tempImgVideoModel.fileType)
                val isServer = tempImgVideoModel.isServerSource()
                fileModels.add(TeacherInfoFileModel(
                        tempImgVideoModel.fileId,
                        batchdId,
                        tempImgVideoModel.fileName,
                        "",
                        tempImgVideoModel.filePath,
                        fileType,
                        tempImgVideoModel.fileLength.toInt(),
                        tempImgVideoModel.videoTime.toInt(),
                        tempImgVideoModel.width,
                        tempImgVideoModel.height,
                        index,
                        "",
                        isServer))
            }
        }
        // With no files at all, the update goes straight to the presenter with an empty file list.
        if (fileModels.size == 0) {
            val tempId = teacherTeachingModel?.id
            val globalVariable = GlobalVariable.getGlobalVariable()
            val teacherId = globalVariable.teacherId
            val tempTeacherInfoFileModels = mutableListOf<TeacherInfoFileModel>()
            val tempTeacherTeachingModel = TeacherTeachingModel(
                    tempId,
                    teachingNameTxt,
                    startTimeTxt,
                    endTimeTxt,
                    trainingInfo,
                    trainingIdea,
                    teacherId,
                    (tempTeacherInfoFileModels as ArrayList<TeacherInfoFileModel>?) !!)
            mPresenter.postUpdateTeacherTeaching(tempTeacherTeachingModel)
        } else {
            val uploadFileModels = ArrayList<UploadFileModel>()
            for (item in fileModels) {
                // Entries already on the server keep their id, path and name; only local files get
                // an upload job.
                if (item.isServer == false) {
                    val tempFilePath = item.filePath
                    val replace = tempFilePath?.replace("file://", "")
                    val uploadFileModel = UploadFileModel(replace)
                    uploadFileModel.batchdId = batchdId
                    // Each upload gets a new random server id, which also becomes its stored file
                    // name.
                    uploadFileModel.serverId = UUID.randomUUID().toString()
                    uploadFileModel.uploadUrl = FileUploadMethod.UploadCarveFileFormatUrl()
                    // For example, serverId "abc" with extension "jpg" gives the save path
                    // "/ChildPlat/TeacherInfo/abc.jpg".
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherInfo/" + uploadFileModel.serverId + "." + uploadFileModel.extensionFile)
                    // item.fileType already holds the upload type from getAccessoryFileType, so 1
                    // means video here.
                    uploadFileModel.setIsVideo(item.fileType == 1)
                    uploadFileModel.setWaitWifi("0")
                    uploadFileModel.setFileType(item.fileType!!)

                    // The entry is rewritten to its server id, path and name before the record is
                    // built, so the saved record points at where the file is stored after upload.
                    item.id = uploadFileModel.serverId
                    item.filePath = uploadFileModel.serverSavePath
                    item.fileName = uploadFileModel.serverId + "." + uploadFileModel.extensionFile

                    uploadFileModels.add(uploadFileModel)
                }
            }
            val tempId = teacherTeachingModel?.id
            val globalVariable = GlobalVariable.getGlobalVariable()
            val teacherId = globalVariable.teacherId
            val finalFileModels = fileModels
            val tempTeacherTeachingModel = TeacherTeachingModel(
                    tempId,
                    teachingNameTxt,
                    startTimeTxt,
                    endTimeTxt,
                    trainingInfo,
                    trainingIdea,
                    teacherId,
                    finalFileModels)
            // When every file is already on the server, the update goes to the presenter;
            // otherwise the presenter is not called from this method.
            if (uploadFileModels.size > 0) {
                // The local save and the upload queue run only when NetConnectConsign calls
                // nextBusiness.
                NetConnectConsign.lintNet(this, object : INetConnectListener{
                    override fun nextBusiness() {
                        // The record is stored under the same batch id as its uploads.
                        TeacherInfoSql(this@TeacherTeachingParticipateEditorActivity)
                                .addTeacherTeachingModel(tempTeacherTeachingModel, batchdId)
                        HttpUploadManage.getInstance(this@TeacherTeachingParticipateEditorActivity)
                                .addUploadThread(
                                        uploadFileModels,
                                        batchdId,
                                        UploadResourcesType.教师信息教研经历)
                        // The dialog closes and the screen finishes 2000 ms later on mHandler,
                        // whatever the upload state; no Event is posted on this path.
                        showProgressDialog("正在上传请稍后")
                        mHandler.postDelayed({
                            closeProgressDialog()
                            finish()
                        }, 2000)
                    }
                })
            } else {
                mPresenter.postUpdateTeacherTeaching(tempTeacherTeachingModel)
            }
        }
    }

    /**
     * 添加保存
     */
    private fun postAddTeachingModel(
            teachingNameTxt: String,
            startTimeTxt: String,
            endTimeTxt: String,
            trainingInfo: String,
            trainingIdea: String
    ) {
        // Works like the update path, except that no entry is a server entry: there is no isServer
        // check, and every listed file gets an upload job.
        val batchdId = UUID.randomUUID().toString()
        //所有的上传文件
        val fileModels = mutableListOf<TeacherInfoFileModel>()
        val accessoryMData = accessoryAdapter?.mds
        if (accessoryMData != null && accessoryMData.size > 0) {
            val accessorySize = accessoryMData.size
            for (index in 0 until accessorySize) {
                val tempAccessoryModel = accessoryMData[index]
                val fileType = getAccessoryFileType(tempAccessoryModel.fileType)
                //年册不加入上传列表
                if (fileType != 2) {
                    fileModels.add(
                            TeacherInfoFileModel(
                                    tempAccessoryModel.fileId,
                                    batchdId,
                                    tempAccessoryModel.fileName,
                                    "",
                                    tempAccessoryModel.filePath,
                                    fileType,
                                    tempAccessoryModel.fileLength.toInt(),
                                    tempAccessoryModel.videoTime.toInt(),
                                    tempAccessoryModel.width,
                                    tempAccessoryModel.height,
                                    index,
                                    ""))
                }
            }
        }
        val imgVideoMData: ArrayList<FileModel>? = selAdapter?.mds
        if (imgVideoMData != null && imgVideoMData.size > 0) {
            val tempList = mutableListOf<FileModel>()
            tempList.addAll(imgVideoMData)
            // Drops the add placeholder so only real photos and videos are listed.
            tempList.removeAt(0)
            val imgVideoSize = tempList.size
            for (index in 0 until imgVideoSize) {
                val tempImgVideoModel = tempList[index]
                val fileType = getAccessoryFileType(tempImgVideoModel.fileType)
                fileModels.add(
                        TeacherInfoFileModel(
                                tempImgVideoModel.fileId,
                                batchdId,
                                tempImgVideoModel.fileName,
                                "",
                                tempImgVideoModel.filePath,
                                fileType,
                                tempImgVideoModel.fileLength.toInt(),
                                tempImgVideoModel.videoTime.toInt(),
                                tempImgVideoModel.width,
                                tempImgVideoModel.height,
                                index,
                                ""))
            }
        }
        // With no files, a new random record id is created and the add goes straight to the
        // presenter.
        if (fileModels.size == 0) {
            val tempId = UUID.randomUUID().toString()
            val globalVariable = GlobalVariable.getGlobalVariable()
            val teacherId = globalVariable.teacherId
            val tempTeacherInfoFileModels = mutableListOf<TeacherInfoFileModel>()
            val tempTeacherTeachingModel = TeacherTeachingModel(
                    tempId,
                    teachingNameTxt,
                    startTimeTxt,
                    endTimeTxt,
                    trainingInfo,
                    trainingIdea,
                    teacherId,
                    (tempTeacherInfoFileModels as ArrayList<TeacherInfoFileModel>?) !!)
            mPresenter.postAddTeacherTeaching(tempTeacherTeachingModel)
        } else {
            val uploadFileModels = ArrayList<UploadFileModel>()
            for (item in fileModels) {
                val tempFilePath = item.filePath
                val replace = tempFilePath?.replace("file://", "")
                val uploadFileModel = UploadFileModel(replace)
                uploadFileModel.batchdId = batchdId
                uploadFileModel.serverId = UUID.randomUUID().toString()
                uploadFileModel.uploadUrl = FileUploadMethod.UploadCarveFileFormatUrl()
                uploadFileModel.setServerSavePath("/ChildPlat/TeacherInfo/" + uploadFileModel.serverId + "." + uploadFileModel.extensionFile)
                uploadFileModel.setIsVideo(item.fileType == 1)
                uploadFileModel.setWaitWifi("0")
                uploadFileModel.setFileType(item.fileType!!)

                item.id = uploadFileModel.serverId
                item.filePath = uploadFileModel.serverSavePath
                item.fileName = uploadFileModel.serverId + "." + uploadFileModel.extensionFile

                uploadFileModels.add(uploadFileModel)
            }
            // The record id is a new UUID, separate from the batch id and from each file's server
            // id.
            val tempId = UUID.randomUUID().toString()
            val globalVariable = GlobalVariable.getGlobalVariable()
            val teacherId = globalVariable.teacherId
            val finalFileModels = fileModels
            val tempTeacherTeachingModel = TeacherTeachingModel(
                    tempId,
                    teachingNameTxt,
                    startTimeTxt,
                    endTimeTxt,
                    trainingInfo,
                    trainingIdea,
                    teacherId,
                    finalFileModels)
            // Whenever there are files, the add always goes through the network check, local save
            // and upload queue, never the presenter.
            NetConnectConsign.lintNet(this, object : INetConnectListener{
                override fun nextBusiness() {
                    TeacherInfoSql(this@TeacherTeachingParticipateEditorActivity)
                            .addTeacherTeachingModel(tempTeacherTeachingModel, batchdId)
                    HttpUploadManage.getInstance(this@TeacherTeachingParticipateEditorActivity)
                            .addUploadThread(
                                    uploadFileModels,
                                    batchdId,
                                    UploadResourcesType.教师信息教研经历)
                    showProgressDialog("正在上传请稍后")
                    mHandler.postDelayed({
                        closeProgressDialog()
                        finish()
                    }, 2000)
                }
            })
        }
    }

    /**
     * 功能描述：选择开始时间
     */
    private fun selStartTime() {
        // Dates use yyyy-MM-dd; the current field text is parsed and formatted again before use.
        // Any exception is printed, and no picker is shown.
        try {
            //原始开始时间
            val oldStartDay = DateUtil.dateToString(DateUtil.stringtoDate(
                    tvTrainingStartTime.text.toString(),
                    "yyyy-MM-dd"),
                    "yyyy-MM-dd")
            //原始结束时间
            val oldEndTime = tvTrainingEndTime.text.toString()
            var oldEndDay = DateUtil.dateToString(DateUtil.stringtoDate(oldEndTime, "yyyy-MM-dd"), "yyyy-MM-dd")
            //最小时间
            val minDay = DateUtil.dateToString(
                    DateUtil.nextMonth(
                            DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd"),
                            -24 * 60),
                    "yyyy-MM-dd")
            //最大时间等于原始结束时间
            if (oldEndDay.isEmpty()) {
                // When no end date is set, today becomes the latest selectable start.
                oldEndDay = DateUtil.getCurrDate("yyyy-MM-dd")
            }
            // The picker range runs from minDay to oldEndDay, so a start after the chosen end date
            // cannot be picked.
            val startDatePicker =
                    CustomDatePicker(this, object : CustomDatePicker.ResultHandler{
                        override fun handle(time: String?) {
                            tvTrainingStartTime.text = time
                        }
                    }, minDay, oldEndDay, "yyyy-MM-dd")
            startDatePicker.showSpecificTime(false)
            startDatePicker.setIsLoop(false)
            startDatePicker.show(oldEndDay)
            // Preselects the current start date, or today when the field is empty.
            startDatePicker.setSelectedTime(
                    if (oldStartDay.isEmpty()) DateUtil.getCurrDate("yyyy-MM-dd") else oldStartDay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 功能描述：选择结束时间
     */
    private fun selEndTime() {
        try {
            //原始开始时间
            val oldStartTimeTxt = tvTrainingStartTime.text.toString()
            // The chosen start date, parsed and formatted as yyyy-MM-dd, is the lower bound for
            // the end date.
            val oldStartDay = DateUtil.dateToString(DateUtil.stringtoDate(oldStartTimeTxt, "yyyy-MM-dd"), "yyyy-MM-dd")
            //原始结束时间
            val oldEndDay = DateUtil.dateToString(DateUtil.stringtoDate(
                    tvTrainingEndTime.text.toString(),
                    "yyyy-MM-dd"),
                    "yyyy-MM-dd")
            //最大时间
            val maxTime = DateUtil.dateToString(
                    DateUtil.nextMonth(
                            DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd"),
                            24 * 60),
                    "yyyy-MM-dd")
            //最小时间等于原始开始时间
            var minTime: String? = oldStartDay
            // With no start date, the earliest end date is maxTime moved back through nextMonth by
            // the same 24 * 60 used to build maxTime.
            if (oldStartDay.isEmpty()) {
                minTime = DateUtil.dateToString(
                        DateUtil.nextMonth(
                                DateUtil.stringtoDate(maxTime, "yyyy-MM-dd"),
                                -24 * 60),
                        "yyyy-MM-dd")
            }
            // The end picker is bounded by minTime and maxTime, so once a start date is set an
            // earlier end date cannot be picked.
            val endDatePicker =
                    CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
                        override fun handle(time: String?) {
                            tvTrainingEndTime.text = time
                        }

                    }, minTime, maxTime, "yyyy-MM-dd")
            endDatePicker.showSpecificTime(false)
            endDatePicker.setIsLoop(false)
            endDatePicker.show(maxTime)
            endDatePicker.setSelectedTime(
                    if (oldEndDay.isEmpty()) DateUtil.getCurrDate("yyyy-MM-dd") else oldEndDay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The presenter gets this activity as its context and as its attached view.
     */
    override fun createPresenter(): TeacherTeachingParticipateEditorPresenter {
        val presenter = TeacherTeachingParticipateEditorPresenter(this)
        presenter.attachView(this)
        return presenter
    }

    override fun hindLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {

    }

    override fun showLoadingProgressDialog() {

    }

    /**
     * Presenter reply to an add: only the string "true" counts as success, which posts Event(4)
     * and finishes. Any other non-null value shows a failure toast and keeps the form open, and
     * null is ignored.
     */
    override fun postAddTeacherTeaching(data: String?) {
        if (data == null) return
        if (data == "true") {
            ToastUtils.shortToastMessage("保存成功")
            EventBus.getDefault().post(Event(4))
            finish()
        } else {
            ToastUtils.shortToastMessage("保存失败")
        }
    }

    /**
     * Same handling for an update, posting Event(5) on success.
     */
    override fun postUpdateTeacherTeaching(data: String?) {
        if (data == null) return
        if (data == "true") {
            ToastUtils.shortToastMessage("修改成功")
            EventBus.getDefault().post(Event(5))
            finish()
        } else {
            ToastUtils.shortToastMessage("修改失败")
        }
    }

    /**
     * Splits the record's server files: upload types 0 and 1 go to the image grid, every other
     * type goes to the attachment list.
     */
    override fun getFileList(data: ArrayList<TeacherInfoFileModel>?) {
        if (data == null) return
        val tempImgList = ArrayList<FileModel>()
        val tempAccList = ArrayList<FileModel>()
        for (item in data) {
            val tempFileModel = FileModel()
            tempFileModel.fileId = item.id
            // fileSize, fileType, fileSecond, fileWidth and fileHeight are unwrapped with !!, so a
            // null in any of them throws here.
            tempFileModel.fileLength = item.fileSize!!.toLong()
            tempFileModel.fileName = item.fileName
            tempFileModel.filePath = item.filePath
            // Maps upload types back to list types, so 2 becomes 12 (yearbook) and 3 becomes 11
            // (recording).
            tempFileModel.fileType = getServerAccessoryFileType(item.fileType!!)
            tempFileModel.thumbnail = item.thumbnail
            tempFileModel.videoTime = item.fileSecond!!.toLong()
            tempFileModel.width = item.fileWidth!!
            tempFileModel.height = item.fileHeight!!
            // Marking the entry as a server source makes the update path keep it without uploading
            // it again.
            tempFileModel.setServerSource(true)
            //图片、视频
            if (item.fileType == 0 ||
                    item.fileType == 1) {
                tempImgList.add(tempFileModel)
            } else {
                tempAccList.add(tempFileModel)
            }
        }
        // The attachment list is replaced with the server files, while the images go through
        // addDataModel on a grid that already holds the placeholder.
        accessoryAdapter?.initMDatas(tempAccList)
        selAdapter?.addDataModel(tempImgList)
    }

    override fun onDismiss(actionSheet: MySetColorActionSheet?, isCancel: Boolean) {

    }

    override fun onOtherButtonClick(actionSheet: MySetColorActionSheet?, model: MenuModel?) {
        if (model == null) return
        when(model.MenuIcon) {
            0 ->{//照片视频

                val sourceDatas = ArrayList<FileModel>()

                // The current media, minus the placeholder at index 0, become the picker's
                // preselection.
                val tempImgVideoModels: ArrayList<FileModel>? = selAdapter?.mds
                if (tempImgVideoModels != null && tempImgVideoModels.size > 0) {
                    sourceDatas.addAll(tempImgVideoModels)
                    sourceDatas.removeAt(0)
                }
                // Selection is passed as null when empty, allows up to 50 files, and passes
                // 1800000 as the video limit; the result arrives under SEL_IMG_VIDEO_TYPE.
                LocalFileBundle.LocalFileBundleBuilder()
                        .setActivity(this)
                        .setLoaderType(0)
                        .setFileModels(if (sourceDatas == null || sourceDatas.size <= 0)
                            null else sourceDatas)
                        .setSelFileNum(50)
                        .setVideoMaxTime(1800000)
                        .setRequestCode(SEL_IMG_VIDEO_TYPE)
                        .build()
                        .startActivityForResult()
            }
            1 ->{//附件
                val sourceDatas = ArrayList<FileModel>()
                val tempAccAdapter = accessoryAdapter
                if (tempAccAdapter != null) {
                    val tempAccMDatas = tempAccAdapter.mds
                    if (tempAccMDatas != null && tempAccMDatas.size > 0) {
                        for (item in tempAccMDatas) {
                            // Only regular attachments count toward the limit and the
                            // preselection; yearbook and recording entries are left out here and
                            // kept by lintSelAccessory.
                            if (item.fileType != 12 &&
                                    item.fileType != 11){
                                sourceDatas.add(item)
                            }
                        }
                        // With 9 regular attachments already present, a dialog is shown and the
                        // picker is not opened.
                        if (sourceDatas.size >= 9) {
                            MyAlertDialog().showAlertNoMessageDialog(
                                    this,
                                    "提示：",
                                    "附件最多9个").show()
                            return
                        }
                    }
                    val bundle = Bundle()
                    // FileSearchingActivity gets a size value of 100, a maximum of 9 files and the
                    // current selection; its result comes back under SEL_ACCESSORY_TYPE.
                    bundle.putInt(
                            "SEL_FILE_SIZE",
                            100)
                    bundle.putInt(
                            "SEL_FILE_MAX_NUM",
                            9)
                    bundle.putParcelableArrayList(
                            "sel_file_sel_models",
                            sourceDatas)
                    startActivityForResult(Intent(
                            this,
                            FileSearchingActivity::class.java)
                            .putExtras(bundle), SEL_ACCESSORY_TYPE)
                }
            }
            2 ->{//语音
                // At most one recording: if the adapter already reports one, a dialog is shown
                // instead of the recorder.
                val temp = accessoryAdapter?.getVoiceAccessoryNum()
                if (temp != null && temp > 0) {
                    MyAlertDialog().showAlertNoMessageDialog(
                            this,
                            "提示：",
                            "只能添加一个录音").show()
                    return
                }
                // Shows the recorder; the finished recording arrives in onVoiceRecordComplete.
                voiceRecordingLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray) {
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only request code 0, used by the recorder's permission request, is handled.
        if (requestCode == 0 && perms.size > 0) {
            var settingRationale = ""
            // cameraFlag is true when RECORD_AUDIO is among the denied permissions.
            val cameraFlag = perms.contains(Manifest.permission.RECORD_AUDIO)
            if (cameraFlag) {
                settingRationale =
                        "${settingRationale}${getString(R.string.go_storage_location_rationale)}"
            }
            // With an empty rationale no dialog appears and the screen stays open.
            if (!TextUtils.isEmpty(settingRationale)) {
                MyAlertDialog.showAlertDialog(
                        this,
                        "提示：",
                        settingRationale,
                        "取消",
                        DialogInterface.OnClickListener { di, wgich ->
                            di.dismiss()
                            // Cancel closes the whole editor, discarding any unsaved input.
                            finish()
                        },
                        "去设置",
                        DialogInterface.OnClickListener { di, which ->
                            di.dismiss()
                            val localIntent = Intent()
                            localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            localIntent.data = Uri.fromParts("package", this.packageName, null)
                            startActivity(localIntent)
                            // Opens this app's details page in system settings and also finishes
                            // the editor.
                            finish()
                        }
                ).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                SEL_IMG_VIDEO_TYPE ->{
                    lintSelFile(data)
                }
                SEL_ACCESSORY_TYPE ->{
                    lintSelAccessory(data)
                }
            }
        }
    }

    /**
     * 验证选中照片视频
     */
    private fun lintSelFile(result: Intent?) {
        if (result == null) return
        val bundle = result.extras ?: return

        // SEL_FILE_MODEL holds the full selection from the picker.
        val selModels = bundle.getParcelableArrayList<FileModel>("SEL_FILE_MODEL")
        // An empty selection keeps the current grid as it is.
        if (selModels == null || selModels.size <= 0) return
        if (selAdapter == null) return
        val tempFileModel = FileModel()
        tempFileModel.fileType = 2
        // The placeholder is put back at the front because initMDatas replaces the whole list with
        // the picker's selection.
        selModels.add(0, tempFileModel)
        selAdapter?.initMDatas(selModels)
    }

    /**
     * 验证添加附件
     */
    private fun lintSelAccessory(result: Intent?) {
        if (result == null) return
        val bundle = result.extras
        if (bundle == null) return
        val selModels = bundle.getParcelableArrayList<FileModel>("SEL_FILE_MODEL")
        val tempAccAdapter = accessoryAdapter
        if (tempAccAdapter != null) {
            val tempAccMDatas = tempAccAdapter.mds
            // With an empty attachment list, the selection is added as it came back.
            if (tempAccMDatas == null || tempAccMDatas.size == 0) {
                accessoryAdapter?.addDataModel(selModels)
            } else {
                // An empty selection leaves the existing attachments untouched.
                if (selModels != null && selModels.size > 0) {
                    //移除旧的附件，保留年册和录音
                    var index = 0
                    // For example [recording, doc A, doc B] with selection [doc B, doc C]: doc A
                    // and doc B are removed, the recording stays, and the result is [recording,
                    // doc B, doc C].
                    while (index < tempAccMDatas.size) {
                        val tempModel = tempAccMDatas[index]
                        if (tempModel.fileType != 12 &&
                                tempModel.fileType != 11) {
                            tempAccMDatas.removeAt(index)
                            // Together with index++ below, this leaves index unchanged after a
                            // removal, so the element shifted into that slot is checked next.
                            index--
                            if (tempAccMDatas.size == 0) {
                                // Stops once every entry has been removed.
                                break
                            }
                        }
                        index++
                    }
                    // The new selection is appended after the kept yearbook and recording entries,
                    // then the adapter is refreshed.
                    tempAccMDatas.addAll(selModels)
                    accessoryAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun startVoicePlay(tag: String?) {
        accessoryAdapter?.startAccessoryVoicePlay(tag)
    }

    override fun stopVoicePlay(tag: String?) {
        accessoryAdapter?.stopAccessoryVoicePlay(tag)
    }

    /**
     * 获取文件上传操作类型
     */
    private fun getAccessoryFileType(fileType: Int): Int {
        // Maps list types to upload types: 0 stays 0, 1 stays 1, 11 becomes 3, 12 becomes 2, and
        // any other type, such as a document, becomes 4.
        var tempFileType = 4
        when (fileType) {
            0 ->{//图片
                tempFileType = 0
            }
            1 ->{//视频
                tempFileType = 1
            }
            11 ->{//录音
                tempFileType = 3
            }
            12 ->{//年册
                tempFileType = 2
            }
        }
        return tempFileType
    }

    /**
     * 获取服务器文件操作类型
     */
    private fun getServerAccessoryFileType(fileType: Int): Int {
        // Reverse of getAccessoryFileType for server data: 2 becomes 12 and 3 becomes 11, while 0,
        // 1 and any other value such as 4 are returned unchanged.
        var tempFileType = fileType
        when (fileType) {
            0 ->{
                tempFileType = 0
            }
            1 ->{
                tempFileType = 1
            }
            2 ->{
                //年册类型
                tempFileType = 12
            }
            3 ->{
                //录音
                tempFileType = 11
            }
        }
        return tempFileType
    }


    override fun clearAllVoicePlay() {

    }

    override fun onError(errorMsg: String?) {

    }
}
