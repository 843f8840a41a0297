/*
 * Screen for adding or editing one teacher's research entry. The entry has a name, start and end
 * dates, two free-text fields, a photo/video grid and an attachment list that can also hold one
 * voice recording. The launching intent picks add mode (editorType 0) or edit mode (1). In edit
 * mode, initData fills the fields and asks the presenter for the stored files; they come back
 * through getFileList and are split between the two adapters. Media, files and the recording are
 * added through the action sheet, then through onActivityResult or the recorder callback. Saving
 * validates the form, converts both adapters' items into TeacherInfoFileModel entries with server
 * file-type codes, and then either calls the presenter directly or stores the record locally and
 * hands local files to HttpUploadManage under one shared batch id.
 */
package melvelor.teacher.more.teacher.ui

import android.Manifest
import android.content.Context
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
import melvelor.teacher.more.teacher.mvp.model.TeacherResearchModel
import melvelor.teacher.more.teacher.mvp.presenter.TeacherContract
import melvelor.teacher.more.teacher.mvp.presenter.TeacherScientificResearchEditorPresenter
import melvelor.teacher.more.teacher.mvp.sql.TeacherInfoSql
import melvelor.teacher.notice.adapter.AccessoryAdapter
import melvelor.teacher.teachermanage.widget.CustomDatePicker

import java.util.UUID

import pub.devrel.easypermissions.EasyPermissions

/**
 * 教师更多 教师 科研
 */
