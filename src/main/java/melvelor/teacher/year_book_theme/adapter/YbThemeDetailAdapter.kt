/*
 * Shows a list of anniversary entries, each row with a date, publisher name, title, intro and a
 * three-column grid of its photos and videos drawn by a nested YbThemeDetailFileAdapter. Selection
 * lives on the photo and video models themselves (isSel) plus a per-row isAllSel flag, so the
 * row's select-all button, the grid's per-file callback and the public getters all read and write
 * the same objects in mds. Before select-all and in the per-file callback, the code checks a cap
 * of 50 selected files across all rows; after a change it calls OnYbThemeMakeSelListener so the
 * host can refresh counts. Outside batch mode, tapping a file opens PreviewViewActivity over a
 * flattened list of all rows' media.
 */
package melvelor.teacher.year_book_theme.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.model.FileModel
import com.eldevio.common.utils.DateUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.recyclerview.BaseAdapter
import com.eldevio.common.widget.txt.FolderTextView

import melvelor.teacher.R
import melvelor.teacher.album.PreviewViewActivity
import melvelor.teacher.album.mvp.MyPhotoModelsHelper
import melvelor.teacher.model.MyPhotoModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryPhotoModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryVideoModel
import melvelor.teacher.year_book_theme.mvp.model.MoodAndFileList

import java.util.UUID

