/*
 * Edits one teacher training record: it either creates a new one or changes an existing one passed
 * in through the intent extras. onCreate looks up and wires the views first, then fills them from
 * the extras. In edit mode it also asks the presenter for the record's files, which come back
 * through getFileList and are split between an image and video grid and an attachment list.
 * Pickers, the action sheet, the voice recorder and onActivityResult all feed those two adapters,
 * whose data lists are the shared state read at save time. Saving validates the form and turns
 * both lists into TeacherInfoFileModel entries. It then either submits through the presenter
 * directly or first hands upload jobs to NetConnectConsign. The presenter's answer arrives in
 * postAddTeacherTrain or postUpdateTeacherTrain, which post an EventBus event and close the screen
 * on success.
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
import melvelor.teacher.method.FileUploadMethod
import melvelor.teacher.model.DicModel
import melvelor.teacher.model.MenuModel
import melvelor.teacher.model.MyPhotoModel
import melvelor.teacher.more.YearBookWebActivity
import melvelor.teacher.more.teacher.mvp.Event
import melvelor.teacher.more.teacher.mvp.model.TeacherInfoFileModel
import melvelor.teacher.more.teacher.mvp.model.TeacherTrainModel
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract
import melvelor.teacher.more.teacher.mvp.presenter.TeacherTrainStudyEditorPresenter
import melvelor.teacher.notice.adapter.AccessoryAdapter
import melvelor.teacher.teachermanage.widget.CustomDatePicker

import java.util.UUID

import pub.devrel.easypermissions.EasyPermissions

/**
 *@Description 培训界面
 */
class TeacherTrainStudyEditorActivity : MVPBaseActivity<TeacherContract.ITeacherTrainStudyEditorView, TeacherTrainStudyEditorPresenter>(), View.OnClickListener, TeacherContract.ITeacherTrainStudyEditorView, MySetColorActionSheet.ActionSheetListener, EasyPermissions.PermissionCallbacks {

    val mHandler = Handler(Looper.getMainLooper())
    private lateinit var reReturn: RelativeLayout//返回的按钮
    private lateinit var tvTitle: TextView//头部的标题
    private lateinit var reEdit: RelativeLayout//编辑的布局
    private lateinit var tvEdit: TextView//编辑的文本
    private lateinit var editTrainName: EditText //培训名称编辑框
    private lateinit var cssTrainNameView: CSSTextView
    private lateinit var cssTrainTimeView: CSSTextView
    private lateinit var tvTrainStartTime: TextView //培训起始时间
    private lateinit var tvTrainEndTime: TextView //培训结束时间
    private lateinit var editInputTrainOrgan: EditText //培训机构
    /**
     * Shows the chosen type's display name, while its tag holds the matching dictionary id.
     * initEditorTrain and the selection dialog set both, and the save methods read the tag back as
     * the id.
     */
    private lateinit var tvTrainInputType: TextView //培训类型
    /**
     * Same text-plus-tag pairing as the type field, here for the training mode.
     */
    private lateinit var tvTrainInputMode: TextView //培训方式
    private lateinit var recyclerAccessoryView: RecyclerView//附件list布局
    /**
     * Holds picked files, web entries (fileType 12) and voice recordings (fileType 11). Its mds
     * list is read directly at save time and edited in place by lintSelAccessory.
     */
    private var accessoryAdapter: AccessoryAdapter? = null
    private lateinit var recyclerFileView: RecyclerView//图片列表
    /**
     * Image and video grid seeded with a fileType 2 model that acts as the add button at index 0.
     * The click handler, onOtherButtonClick and both save methods skip or remove that first entry.
     */
    private var selAdapter: SelFileAdapter? = null
    private lateinit var voiceRecordingLayout: VoiceRecordingLayout//录音界面
    /**
     * 0 means add and 1 means edit, as savePostData dispatches. Any other value lets the form pass
     * validation without sending anything.
     */
    private var editorType = 0//编辑类型
    /**
     * Null in add mode. In edit mode it is the record from the extras: its id is reused for the
     * update, and its name and organization are the baseline the text watchers compare against.
     */
    private var teacherTrainModel: TeacherTrainModel? = null//培训经历的model
    /**
     * Dictionaries handed to the type and mode selection dialogs; they stay null when the extras
     * lack them.
     */
    private var trainTypeList: ArrayList<DicModel>? = null//培训类型的字典表
    private var trainWayList: ArrayList<DicModel>? = null//培训方式的字典表
    /**
     * Read by lintReturn to decide whether to ask before leaving, and written only by the text
     * watchers on the name and organization fields.
     */
    private var isChange: Boolean = false//内容是否变化

    companion object {
        /**
         * Extra keys read by initData. A caller puts the editor type and both dictionaries under
         * these names, and in edit mode also the model.
         */
        const val TRAIN_EDITOR_TYPE = "train_editor_type"
        const val TRAIN_MODEL = "train_model"
        const val TRAIN_TYPE_DIC_MODEL = "train_type_dic_model"
        const val TRAIN_MODE_DIC_MODEL = "train_mode_dic_model"
        /**
         * Request codes that onActivityResult routes to lintSelFile and lintSelAccessory
         * respectively.
         */
        private const val SEL_IMG_VIDEO_TYPE: Int = 102//选择图片请求码
        private const val SEL_ACCESSORY_TYPE = 104//选择附件

    }