class TeacherScientificResearchEditorActivity : MVPBaseActivity<TeacherContract.ITeacherScientificResearchEditorView, TeacherScientificResearchEditorPresenter>()
    , View.OnClickListener, TeacherContract.ITeacherScientificResearchEditorView, MySetColorActionSheet.ActionSheetListener, EasyPermissions.PermissionCallbacks
    , ItemVoicePlay.onItemVoicePlayListener
{
    private lateinit var reReturn: RelativeLayout
    private lateinit var tvTitle: TextView
    private lateinit var reEdit: RelativeLayout
    private lateinit var tvEdit: TextView
    private lateinit var cssScientificResearchInputName: CSSTextView
    private lateinit var editScientificResearchInputName: EditText
    private lateinit var cssScientificResearchView: CSSTextView
    private lateinit var tvScientificResearchStartTime: TextView
    private lateinit var tvScientificResearchEndTime: TextView
    private lateinit var editInputScientificResearchInfo: EditText
    private lateinit var editInputScientificResearchIdea: EditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAccessoryView: RecyclerView
    private lateinit var voiceRecordingLayout: VoiceRecordingLayout
    // Grid of photos and videos. Its list starts with an add-button placeholder of fileType 2,
    // which the save and picker code drop with removeAt(0).
    private var selAdapter: SelFileAdapter?= null
    // Attachment list holding ordinary files, at most one voice recording (local fileType 11) and
    // year-book items (local fileType 12).
    private var accessoryAdapter: AccessoryAdapter?= null
    // Record being edited, read from the intent in edit mode and null in add mode. Its id is
    // reused by the update path, and its researchName is what the name watcher compares against.
    private var teacherResearchModel: TeacherResearchModel?= null
    // 0 means add and 1 means update, as savePostData branches on it. It stays 0 when the intent
    // carries no SCIENTIFIC_EDITOR_TYPE extra.
    private var editorType : Int = 0
    // Runs the delayed close of the progress dialog and the screen after an upload has been
    // queued.
    val mHandler = Handler(Looper.getMainLooper())
    private var isChange : Boolean = false// 数据是否修改

    // initView must run before initData, because initData writes into the views found there and
    // the presenter's file list fills adapters created there.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scientific_research_editor)
        initView()
        initData()
    }

    // Stops and drops the single voice player that voiceItemPlayCallBack creates on the first
    // playback request.
    override fun onDestroy() {
        super.onDestroy()
        itemVoicePlay?.let {
            it.stop()
            itemVoicePlay = null
        }

    }

    private fun initView()
    {
        // The title-bar back control and the hardware back key both go through lintReturn, so both
        // get the same unsaved-changes prompt.
        reReturn = findViewById(com.ejhttpupload.R.id.re_return)
        reReturn.setOnClickListener {
            lintReturn()
        }

        tvTitle = findViewById(com.ejhttpupload.R.id.tv_title)
        tvTitle.text = "科研工作"

        // re_edit acts as the save button; onClick routes its id to savePostData.
        reEdit = findViewById(com.ejhttpupload.R.id.re_edit)
        reEdit.visibility = View.VISIBLE
        reEdit.setOnClickListener(this)

        tvEdit = findViewById(com.ejhttpupload.R.id.tv_edit)
        tvEdit.text = "保存"
        tvEdit.setTextColor(Color.parseColor("#38C1BA"))

        cssScientificResearchInputName = findViewById(R.id.css_scientific_research_input_name)
        // The leading "*" is recoloured red by changeCssTextViewFont to mark a required field.
        cssScientificResearchInputName.text = "*科研名称"
        changeCssTextViewFont(cssScientificResearchInputName)

        editScientificResearchInputName = findViewById(R.id.edit_scientific_research_input_name)

        cssScientificResearchView = findViewById(R.id.css_scientific_research_view)
        cssScientificResearchView.text = "*科研时间"
        changeCssTextViewFont(cssScientificResearchView)

        tvScientificResearchStartTime = findViewById(R.id.tv_scientific_research_start_time)
        // Tapping either date text opens a CustomDatePicker through onClick; the texts are only
        // changed by the pickers or by initScientific.
        tvScientificResearchStartTime.setOnClickListener(this)

        tvScientificResearchEndTime = findViewById(R.id.tv_scientific_research_end_time)
        tvScientificResearchEndTime.setOnClickListener(this)

        editInputScientificResearchInfo = findViewById(R.id.edit_input_scientific_research_info)

        editInputScientificResearchIdea = findViewById(R.id.edit_input_scientific_research_idea)

        recyclerView = findViewById(R.id.recycler_file_view)
        recyclerAccessoryView = findViewById(R.id.recycler_accessory_view)
        voiceRecordingLayout = findViewById(R.id.voice_recording_layout)

        // The recorder reports a finished recording here and asks for the microphone permission
        // when it lacks it.
        voiceRecordingLayout.setOnVoiceRecorderCallback(object : VoiceRecordingLayout.OnVoiceRecorderCallback{
            override fun onVoiceRecordComplete(voiceFilePath: String, voiceTimeLength: Long) {
                // A recording is kept only if its path is non-empty and its length is above zero,
                // so a zero-length take is dropped silently.
                if(!TextUtils.isEmpty(voiceFilePath) && voiceTimeLength > 0 && accessoryAdapter != null)
                {
                    val fileModel = FileModel()
                    // A fresh UUID is the row's id, which the playback callbacks later use to find
                    // the row. The local path doubles as the file name.
                    fileModel.fileId = UUID.randomUUID().toString()
                    fileModel.fileName =  voiceFilePath
                    fileModel.filePath = voiceFilePath
                    fileModel.videoTime = voiceTimeLength
                    fileModel.sortType = 1
                    // 录音
                    fileModel.fileType = 11
                    accessoryAdapter?.addDataModel(fileModel)
                }
            }

            // The request uses PERMISSION_VOICE_CODES (0) as its code; a denial comes back through
            // onRequestPermissionsResult to onPermissionsDenied.
            override fun pleasePostRecordPermissions() {
                EasyPermissions.requestPermissions(this@TeacherScientificResearchEditorActivity
                    , getString(R.string.please_permissions_audio), PERMISSION_VOICE_CODES, Manifest.permission.RECORD_AUDIO)
            }
        })

        recyclerAccessoryView.setHasFixedSize(true)
        val context: Context = this
        val mLinearLayoutManager = LinearLayoutManager(context)
        recyclerAccessoryView.layoutManager = mLinearLayoutManager
        accessoryAdapter = AccessoryAdapter(context)
        // A tap on an attachment row opens it, and the play control starts voice playback through
        // the shared player.
        accessoryAdapter?.setOnItemClickListener(object : AccessoryAdapter.OnItemClickListener{
            override fun accessoryItemClickCallBack(fileModel: FileModel?) {
                fileModel?.let {
                    // 年册
                    if(it.fileType == 12)
                    {
                        // For a year-book item, filePath is passed as the page URL and fileName as
                        // the student name. SINGLE_TOP reuses an instance already on top.
                        val yearBookRunSource = it.filePath
                        val yearBookStudentName = it.fileName
                        startActivity(Intent(context, YearBookWebActivity::class.java)
                            .putExtra(YearBookWebActivity.YEAR_BOOK_HTML_URL, yearBookRunSource)
                            .putExtra(YearBookWebActivity.YEAR_BOOK_STUDENT_NAME, yearBookStudentName)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                    }else
                    {
                        OpenFileUtils.downloadAccessoryFile(context
                            , it.filePath.replace("file://","")
                            , it.fileName
                            , it.fileLength.toString() + ""
                            , it.filePath.replace("file://","")) }
                }
            }

            // One ItemVoicePlay serves every recording row. Each tap points it at the tapped row's
            // id, URL and play state, and then calls voicePlay.
            override fun voiceItemPlayCallBack(playId: String?, fileModel: FileModel?) {
                fileModel?.let {
                    // The first tap creates the player and registers this activity as its
                    // listener, so startVoicePlay and stopVoicePlay can update the rows.
                    if(itemVoicePlay == null)
                    {
                        itemVoicePlay = ItemVoicePlay()
                        itemVoicePlay?.setItemVoicePlayListener(this@TeacherScientificResearchEditorActivity)
                        itemVoicePlay?.setSourceId(it.fileId)
                        itemVoicePlay?.setSourceUrl(it.filePath)
                        itemVoicePlay?.setVoicePlay(it.isVoicePlay)
                    }else
                    {
                        itemVoicePlay?.setSourceId(it.fileId)
                        itemVoicePlay?.setSourceUrl(it.filePath)
                        itemVoicePlay?.setVoicePlay(it.isVoicePlay)
                    }

                    itemVoicePlay?.voicePlay()
                }
            }
        })
        recyclerAccessoryView.adapter = accessoryAdapter

        val screenWidth = ScreenUtils.getScreenWidth(context)
        // Three columns share the screen width minus 13dp. For example, a 1080 px screen where
        // 13dp is 39 px gives (1080 - 39) / 3 = 347 px squares.
        val bitmapWidth = (screenWidth - DisplayUtils.dp2px(context, 13f)) / 3
        val bitmapHeight = bitmapWidth
        selAdapter = SelFileAdapter(context, bitmapWidth, bitmapHeight)
        // 添加按钮项
        val fileModel = FileModel()
        // fileType 2 marks the add-button cell, which itemClickCallBack detects to open the action
        // sheet instead of the preview.
        fileModel.fileType = 2
        selAdapter?.initMData(fileModel)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = selAdapter
        selAdapter?.setItemClickListener(object : SelFileAdapter.onItemClickListener{
            override fun itemClickCallBack(fileModel: FileModel, position: Int) {
                if(fileModel.fileType == 2)
                {
                   showActionSheet()
                }else
                {
                    // Builds the preview list from every grid item except the placeholder. Items
                    // of fileType 1 are flagged as videos.
                    selAdapter?.mds?.let {
                        if(it.isEmpty())
                            return
                        val intent = Intent(context, PreviewViewActivity::class.java)
                        val list = ArrayList<MyPhotoModel>()
                        for (item in it)
                        {
                            if(item.fileType != 2)
                            {
                                val myPhotoModel = MyPhotoModel()
                                myPhotoModel.id = item.fileId
                                myPhotoModel.isVideo = item.fileType == 1
                                myPhotoModel.photoPath = item.filePath
                                myPhotoModel.thumbnail = item.thumbnail
                                list.add(myPhotoModel)
                            }
                        }
                        val bundle = Bundle()
                        bundle.putSerializable("photo_list_model", list)
                        // position counts the placeholder at index 0, but list leaves it out. With
                        // the placeholder left out, the index is shifted back by one.
                        bundle.putInt("ImagePosition", position - 1)
                        // The preview screen is opened read-only, with delete, download and share
                        // all turned off.
                        bundle.putBoolean("photo_is_show_del", false)
                        bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", false)
                        bundle.putBoolean("PHOTO_IS_SHOW_SHARE", false)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }
        })

        // The name is capped at 30 characters. All three text inputs reject emoji through
        // EmojiFilter.
        editScientificResearchInputName.filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(30))
        editInputScientificResearchIdea.filters = arrayOf(EmojiFilter())
        editInputScientificResearchInfo.filters = arrayOf(EmojiFilter())

        // 添加数据监听
        editScientificResearchInputName.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // In edit mode, the setText in initScientific writes the stored name, so isChange
                // starts false. In add mode researchName is null, so any edit, even clearing the
                // field, sets isChange to true.
                isChange = p0.toString() != teacherResearchModel?.researchName
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }


    /**
     * 显示底部弹框
     */
    private fun showActionSheet()
    {
        // The chosen entry reaches onOtherButtonClick, which branches on the MenuModel's MenuIcon.
        val bottomMenu = arrayOf("照片/视频","附件","录音")
        val context: Context = this
        val menuModelItemList = MenuDAL.getMenuModelItems(context, "0", *bottomMenu)
        MySetColorActionSheet.createBuilder(context, supportFragmentManager)
            .setCancelButtonTitle("取消")
            .setOtherButtonTitles(menuModelItemList)
            .setCancelableOnTouchOutside(true).setListener(this).show()
        this@TeacherScientificResearchEditorActivity.setTheme(R.style.ActionSheetStyleIOS7)
    }

    /**
     * 初始化数据
     */
    private fun initData()
    {
        // Reads the mode and, in edit mode, the record to edit. Without extras the screen stays in
        // add mode with empty fields.
        if(intent.extras != null)
        {
            val bundle = intent.extras
            if(bundle != null)
            {
                editorType = bundle.getInt(SCIENTIFIC_EDITOR_TYPE)
                if(editorType == 1)
                {
                    // The record is only read when editorType is 1. For any other value
                    // teacherResearchModel stays null.
                    teacherResearchModel = bundle.getParcelable(SCIENTIFIC_MODEL)
                    teacherResearchModel?.let {
                        // An exception while filling the form or requesting files is printed only.
                        // The form may then be partly filled, and no file list is requested.
                        try {
                            initScientific()
                            // The presenter's answer comes back asynchronously through
                            // getFileList, keyed by the record's id.
                            mPresenter.getFileList(it.id)
                        }catch (e : Exception)
                        {
                            e.printStackTrace()
                        }


                    }
                }
            }
        }
    }

    /**
     * 初始化科研工作
     */
    private fun initScientific()
    {
        // Writes each stored value straight into its view; a null value leaves the view empty.
        editScientificResearchInputName.setText(teacherResearchModel?.researchName)
        tvScientificResearchStartTime.text = teacherResearchModel?.startDate
        tvScientificResearchEndTime.text = teacherResearchModel?.endDate
        editInputScientificResearchInfo.setText(teacherResearchModel?.content)
        editInputScientificResearchIdea.setText(teacherResearchModel?.impressions)
    }

    // The back key never reaches super.onKeyDown. lintReturn alone decides whether the screen
    // finishes.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            lintReturn()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): TeacherScientificResearchEditorPresenter {
        // The presenter is given this activity as its context and attached as its view before
        // MVPBaseActivity stores it as mPresenter.
        val teacherEditorPresenter = TeacherScientificResearchEditorPresenter(this)
        teacherEditorPresenter.attachView(this)
        return teacherEditorPresenter
    }

    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(textView: String?) {

    }

    override fun hindLoadingProgressDialog() {
    }

    override fun onError(errorMsg: String?) {

    }

    /**
     * 星号标红显示
     */
    private fun changeCssTextViewFont(cssTextView: CSSTextView) {
        try {
            // Only the "*" characters are coloured. Any exception from CSSTextView is printed and
            // the label keeps its default colour.
            cssTextView.setTextArrColor("*", Color.parseColor("#FF2920"))
        } catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * 保存
     */
    private fun savePostData() {
       // Checks run in order: name, then start date, then end date. The first failing check shows
       // a toast and stops the save.
       val name = editScientificResearchInputName.text.toString()
        if(name.isEmpty())
        {
            ToastUtils.shortToastMessage("请输入科研工作名称")
            return
        }

        val startTime = tvScientificResearchStartTime.text.toString()
        val endTime = tvScientificResearchEndTime.text.toString()
        if(startTime.isEmpty())
        {
            ToastUtils.shortToastMessage("请选择开始时间")
            return
        }

        if(endTime.isEmpty())
        {
            ToastUtils.shortToastMessage("请选择结束时间")
            return
        }
        val info = editInputScientificResearchInfo.text.toString()
        val idea = editInputScientificResearchIdea.text.toString()

        // Only modes 0 and 1 do anything; any other editorType passes validation and saves
        // nothing.
        if(editorType == 0)
        {
            postAddScientificResearchModel(name,startTime,endTime, info, idea)
        }
        if(editorType == 1)
        {
            postUpdateScientificResearchModel(name,startTime,endTime, info, idea)
        }

    }

    /**
     * 添加科研工作
     */
    private fun postAddScientificResearchModel(name: String, startTime: String, endTime: String, info: String, idea: String)
    {
        // A single batchId links this record's local database row with every upload thread started
        // for it.
        val batchId =  UUID.randomUUID().toString()
        val teacherInfoFileModelList = ArrayList<TeacherInfoFileModel>()
        // Year-book items (local 12) map to server code 2 and are left out, while recordings (11
        // becomes 3) and other files (4) are kept.
        accessoryAdapter?.mds?.let {
            if(it.size > 0)
            {
                val size = it.size
                for (position in 0 until size)
                {
                    val item = it[position]
                    val accessoryFileType = getAccessoryFileType(item.fileType)
                    if(accessoryFileType != 2)
                    {
                        // The sort position is the item's index in the accessory list, so skipped
                        // year-book items leave gaps. For example, [voice, yearbook, doc] yields
                        // positions 0 and 2.
                        teacherInfoFileModelList.add(
                            TeacherInfoFileModel(item.fileId,batchId,item.fileName,"",
                                item.filePath, accessoryFileType,item.fileLength.toInt(),item.videoTime.toInt(),item.width,item.height,position,"")
                        )
                    }
                }
            }
        }

        // Works on a copy, so removeAt(0) drops the placeholder without touching the adapter's own
        // list.
        selAdapter?.mds?.let {
            if(it.size > 0)
            {
                val selFileList = ArrayList<FileModel>()
                selFileList.addAll(it)
                selFileList.removeAt(0)
                val size = selFileList.size
                // Positions restart at 0 here, so grid positions overlap with the attachment
                // positions above.
                for (position in 0 until size)
                {
                    val item = selFileList[position]
                    val accessoryFileType = getAccessoryFileType(item.fileType)
                    teacherInfoFileModelList.add(
                        TeacherInfoFileModel(item.fileId,batchId,item.fileName,"", item.filePath, accessoryFileType,item.fileLength.toInt(),item.videoTime.toInt(),item.width,item.height,position,"")
                    )
                }
            }
        }

        if(teacherInfoFileModelList.size == 0)
        {
            // With no files, a new record with a random id and an empty file list goes straight to
            // the presenter; its reply arrives in postAddTeacherResearch.
            val teacherResearchModel = TeacherResearchModel(UUID.randomUUID().toString(),name
                ,startTime,endTime, info, idea,GlobalVariable.getGlobalVariable().teacherId, arrayListOf())
            mPresenter.postAddTeacherResearch(teacherResearchModel)

        }else
        {
            val uploadFileList = ArrayList<UploadFileModel>()
            for (item in teacherInfoFileModelList)
            {
                val filePath = item.filePath?.replace(FILE_PRE,"")
                val uploadFileModel = UploadFileModel(filePath)
                uploadFileModel.setBatchdId(batchId)
                // Each file gets its own random server id, which is used both in the server path
                // and in the stored file name.
                uploadFileModel.setServerId(UUID.randomUUID().toString())
                uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl())
                // For server id S and extension e from getExtensionFile, the target becomes
                // "/ChildPlat/TeacherInfo/S.e".
                uploadFileModel.setServerSavePath("/ChildPlat/TeacherInfo/" + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile())
                // item.fileType already holds the server code here; code 1 is video in both the
                // local and the server numbering.
                uploadFileModel.setIsVideo(item.fileType == 1)
                uploadFileModel.setWaitWifi("0")
                uploadFileModel.setFileType(item.fileType!!)
                // The entry is rewritten to point at its server location before the upload runs,
                // so the saved record already carries server ids, paths and names.
                item.id = uploadFileModel.getServerId()
                item.filePath = uploadFileModel.getServerSavePath()
                item.fileName = uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile()
                uploadFileList.add(uploadFileModel)
            }

            val teacherResearchModel = TeacherResearchModel(UUID.randomUUID().toString(),name
                ,startTime,endTime, info, idea,GlobalVariable.getGlobalVariable().teacherId, teacherInfoFileModelList)

            // The save and the upload happen only when NetConnectConsign calls nextBusiness.
            NetConnectConsign.lintNet(this, object : INetConnectListener{
                override fun nextBusiness() {
                    // The record is stored locally under batchId before the upload threads are
                    // queued for the same batch.
                    TeacherInfoSql(this@TeacherScientificResearchEditorActivity).addTeacherResearchModel(teacherResearchModel, batchId)
                    HttpUploadManage.getInstance(this@TeacherScientificResearchEditorActivity).addUploadThread(uploadFileList,batchId, UploadResourcesType.教师信息科研经历)
                    showProgressDialog("正在上传请稍后")
                    // The screen closes after a fixed 2000 ms while HttpUploadManage carries on.
                    // This path makes no presenter call, so it posts no Event.
                    mHandler.postDelayed({
                        closeProgressDialog()
                        finish()
                    },2000)
                }
            })

        }


    }

    /**
     * 修改科研工作
     */
    private fun postUpdateScientificResearchModel(name: String, startTime: String, endTime: String, info: String, idea: String)
    {

        // Same steps as the add path, except that each file entry also carries isServerSource and
        // the record keeps its existing id.
        val batchId =  UUID.randomUUID().toString()
        val teacherInfoFileModelList = ArrayList<TeacherInfoFileModel>()
        accessoryAdapter?.mds?.let {
            if(it.size > 0)
            {
                val size = it.size
                for (position in 0 until size)
                {
                    val item = it[position]
                    val accessoryFileType = getAccessoryFileType(item.fileType)
                    if(accessoryFileType != 2)
                    {
                        teacherInfoFileModelList.add(
                            TeacherInfoFileModel(item.fileId,batchId,item.fileName,"",
                                item.filePath, accessoryFileType,item.fileLength.toInt(),item.videoTime.toInt(),item.width,item.height,position,"",item.isServerSource)
                        )
                    }
                }
            }
        }

        selAdapter?.mds?.let {
            if(it.size > 0)
            {
                val selFileList = ArrayList<FileModel>()
                selFileList.addAll(it)
                selFileList.removeAt(0)
                val size = selFileList.size
                for (position in 0 until size)
                {
                    val item = selFileList[position]
                    val accessoryFileType = getAccessoryFileType(item.fileType)
                    teacherInfoFileModelList.add(
                        TeacherInfoFileModel(item.fileId,batchId,item.fileName,"", item.filePath
                            , accessoryFileType,item.fileLength.toInt(),item.videoTime.toInt(),item.width,item.height,position,"",item.isServerSource)
                    )
                }
            }
        }

        if(teacherInfoFileModelList.size == 0)
        {
            // Reuses the edited record's id; it is null if no record was loaded.
            val teacherResearchModel = TeacherResearchModel(this.teacherResearchModel?.id,name
                ,startTime,endTime, info, idea,GlobalVariable.getGlobalVariable().teacherId, arrayListOf())
            mPresenter.postUpdateTeacherResearch(teacherResearchModel)

        }else
        {
            val uploadFileList = ArrayList<UploadFileModel>()
            for (item in teacherInfoFileModelList)
            {// 只上传本地资源
                // Only entries whose isServer is exactly false are uploaded. Files already on the
                // server keep their stored paths, and a null value is also left alone.
                if(item.isServer == false)
                {
                    val filePath = item.filePath?.replace(FILE_PRE,"")
                    val uploadFileModel = UploadFileModel(filePath)
                    uploadFileModel.setBatchdId(batchId)
                    uploadFileModel.setServerId(UUID.randomUUID().toString())
                    uploadFileModel.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl())
                    uploadFileModel.setServerSavePath("/ChildPlat/TeacherInfo/" + uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile())
                    uploadFileModel.setIsVideo(item.fileType == 1)
                    uploadFileModel.setWaitWifi("0")
                    uploadFileModel.setFileType(item.fileType!!)
                    item.id = uploadFileModel.getServerId()
                    item.filePath = uploadFileModel.getServerSavePath()
                    item.fileName = uploadFileModel.getServerId() + "." + uploadFileModel.getExtensionFile()
                    uploadFileList.add(uploadFileModel)
                }
            }

            val teacherResearchModel = TeacherResearchModel(this.teacherResearchModel?.id
                ,name
                ,startTime,endTime, info, idea,GlobalVariable.getGlobalVariable().teacherId, teacherInfoFileModelList)

            // If every file is already on the server, the update goes straight to the presenter
            // with the full file list.
            if(uploadFileList.size > 0)
            {
                NetConnectConsign.lintNet(this, object : INetConnectListener{
                    override fun nextBusiness() {
                        TeacherInfoSql(this@TeacherScientificResearchEditorActivity).addTeacherResearchModel(teacherResearchModel,batchId)
                        // Uses the update-specific UploadResourcesType, unlike the add path.
                        HttpUploadManage.getInstance(this@TeacherScientificResearchEditorActivity).addUploadThread(uploadFileList,batchId, UploadResourcesType.教师信息科研经历修改)
                        showProgressDialog("正在上传请稍后")
                        mHandler.postDelayed({
                            closeProgressDialog()
                            finish()
                        },2000)
                    }
                })
            }else
            {
                mPresenter.postUpdateTeacherResearch(teacherResearchModel)
            }
        }

    }

    // The presenter reports success only as the string "true". Any other non-null string shows a
    // failure toast, and null does nothing.
    override fun postUpdateTeacherResearch(data: String?) {
        data?.let {
            if(it == "true")
            {
                ToastUtils.shortToastMessage("修改成功")
                // Event 2 signals an update on the default EventBus, and postAddTeacherResearch
                // posts Event 3 for an add. Both are sent only on success and before finish.
                EventBus.getDefault().post(Event(2))
                finish()
            }else
                ToastUtils.shortToastMessage("修改失败")
        }
    }

    override fun postAddTeacherResearch(data: String?) {
        data?.let {
            if(it == "true")
            {
                ToastUtils.shortToastMessage("保存成功")
                EventBus.getDefault().post(Event(3))
                finish()
            }else
                ToastUtils.shortToastMessage("保存失败")
        }
    }

    // Rebuilds adapter items from the server file list and marks each as isServerSource, so the
    // update path does not upload them again.
    override fun getFileList(list: java.util.ArrayList<TeacherInfoFileModel>?) {
        list?.let {
            val accessoryList = java.util.ArrayList<FileModel>()
            val selFileList = java.util.ArrayList<FileModel>()
            for (item in it)
            {
                val fileModel = FileModel()
                fileModel.fileId = item.id
                // The !! calls require fileSize, fileType, fileSecond, fileWidth and fileHeight to
                // be non-null in every returned entry.
                fileModel.fileLength = item.fileSize!!.toLong()
                fileModel.fileName = item.fileName
                fileModel.filePath = item.filePath
                // Server codes 3 and 2 become local 11 (recording) and 12 (year book); other codes
                // are kept as they are.
                fileModel.fileType = getServerAccessoryFileType(item.fileType!!)
                fileModel.thumbnail = item.thumbnail
                fileModel.videoTime = item.fileSecond!!.toLong()
                fileModel.width = item.fileWidth!!
                fileModel.height = item.fileHeight!!
                fileModel.isServerSource = true
                // 照片和视频
                if(item.fileType == 0 || item.fileType == 1)
                    // Server codes 0 and 1 go to the grid. Every other code, including recordings
                    // and year books, goes to the attachment list.
                    selFileList.add(fileModel)
                else
                    accessoryList.add(fileModel)
            }

            // The attachment list is replaced with initMDatas, while the photos and videos are
            // passed to the grid adapter's addDataModel.
            accessoryAdapter?.initMDatas(accessoryList)
            selAdapter?.addDataModel(selFileList)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id)
        {
            com.ejhttpupload.R.id.re_edit -> savePostData()
            R.id.tv_scientific_research_start_time -> selStartTime()
            R.id.tv_scientific_research_end_time -> selEndTime()
        }
    }

    /**
     * 选择开始时间
     */
    private fun selStartTime() {
        try {
            val startTimeText = tvScientificResearchStartTime.text.toString()
            val endTimeText = tvScientificResearchEndTime.text.toString()
            // The earliest pickable start is today moved by DateUtil.nextMonth with -1440,
            // formatted as yyyy-MM-dd.
            val minTime = DateUtil.dateToString(DateUtil.nextMonth(DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd"), -1440), "yyyy-MM-dd")
            // The latest start is the chosen end date if there is one, otherwise today, so the
            // start cannot be picked after a set end.
            val maxTime = if(endTimeText.isEmpty()) DateUtil.getCurrDate("yyyy-MM-dd") else endTimeText
            val startTimerPicker = CustomDatePicker(
                this,
                object : CustomDatePicker.ResultHandler {
                    override fun handle(time: String?) {
                        tvScientificResearchStartTime.text = time
                    }
                }, minTime, maxTime
                , "yyyy-MM-dd")
            startTimerPicker.showSpecificTime(false)
            startTimerPicker.setIsLoop(false)
            startTimerPicker.show(maxTime)
            // The picker preselects the current start text, or today if it is empty.
            startTimerPicker.setSelectedTime(if (startTimeText.isEmpty()) DateUtil.getCurrDate("yyyy-MM-dd") else startTimeText)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 选择结束时间
     */
    private fun selEndTime() {
        // Any exception while parsing dates or building the picker is printed, and no picker is
        // shown.
        try {
            val startTimeText = tvScientificResearchStartTime.text.toString()
            val endTimeText = tvScientificResearchEndTime.text.toString()

            // Both texts pass through a parse-and-format round trip in yyyy-MM-dd before being
            // checked for emptiness.
            val searchDate = DateUtil.dateToString(DateUtil.stringtoDate(startTimeText, "yyyy-MM-dd"), "yyyy-MM-dd")
            val searchEndDate = DateUtil.dateToString(DateUtil.stringtoDate(endTimeText, "yyyy-MM-dd"), "yyyy-MM-dd")

            // The latest pickable end is today moved by nextMonth with +1440.
            val maxSearchEndTime = DateUtil.dateToString(DateUtil.nextMonth(DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd"), 1440), "yyyy-MM-dd")
            // With a start date set, the end cannot be earlier than it. Without one, the lower
            // bound is the upper bound moved back by 1440.
            val minSearchEndTime = if(searchDate.isEmpty()) DateUtil.dateToString(DateUtil.nextMonth(DateUtil.stringtoDate(
                maxSearchEndTime, "yyyy-MM-dd"), -1440), "yyyy-MM-dd") else searchDate

            val startTimerPicker = CustomDatePicker(
                this,
                object : CustomDatePicker.ResultHandler {
                    override fun handle(time: String?) {
                        tvScientificResearchEndTime.text = time
                    }
                }, minSearchEndTime, maxSearchEndTime
                , "yyyy-MM-dd")
            startTimerPicker.showSpecificTime(false)
            startTimerPicker.setIsLoop(false)
            startTimerPicker.show(maxSearchEndTime)
            // Preselects the current end, or today if it is empty.
            startTimerPicker.setSelectedTime(if (searchEndDate.isEmpty()) DateUtil.getCurrDate("yyyy-MM-dd") else searchEndDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(actionSheet: MySetColorActionSheet?, isCancel: Boolean) {

    }

    override fun onOtherButtonClick(actionSheet: MySetColorActionSheet?, fileModel: MenuModel?) {
        fileModel?.let {
            when(it.MenuIcon)
            {
                0 -> {
                    // Passes the current grid items, minus the placeholder, to the picker as its
                    // existing selection. A grid holding only the placeholder yields an empty
                    // copy, which is sent as null.
                    var selFileList: java.util.ArrayList<FileModel>?= null
                    if (selAdapter != null && selAdapter?.mds != null && selAdapter?.mds!!.size > 0) {
                        selFileList = ArrayList()
                        selFileList.addAll(selAdapter?.mds!!)
                        selFileList.removeAt(0)
                    }
                    LocalFileBundle.LocalFileBundleBuilder()
                        .setActivity(this@TeacherScientificResearchEditorActivity)
                        .setLoaderType(0)
                        .setFileModels(if (selFileList != null && selFileList.size > 0) selFileList else null)
                        .setSelFileNum(50)
                        .setVideoMaxTime(30 * 60 * 1000)
                        .setRequestCode(SEL_IMG_VIDEO_TYPE)
                        .build()
                        .startActivityForResult()
                }
                1 -> {
                    var accessoryFileList = ArrayList<FileModel>()
                    accessoryAdapter?.let {accessory ->
                        accessory.mds?.let { accessories ->
                            if(accessories.size > 0)
                            {
                                for (item in accessories)
                                {
                                    // Only ordinary attachments count toward the limit and go to
                                    // the picker; recordings (11) and year books (12) are left
                                    // out.
                                    if(item.fileType != 12 && item.fileType != 11)
                                    {
                                        accessoryFileList.add(item)
                                    }
                                }

                                // Nine ordinary attachments block the picker. This return leaves
                                // onOtherButtonClick itself, because let is inline.
                                if(accessoryFileList.size >= 9)
                                {
                                    MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "附件最多9个").show()
                                    return
                                }
                            }
                        }

                        val bundle = Bundle()
                        // The file picker gets a size value of 100, a count limit of 9 and the
                        // current ordinary attachments as its starting selection.
                        bundle.putInt("SEL_FILE_SIZE", 100)
                        bundle.putInt("SEL_FILE_MAX_NUM", 9)
                        bundle.putParcelableArrayList("sel_file_sel_models", accessoryFileList)
                        startActivityForResult(Intent(this@TeacherScientificResearchEditorActivity, FileSearchingActivity::class.java)
                            .putExtras(bundle), SEL_ACCESSORY_TYPE)
                    }

                }
                2 -> {
                    accessoryAdapter?.let {
                        // Only one recording is allowed; an existing one shows an alert, and the
                        // non-local return skips showing the recorder.
                        if(it.getVoiceAccessoryNum() > 0)
                        {
                            MyAlertDialog().showAlertNoMessageDialog(this, "提示：", "只能添加一个录音").show()
                            return
                        }
                    }

                    // Showing the recorder layout starts the flow that ends in
                    // onVoiceRecordComplete or in a permission request.
                    voiceRecordingLayout.visibility = View.VISIBLE

                }
            }
        }
    }

    private fun lintReturn()
    {
        // Asks for confirmation only when the name watcher has set isChange. Confirming finishes
        // the screen, and cancelling just closes the dialog.
        if(isChange)
        {
            MyAlertDialog.showAlertDialog(this, "提示", "还未保存确定要返回吗?", "确定"
                , { dialog, _ ->
                    dialog.dismiss()
                    this@TeacherScientificResearchEditorActivity.finish()

                },"取消", { dialog, _->
                    dialog.dismiss()
                }).show()
        }else
        {
            this@TeacherScientificResearchEditorActivity.finish()
        }
    }

    // These request codes tell onActivityResult which picker a result came from; each must stay
    // distinct from the other.
    private val SEL_IMG_VIDEO_TYPE            = 102;  // 选择照片和视频
    private val SEL_ACCESSORY_TYPE            = 104;  // 选择文件
    // Request code for the microphone permission, checked again in onPermissionsDenied.
    private val PERMISSION_VOICE_CODES        = 0 // 录音权限请求Code
    // Prefix stripped from local paths before they are handed to the uploader or the file opener.
    private val FILE_PRE                      = "file://"
    // Shared voice player, created lazily on the first play request and released in onDestroy.
    private var itemVoicePlay : ItemVoicePlay? = null
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the platform result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Reacts only to a denial of the microphone request that lists at least one permission.
        if(requestCode == PERMISSION_VOICE_CODES && perms.size > 0)
        {
            var errorMessage = ""
            if(perms.contains(Manifest.permission.RECORD_AUDIO))
            {
                errorMessage = getString(R.string.go_storage_location_rationale)
            }

            if (!TextUtils.isEmpty(errorMessage)) {
                // Both buttons finish the screen; "去设置" first opens this app's system details page
                // so the permission can be granted there.
                MyAlertDialog.showAlertDialog(this, "提示：", errorMessage, "取消"
                    , { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }, "去设置", { dialog, _ ->
                        dialog.dismiss()
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            ).setData(
                                Uri.fromParts(
                                    "package",
                                    packageName, null
                                )
                            )
                        )
                        finish()
                    }).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, so the adapters stay as they were.
        if(resultCode == RESULT_OK)
        {
            when(requestCode)
            {
                SEL_IMG_VIDEO_TYPE -> {
                    lintSelFile(data)
                }
                SEL_ACCESSORY_TYPE -> {
                    lintSelAccessory(data)
                }
            }
        }
    }

    /**
     * 选择图片和视频回调
     */
    private fun lintSelFile(data: Intent?)
    {
        // A non-empty selection replaces the whole grid. The add-button placeholder is put back at
        // index 0 first, since the picker returns only real items.
        data?.let {
            val bundle = it.extras
            if (bundle != null) {
                val selFileArrayList = bundle.getParcelableArrayList<FileModel>("SEL_FILE_MODEL");
                selAdapter?.let {selAdapter ->
                    if(selFileArrayList != null && selFileArrayList.size > 0)
                    {
                        val fileModel = FileModel()
                        fileModel.fileType = 2
                        selFileArrayList.add(0, fileModel)
                        selAdapter.initMDatas(selFileArrayList)
                    }
                }
            }
        }
    }

    /**
     * 选择文件回调
     */
    private fun lintSelAccessory(data: Intent?)
    {
        data?.let {
            val bundle = it.extras
            if (bundle != null) {
                // Replaces the ordinary attachments with the picker's result, keeping recordings
                // and year books, because the picker started from the current ordinary
                // attachments.
                val selFileArrayList = bundle.getParcelableArrayList<FileModel>("SEL_FILE_MODEL");
                    accessoryAdapter?.let {accessory ->
                        val accessories = accessory.mds
                        if(accessories != null && accessories.size != 0)
                        {
                            if(selFileArrayList != null && selFileArrayList.size > 0)
                            {
                                // 移除原有附件，保留年册和录音
                                var size = accessories.size
                                var i = 0
                                // Removes ordinary attachments in place. For [voice, docA, docB],
                                // docA is removed at i=0, docB then shifts to i=1 and is removed,
                                // leaving [voice].
                                while (i <size)
                                {
                                    var item = accessories[i]
                                    if(item.fileType != 12 && item.fileType != 11)
                                    {
                                        accessories.removeAt(i)
                                        size -= 1
                                        // Stepping i back before the i += 1 below makes the loop
                                        // look again at the index that just received the next
                                        // element.
                                        i -= 1
                                        if(accessories.size == 0)
                                            break
                                    }

                                    i += 1
                                }

                                // The picked files go after the kept recordings and year books,
                                // and the whole list is redrawn.
                                accessories.addAll(selFileArrayList)
                                accessoryAdapter?.notifyDataSetChanged()

                            }
                        }else
                        {
                            // When the adapter is empty, the picker's result is simply added.
                            accessoryAdapter?.addDataModel(selFileArrayList)
                        }
                    }
            }
        }
    }

    // Called by ItemVoicePlay to mark the row with this id as playing or stopped in the attachment
    // list.
    override fun startVoicePlay(id: String?) {
        accessoryAdapter?.startAccessoryVoicePlay(id)
    }

    override fun clearAllVoicePlay() {

    }

    override fun stopVoicePlay(id: String?) {
        accessoryAdapter?.stopAccessoryVoicePlay(id)
    }


    /**
     * 本地类型转换为服务器类型
     */
    private fun getAccessoryFileType(fileType: Int) : Int
    {
        // Local codes 0 (photo) and 1 (video) keep their values, recording 11 becomes 3, year book
        // 12 becomes 2, and every other local code becomes 4.
        return when(fileType)
        {
            0 -> 0
            1 -> 1
            11 -> 3
            12 -> 2
            else ->  4
        }
    }

    /**
     * 服务器类型转换为本地类型
     */
    private fun getServerAccessoryFileType(fileType: Int) : Int
    {
        // Reverses getAccessoryFileType for 2 and 3. Code 4 stays 4, so local codes other than 0,
        // 1, 11 and 12 come back as 4.
        return when(fileType)
        {
            3 -> 11
            2 -> 12
            else ->  fileType
        }
    }

    companion object
    {
        // Intent extra keys: the editor mode as an Int and the edited record as a Parcelable
        // TeacherResearchModel.
        const val SCIENTIFIC_EDITOR_TYPE = "scientific_editor_type"
        const val SCIENTIFIC_MODEL = "scientific_model"
    }

}