//回忆录page的适配器
class YbThemeDetailAdapter(
    context: Context,
    private val onYbThemeReadingListener: OnYbThemeReadingListener? = null,
    private val onYbThemeMakeSelListener: OnYbThemeMakeSelListener? = null,
    private val isBatchManagement: Boolean = false //是否批量管理
) : BaseAdapter<AnniversaryModel, YbThemeDetailAdapter.Companion.ViewHolder>(context) {

    /**
     * Payload token: when notifyItemChanged carries it, onBindViewHolder only refreshes the
     * select-all label instead of rebuilding the whole row and its grid.
     */
    private val CHANGE_IS_ALL_SEL = "change_is_all_sel"

    /**
     * Passed, together with makType, into each child grid adapter when a row is bound, so a change
     * only reaches rows bound after it.
     */
    var isMakeBatchManagement = false //是否是制作回忆录的批量
    var makType = 0

    companion object {
        /**
         * Holds one row's views; the file grid gets its three-column layout manager once here,
         * while a fresh adapter is set on every bind.
         */
        class ViewHolder(itemView: View, context: Context) :
            RecyclerView.ViewHolder(itemView) {
            val tvDynamicShowTime: TextView = itemView.findViewById(R.id.tv_dynamic_show_time)
            val tvDynamicTitle: TextView = itemView.findViewById(R.id.tv_dynamic_title)
            val tvDynamicTwoTitle: TextView = itemView.findViewById(R.id.tv_dynamic_two_title)
            val imgAdminEdit: ImageView = itemView.findViewById(R.id.img_admin_edit)
            val tvDynamicIntro: FolderTextView = itemView.findViewById(R.id.tv_dynamic_intro)
            val tvAllSel: TextView = itemView.findViewById(R.id.tv_all_sel)

            val recyclerDynamicFileView = itemView.findViewById<RecyclerView>(R.id.recycler_dynamic_file_view)
            val tvNoSourceHint = itemView.findViewById<TextView>(R.id.tv_no_source_hint)

            init {
                val mRecyclerLayoutManager = GridLayoutManager(context, 3)
                recyclerDynamicFileView.layoutManager = mRecyclerLayoutManager
            }
        }
    }

    /**
     * Inflates the row layout and passes the adapter's context on to the holder for its grid
     * layout manager.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.recycler_view_yb_theme_detail_item, parent, false),
            mContext
        )
    }

    /**
     * A non-empty payload list means a partial update: only the CHANGE_IS_ALL_SEL token is acted
     * on, by rewriting the select-all label from the model's isAllSel, and any other payload is
     * ignored. An empty list falls through to the base class's full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.size > 0) {
            val model = mds[position]
            for (parm in payloads) {
                if (parm is String) {
                    if (parm == CHANGE_IS_ALL_SEL) {
                        holder.tvAllSel.text = if (model?.isAllSel == true) "取消全选" else "全选"
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Full bind: reformats anniDate from yyyy-MM-dd to yyyy.MM.dd, fills the texts, sets which
     * parts are visible, wires the select-all and edit buttons, and rebuilds the media grid. The
     * click listeners capture this call's position and model, so they stay correct only until the
     * row is rebound.
     */
    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: AnniversaryModel?) {
        //**********赋值
        holder?.tvDynamicShowTime?.text = DateUtils.dateToString(
            DateUtils.stringtoDate(
                d?.anniDate,
                "yyyy-MM-dd"
            ), "yyyy.MM.dd"
        )
        holder?.tvDynamicTitle?.text = d?.teacherName  //发布人的名称
        // lintItemSourceEmpty returns true when the entry has any title, content or media; in that
        // case the no-content hint is hidden. The steps below then narrow the visibility further
        // for each view.
        if (lintItemSourceEmpty(d)) {
            holder?.tvNoSourceHint?.visibility = View.GONE
            holder?.tvDynamicTwoTitle?.visibility = View.VISIBLE
            holder?.tvDynamicIntro?.visibility = View.VISIBLE
            holder?.recyclerDynamicFileView?.visibility = View.VISIBLE
        } else {
            holder?.tvNoSourceHint?.visibility = View.VISIBLE
            holder?.tvDynamicTwoTitle?.visibility = View.GONE
            holder?.tvDynamicIntro?.visibility = View.GONE
            holder?.recyclerDynamicFileView?.visibility = View.GONE
        }

        holder?.tvDynamicTwoTitle?.text = d?.anniTitle
        // Overrides the choice above: the second title is hidden whenever anniTitle is null or
        // empty, even when the entry has other content.
        holder?.tvDynamicTwoTitle?.visibility =   //隐藏第二个标题
            if (holder.tvDynamicTwoTitle.text.toString().isEmpty()) View.GONE else View.VISIBLE
        holder?.tvDynamicIntro?.text = d?.content  //内容同步
        // The intro is hidden when it has no text and is also hidden in batch management mode,
        // whatever its text.
        holder?.tvDynamicIntro?.visibility =//隐藏简介
            if (holder.tvDynamicIntro.text.toString().isEmpty() || isBatchManagement){
                View.GONE
            }else View.VISIBLE
        //拦截简介的点击，不做处理
        holder?.tvDynamicIntro?.setOnClickListener { }

        // The edit icon appears only when isManager equals 1 and batch management mode is off.
        holder?.imgAdminEdit?.visibility =
            if (d?.isManager == 1) {
                if (isBatchManagement) View.GONE else View.VISIBLE
            } else View.GONE

        // The select-all button is only shown in batch management mode, and its label reflects the
        // row's isAllSel flag.
        holder?.tvAllSel?.visibility = if (isBatchManagement) View.VISIBLE else View.GONE //显示全选按钮
        holder?.tvAllSel?.text = if (d?.isAllSel == true) "取消全选" else "全选"  //全选按钮的当前状态
        holder?.tvAllSel?.setOnClickListener { //全选按钮的点击事件
            // Predicts the total if this row's unselected files were all selected; for example, 45
            // selected overall plus 6 unselected here gives 51, so a toast is shown and nothing
            // changes. When the row is already fully selected, its unselected count is 0, so
            // turning selection off passes unless more than 50 are already selected.
            if (getMakeSelNum() + getMakeUnSelNum(position) > 50) {
                ToastUtils.shortToastMessage("最多选择50个")
                return@setOnClickListener
            }

            // Flips the row flag, then copies it onto every photo and video in the row so the
            // per-file state matches the button.
            d?.isAllSel = !(d?.isAllSel ?: false)

            d?.photoList?.let {
                for (model in it) {
                    model.isSel = d?.isAllSel ?: false
                }
            }
            d?.videoList?.let {
                for (model in it) {
                    model.isSel = d?.isAllSel ?: false
                }
            }
            // A full rebind with no payload, so the child grid is recreated and shows the new
            // isSel values before the host is told to recount.
            notifyItemChanged(position)
            onYbThemeMakeSelListener?.ybThemeMakeSelCallBack()
        }

        //管理员编辑
        holder?.imgAdminEdit?.setOnClickListener {
            // Hands the clicked view and this row's model to the reading listener; nothing else
            // happens here.
            onYbThemeReadingListener?.ybThemeReadingEditCallBack(it, d)
        }

        //图片和视频*********************
        val imgDatas = ArrayList<Any>()
        // Photos are added before videos, so the grid always lists all of a row's photos first.
        d?.photoList?.let {
            imgDatas.addAll(it)
        }
        d?.videoList?.let {
            imgDatas.addAll(it)
        }

        // A new child adapter is built on every bind; its callbacks close over this row's model d
        // and position.
        if (imgDatas.size > 0) {
            holder?.recyclerDynamicFileView?.visibility = View.VISIBLE

            val mAdapter = YbThemeDetailFileAdapter(
                mContext, isBatchManagement, object : OnYbThemeFileSelListener {
                    override fun ybThemeFileSelCallBack() {
                        // Uses the adapter-wide count; at 50 or more the toast is shown and both
                        // the host notification and the isAllSel update are skipped.
                        if (getMakeSelNum() >= 50) {
                            ToastUtils.shortToastMessage("最多选择50个")
                            return
                        }

                        onYbThemeMakeSelListener?.ybThemeMakeSelCallBack()
                        // Recounts the selected files in this row only; exceptions thrown here,
                        // such as from the non-null assertions on the list sizes below, are caught
                        // and ignored.
                        try {
                            var selNum = 0

                            d?.photoList?.let {
                                for (model in it) {
                                    if (model.isSel) {
                                        selNum++
                                    }
                                }
                            }

                            d?.videoList?.let {
                                for (model in it) {
                                    if (model.isSel) {
                                        selNum++
                                    }
                                }
                            }

                            // The row counts as all-selected when its selected count reaches its
                            // total; for example, 2 photos and 1 video all selected give 3 >= 3,
                            // so isAllSel becomes true.
                            d?.isAllSel =
                                selNum >= (d?.photoList?.size)!! + (d?.videoList?.size)!!

                            // Partial update with the payload token, so only the label changes and
                            // the grid the user is tapping is not rebuilt.
                            notifyItemChanged(position, CHANGE_IS_ALL_SEL)
                        } catch (e: Exception) {

                        }
                    }

                    // Tapping a file opens the preview only outside batch management mode; the
                    // row's anniId is passed on as the dynamic id.
                    override fun ybThemeClickFile(fileId: String) {
                        if (!isBatchManagement)
                            lintOpenSource(fileId, d?.anniId)
                    }

                    // Lets the child grid query the adapter-wide selected count for its own
                    // checks.
                    override fun getMakeSelNum() = this@YbThemeDetailAdapter.getMakeSelNum()
                }, isMakeBatchManagement, makType
            )
            mAdapter.initMDatas(imgDatas)
            holder?.recyclerDynamicFileView?.adapter = mAdapter
        } else {
            holder?.recyclerDynamicFileView?.visibility = View.GONE
        }
    }

    /**
     * 判断条目有无动态数据
     */
    private fun lintItemSourceEmpty(d: AnniversaryModel?): Boolean {
        // A null model counts as having no content; the photo and video lists are read without
        // null checks.
        if (d == null) return false
        return (d.anniTitle.orEmpty().length > 0 ||
                d.content.orEmpty().length > 0 ||
                d.photoList.size > 0 ||
                d.videoList.size > 0)
    }

    /**
     * Builds one flat preview list from every row in mds order, not just the tapped one. Each row
     * contributes its photos when it has any and its videos only when it has no photos; videos use
     * videoPath for both path and thumbnail. Returns early when mds is null or empty and starts
     * nothing when the list ends up empty.
     */
    private fun lintOpenSource(fileId: String?, dynamicId: String?) {
        if (mds?.size == 0 || mds == null) return
        val models = ArrayList<MyPhotoModel?>()
        for (i in mds!!.indices) {
            val data: AnniversaryModel? = mds!![i]
            val imgDatas = data?.photoList
            val videoDatas = data?.videoList
            if (imgDatas!!.isEmpty()) {
                if (!videoDatas!!.isEmpty()) {
                    for (j in videoDatas!!.indices) {
                        val data1: AnniversaryVideoModel = videoDatas[j]
                        val model = MyPhotoModel()
                        model.id = data1.videoId
                        model.isVideo = true
                        model.photoPath = data1.videoPath
                        model.thumbnail = data1.videoPath
                        models.add(model)
                    }
                }
            } else {
                for (j in imgDatas!!.indices) {
                    val data1: AnniversaryPhotoModel = imgDatas[j]
                    val model = MyPhotoModel()
                    model.id = data1.photoId
                    model.photoPath = data1.photoPath
                    model.thumbnail = data1.thumbnailPath
                    models.add(model)
                }
            }
        }
        if (models.size > 0) {
            // Preview starts at the first model whose id matches fileId and stays at 0 when none
            // matches.
            var position = 0
            for (i in models.indices) {
                val model: MyPhotoModel? = models[i]
                if (model!!.id == fileId) {
                    position = i
                    break
                }
            }

            val intent = Intent(mContext, PreviewViewActivity::class.java)
            val bundle = Bundle()
            //清空原有数据
            MyPhotoModelsHelper.getInstance().clearModels()
            MyPhotoModelsHelper.getInstance().setModels(models)
            bundle.putInt("ImagePosition", position)
            bundle.putString("DYNAMIC_ID", dynamicId)
            bundle.putBoolean("photo_is_show_del", true)
            bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", true)
            bundle.putBoolean("PHOTO_IS_SHOW_SHARE", true)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    /**
     * Removes the first row whose anniId matches and then rebinds every row, because click
     * listeners captured their old positions and rows after the removed one would otherwise act on
     * the wrong index.
     */
    fun delItem(objectId: String) {
        for (dataSize in mds!!.indices) {
            val model: AnniversaryModel? = mds!![dataSize]
            if (model?.anniId == objectId) {
                mds!!.removeAt(dataSize)
                notifyItemRemoved(dataSize)
                notifyItemRangeChanged(0, itemCount)
                break
            }
        }
    }

    /**
     * 返回选中的id
     */
    fun getSelItemsId(): ArrayList<String> {
        // Collects the ids of every selected photo and then every selected video, row by row; the
        // result is flat and does not say which row each id came from.
        val returnIds = ArrayList<String>()
        for (model in mds!!) {
            model?.photoList?.let {
                for (model in it) {
                    if (model.isSel) {
                        returnIds.add(model.photoId)
                    }
                }
            }
            model?.videoList?.let {
                for (model in it) {
                    if (model.isSel) {
                        returnIds.add(model.videoId)
                    }
                }
            }
        }
        return returnIds
    }

    /**
     * 制作回忆录*******制作回忆录*******制作回忆录*******制作回忆录*******制作回忆录*******
     */


    /**
     * 返回制作视频的内容
     */
    fun getMakeSelItems(): ArrayList<FileModel> {
        // Converts each selected file into a FileModel: fileType 0 for photos and 1 for videos,
        // marked as a server source. fileId is a new random UUID on every call, so the same file
        // gets a different id each time this runs.
        val returnFileModel = ArrayList<FileModel>()
        for (model in mds!!) {
            model?.photoList.let {
                if (it != null) {
                    for (model in it) {
                        if (model.isSel) {
                            val fileModel = FileModel()
                            fileModel.fileId = UUID.randomUUID().toString()
                            fileModel.filePath = model.photoPath
                            fileModel.fileType = 0
                            fileModel.thumbnail = model.thumbnailPath
                            fileModel.isServerSource = true
                            returnFileModel.add(fileModel)
                        }
                    }
                }
            }
            model?.videoList.let {
                if (it != null) {
                    for (model in it) {
                        if (model.isSel) {
                            val fileModel = FileModel()
                            fileModel.fileId = UUID.randomUUID().toString()
                            fileModel.filePath = model.videoPath
                            fileModel.fileType = 1
                            fileModel.thumbnail = model.thumbnailPath
                            fileModel.isServerSource = true

                            returnFileModel.add(fileModel)
                        }
                    }
                }
            }
        }
        return returnFileModel
    }

    /**
     * 返回选中的id
     */
    fun getSelItemsIdToTransfer(): ArrayList<MoodAndFileList> {
        // Groups the selected file ids by row: each row with at least one selected file yields a
        // MoodAndFileList of its anniId and ids, with photos first, and rows with no selection are
        // left out.
        val returnIds = ArrayList<MoodAndFileList>()
        for (model in mds!!) {
            val fileIds = ArrayList<String>()

            model?.photoList?.let {
                for (model in it) {
                    if (model.isSel) {
                        fileIds.add(model.photoId)
                    }
                }
            }
            model?.videoList?.let {
                for (model in it) {
                    if (model.isSel) {
                        fileIds.add(model.videoId)
                    }
                }
            }

            if (fileIds.size > 0) {
                returnIds.add(MoodAndFileList(model!!.anniId, fileIds))
            }
        }
        return returnIds
    }

    /**
     * 返回选中的文件路径
     */
    fun getSelItemsPath(): ArrayList<String> {
        // Same walk as getSelItemsId, but collects photoPath and videoPath instead of ids.
        val returnIds = ArrayList<String>()
        for (model in mds!!) {
            model?.photoList?.let {
                for (model in it) {
                    if (model.isSel) {
                        returnIds.add(model.photoPath)
                    }
                }
            }
            model?.videoList?.let {
                for (model in it) {
                    if (model.isSel) {
                        returnIds.add(model.videoPath)
                    }
                }
            }
        }
        return returnIds
    }

    /**
     * 返回选中的数量
     */
    fun lintMakeSelNum(): ArrayList<String> {
        // Counts selected files across all rows and returns two strings: a progress label against
        // the 50 cap and the bare number; for example, 3 selected gives "(3/50)" and "3".
        var selNum = 0
        for (model in mds!!) {
            model?.photoList.let {
                if (it != null) {
                    for (model in it) {
                        if (model.isSel) {
                            selNum++
                        }
                    }
                }
            }
            model?.videoList.let {
                if (it != null) {
                    for (model in it) {
                        if (model.isSel) {
                            selNum++
                        }
                    }
                }
            }
        }

        val returnArray = ArrayList<String>()
        returnArray.add("($selNum/50)")
        returnArray.add("$selNum")
        return returnArray
    }

    /**
     * The adapter-wide selected count used by the 50-file checks in both the select-all button and
     * the child grid callback.
     */
    private fun getMakeSelNum(): Int {
        var selNum = 0
        for (model in mds!!) {
            model?.photoList.let {
                if (it != null) {
                    for (model in it) {
                        if (model.isSel) {
                            selNum++
                        }
                    }
                }
            }
            model?.videoList.let {
                if (it != null) {
                    for (model in it) {
                        if (model.isSel) {
                            selNum++
                        }
                    }
                }
            }
        }

        return selNum
    }

    /**
     * Counts the files not yet selected in the row at nowPosition; an index that is out of range
     * or any other exception gives 0.
     */
    private fun getMakeUnSelNum(nowPosition: Int): Int {
        var selNum = 0
        try {
            val model = mds?.get(nowPosition)
            model?.photoList.let {
                if (it != null) {
                    for (model in it) {
                        if (!model.isSel) {
                            selNum++
                        }
                    }
                }
            }
            model?.videoList.let {
                if (it != null) {
                    for (model in it) {
                        if (!model.isSel) {
                            selNum++
                        }
                    }
                }
            }
        } catch (e: Exception) {

        }

        return selNum
    }

    /**
     * 返回这个回忆录新增的图片和视频数量
     *
     */
    fun getThemeReadingFileNum(anniversaryModel: AnniversaryModel): ArrayList<Int> {
        // Compares an incoming version of an entry with the stored one that has the same anniId
        // and returns [extra photos, extra videos]; for example, 5 incoming photos against 3
        // stored gives 2. The result is [0, 0] when no stored row matches, and is negative when
        // the incoming version has fewer files.
        val anniVersId = anniversaryModel.anniId
        var imgCount = 0 //图片的数量
        var vCount = 0 //视频的数量
        for (model in mds!!) {
            if (model.anniId == anniVersId) {
                imgCount = anniversaryModel.photoList.size - model.photoList.size
                vCount = anniversaryModel.videoList.size - model.videoList.size
                break
            }
        }

        return arrayListOf(imgCount, vCount)
    }

    /**
     * 更新某条数据
     */
    fun changeItem(anniversaryModel: AnniversaryModel) {
        // Replaces the first row with the same anniId by the given model and fully rebinds it; it
        // does nothing when no row matches.
        val anniVersId = anniversaryModel.anniId
        for (i in mds!!.indices) {
            val model = mds!![i]
            if (model?.anniId == anniVersId) {
                mds!![i] = anniversaryModel
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * 删除某个文件，
     * 更新某条数据
     */
    fun delFileItem(id: String?, dynamicId: String?) {
        // Returns early on a null id. In the matching row, the first photo with the id and then
        // the first video with the id are each removed, and the row is rebound only if something
        // was removed; the search stops after the first row with that anniId.
        if (id == null || dynamicId == null) return

        for (i in mds!!.indices) {
            val model = mds!![i]
            if (model?.anniId == dynamicId) {
                var isDataChange = false //数据是否有改变

                model?.photoList.let {
                    if (it != null) {
                        for (i in it.indices) {
                            val photoModel = it[i]
                            if (photoModel.photoId == id) {
                                model.photoList.removeAt(i)
                                isDataChange = true
                                break
                            }
                        }
                    }
                }

                model?.videoList.let {
                    if (it != null) {
                        for (i in it.indices) {
                            val videoModel = it[i]
                            if (videoModel.videoId == id) {
                                model.videoList.removeAt(i)
                                isDataChange = true
                                break
                            }
                        }
                    }
                }

                if (isDataChange) {
                    notifyItemChanged(i)
                }
                break
            }
        }
    }
}
