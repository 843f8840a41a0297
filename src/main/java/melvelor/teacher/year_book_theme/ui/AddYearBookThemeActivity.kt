/*
 * Lets a teacher create or edit a class growth-record entry with a theme, a shooting date, a
 * title, body text and up to 50 photos or videos, then submit it. Intent extras choose the mode in
 * initData: add, add with a fixed theme, or edit. In edit mode the presenter loads the record and
 * getAnniversaryForUpdate fills the form. The grid adapter holds the media list plus a fileType 2
 * entry that opens the add-media sheet; pickers report back through onActivityResult, and removed
 * server files collect in delPhotoList and delVideoList. postFile either calls the presenter
 * directly or, when local files must be uploaded, stores the record locally and queues the
 * uploads. Speech recognition events write dictated text into the focused field.
 */
package melvelor.teacher.year_book_theme.ui

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.baidu.speech.EventListener
import com.melvelor.common.UploadFileModel
import com.eldevio.common.model.FileModel
import com.eldevio.common.mvp.MVPBaseActivity
import com.eldevio.common.utils.DateUtils
import com.eldevio.common.utils.KeyBoardUtils
import com.eldevio.common.utils.ScreenUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.recyclerview.ItemTouchInterface
import com.eldevio.common.widget.recyclerview.SimpleItemTouchHelperCallback
import com.eldevio.common.widget.txt.EmojiFilter
import com.eldevio.medialibrary.LocalFileBundle
import com.eldevio.medialibrary.shoot.MediaCameraRecordingShootBundle
import com.eldevio.speech.recognition.RecogResult
import com.eldevio.speech.recognition.SoftKeyBoardListener
import com.eldevio.speech.recognition.VoiceConversionUtils
import com.eldevio.speech.recognition.widget.VoiceConversionLayout

import de.greenrobot.event.EventBus

import melvelor.teacher.R
import melvelor.teacher.album.PreviewViewActivity
import melvelor.teacher.album.adapter.SelFileAdapter
import melvelor.teacher.common.DisplayUtils
import melvelor.teacher.common.GlobalVariable
import melvelor.teacher.common.MySetColorActionSheet
import melvelor.teacher.common.consign.INetConnectListener
import melvelor.teacher.common.consign.NetConnectConsign
import melvelor.teacher.common.dal.MenuDAL
import melvelor.teacher.common.utils.DateUtil
import melvelor.teacher.common.widget.MyAlertDialog
import melvelor.teacher.guiding_direction.GuidingDirectionDialog
import melvelor.teacher.guiding_direction.IGuidingDirection
import melvelor.teacher.httpupload.HttpUploadManage
import melvelor.teacher.httpupload.UploadResourcesType
import melvelor.teacher.method.FileUploadMethod
import melvelor.teacher.model.MenuModel
import melvelor.teacher.model.MyPhotoModel
import melvelor.teacher.upload.UploadFileServerPath
import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YbEvent
import melvelor.teacher.year_book_theme.mvp.YearBookThemeSql
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryPhotoModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryVideoModel
import melvelor.teacher.year_book_theme.mvp.model.SchoolYearModel
import melvelor.teacher.year_book_theme.mvp.presenter.AddYbThemePresenter

import java.io.Serializable
import java.util.Calendar
import java.util.Locale
import java.util.UUID

import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as its own MVP view, action-sheet listener, speech event listener, focus listener and
 * permission callback, so every callback below runs on this one instance and shares its fields.
 */
class AddYearBookThemeActivity : MVPBaseActivity<IYearBookThemeContract.IAddYbThemeView, AddYbThemePresenter>(), MySetColorActionSheet.ActionSheetListener, EventListener, View.OnFocusChangeListener, EasyPermissions.PermissionCallbacks, IYearBookThemeContract.IAddYbThemeView {

    /**
     * Theme chosen from the intent or the theme picker; only its themeName and themeId are read,
     * to fill the label and themeId.
     */
    private var anniversaryThemeModel: AnniversaryThemeModel? = null
    /**
     * Main-thread handler, used only to finish the screen two seconds after uploads are queued.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * True while the soft keyboard is shown; onFocusChange reads it to decide whether the voice
     * bar may appear.
     */
    private var isKeyBord = false
    /**
     * Text each field held when dictation began or was last finalised. Partial results are
     * appended to this snapshot rather than to the live text, so each new partial replaces the
     * previous one instead of piling up.
     */
    private var mHashMap = HashMap<EditText?, String>()

    /**
     * Field that receives dictated text. onFocusChange sets and clears it, so results that arrive
     * while no field has focus are dropped.
     */
    private var mFocusEditText: EditText? = null


    /**
     * Record loaded for editing. When it is set, postFile reuses its anniId and isManager;
     * otherwise a new id and 0 are sent.
     */
    private var anniversaryModel: AnniversaryModel? = null

    /**
     * Grid adapter whose mds list is the single source of the selected media: fileType 0 is a
     * photo, 1 a video and 2 the add-media entry.
     */
    private var selFileAdapter: SelFileAdapter? = null