    /**
     * initView must run first because initData writes into the views it looks up. The watchers
     * attached there also fire for those writes, but they find the text equal to the model, so
     * isChange stays false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_study_editor)
        initView()
        initData()
    }

    private fun initData() {
        // Without extras the screen stays an empty add form, since editorType keeps its default 0.
        if (intent.extras == null) {
            return
        }
        val extras = intent.extras
        editorType = extras!!.getInt(TRAIN_EDITOR_TYPE)
        trainTypeList = extras.getParcelableArrayList(TRAIN_TYPE_DIC_MODEL)
        trainWayList = extras.getParcelableArrayList(TRAIN_MODE_DIC_MODEL)
        // In edit mode a missing model returns before the presenter call, leaving the fields empty
        // and no file list requested.
        if (editorType == 1) {//修改类型
            teacherTrainModel = extras.getParcelable(TRAIN_MODEL)
            if (teacherTrainModel == null) {
                return
            }
            // Errors while filling the form are printed and swallowed, so the file list request
            // below still runs.
            try {
                initEditorTrain()//初始化内容
            } catch (e: Exception) {
                e.printStackTrace()
            }


            //获取文件列表
            mPresenter.getFileList(teacherTrainModel?.id)
        }
    }

    /**
     * Copies the model into the form and stores the dictionary ids in the tags that the dialogs
     * use for preselection. The !! on trainType or trainWay throws when either is null. initData
     * catches that, so the fields after the failing line stay unset; for example, a null trainType
     * leaves both type and mode blank while name, dates and organization are filled.
     */
    private fun initEditorTrain() {
        editTrainName.setText(teacherTrainModel?.trainName)//培训名称
        tvTrainStartTime.text = teacherTrainModel?.startDate //培训开始时间
        tvTrainEndTime.text = teacherTrainModel?.endDate //培训结束时间
        editInputTrainOrgan.setText(teacherTrainModel?.organization) //培训机构
        tvTrainInputType.text = teacherTrainModel?.trainType!!.displayName//培训类型
        tvTrainInputType.tag = teacherTrainModel?.trainType!!.id //培训类型的id
        tvTrainInputMode.text = teacherTrainModel?.trainWay!!.displayName //培训方式
        tvTrainInputMode.tag = teacherTrainModel?.trainWay!!.id //培训方式的id
    }

    /**
     * The presenter's loading and error callbacks are accepted here but produce no visible effect
     * on this screen.
     */
    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(progress: String?) {

    }

    override fun hindLoadingProgressDialog() {

    }

    override fun onError(errorMsg: String?) {

    }