    /**
     * Default theme id for a new record; it is replaced whenever a theme arrives from the intent,
     * the picker or a loaded record.
     */
    private var themeId = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_add_year_book_theme)




        // Registers this activity as the recognition event listener so onEvent receives results;
        // onDestroy releases the same singleton.
        VoiceConversionUtils.getInstance(this).init(this, this)

        initView()

        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the init call in onCreate, using the same singleton and listener.
        VoiceConversionUtils.getInstance(this).onDestroy(this)
    }



    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_return).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "成长大事记"

        findViewById<TextView>(R.id.tv_edit).text = "上传"

        findViewById<TextView>(R.id.tv_edit).setTextColor(Color.parseColor("#38C1BA"))

        // The header's right button becomes the upload action whose click handler appears further
        // down.
        findViewById<RelativeLayout>(R.id.re_edit).visibility = View.VISIBLE

        // Emoji input is filtered out and the body is capped at 1000 characters; the title below
        // is capped at 10.
        findViewById<EditText>(R.id.edit_info).filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(1000))

        findViewById<EditText>(R.id.edit_sel_input_title).filters = arrayOf(EmojiFilter(), InputFilter.LengthFilter(10))

        val screenWidth: Int = ScreenUtils.getScreenWidth(this)

        // Each grid cell is a square one third of the screen width less 30dp. For example, a
        // 1080px screen at 3x density gives (1080 - 90) / 3 = 330px.
        selFileAdapter = SelFileAdapter(this, (screenWidth - DisplayUtils.dp2px(this, 30f)) / 3, (screenWidth - DisplayUtils.dp2px(this, 30f)) / 3)


        // Seeds the list with the fileType 2 entry so an empty grid still shows a tile for adding
        // media.
        selFileAdapter?.initMData(FileModel().apply {
            fileType = 2
        })


        selFileAdapter?.setItemClickListener(object : SelFileAdapter.onItemClickListener {
            override fun itemClickCallBack(m: FileModel, position: Int) {
                // Tapping the add-media entry opens the source sheet; any other tile opens the
                // preview of all selected media.
                if (m.fileType == 2) {
                    // 老师选择文件
                    showTeacherWordActionSheet()
                } else {
                    selFileAdapter?.mds?.let {
                        val intent = Intent(this@AddYearBookThemeActivity, PreviewViewActivity::class.java)
                        val list: MutableList<MyPhotoModel> = ArrayList()
                        // Collects every photo and video into the preview's model list, skipping
                        // null entries and the add-media entry.
                        for (s in it) {
                            if (s != null) {
                                if (s.fileType != 2) {
                                    val photoModel = MyPhotoModel()
                                    photoModel.id = s.fileId
                                    photoModel.isVideo = s.fileType == 1
                                    photoModel.photoPath = s.filePath
                                    photoModel.thumbnail = s.thumbnail
                                    list.add(photoModel)
                                }
                            }
                        }
                        val mBundle = Bundle()
                        mBundle.putSerializable("photo_list_model", list as Serializable)
                        // Shifts the adapter position down by one whenever any media was
                        // collected, so a tap at adapter position 3 opens preview index 2. Delete,
                        // download and share are switched off in the preview.
                        mBundle.putInt("ImagePosition", if (list.size >= 1) position - 1 else position)
                        mBundle.putBoolean("photo_is_show_del", false)
                        mBundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", false)
                        mBundle.putBoolean("PHOTO_IS_SHOW_SHARE", false)
                        intent.putExtras(mBundle)
                        startActivity(intent)
                    }
                }
            }

        })

        selFileAdapter?.setItemDelListener(object : SelFileAdapter.OnItemDelListener{
            override fun itemDel(m: FileModel?, position: Int) {
                if (m != null) {
                    // Only files already on the server need a deletion record; local files simply
                    // leave the list. The record carries state 2, against 0 for unchanged, 1 for
                    // new and 3 for reordered files in postFile, and it is sent with the next
                    // submit.
                    if (m.fileType == 0 && m.isServerSource) {
                        delPhotoList.add(AnniversaryPhotoModel(
                            m.fileId,
                            m.fileName,
                            "",
                            m.filePath,
                            "",
                            0,
                            m.width,
                            m.height,
                            2,
                            false,
                            m.isServerSource
                        ))
                    }
                    if (m.fileType == 1 && m.isServerSource) {
                        delVideoList.add(AnniversaryVideoModel(
                            m.fileId,
                            m.fileName,
                            "",
                            m.filePath,
                            "",
                            0,
                            m.width,
                            m.height,
                            2,
                            false,
                            m.isServerSource
                        ))
                    }
                }
                // When the last tile is gone, the add-media entry is put back so the user can
                // still pick files.
                val integer = selFileAdapter?.itemCount
                if (integer == 0) {
                    selFileAdapter?.addDataModelOne(FileModel().apply {
                        this.fileType = 2
                    })
                }
            }

            // After a drag reorder every server file is flagged as moved, so postFile sends state
            // 3 for all of them; local files send 1 regardless.
            override fun itemMoveChange() {
                val d = selFileAdapter?.mds
                if (d != null && d.size > 0) {
                    for (m in d) {
                        if (m.isServerSource) {
                            m.isMove = true
                        }
                    }
                }
            }

        })
        // Three columns, matching the one-third cell size given to the adapter.
        findViewById<RecyclerView>(R.id.recycler_file_view).layoutManager = GridLayoutManager(this, 3)

        // Drag handling goes through the adapter's ItemTouchInterface, which is where
        // itemMoveChange above is triggered.
        val itemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(selFileAdapter as ItemTouchInterface?))
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.recycler_file_view))


        findViewById<RecyclerView>(R.id.recycler_file_view).adapter = selFileAdapter



        // 选择主题的点击事件
        findViewById<TextView>(R.id.tv_sel_year_book_theme).setOnClickListener {
            // The chosen theme comes back through onActivityResult under FLAG_SEL_THEME.
            startActivityForResult(Intent(this, SelYearBookThemeActivity::class.java), FLAG_SEL_THEME)
        }


        findViewById<TextView>(R.id.tv_sel_shoot_time).setOnClickListener {
            selShootTime()
        }


        // Tracks keyboard visibility. The voice bar is shown only while the keyboard is up and the
        // body field has focus, matching the rule in onFocusChange.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                isKeyBord = true

                // Before any field has taken focus there is no target for dictation, so the bar's
                // state is left as it is.
                mFocusEditText ?: return

                if (mFocusEditText == findViewById<EditText>(R.id.edit_info)) {
                    findViewById<VoiceConversionLayout>(R.id.voice_layout).showVoiceConversion()
                } else {
                    findViewById<VoiceConversionLayout>(R.id.voice_layout).hideVoiceConversion()
                }
            }

            override fun keyBoardHide(height: Int) {
                isKeyBord = false
                findViewById<VoiceConversionLayout>(R.id.voice_layout).hideVoiceConversion()
            }
        })



        findViewById<VoiceConversionLayout>(R.id.voice_layout).setLister(object : VoiceConversionLayout.OnVoiceConversionLister {
            override fun conversionStart() {
                // Recognition starts only with microphone permission; otherwise the request uses
                // code 0, which onPermissionsDenied checks for.
                if (EasyPermissions.hasPermissions(this@AddYearBookThemeActivity, Manifest.permission.RECORD_AUDIO)) {
                    VoiceConversionUtils.getInstance(this@AddYearBookThemeActivity).start()
                } else {
                    // 请求权限
                    EasyPermissions.requestPermissions(
                        this@AddYearBookThemeActivity,
                        getString(R.string.please_permissions_audio),
                        0,
                        Manifest.permission.RECORD_AUDIO)
                }
            }

            override fun conversionStop() {
                VoiceConversionUtils.getInstance(this@AddYearBookThemeActivity).stop()
            }

        })


        // editText的焦点监听
        findViewById<EditText>(R.id.edit_info).onFocusChangeListener = this
        // Both inputs report focus to this activity, so mFocusEditText always names the field that
        // dictation writes into.
        findViewById<EditText>(R.id.edit_sel_input_title).onFocusChangeListener = this


        // On upload, the theme name and the shooting date are required, and each one stops the
        // submit with a toast when blank; the body and title may be empty.
        findViewById<RelativeLayout>(R.id.re_edit).setOnClickListener {


            val themeName = findViewById<TextView>(R.id.tv_sel_year_book_theme_input).text.toString()

            if (themeName.isEmpty()) {
                ToastUtils.shortToastMessage("请选择主题")
                return@setOnClickListener
            }

            val shootTime = findViewById<TextView>(R.id.tv_sel_shoot_time).text.toString()

            if (shootTime.isEmpty()) {
                ToastUtils.shortToastMessage("请选择拍摄时间")
                return@setOnClickListener
            }


            val themeInfo = findViewById<EditText>(R.id.edit_info).text.toString()

            val themeTitle = findViewById<EditText>(R.id.edit_sel_input_title).text.toString()

            // Arguments go in the order body text, theme name, title, shooting date, matching
            // postFile's signature.
            postFile(themeInfo, themeName,themeTitle, shootTime)

        }


    }

    /**
     * 上传文件
     *
     * @param themeInfo 成长大事内容
     * @param yBTheme   主题名称
     * @param shotTime  拍摄时间
     */
    private fun postFile(themeInfo: String, yBTheme: String, themeTitle : String,  shotTime: String) {

        // Editing keeps the loaded record's id so the same entry is updated; a new entry gets a
        // fresh UUID.
        val anniId = anniversaryModel?.anniId ?: UUID.randomUUID().toString()

        // Without an adapter list nothing is submitted.
        val fileModels = selFileAdapter?.mds ?: return
        if (fileModels.size > 0) {
            // Iterates a copy of the list, but the FileModel objects inside are the same ones the
            // adapter holds.
            val m: ArrayList<FileModel> = ArrayList()
            m.addAll(fileModels)
            val photoModels: MutableList<AnniversaryPhotoModel> = ArrayList()
            val videoModels: MutableList<AnniversaryVideoModel> = ArrayList()
            for (i in m.indices) {
                val fileModel = m[i]
                // State sent per file: 1 for a local file to upload, 0 for an unchanged server
                // file, and 3 for a server file after any drag reorder. Deletion records built
                // elsewhere carry 2.
                var isMove = 1
                if (fileModel.isServerSource) {
                    isMove = 0
                    if (fileModel.isMove) {
                        isMove = 3
                    }
                }
                // The loop index i is passed as each file's order value, counted over the whole
                // adapter list including the add-media entry. With [add tile, photo, video] the
                // photo gets 1 and the video 2. fileType 2 entries match neither branch and are
                // skipped.
                if (fileModel.fileType == 0) {
                    photoModels.add(AnniversaryPhotoModel(
                        fileModel.fileId, fileModel.fileName, "", fileModel.filePath, fileModel.filePath,
                        i, fileModel.width, fileModel.height, isMove, false, fileModel.isServerSource
                    ))
                } else if (fileModel.fileType == 1) {
                    videoModels.add(AnniversaryVideoModel(
                        fileModel.fileId, fileModel.fileName, "", fileModel.filePath, fileModel.filePath,
                        i, fileModel.width, fileModel.height, isMove, false, fileModel.isServerSource
                    ))
                }
            }
            // When only the add-media entry remains, the record is submitted with just the
            // deletion lists, so removed server files are still reported.
            if (photoModels.isEmpty() && videoModels.isEmpty()) {

                // 没有照片视频 直接提交
                val addModel = AddAnniversaryModel(
                    anniId,
                    themeInfo,
                    themeId,
                    yBTheme,
                    themeTitle,
                    shotTime,
                    GlobalVariable.getGlobalVariable().teacherId,
                    GlobalVariable.getGlobalVariable().teacherName,
                    anniversaryModel?.isManager ?: 0,
                    GlobalVariable.getGlobalVariable().activeClassId,
                    delPhotoList,
                    delVideoList)

                // fromType 1 is edit mode and sends an update. Otherwise an add is sent, which
                // covers mode 2 after initData turns it into 0. Results come back in
                // postAddAnniversary or postUpdateAnniversary.
                if (fromType != 1) {
                    mPresenter.postAddAnniversary(addModel)
                } else {
                    mPresenter.postUpdateAnniversary(addModel)
                }

            } else {

                val uploadFileList: ArrayList<UploadFileModel> = ArrayList()
                for (m1 in photoModels) {
                    // 不是服务器文件我们再上传
                    if (!m1.isServerSource) {
                        val uploadFileModel = UploadFileModel(m1.photoPath.replace("file://", ""))
                        uploadFileModel.serverId = UUID.randomUUID().toString()
                        uploadFileModel.serverSavePath = UploadFileServerPath.ANNIVERSARY_PHOTO + uploadFileModel.serverId + "." + uploadFileModel.extensionFile
                        uploadFileModel.uploadUrl = FileUploadMethod.UploadCarveFileFormatUrl()
                        uploadFileModel.serverName = uploadFileModel.serverId + "." + uploadFileModel.extensionFile
                        uploadFileModel.fileType = 0
                        uploadFileModel.setIsVideo(false)
                        uploadFileModel.setCompress(false)
                        uploadFileModel.setWaitWifi("0")
                        // The photo model is rewritten to the server path, name and id, so the
                        // record stored below already points at the upload's destination.
                        m1.photoPath = uploadFileModel.serverSavePath
                        m1.photoName = uploadFileModel.serverName
                        m1.photoId = uploadFileModel.serverId
                        uploadFileList.add(uploadFileModel)
                    }
                }

                for (m1 in videoModels) {
                    // 不是服务器文件我们再上传
                    if (!m1.isServerSource) {
                        // Videos follow the same naming as photos, under the video path prefix and
                        // flagged as video; the compress flag is not set for them here.
                        val uploadFileModel = UploadFileModel(m1.videoPath.replace("file://", ""))
                        uploadFileModel.serverId = UUID.randomUUID().toString()
                        uploadFileModel.serverSavePath =
                            UploadFileServerPath.ANNIVERSARY_VIDEO + uploadFileModel.serverId + "." + uploadFileModel.extensionFile
                        uploadFileModel.uploadUrl = FileUploadMethod.UploadCarveFileFormatUrl()
                        uploadFileModel.serverName = uploadFileModel.serverId + "." + uploadFileModel.extensionFile
                        uploadFileModel.fileType = 1
                        uploadFileModel.setIsVideo(true)
                        m1.videoPath = uploadFileModel.serverSavePath
                        m1.videoName = uploadFileModel.serverName
                        m1.videoId = uploadFileModel.serverId
                        uploadFileModel.setWaitWifi("0")
                        uploadFileList.add(uploadFileModel)
                    }
                }


                // Deletion records join the submitted lists here, so in this branch they travel
                // inside photoModels and videoModels rather than as separate lists.
                photoModels.addAll(delPhotoList)
                videoModels.addAll(delVideoList)

                // 需要上传服务器的
                if (uploadFileList.size > 0) {

                    // With at least one local file, this branch never calls the presenter. The
                    // record is stored locally and handed to the upload queue under the same
                    // anniId.
                    val addModel = AddAnniversaryModel(
                        anniId,
                        themeInfo,
                        themeId,
                        yBTheme,
                        themeTitle,
                        shotTime,
                        GlobalVariable.getGlobalVariable().teacherId,
                        GlobalVariable.getGlobalVariable().teacherName,
                        anniversaryModel?.isManager ?: 0,
                        GlobalVariable.getGlobalVariable().activeClassId,
                        photoModels,
                        videoModels)


                    // Storing and queueing happen only inside nextBusiness, the callback of the
                    // network check.
                    NetConnectConsign.lintNet(this, object : INetConnectListener {
                        override fun nextBusiness() {

                            // The local store is created on first use and kept in the field for
                            // later submits.
                            if (yearBookThemeSql == null) {
                                yearBookThemeSql = YearBookThemeSql(this@AddYearBookThemeActivity)
                            }

                            // A record the database could not take is not queued for upload.
                            if (yearBookThemeSql?.addAnniversaryModel(addModel, fromType) != true) {
                                ToastUtils.shortToastMessage(if (fromType == 1) "修改失败" else "添加失败")
                                return
                            }

                            // The upload resource type follows fromType, choosing the edit or the
                            // add flow, and anniId ties the queued files to the stored record.
                            HttpUploadManage.getInstance(this@AddYearBookThemeActivity).addUploadThread(uploadFileList, anniId, if(fromType == 1) { UploadResourcesType.修改班级成长纪念记录 }else { UploadResourcesType.新增班级成长纪念记录 })
                            // Progress is shown and the screen closes after 2000 ms without
                            // waiting for the upload, which runs in the queue rather than here.
                            showProgressDialog("正在提交请稍后...")
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    closeProgressDialog()

                                    finish()
                                }
                            }, 2000)
                        }
                    })



                } else {
                    // Every remaining file is already on the server, so the record, with its state
                    // flags and deletion records, goes straight to the presenter.
                    val addModel = AddAnniversaryModel(
                        anniId,
                        themeInfo,
                        themeId,
                        yBTheme,
                        themeTitle,
                        shotTime,
                        GlobalVariable.getGlobalVariable().teacherId,
                        GlobalVariable.getGlobalVariable().teacherName,
                        anniversaryModel?.isManager ?: 0,
                        GlobalVariable.getGlobalVariable().activeClassId,
                        photoModels,
                        videoModels)


                    if (fromType != 1) {
                        mPresenter.postAddAnniversary(addModel)
                    } else {
                        mPresenter.postUpdateAnniversary(addModel)
                    }
                }
            }
        }
    }

    /**
     * 选择拍摄时间控件
     */
    private fun  selShootTime() {

        // The picker opens on the date currently shown, parsed from its display format, or on
        // today if the label is empty.
        val showTime = findViewById<TextView>(R.id.tv_sel_shoot_time).text.toString()

        if (showTime.isEmpty()) {
            shotCalendar.time = DateUtils.stringtoDate(DateUtils.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd")
        } else {
            shotCalendar.time = DateUtils.stringtoDate(showTime, "yyyy年MM月dd日")
        }



        // Theme id 0 leaves the dialog on its default theme; the picked date is written back into
        // the same label.
        showStartDatePickerDialog(this, 0, findViewById<TextView>(R.id.tv_sel_shoot_time), shotCalendar)
    }


    /**
     * 选择时间控件
     */
    private fun showStartDatePickerDialog(activity: Activity, themeResId: Int, tv: TextView, calendar: Calendar) {
        // 直接创建一个DatePickerDialog控件
        // 跳转到前选中上次选择的时间
        val dialog = DatePickerDialog(activity, themeResId, object : DatePickerDialog.OnDateSetListener{
            // month is zero-based, so month 8 is shown as "09". Months and days below 10 get a
            // leading zero, matching the yyyy年MM月dd日 pattern that selShootTime parses.
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                val showMonth =
                    year.toString() + "年" + (if ((month + 1) > 9) (month + 1).toString() else "0" + (month + 1)) +
                            "月" + (if (dayOfMonth > 9) dayOfMonth.toString() else "0$dayOfMonth") + "日"
                tv.text = showMonth
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))



        val datePicker = dialog.datePicker

        // The earliest selectable date comes from the global current semester, falling back to the
        // start date stored by getYearAndSemesterListForClass.
        var startDate = GlobalVariable.getGlobalVariable().currentSemesterStartDate

        if (startDate == "") {
            startDate = this.startDate
            if (startDate == "") {
                return

            }
        }


        // 可选范围：学期开始日期到今天
        val startDateTime = DateUtil.stringtoDate(startDate, "yyyy-MM-dd")
        // Today, trimmed to the day by formatting and reparsing, is the latest selectable date, so
        // future days cannot be picked.
        val endDateTime = DateUtil.stringtoDate(DateUtil.getCurrDate("yyyy-MM-dd"), "yyyy-MM-dd")



        // An exception while applying the range is logged, and the dialog is still shown.
        try {
            datePicker.minDate = startDateTime.time
            datePicker.maxDate = endDateTime.time
        } catch (e: Exception) {
            e.printStackTrace()
        }



        dialog.show()
    }

    private fun initData() {



        // An empty Bundle stands in for missing extras so the reads below fall back to their
        // defaults.
        val extras: Bundle = this.intent.extras ?: Bundle()

        anniversaryThemeModel = extras.getParcelable(ANNIVERSARY_THEME_MODEL)


        if (anniversaryThemeModel != null) {
            findViewById<TextView>(R.id.tv_sel_year_book_theme_input).text = anniversaryThemeModel?.themeName
            // The preselected theme's id replaces the random default.
            themeId = anniversaryThemeModel?.themeId!!
        }

        // 显示当前日期
        findViewById<TextView>(R.id.tv_sel_shoot_time).text = DateUtils.getCurrDate("yyyy年MM月dd日")


        // 默认新增
        fromType = extras.getInt(FROM_TYPE, 0)

        // Mode 2 adds under a theme fixed by the caller: the theme picker is hidden, and the mode
        // then continues as a plain add (0).
        if (fromType == 2) {
            findViewById<TextView>(R.id.tv_sel_year_book_theme).visibility = View.GONE
            findViewById<View>(R.id.view_add_yb_tag).visibility = View.GONE
            fromType = 0
        }

        // Edit mode hides the theme picker and asks the presenter for the record;
        // getAnniversaryForUpdate later fills the form and the grid.
        if (fromType == 1) {

            // A missing id is passed on as an empty string.
            val annId = extras.getString(ANNI_ID, "")

            findViewById<TextView>(R.id.tv_sel_year_book_theme).visibility = View.GONE

            findViewById<View>(R.id.view_add_yb_tag).visibility = View.GONE

            mPresenter.getAnniversaryForUpdate(annId)

        }


        isShowGuiding = extras.getBoolean(SHOW_GUIDING, false)

        // When the guide is requested, closing it marks the guide as seen in the global flag and
        // finishes this screen.
        if (isShowGuiding) {
            val guidingDirectionDialog = GuidingDirectionDialog(1, 3, object : IGuidingDirection{
                override fun guidingDirectionCallBack(typeStyle: Int, typeScreen: Int) {
                    GlobalVariable.getGlobalVariable().ybThemeGuidingDirection = 1
                    finish()
                }
            })
            guidingDirectionDialog.show(supportFragmentManager, "")
        }

    }

    /**
     * 添加文件model
     */
    private fun lineFileModel(fileModels: ArrayList<FileModel>?) {
        // A null list is ignored.
        fileModels ?: return
        selFileAdapter?.addDataModel(fileModels)
    }

    /**
     * 提示框
     */
    private fun showTeacherWordActionSheet() {

        // 1 图片 2 视频 3 没有照片视频
        var type = 3
        // The first photo or video found decides the sheet: a photo gives 1, a video 2, and no
        // media keeps 3. The number is passed as text to MenuDAL, and onOtherButtonClick branches
        // on MenuTag values "1" to "3".
        if (selFileAdapter?.mds != null) {
            selFileAdapter?.mds?.let {
                for (m in it) {
                    if (m.fileType == 0) {
                        type = 1
                        break
                    } else if (m.fileType == 1) {
                        type = 2
                        break
                    }
                }
            }
        }
        val orther: Array<String>
        orther = when (type) {
            // The shoot option is limited to photos when a photo exists and to video when a video
            // exists; the local picker is always offered.
            1 -> arrayOf("拍摄照片", "本地照片/视频")
            2 -> arrayOf("拍摄视频", "本地照片/视频")
            else -> arrayOf("拍摄", "本地照片/视频")
        }
        // The keyboard is closed first so it does not cover the sheet.
        KeyBoardUtils.closeKeybord(this)

        val menuModelItems: ArrayList<MenuModel> = MenuDAL.getMenuModelItems(this, "$type", *orther)
        MySetColorActionSheet.createBuilder(this, this.supportFragmentManager)
            .setCancelButtonTitle("取消")
            .setOtherButtonTitles(menuModelItems)
            .setCancelableOnTouchOutside(true)
            .setListener(this).show()
        setTheme(R.style.ActionSheetStyleIOS7)

    }

    override fun onOtherButtonClick(actionSheet: MySetColorActionSheet?, model: MenuModel?) {
        model ?: return
        // Tag "1" means photos exist. As the builders below show, MenuIcon 0 opens the camera and
        // 1 opens the local picker.
        when (model.MenuTag) {
            "1" -> {
                // The cap is 50 items in total: with 48 selected the camera may take 2 more, and
                // with 50 a toast stops it.
                if (50 - getSourceNum() <= 0) {
                    ToastUtils.shortToastMessage("最多只能选择50张照片")
                } else {
                    if (model.MenuIcon == 0) {
                        MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder()
                            .setActivity(this)
                            .setMaxShootNum(50 - getSourceNum()) //拍摄最大数量
                            .setShootType(1) //拍摄类型：1拍照、2拍摄视频、3拍摄视频并拍照
                            .setLimitMaxVideoTime(false) //拍摄是否限制时长
                            .setRequestCode(FLAG_SHOOT_FILE_MODEL)
                            .build()
                            .startActivityForResult()
                    } else if (model.MenuIcon == 1) {
                        // The local picker receives the current photos and videos, a total of 50,
                        // and a 10-minute (600000 ms) video limit. Its result replaces the
                        // selection in onActivityResult.
                        LocalFileBundle.LocalFileBundleBuilder()
                            .setActivity(this)
                            .setContext(this)
                            .setLoaderType(3)
                            .setFileModels(this.getOldSelFileModel())
                            .setSelFileNum(50)
                            .setVideoMaxTime(10 * 60 * 1000.toLong())
                            .setShowCutEdit(true) // 是否显示裁剪
                            .setRequestCode(FLAG_SEL_FILE_MODEL)
                            .build()
                            .startActivityForResult()
                    }
                }
            }
            "2" -> if (model.MenuIcon == 0) {
                // Tag "2" means a video exists; the camera may take just 1 video, and no 50-item
                // check is made.
                MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder()
                    .setActivity(this)
                    .setMaxShootNum(1) //拍摄最大数量
                    .setShootType(2) //拍摄类型：1拍照、2拍摄视频、3拍摄视频并拍照
                    .setLimitMaxVideoTime(false) //拍摄是否限制时长
                    .setRequestCode(FLAG_SHOOT_FILE_MODEL)
                    .build()
                    .startActivityForResult()
            } else if (model.MenuIcon == 1) {
                LocalFileBundle.LocalFileBundleBuilder()
                    .setActivity(this)
                    .setContext(this)
                    .setLoaderType(3)
                    .setFileModels(this.getOldSelFileModel())
                    .setSelFileNum(50)
                    .setVideoMaxTime(10 * 60 * 1000.toLong())
                    .setShowCutEdit(true) // 是否显示裁剪
                    .setRequestCode(FLAG_SEL_FILE_MODEL)
                    .build()
                    .startActivityForResult()
            }
            "3" -> {
                // Tag "3" means no media yet; the camera may shoot both photos and video under the
                // same 50-item cap.
                if (50 - getSourceNum() <= 0) {
                    ToastUtils.shortToastMessage("最多只能选择50张照片/视频")
                } else {
                    if (model.MenuIcon == 0) {
                        MediaCameraRecordingShootBundle.CameraRecordingShootBundleBuilder()
                            .setActivity(this)
                            .setMaxShootNum(50 - getSourceNum()) //拍摄最大数量
                            .setShootType(3) //拍摄类型：1拍照、2拍摄视频、3拍摄视频并拍照
                            .setLimitMaxVideoTime(false) //拍摄是否限制时长
                            .setRequestCode(FLAG_SHOOT_FILE_MODEL)
                            .build()
                            .startActivityForResult()
                    } else if (model.MenuIcon == 1) {
                        LocalFileBundle.LocalFileBundleBuilder()
                            .setActivity(this)
                            .setContext(this)
                            .setLoaderType(3)
                            .setFileModels(this.getOldSelFileModel())
                            .setSelFileNum(50)
                            .setVideoMaxTime(10 * 60 * 1000.toLong())
                            .setShowCutEdit(true) // 是否显示裁剪
                            .setRequestCode(FLAG_SEL_FILE_MODEL)
                            .build()
                            .startActivityForResult()
                    }
                }
            }
        }
    }


    /**
     * Current photos and videos without the add-media entry, handed to the local picker as its
     * starting selection.
     */
    private fun getOldSelFileModel(): ArrayList<FileModel> {
        val oms: ArrayList<FileModel> = ArrayList()
        if (selFileAdapter != null) {
            selFileAdapter?.mds?.let {
                for (fm in it) {
                    if (fm.fileType != 0 && fm.fileType != 1) {
                        continue
                    }
                    oms.add(fm)
                }
            }
        }
        return oms
    }

    /**
     * 已选照片和视频的数量
     */
    private fun getSourceNum(): Int {
        // Counts photos and videos only, so the add-media entry does not use up the 50-item cap;
        // [add tile, photo, video] gives 2.
        var num = 0
        if (selFileAdapter != null) {
            selFileAdapter?.mds?.let {
                for (fm in it) {
                    if (fm.fileType != 0 && fm.fileType != 1) {
                        continue
                    }
                    num++
                }
            }
        }
        return num
    }

    override fun onDismiss(actionSheet: MySetColorActionSheet?, isCancel: Boolean) {}

    /**
     * 图片回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            FLAG_SEL_FILE_MODEL ->
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        // Both pickers return their files under the "SEL_FILE_MODEL" key; a null
                        // or empty list changes nothing.
                        val list = extras.getParcelableArrayList<FileModel>("SEL_FILE_MODEL")
                        if (selFileAdapter != null) {
                            if (list != null && list.size > 0) {

                                // In edit mode the returned list is treated as the full new
                                // selection. Every photo and video tile is removed, and each
                                // server file whose fileId is absent from the list gets a deletion
                                // record with state 2.
                                if (this.fromType == 1) {

                                    val fileModels = selFileAdapter?.mds
                                    if (fileModels != null) {
                                        var i = 0
                                        while (i < fileModels.size) {
                                            val m = fileModels[i]
                                            // 移除已有的照片和视频
                                            if (m.fileType == 0 || m.fileType == 1) {
                                                if (m.isServerSource && list.none { it.fileId == m.fileId }) {
                                                    if (m.fileType == 0) {
                                                        delPhotoList.add(AnniversaryPhotoModel(
                                                            m.fileId, m.fileName, "", m.filePath, "",
                                                            0, m.width, m.height, 2, false, m.isServerSource
                                                        ))
                                                    } else {
                                                        delVideoList.add(AnniversaryVideoModel(
                                                            m.fileId, m.fileName, "", m.filePath, "",
                                                            0, m.width, m.height, 2, false, m.isServerSource
                                                        ))
                                                    }
                                                }
                                                // After removeAt the next item shifts into slot i,
                                                // so i-- followed by i++ checks the same index
                                                // again. With [add tile, p1, p2], both photos are
                                                // removed from index 1 in turn while the add tile
                                                // stays.
                                                fileModels.removeAt(i)
                                                selFileAdapter?.notifyItemRemoved(i)
                                                selFileAdapter?.notifyItemRangeChanged(0, fileModels.size)
                                                i--
                                            }
                                            i++
                                        }
                                    }
                                    // The returned files are then added to the grid next to the
                                    // retained add-media entry.
                                    lineFileModel(list)

                                } else {
                                    // In add mode any existing tiles are cleared and a fresh
                                    // add-media entry is put back before the returned selection is
                                    // added, so the picker's result replaces the old one. A null
                                    // list counts as size 1, so nothing is cleared then.
                                    if ((selFileAdapter?.mds?.size ?: 1) > 1) {
                                        // 把老师选择文件删除
                                        selFileAdapter?.deleteMDatas()
                                        // 把老师选择文件添加
                                        val tModel = FileModel()
                                        tModel.fileType = 2
                                        selFileAdapter?.addDataModelOne(tModel)
                                    }
                                    lineFileModel(list)
                                }
                            }
                        }
                    }
                }
            FLAG_SHOOT_FILE_MODEL ->
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        val list = extras.getParcelableArrayList<FileModel>("SEL_FILE_MODEL")
                        if (selFileAdapter != null) {
                            if (list != null && list.size > 0) {
                                // Shot files are added to the current tiles without replacing
                                // them.
                                lineFileModel(list)
                            }
                        }
                    }
                }
            FLAG_SEL_THEME -> {
                if (data != null) {
                    val extras = data.extras

                    if (extras != null) {
                        // The theme picked in SelYearBookThemeActivity updates both the label and
                        // the id that postFile sends.
                        anniversaryThemeModel = extras.getParcelable("ANNIVERSARY_THEME_MODEL")
                        // 界面显示新选中来的主题
                        findViewById<TextView>(R.id.tv_sel_year_book_theme_input).text = anniversaryThemeModel?.themeName
                        // 新的id
                        themeId = anniversaryThemeModel?.themeId!!
                    }
                }
            }
        }
    }

    /**
     * 把列表中服务器上的照片和视频记入删除集合
     */
    private fun lintServerFile(fileModels: ArrayList<FileModel>) {
        // Only when the first file of the given list is a video, every server photo and video in
        // the grid gets a deletion record with state 2.
        if (fileModels.size > 0) {
            if (fileModels[0].fileType == 1) {
                val mds = selFileAdapter?.mds
                if (mds != null) {
                    for (model in mds) {
                        if (model.fileType == 0 && model.isServerSource) {
                            delPhotoList.add(AnniversaryPhotoModel(
                                model.fileId, model.fileName, "", model.filePath, "",
                                0, model.width, model.height, 2, false, model.isServerSource
                            ))
                        }
                        if (model.fileType == 1 && model.isServerSource) {
                            delVideoList.add(AnniversaryVideoModel(
                                model.fileId, model.fileName, "", model.filePath, "",
                                0, model.width, model.height, 2, false, model.isServerSource
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * 语音回调
     *
     * @param name   事件名。
     * @param params recognition结果。
     * @param data   recognition时传过来的buffer。
     */
    override fun onEvent(name: String, params: String?, data: ByteArray?, offset: Int, length: Int) {
        // Every event is handled inside a try block, so a parse or view failure is only logged.
        try {
            // asr.begin stores the focused field's text in mHashMap as the base for this
            // utterance; most other events are ignored.
            when (name) {
                "asr.ready" -> {
                }
                "asr.begin" -> mHashMap[mFocusEditText] = mFocusEditText?.text.toString()
                "asr.end" -> {
                }
                "asr.partial" -> {
                    // 识别结果，包含"final_result"，"partial_result"，"nlu_result"。
                    val result = RecogResult.parseJson(params)
                    // For example, with base "Hi", partial results "wor" then "world" show "Hiwor"
                    // then "Hiworld". A final "world." shows "Hiworld." and becomes the new base,
                    // so the next utterance is added after it.
                    if (result != null) {
                        val results = result.resultsRecognition
                        if (mFocusEditText != null) {
                            if (result.isFinalResult) {
                                // getOrPut falls back to the field's current text when no base is
                                // stored, such as for a field that took focus mid-utterance.
                                val bText = mHashMap.getOrPut(mFocusEditText) { mFocusEditText?.text.toString() } + results[0]
                                if (mFocusEditText != null) {
                                    mFocusEditText?.setText(bText)
                                }
                                if (mFocusEditText != null) {
                                    // The cursor moves to the end after each replacement, so
                                    // typing continues after the dictated text.
                                    mFocusEditText?.setSelection(mFocusEditText?.text!!.length)
                                }
                                // Only final results update the base; partial results leave it
                                // alone, so the next partial overwrites the last one rather than
                                // adding to it.
                                mHashMap[mFocusEditText] = mFocusEditText?.text.toString()
                            } else if (result.isPartialResult) {
                                val bText = mHashMap.getOrPut(mFocusEditText) { mFocusEditText?.text.toString() } + results[0]
                                if (mFocusEditText != null) {
                                    mFocusEditText?.setText(bText)
                                }
                                if (mFocusEditText != null) {
                                    mFocusEditText?.setSelection(mFocusEditText?.text!!.length)
                                }
                            } else if (result.isNluResult) {
                            }
                        }
                    }
                }
                "asr.audio" -> {
                }
                "asr.volume" -> {
                }
                "asr.exit" -> {
                    // 识别引擎结束并空闲中
                    if (!findViewById<VoiceConversionLayout>(R.id.voice_layout).isDown()) {
                        // On asr.exit the recognizer restarts at once while the voice control is
                        // still held down, giving continuous dictation; otherwise it pauses.
                        VoiceConversionUtils.getInstance(this).onPuse()
                    }
                    if (findViewById<VoiceConversionLayout>(R.id.voice_layout).isDown()) {
                        VoiceConversionUtils.getInstance(this).start()
                    }
                }
                "asr.loaded" -> {
                }
                "asr.unloaded" -> {
                }
                "asr.long-speech.finish" -> {
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        try {
            if (hasFocus) {
                // Only the two EditTexts registered in initView use this listener, so the cast
                // matches them.
                mFocusEditText = v as EditText
                // With the keyboard up, the voice bar shows only for the body field; with it down,
                // the bar's box is hidden.
                if (isKeyBord) {
                    if (mFocusEditText == this.findViewById<EditText>(R.id.edit_info)) {
                        findViewById<VoiceConversionLayout>(R.id.voice_layout).showVoiceConversion()
                    } else {
                        findViewById<VoiceConversionLayout>(R.id.voice_layout).hideVoiceConversion()
                    }
                } else {
                    findViewById<VoiceConversionLayout>(R.id.voice_layout).hideVoiceConversionBox()
                }
            } else {
                // Losing focus clears the target, so results that arrive afterwards are discarded.
                mFocusEditText = null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 跳转到EasyPermission框架源生方法 该方法在父类被回调onPermissionsGranted and  onPermissionsDenied
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A grant starts nothing here; conversionStart checks the permission again on its next call.
     */
    override fun onPermissionsGranted(i: Int, list: List<String>) {}
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Request code 0 is the microphone request made in conversionStart.
        if (requestCode == 0 && perms.isNotEmpty()) {
            var hint = ""
            for (limitPerm in perms) {
                if (limitPerm == Manifest.permission.RECORD_AUDIO) {
                    hint = getString(R.string.go_storage_location_rationale)
                    break
                }
            }
            if (!TextUtils.isEmpty(hint)) {
                // Both buttons finish this screen; the second one first opens this app's system
                // settings page so the permission can be granted there.
                MyAlertDialog.showAlertDialog(this, "提示：", hint, "取消", { di, `when` -> finish() }, "去设置"
                ) { di, `when` ->
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", packageName, null)))
                    finish()
                }.show()
            }
        }
    }

    override fun createPresenter(): AddYbThemePresenter {

        // The presenter is built with this activity and attached as its view before it is
        // returned.
        val presenter = AddYbThemePresenter(this)
        presenter.attachView(this)
        return presenter
    }



    override fun getYearAndSemesterListForClass(schoolYearModels: java.util.ArrayList<SchoolYearModel>?) {
        if (schoolYearModels != null && schoolYearModels.size > 0) {
            // Only the first school year is read. Its current semester's start and end are stored,
            // and startDate serves as the date picker's fallback lower bound.
            val yearModel = schoolYearModels[0]

            for (semester in yearModel.semesterList) {

                if (semester.isCurrent) {
                    startDate = semester.startDate
                    endDate = semester.endDate
                    break
                }
            }
        }
    }

    override fun postAddAnniversary(data: String?) {
        // A null or empty reply, or any value other than "true", counts as failure.
        if (data == null || data.isEmpty()) {
            ToastUtils.shortToastMessage("添加失败")
            return
        }

        if (data == "true") {
            ToastUtils.shortToastMessage("添加成功")


            // YbEvent code 4 tells subscribers that a record was added.
            EventBus.getDefault().post(YbEvent(4, ""))


            finish()
        } else {
            ToastUtils.shortToastMessage("添加失败")
        }
    }

    /**
     * Loading and error callbacks from the presenter do nothing on this screen.
     */
    override fun showLoadingProgressDialog() {

    }

    override fun showLoadingProgressDialog(text: String?) {

    }

    override fun hindLoadingProgressDialog() {

    }

    override fun onError(errorMsg: String?) {

    }



    override fun getAnniversaryForUpdate(anniversaryModel: AnniversaryModel?) {

        if (anniversaryModel != null) {

            // Stored so postFile reuses its anniId and isManager.
            this.anniversaryModel = anniversaryModel

            findViewById<TextView>(R.id.tv_sel_year_book_theme_input).text = anniversaryModel.themeName
            // The stored anniDate uses yyyy-MM-dd HH:mm:ss and is reformatted below to the label
            // format that selShootTime parses and the submit sends.
            themeId = anniversaryModel.themeId

            // 拍摄时间
            findViewById<TextView>(R.id.tv_sel_shoot_time).text = DateUtils.dateToString(DateUtils.stringtoDate(anniversaryModel.anniDate, "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日")

            findViewById<EditText>(R.id.edit_info).setText(anniversaryModel.content)

            // 标题
            findViewById<EditText>(R.id.edit_sel_input_title).setText(anniversaryModel.anniTitle)
            // Puts the cursor at the end of the loaded title.
            findViewById<EditText>(R.id.edit_sel_input_title).setSelection(findViewById<EditText>(R.id.edit_sel_input_title).text.toString().length)

            // 照片
            val fileModels: java.util.ArrayList<FileModel> = java.util.ArrayList()
            // Photos are listed first, then videos. Each becomes a tile marked isServerSource with
            // its server id, so postFile does not upload it again and deleting it produces a
            // deletion record.
            val photoModels = anniversaryModel.photoList
            val videoModels = anniversaryModel.videoList

            if (photoModels.isNotEmpty()) {
                for (s in photoModels) {
                    val fileModel = FileModel()
                    fileModel.filePath = s.photoPath
                    fileModel.fileName = s.photoName
                    fileModel.fileType = 0
                    fileModel.thumbnail = s.thumbnailPath
                    fileModel.width = s.width
                    fileModel.height = s.height
                    fileModel.isServerSource = true
                    fileModel.fileId = s.photoId
                    fileModels.add(fileModel)
                }
            }

            // 视频
            if (videoModels.isNotEmpty()) {
                for (s in videoModels) {
                    val fileModel = FileModel()
                    fileModel.filePath = s.videoPath
                    fileModel.fileName = s.videoName
                    fileModel.fileType = 1
                    fileModel.thumbnail = s.thumbnailPath
                    fileModel.width = s.width
                    fileModel.height = s.height
                    fileModel.isServerSource = true
                    fileModel.fileId = s.videoId
                    fileModels.add(fileModel)
                }
            }
            lineFileModel(fileModels)
        }
    }

    override fun postUpdateAnniversary(anniversaryModel: AnniversaryModel?) {

        if (anniversaryModel != null) {

            // Any non-null record counts as success; YbEvent code 5 carries the updated record to
            // subscribers.
            ToastUtils.shortToastMessage("修改成功")
            // 告诉UI这里修改成功了
            EventBus.getDefault().post(YbEvent(5, "", anniversaryModel))

            finish()
        } else {
            ToastUtils.shortToastMessage("修改失败")
        }
    }

    companion object {


        /**
         * Intent extra key for a theme preselected by the caller.
         */
        const val ANNIVERSARY_THEME_MODEL = "anniversaryThemeModel"



        /**
         * Key for the id of the record loaded in edit mode.
         */
        const val ANNI_ID = "anni_id"

        /**
         * Request codes that tell onActivityResult which picker returned.
         */
        private const val FLAG_SEL_FILE_MODEL = 101
        private const val FLAG_SHOOT_FILE_MODEL = 103


        private const val FLAG_SEL_THEME = 105


        /**
         * Values read in initData: 0 add, 1 edit, 2 add with the theme fixed.
         */
        const val FROM_TYPE = "from_type"

        /**
         * Boolean extra that makes initData show the guide dialog.
         */
        const val SHOW_GUIDING = "show_guiding"
    }


    /**
     * Reused each time the date picker opens; its time is reset from the label first.
     */
    private val shotCalendar = Calendar.getInstance(Locale.CHINA)


    /**
     * 1 means edit mode. initData turns 2 into 0, so afterwards only 0 or 1 remain.
     */
    internal var fromType = 0

    /**
     * Created lazily in postFile's upload branch.
     */
    internal var yearBookThemeSql: YearBookThemeSql? = null


    /**
     * 删除照片集合
     */
    private val delPhotoList = ArrayList<AnniversaryPhotoModel>()

    /**
     * 删除视频集合
     */
    private val delVideoList = ArrayList<AnniversaryVideoModel>()


    /**
     * 是否显示引导页
     */
    private var isShowGuiding = false




    /**
     * Current semester start, set by getYearAndSemesterListForClass; empty until then, in which
     * case only the global value is used.
     */
    private var startDate = ""
    private var endDate = ""
}