    /**
     * Sends the back key through lintReturn instead of the default handling, so leaving depends on
     * the unsaved-changes check. Every other key goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {//使用手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            lintReturn()
            return false

        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 判断是否返回
     */
    private fun lintReturn() {
        // When isChange is set, a dialog asks first. Only its confirm button finishes the
        // activity; cancel just dismisses it and stays.
        if (isChange) {//
            MyAlertDialog.showAlertDialog(this@TeacherTrainStudyEditorActivity,
                    "提示", "还未保存确定要返回吗?", "确定",
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        finish() }, "取消",
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }).show()
        } else {
            finish()
        }
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // The header views come from the com.ejhttpupload resource package while the form fields
        // use this app's R. onClick matches re_edit against that same package.
        reReturn = findViewById(com.ejhttpupload.R.id.re_return)
        // The header back arrow shares lintReturn with the hardware back key.
        reReturn.setOnClickListener { lintReturn() }
        tvTitle = findViewById(com.ejhttpupload.R.id.tv_title)
        tvTitle.text = "培训经历"
        reEdit = findViewById(com.ejhttpupload.R.id.re_edit)
        reEdit.visibility = View.VISIBLE
        // The header's edit area is the save button; onClick routes it to savePostData.
        reEdit.setOnClickListener(this@TeacherTrainStudyEditorActivity)
        tvEdit = findViewById(com.ejhttpupload.R.id.tv_edit)
        tvEdit.text = "保存"
        tvEdit.setTextColor(Color.parseColor("#38C1BA"))
        cssTrainNameView = findViewById(R.id.css_train_name_view)
        cssTrainNameView.setText("*项目名称")
        // Only the name and time labels get the red asterisk, matching the fields savePostData
        // requires: the name, then both dates.
        changeCssTextViewFont(cssTrainNameView)
        editTrainName = findViewById(R.id.edit_input_train_name)//培训项目名称
        cssTrainTimeView = findViewById(R.id.css_train_time_view)//培训时间布局
        cssTrainTimeView.setText("*培训时间")
        changeCssTextViewFont(cssTrainTimeView)
        tvTrainStartTime = findViewById(R.id.tv_train_start_time)//培训开始时间
        tvTrainStartTime.setOnClickListener(this)
        tvTrainEndTime = findViewById(R.id.tv_train_end_time)//培训结束时间
        tvTrainEndTime.setOnClickListener(this)
        editInputTrainOrgan = findViewById(R.id.edit_input_train_organ)//培训机构
        tvTrainInputType = findViewById(R.id.css_train_type_input_view)
        tvTrainInputType.setOnClickListener(this)//选择培训类型
        tvTrainInputMode = findViewById(R.id.css_train_mode_input_view)//选择培训方式
        tvTrainInputMode.setOnClickListener(this)
        recyclerAccessoryView = findViewById(R.id.recycler_accessory_view)//附件布局
        recyclerFileView = findViewById(R.id.recycler_file_view)
        voiceRecordingLayout = findViewById(R.id.voice_recording_layout)
        // The recorder asks this activity for the audio permission with request code 0, the code
        // onPermissionsDenied checks for.
        voiceRecordingLayout.setOnVoiceRecorderCallback(object : VoiceRecordingLayout.OnVoiceRecorderCallback {
            override fun pleasePostRecordPermissions() {//需要请求录音权限
                EasyPermissions.requestPermissions(this@TeacherTrainStudyEditorActivity, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO)
            }

            override fun onVoiceRecordComplete(voiceFilePath: String, voiceTimeLength: Long) {
                // A recording becomes an attachment only with a non-empty path, a positive length
                // and an existing adapter. fileType 11 marks it as voice, which the attachment
                // count, lintSelAccessory and getVoiceAccessoryNum's one-recording check depend
                // on. The id is a random UUID and the path doubles as the name.
                if (!TextUtils.isEmpty(voiceFilePath) && voiceTimeLength > 0) {
                    if (accessoryAdapter != null) {
                        val model = FileModel()
                        model.fileId = UUID.randomUUID().toString()
                        model.fileName = voiceFilePath
                        model.filePath = voiceFilePath
                        model.videoTime = voiceTimeLength
                        model.sortType = 1
                        model.fileType = 11
                        accessoryAdapter!!.addDataModel(model)
                    }
                }
            }
        })
        recyclerAccessoryView.setHasFixedSize(true)//对每个item性能优化
        recyclerAccessoryView.layoutManager = LinearLayoutManager(this)
        accessoryAdapter = AccessoryAdapter(this)
        accessoryAdapter?.setOnItemClickListener(object : AccessoryAdapter.OnItemClickListener {//附件点击事件
            override fun accessoryItemClickCallBack(model: FileModel?) {
                if (model == null) {
                    return
                }
                if (model.fileType == 12) {//网页文件

                    val htmlUrl = model.filePath
                    val title = model.fileName
                    startActivity(Intent(this@TeacherTrainStudyEditorActivity, YearBookWebActivity::class.java)
                            .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, htmlUrl).putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, title).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                } else {
                    OpenFileUtils.downloadAccessoryFile(this@TeacherTrainStudyEditorActivity, model.filePath.replace("file://", ""),
                            model.fileName, "" + model.fileLength, model.filePath.replace("file://", ""))
                }
            }

            // Play requests from voice items are ignored on this screen.
            override fun voiceItemPlayCallBack(dynamicId: String?, model: FileModel?) {

            }
        })
        recyclerAccessoryView.adapter = accessoryAdapter
        // Cell side for the 3-column grid is the screen width minus 30dp, split in three. Example:
        // a 1080px screen at density 3 gives (1080 - 90) / 3 = 330px.
        val selWidth = (ScreenUtils.getScreenWidth(this) - DisplayUtils.dp2px(this, 30.0f)) / 3
        selAdapter = SelFileAdapter(this, selWidth, selWidth)
        // The fileType 2 model becomes the grid's first item, the add button. Later code finds it
        // by that type or by position 0.
        val myPhotoModel = FileModel()
        myPhotoModel.fileType = 2
        selAdapter?.initMData(myPhotoModel)
        recyclerFileView.layoutManager = GridLayoutManager(this, 3)
        recyclerFileView.adapter = selAdapter
        selAdapter?.setItemClickListener(object : SelFileAdapter.onItemClickListener {
            override fun itemClickCallBack(model: FileModel?, Position: Int) {
                // The add button opens the photo menu; tapping any other item previews all real
                // entries.
                if (model!!.fileType == 2) {//添加图片
                    showActionSheet()
                } else {//预览图片
                    val alreadySelFile: ArrayList<FileModel>? = selAdapter?.mds
                    if (alreadySelFile == null || alreadySelFile.isEmpty()) {
                        return
                    }
                    val intent = Intent(this@TeacherTrainStudyEditorActivity, PreviewViewActivity::class.java)
                    val photoList = ArrayList<MyPhotoModel>()
                    // The placeholder is filtered out, so preview indices are one less than grid
                    // positions; fileType 1 marks a video.
                    for (item in alreadySelFile) {
                        if (item.fileType != 2) {
                            val ItemPhoto = MyPhotoModel()
                            ItemPhoto.id = item.fileId
                            ItemPhoto.isVideo = item.fileType == 1
                            ItemPhoto.photoPath = item.filePath
                            ItemPhoto.thumbnail = item.thumbnail
                            photoList.add(ItemPhoto)
                        }
                    }
                    val bundle = Bundle()
                    bundle.putSerializable("photo_list_model", photoList)
                    // Maps a grid position to a preview index. Example: tapping grid position 3
                    // opens photoList[2], because position 0 is the add button.
                    bundle.putInt("ImagePosition", Position - 1)
                    // The preview opens read-only, with delete, download and share all switched
                    // off.
                    bundle.putBoolean("photo_is_show_del", false)
                    bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", false)
                    bundle.putBoolean("PHOTO_IS_SHOW_SHARE", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        })
        // Both text fields drop emoji input and cap the text at 30 characters.
        editInputTrainOrgan.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(30))
        editTrainName.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(30))
        editInputTrainOrgan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // In edit mode the flag is true whenever the organization differs from the loaded
            // value. In add mode the model is null, so the comparison never matches and any
            // change, even clearing the field, sets it true.
            override fun afterTextChanged(s: Editable?) {
                isChange = s.toString() != teacherTrainModel?.organization

            }
        })
        editTrainName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Same rule against the loaded name. Each watcher overwrites isChange with its own
                // field's comparison only.
                isChange = s.toString() != teacherTrainModel?.trainName
            }
        })
    }

    private fun showActionSheet() {
        // The menu items come from MenuDAL. A choice comes back through onOtherButtonClick, which
        // dispatches on the item's MenuIcon value.
        val menuModelItems = MenuDAL.getMenuModelItems(this, "0", "照片")
        MySetColorActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(menuModelItems).setCancelableOnTouchOutside(true).setListener(this).show()
        setTheme(R.style.ActionSheetStyleIOS7)
    }

    private fun changeCssTextViewFont(css: CSSTextView) {//改变cssTextview的部分字体颜色
        // Asks the CSSTextView to paint the '*' part red. A failure is printed and the label keeps
        // its plain color.
        try {
            css.setTextArrColor("*", Color.parseColor("#FF2920"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dispatches save, the two date pickers and the two dictionary dialogs. Each dialog preselects
     * from the field's current tag and, on a choice, writes the display name to the text and the
     * id to the tag.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.ejhttpupload.R.id.re_edit -> {//保存
                savePostData()
            }
            R.id.tv_train_start_time -> {//选择开始时间
                selStartTime()
            }
            R.id.tv_train_end_time -> {//选择结束时间
                selEndTime()
            }
            R.id.css_train_type_input_view -> {//选择培训类型
                val dialog = TeacherEditItemDialogFragment()
                dialog.setType(8)

                // getPreferencesId turns a missing or non-String tag into an empty string, so a
                // fresh form opens the dialog with no preselection.
                dialog.setPreselectionId(getPreferencesId(tvTrainInputType.tag))
                dialog.setDicModels(trainTypeList)
                dialog.setItemClickListener(TeacherEditItemDialogFragment.OnItemClickListener { position, displayName, id ->
                    tvTrainInputType.text = displayName
                    tvTrainInputType.tag = id
                })
                dialog.show(supportFragmentManager, "")
            }
            R.id.css_train_mode_input_view -> {//选择培训方式
                val dialog = TeacherEditItemDialogFragment()
                dialog.setType(9)
                dialog.setPreselectionId(getPreferencesId(tvTrainInputMode.tag))
                dialog.setDicModels(trainWayList)
                dialog.setItemClickListener(TeacherEditItemDialogFragment.OnItemClickListener { position, displayName, id ->
                    tvTrainInputMode.text = displayName
                    tvTrainInputMode.tag = id
                })
                dialog.show(supportFragmentManager, "")
            }
        }

    }

    /**
     * 保存数据
     */
    private fun savePostData() {
        // Checks run in the order name, start date, end date, and stop at the first failure with a
        // toast. Type, mode and organization are optional.
        val trainName = editTrainName.text.toString()
        if (trainName.isEmpty()) {
            ToastUtils.shortToastMessage("请输入培训项目名称")
            return
        }
        val startTime = tvTrainStartTime.text.toString()
        val endTime = tvTrainEndTime.text.toString()
        if (startTime.isEmpty()) {
            ToastUtils.shortToastMessage("请选择开始时间")
            return
        }
        if (endTime.isEmpty()) {
            ToastUtils.shortToastMessage("请选择结束时间")
            return
        }
        // The two ifs cannot both run because editorType holds one value. Add and edit differ in
        // record id, null handling of type and mode, and which files get uploaded.
        if (editorType == 0) {//添加
            postAddTrainStudy(startTime, endTime, trainName)
        }
        if (editorType == 1) {//修改
            postUpdateTrainStudy(startTime, endTime, trainName)
        }
    }

    /**
     * 请求更新培训经历
     */
    private fun postUpdateTrainStudy(startTime: String, endTime: String, trainName: String) {
        // Unlike the add path, the type and mode objects are always built here, even from empty
        // text, with an empty id when no tag was set.
        val trainType = DicModel()//培训类型
        trainType.displayName = tvTrainInputType.text.toString()
        val trainTypeID: String = if (tvTrainInputType.tag != null)
            tvTrainInputType.tag as String
        else
            ""
        trainType.id = trainTypeID

        val trainWay = DicModel()//培训方式
        trainWay.displayName = tvTrainInputMode.text.toString()
        val trainWayID: String = if (tvTrainInputMode.tag != null)
            tvTrainInputMode.tag as String
        else
            ""
        trainWay.id = trainWayID

        val organization: String = editInputTrainOrgan.text.toString()//培训机构


        // One batch id is shared by every file entry and every upload job of this save.
        val batchdId: String = UUID.randomUUID().toString()//生成文件的表示
        val trainInfoFileModelList = ArrayList<TeacherInfoFileModel>()//附件文件的list
        val accessoryModelList = accessoryAdapter?.mds

        //附件
        if (accessoryModelList != null && accessoryModelList.size > 0) {
            // Attachments keep their list index as sort order. getAccessoryFileType maps web
            // entries (12) to 2, and those are skipped, so web links are not sent as files.
            for (i in accessoryModelList.indices) {
                val item: FileModel = accessoryModelList[i]
                val fileType: Int = getAccessoryFileType(item.fileType)//附件的类型转换
                if (fileType != 2) {
                    val operationFile: TeacherInfoFileModel = TeacherInfoFileModel(item.fileId, batchdId, item.fileName,
                            "", item.filePath, fileType, item.fileLength.toInt(), item.videoTime.toInt(),
                            item.width, item.height, i, "", item.isServerSource)
                    trainInfoFileModelList.add(operationFile)
                }
            }
        }

        //图片
        val selAdapterModelList = selAdapter?.mds
        if (selAdapterModelList != null && selAdapterModelList.size > 0) {
            val tempFileList = ArrayList<FileModel>()
            tempFileList.addAll(selAdapterModelList)
            // removeAt(0) drops the add-button placeholder, which must sit at index 0. The image
            // sort order restarts at 0 instead of continuing after the attachments.
            tempFileList.removeAt(0)
            for (i in tempFileList.indices) {
                val item: FileModel = tempFileList[i]
                val fileType: Int = getAccessoryFileType(item.fileType)//附件的类型转换
                val operationFile: TeacherInfoFileModel = TeacherInfoFileModel(item.fileId, batchdId, item.fileName,
                        "", item.filePath, fileType, item.fileLength.toInt(), item.videoTime.toInt(),
                        item.width, item.height, i, "", item.isServerSource)
                trainInfoFileModelList.add(operationFile)
            }

        }
        // With no files at all, the record is submitted at once with an empty file list and no
        // upload step.
        if (trainInfoFileModelList.size == 0) {//不包含附件
            val teacherID: String = GlobalVariable.getGlobalVariable().teacherId
            val trainID: String? = teacherTrainModel?.id
            val updateTrain = TeacherTrainModel(trainID, startTime, endTime, organization, trainType,
                    trainWay, teacherID, trainName, trainInfoFileModelList)
            //提交
            mPresenter.postUpdateTeacherTrain(updateTrain)
            return
        }
        val uploadFileModelList = ArrayList<UploadFileModel>()//上传文件的list
        for (item in trainInfoFileModelList) {
            // Only files not loaded from the server are uploaded. Entries that getFileList marked
            // as server-sourced keep their id, path and name.
            if (item.isServer == false) {//不是服务器的文件
                val path: String? = item.filePath?.replace("file://", "")
                val uploadFile = UploadFileModel(path)
                uploadFile.setBatchdId(batchdId)
                uploadFile.setServerId(UUID.randomUUID().toString())
                uploadFile.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl())//文件上传地址
                // The server id must be set before the save path is built from it. Example: server
                // id abc with extension jpg gives /ChildPlat/TeacherInfo/abc.jpg.
                uploadFile.setServerSavePath("/ChildPlat/TeacherInfo/" + uploadFile.getServerId() + "." + uploadFile.getExtensionFile())
                uploadFile.setIsVideo(item.fileType == 1)
                uploadFile.setWaitWifi("0")//是否等待wifi连接进行上传
                uploadFile.setFileType(item.fileType!!)
                // Each uploaded entry is rewritten to its future server id, path and file name
                // before the model is built, so the submitted record already points at the
                // uploaded copies.
                item.id = uploadFile.getServerId()//替换成已上传的id
                item.filePath = uploadFile.getServerSavePath()//替换成已上传的文件路径
                item.fileName = uploadFile.getServerId() + "." + uploadFile.getExtensionFile()//设置文件名称
                uploadFileModelList.add(uploadFile)
            }
        }
        val teacherID: String = GlobalVariable.getGlobalVariable().teacherId
        val trainID: String? = teacherTrainModel?.id
        val updateTrain = TeacherTrainModel(trainID, startTime, endTime, organization, trainType,
                trainWay, teacherID, trainName, trainInfoFileModelList)

        //提交
        if (uploadFileModelList.size > 0) {
            // With new uploads, the model, batch id and jobs go to NetConnectConsign.lintNet
            // through UpdateTrainStudyNetListener. When every file already came from the server,
            // the record is posted directly instead.
            NetConnectConsign.lintNet(this, UpdateTrainStudyNetListener(this, updateTrain, batchdId, uploadFileModelList))//上传文件后提交
        } else {
            mPresenter.postUpdateTeacherTrain(updateTrain)
        }

    }

    /**
     * 请求添加培训经历
     */
    private fun postAddTrainStudy(startTime: String, endTime: String, trainName: String) {
        // An empty type or mode text yields null here rather than an empty dictionary object.
        val trainType: DicModel? = if (tvTrainInputType.text.toString().isEmpty()) {
            null
        } else {
            val item = DicModel()
            item.displayName = tvTrainInputType.text.toString()
            val trainTypeID: String = if (tvTrainInputType.tag != null)
                tvTrainInputType.tag as String
            else
                ""
            item.id = trainTypeID
            item
        }


        val trainWay: DicModel? = if (tvTrainInputMode.text.toString().isEmpty()) {
            null
        } else {
            val item = DicModel()
            item.displayName = tvTrainInputMode.text.toString()
            val trainWayID: String = if (tvTrainInputMode.tag != null)
                tvTrainInputMode.tag as String
            else
                ""
            item.id = trainWayID
            item
        }


        val organization: String = editInputTrainOrgan.text.toString()//培训机构


        val batchdId: String = UUID.randomUUID().toString()//生成文件的表示
        val trainInfoFileModelList = ArrayList<TeacherInfoFileModel>()//附件文件的list
        val accessoryModelList = accessoryAdapter?.mds

        //附件
        if (accessoryModelList != null && accessoryModelList.size > 0) {
            for (i in accessoryModelList.indices) {
                val item: FileModel = accessoryModelList[i]
                val fileType: Int = getAccessoryFileType(item.fileType)//附件的类型转换
                if (fileType != 2) {
                    // This constructor call leaves out the server-source flag that the update path
                    // passes.
                    val operationFile: TeacherInfoFileModel = TeacherInfoFileModel(item.fileId, batchdId, item.fileName,
                            "", item.filePath, fileType, item.fileLength.toInt(), item.videoTime.toInt(),
                            item.width, item.height, i, "")
                    trainInfoFileModelList.add(operationFile)
                }
            }
        }

        //图片
        val selAdapterModelList = selAdapter?.mds
        if (selAdapterModelList != null && selAdapterModelList.size > 0) {
            val tempFileList: ArrayList<FileModel> = ArrayList<FileModel>()
            tempFileList.addAll(selAdapterModelList)
            tempFileList.removeAt(0)
            for (i in tempFileList.indices) {
                val item: FileModel = tempFileList[i]
                val fileType: Int = getAccessoryFileType(item.fileType)//附件的类型转换
                val operationFile: TeacherInfoFileModel = TeacherInfoFileModel(item.fileId, batchdId, item.fileName,
                        "", item.filePath, fileType, item.fileLength.toInt(), item.videoTime.toInt(),
                        item.width, item.height, i, "")
                trainInfoFileModelList.add(operationFile)
            }

        }
        // A locally generated UUID is sent as the new record's id in both branches.
        if (trainInfoFileModelList.size == 0) {//不包含附件
            val trainID = UUID.randomUUID().toString()//自定义一个id来标识
            val teacherID: String = GlobalVariable.getGlobalVariable().teacherId
            val addTrainStudy = TeacherTrainModel(trainID, startTime, endTime, organization, trainType,
                    trainWay, teacherID, trainName, trainInfoFileModelList)
            //提交
            mPresenter.postAddTeacherTrain(addTrainStudy)
            return
        }
        val uploadFileModelList = ArrayList<UploadFileModel>()//上传文件的list
        // Every entry is uploaded without an origin check. In add mode initData never requests the
        // server file list, so all entries are local picks or recordings.
        for (item in trainInfoFileModelList) {
            val path: String? = item.filePath?.replace("file://", "")
            val uploadFile = UploadFileModel(path)
            uploadFile.setBatchdId(batchdId)
            uploadFile.setServerId(UUID.randomUUID().toString())
            uploadFile.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl())//文件上传地址
            uploadFile.setServerSavePath("/ChildPlat/TeacherInfo/" + uploadFile.getServerId() + "." + uploadFile.getExtensionFile())
            uploadFile.setIsVideo(item.fileType == 1)
            uploadFile.setWaitWifi("0")//是否等待wifi连接进行上传
            uploadFile.setFileType(item.fileType!!)
            item.id = uploadFile.getServerId()//替换成已上传的id
            item.filePath = uploadFile.getServerSavePath()//替换成已上传的文件路径
            item.fileName = uploadFile.getServerId() + "." + uploadFile.getExtensionFile()//设置文件名称
            uploadFileModelList.add(uploadFile)
        }
        // The record id is generated only after the upload jobs are built, and the listener
        // receives the finished model together with the jobs.
        val trainID = UUID.randomUUID().toString()//自定义一个id来标识
        val teacherID: String = GlobalVariable.getGlobalVariable().teacherId
        val addTrainStudy = TeacherTrainModel(trainID, startTime, endTime, organization, trainType,
                trainWay, teacherID, trainName, trainInfoFileModelList)

        //提交
        NetConnectConsign.lintNet(this, AddTrainStudyNetListener(this, addTrainStudy, batchdId, uploadFileModelList))//上传文件后提交
    }

    /**
     * Returns the tag itself when it is a String and an empty string otherwise, so null and
     * non-String tags behave the same.
     */
    private fun getPreferencesId(obj: Any?): String {
        if (obj == null) {
            return ""
        }
        if (obj is String) {
            return obj
        }
        return ""
    }

    /**
     * Creates the presenter for the base activity and attaches this view before returning it.
     */
    override fun createPresenter(): TeacherTrainStudyEditorPresenter {
        val presenter = TeacherTrainStudyEditorPresenter(this)
        presenter.attachView(this)
        return presenter
    }

    /**
     * 添加培训的结果
     */
    override fun postAddTeacherTrain(data: String?) {
        // Only the exact string "true" counts as success: it toasts, posts Event(0) on the default
        // EventBus and closes. Any other non-null text shows a failure toast and keeps the form
        // open. Null does nothing.
        if (data != null) {
            if ("true" == data) {
                ToastUtils.shortToastMessage("保存成功")
                EventBus.getDefault().post(Event(0))//发送广播
                finish()
            } else {
                ToastUtils.shortToastMessage("保存失败")
            }

        }
    }

    /**
     * 更新培训的内容
     */
    override fun postUpdateTeacherTrain(data: String?, trainId: String) {
        // Same contract as the add result, but it posts Event(1); trainId is not used.
        if (data != null) {
            if ("true" == data) {
                //修改成功
                ToastUtils.shortToastMessage("修改成功")
                EventBus.getDefault().post(Event(1))
                finish()

            } else {//修改失败
                ToastUtils.shortToastMessage("修改失败")
            }

        }
    }

    /**
     * 返回的文件列表
     */
    override fun getFileList(teacherInfoFileModels: ArrayList<TeacherInfoFileModel>?) {
        // Converts server file records into FileModel entries flagged as server-sourced, which the
        // update save uses to skip re-uploading. The !! reads throw if size, type, duration, width
        // or height is null. Types 0 and 1 are appended to the image grid after the placeholder;
        // all others replace the attachment list.
        if (teacherInfoFileModels != null) {
            val accessoryList = ArrayList<FileModel>()//附件list
            val fileList = ArrayList<FileModel>()//图片和视频的list
            for (item in teacherInfoFileModels) {
                val fileModel = FileModel()
                fileModel.fileId = item.id
                fileModel.fileLength = item.fileSize!!.toLong()
                fileModel.fileName = item.fileName
                fileModel.filePath = item.filePath
                fileModel.fileType = item.fileType!!
                fileModel.videoTime = item.fileSecond!!.toLong()
                fileModel.thumbnail = item.thumbnail
                fileModel.width = item.fileWidth!!
                fileModel.height = item.fileHeight!!
                fileModel.isServerSource = true
                if (item.fileType == 0 || item.fileType == 1) {//图片和视频
                    fileList.add(fileModel)
                } else {
                    accessoryList.add(fileModel)
                }
            }
            accessoryAdapter?.initMDatas(accessoryList)
            selAdapter?.addDataModel(fileList)
        }
    }

    /**
     * 选择起始时间
     */
    private fun selStartTime() {
        // Both current texts are round-tripped through DateUtil with yyyy-MM-dd. The isEmpty
        // checks below treat an empty result as "no date chosen yet".
        try {
            val startStrTimeDate = tvTrainStartTime.text.toString()
            val startTimeDate = DateUtil.stringtoDate(startStrTimeDate, "yyyy-MM-dd")
            val startTimeStr = DateUtil.dateToString(startTimeDate, "yyyy-MM-dd")

            //结束时间
            val endStrTimeDate = tvTrainEndTime.text.toString()
            val endTimeDate = DateUtil.stringtoDate(endStrTimeDate, "yyyy-MM-dd")
            val endTimeStr = DateUtil.dateToString(endTimeDate, "yyyy-MM-dd")

            val currDate = DateUtil.getCurrDate("yyyy-MM-dd")
            val currYMDDate = DateUtil.stringtoDate(currDate, "yyyy-MM-dd")
            // The earliest start is today shifted by -1440 through DateUtil.nextMonth. The latest
            // start is the chosen end date, or today when there is none, so a start cannot be
            // picked after the end.
            val minDate = DateUtil.dateToString(DateUtil.nextMonth(currYMDDate, -1440), "yyyy-MM-dd")
            val maxDate = if (endTimeStr.isEmpty()) currDate else endTimeStr//结束时间

            val customDatePicker = CustomDatePicker(this@TeacherTrainStudyEditorActivity, object : CustomDatePicker.ResultHandler {
                override fun handle(time: String?) {//选中的日期
                    //改变时间
                    tvTrainStartTime.text = time
                }
            }, minDate, maxDate, "yyyy-MM-dd")
            customDatePicker.showSpecificTime(false)
            customDatePicker.setIsLoop(false) // 不允许循环滚动
            // show(maxDate) opens the picker, then setSelectedTime moves it to the current start,
            // or to today when there is none.
            customDatePicker.show(maxDate)
            customDatePicker.setSelectedTime(if (startTimeStr.isEmpty()) currDate else startTimeStr)//设置选中的时间
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 选中结束时间
     */
    private fun selEndTime() {
        try {
            val startStrTimeDate = tvTrainStartTime.text.toString()
            val startTimeDate = DateUtil.stringtoDate(startStrTimeDate, "yyyy-MM-dd")
            val startTimeStr = DateUtil.dateToString(startTimeDate, "yyyy-MM-dd")//起始时间

            //结束时间
            val endStrTimeDate = tvTrainEndTime.text.toString()
            val endTimeDate = DateUtil.stringtoDate(endStrTimeDate, "yyyy-MM-dd")
            val endTimeStr = DateUtil.dateToString(endTimeDate, "yyyy-MM-dd")

            val currDate = DateUtil.getCurrDate("yyyy-MM-dd")
            val currYMDDate = DateUtil.stringtoDate(currDate, "yyyy-MM-dd")
            // The latest end is today shifted by 1440 through nextMonth. The earliest end is the
            // start date, or, with no start, that latest end shifted back by 1440.
            val maxDate = DateUtil.dateToString(DateUtil.nextMonth(currYMDDate, 1440), "yyyy-MM-dd")
            val minDate = if (startTimeStr.isEmpty()) {
                val startYMDDate = DateUtil.stringtoDate(maxDate, "yyyy-MM-dd")
                DateUtil.dateToString(DateUtil.nextMonth(startYMDDate, -1440), "yyyy-MM-dd")
            } else {
                startTimeStr
            }

            val customDatePicker = CustomDatePicker(this@TeacherTrainStudyEditorActivity, object : CustomDatePicker.ResultHandler {
                override fun handle(time: String?) {//选中的日期
                    //改变时间
                    tvTrainEndTime.text = time
                }
            }, minDate, maxDate, "yyyy-MM-dd")
            customDatePicker.showSpecificTime(false)
            customDatePicker.setIsLoop(false) // 不允许循环滚动
            customDatePicker.show(maxDate)
            // Preselects the current end date, or today when none is set.
            customDatePicker.setSelectedTime(if (endTimeStr.isEmpty()) currDate else endTimeStr)//设置选中的时间

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored; successful ones are routed by their request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SEL_IMG_VIDEO_TYPE -> {//图片和视频
                    lintSelFile(data)
                }
                SEL_ACCESSORY_TYPE -> {//附件
                    lintSelAccessory(data)
                }
            }
        }
    }

    /**
     * 选择图片和视频的整理
     */
    private fun lintSelFile(data: Intent?) {
        // The picker was seeded with the current grid items by onOtherButtonClick, so it returns
        // the whole selection. The grid is therefore replaced rather than appended, and a new add
        // placeholder is put back at index 0. A missing or empty result leaves the grid untouched.
        if (data != null) {
            val path = data.extras
            if (path != null) {
                val models = path.getParcelableArrayList<FileModel>("SEL_FILE_MODEL")//选中的文件
                //replace已经选中的model
                if (models != null && models.size > 0 && selAdapter != null) {
                    val addModel = FileModel()
                    addModel.fileType = 2
                    models.add(0, addModel)
                    selAdapter?.initMDatas(models)
                }

            }
        }
    }

    /**
     * 选择附件的整理
     */
    private fun lintSelAccessory(data: Intent?) {
        // Merges the picked files into the attachment list in place. The picker received the
        // current regular attachments, so every non-web, non-voice entry is removed and the
        // returned selection appended, while web and voice entries stay.
        if (data != null) {
            val path = data.extras
            if (path != null) {
                val models = path.getParcelableArrayList<FileModel>("SEL_FILE_MODEL")//选中的文件

                val accessoryMData = accessoryAdapter?.mds
                // With an empty or missing adapter list, the selection is added as is, before the
                // empty-result check below.
                if (accessoryMData == null || accessoryMData.size == 0) {
                    accessoryAdapter?.addDataModel(models)
                    return
                }
                // A null or empty selection returns before any removal, so the existing
                // attachments stay unchanged.
                if (models == null || models.size <= 0) {
                    return
                }
                // i steps back after each removal so the element shifted into slot i is checked
                // next. Example: [voice, doc, pdf, web] loses doc and pdf, leaving [voice, web]
                // before the new files are appended.
                var i = 0
                while (i < accessoryMData.size) {
                    val accessoryItem = accessoryMData[i]
                    if (accessoryItem.fileType != 12 && accessoryItem.fileType != 11) {//网页文件和录音文件除外
                        accessoryMData.removeAt(i)
                        i--
                        if (accessoryMData.size == 0) {
                            break
                        }
                    }
                    i++
                }
                accessoryMData.addAll(models)
                accessoryAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 点击菜单试图
     */
    override fun onOtherButtonClick(actionSheet: MySetColorActionSheet?, model: MenuModel?) {
        if (model == null) {
            return
        }
        when (model.MenuIcon) {
            // The picker gets the grid items minus the placeholder as the current selection, or
            // null when nothing real is selected, with a cap of 50. Its result returns through
            // lintSelFile.
            0 -> {//添加图片
                val alreadySelFile: ArrayList<FileModel>? = if (selAdapter == null) {
                    null
                } else {
                    selAdapter?.mds
                }

                var finalList: ArrayList<FileModel>? = null
                if (alreadySelFile != null && alreadySelFile.size > 0) {
                    finalList = ArrayList()
                    finalList.addAll(alreadySelFile)
                    finalList.removeAt(0)
                }
                LocalFileBundle.LocalFileBundleBuilder().setActivity(this).setLoaderType(1)
                        .setFileModels(if (finalList == null || finalList.size <= 0) null else finalList)
                        .setSelFileNum(50)
                        .setRequestCode(SEL_IMG_VIDEO_TYPE).build().startActivityForResult()
            }
            // Attachments are counted without web and voice entries. At 9 or more an alert refuses
            // the picker; otherwise it opens with the current regular attachments and a maximum of
            // 9, and its result returns through lintSelAccessory.
            1 -> {//添加附件
                if (accessoryAdapter == null) {
                    return
                }
                val fileList = ArrayList<FileModel>()
                val accessoryMData = accessoryAdapter?.mds
                if (accessoryMData != null && accessoryMData.size > 0) {
                    for (item in accessoryMData) {
                        if (item.fileType == 12 || item.fileType == 11) {
                            continue
                        }
                        fileList.add(item)
                    }
                    if (fileList.size >= 9) {
                        MyAlertDialog().showAlertNoMessageDialog(this@TeacherTrainStudyEditorActivity, "提示：",
                                "附件最多9个").show()
                        return
                    }
                }
                val bundle = Bundle()
                bundle.putInt("SEL_FILE_SIZE", 100)
                bundle.putInt("SEL_FILE_MAX_NUM", 9)
                bundle.putParcelableArrayList("sel_file_sel_models", fileList)
                startActivityForResult(Intent(this@TeacherTrainStudyEditorActivity,
                        FileSearchingActivity::class.java).putExtras(bundle),
                        SEL_ACCESSORY_TYPE)
            }
            // Allows only one recording: if the adapter already holds a voice item an alert is
            // shown, otherwise the recording panel is made visible.
            2 -> {//语音
                if (accessoryAdapter != null) {
                    if (accessoryAdapter!!.getVoiceAccessoryNum() > 0) {
                        MyAlertDialog().showAlertNoMessageDialog(this@TeacherTrainStudyEditorActivity, "提示：",
                                "只能添加一个录音").show()
                        return
                    }
                }
                voiceRecordingLayout.setVisibility(View.VISIBLE)
            }
        }

    }

    /**
     * 关闭菜单
     */
    override fun onDismiss(actionSheet: MySetColorActionSheet?, isCancel: Boolean) {

    }

    /********************** EasyPermissions回调 *************************/
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //把请求权限的结果转发给EasyPermissions框架
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Nothing runs when a permission is granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * Only request code 0, the audio request, is handled. If RECORD_AUDIO is among the denied
     * permissions, a dialog offers cancel or this app's system settings page, and both buttons
     * close the screen.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 0) {
            if (perms.size > 0) {
                var rationaleString = ""
                for (perm in perms) {
                    if (perm == Manifest.permission.RECORD_AUDIO) {
                        rationaleString = getString(R.string.go_storage_location_rationale)
                        break
                    }
                }
                if (!TextUtils.isEmpty(rationaleString)) {
                    MyAlertDialog.showAlertDialog(this, "提示：", rationaleString, "取消", DialogInterface.OnClickListener {
                        dialog, which ->
                        dialog.dismiss()
                        finish()
                    }, "去设置", DialogInterface.OnClickListener {
                        dialog, which ->
                        dialog.dismiss()
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", packageName, null)))
                        finish()
                    }).show()
                }
            }
        }
    }

    /**
     * Converts local file types into the types sent with each file entry: 0 and 1 stay, voice 11
     * becomes 3, web 12 becomes 2 and anything else becomes 4. Example: a picked document of
     * another type is sent as 4, while a web entry maps to 2 and is dropped by the attachment
     * loops.
     */
    private fun getAccessoryFileType(fileType: Int): Int {
        when (fileType) {
            0 -> return 0
            1 -> return 1
            11 -> return 3
            12 -> return 2
        }
        return 4
    }
}
