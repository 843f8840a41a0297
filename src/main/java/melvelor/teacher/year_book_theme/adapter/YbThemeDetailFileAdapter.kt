/*
 * Binds photo and video items into square grid cells, three per row, for a RecyclerView, and
 * reports cell clicks and selection toggles to an OnYbThemeFileSelListener. Outside batch
 * management, getItemCount caps the list at nine cells, and the ninth cell carries a "+N" overlay
 * whose click expands the list to its full size. In batch management every item is shown and each
 * cell gets a check area. Selection state lives on the models themselves in isSel, while the
 * listener supplies the selected count that caps selection at 50. isExpand is private and is only
 * ever set to true.
 */
package melvelor.teacher.year_book_theme.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.utils.DisplayUtils
import com.eldevio.common.utils.ScreenUtils
import com.eldevio.common.utils.ToastUtils
import com.eldevio.common.widget.img.ImageLoaderEngine
import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryPhotoModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryVideoModel

/**
 * Items are untyped. Only AnniversaryPhotoModel and AnniversaryVideoModel are drawn; any other
 * item keeps the recycled cell's old cover and listeners, with only the visibility reset from the
 * start of binding applied.
 */
internal class YbThemeDetailFileAdapter : BaseAdapter<Any, YbThemeDetailFileAdapter.Companion.ViewHolder> {

    /**
     * Fixed at construction. When true, every item is counted and isExpand is ignored.
     */
    val isBatchManagement: Boolean

    /**
     * Only read for video items while isMakeBatchManagement is true. A value of 0 keeps the check
     * area, 1 shows the overlay with empty text, and any nonzero value hides the check area in
     * batch mode.
     */
    var makType = 0

    /**
     * 是否处于制作流程/批量管理
     */
    val isMakeBatchManagement: Boolean

    /**
     * Optional. It receives card clicks by photoId or videoId, supplies the current selected count
     * for the 50 limit, and is called after each toggle.
     */
    val onYbThemeFileSelListener: OnYbThemeFileSelListener?

    private var isExpand = false // 是否展开显示

    /**
     * The listener defaults to null but sits before isMakeBatchManagement, so callers that skip it
     * must pass the later arguments by name.
     */
    constructor (context: Context, isBatchManagement: Boolean, onYbThemeFileSelListener: OnYbThemeFileSelListener? = null, isMakeBatchManagement: Boolean, makType: Int = 0) : super(context) {
        this.isBatchManagement = isBatchManagement
        this.onYbThemeFileSelListener = onYbThemeFileSelListener
        this.isMakeBatchManagement = isMakeBatchManagement
        this.makType = makType
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent?.context)
        val view = layoutInflater.inflate(R.layout.recycler_item_album_detail_dynamic_file, parent, false)
        // Integer math: a 1080 px wide screen at density 3 gives 1080 / 3 - 27 = 333 px per cell.
        val itemWidth: Int = ScreenUtils.getScreenWidth(mContext) / 3 - DisplayUtils.dp2px(mContext, 9F) // 每行分布3个view(减去间距)
        return ViewHolder(view, itemWidth)
    }

    /**
     * Holders are recycled, so the check area's and the count overlay's visibility are set on every
     * bind rather than only when they change.
     */
    override fun onBindDataViewHolder(holder: ViewHolder?, position: Int, d: Any?) {
        try {
            // These are reset first so a recycled cell drops the check area or overlay of its
            // previous item. The video branch may then override both.
            holder?.mReSourceCheck?.visibility = if (isBatchManagement) View.VISIBLE else View.GONE
            holder?.mReFileNum?.visibility = View.GONE
            if (d is AnniversaryPhotoModel) {
                holder?.mImgSourceCheck?.isSelected = d.isSel
                holder?.mImgVideoPlay?.visibility = View.GONE // 隐藏播放
                if (!isBatchManagement) {       // 非批量管理默认显示前9个，第9个显示剩余数量
                    // Position 8 is the ninth and last cell shown while collapsed. For example, 14
                    // items give "+5" here.
                    if (position == 8) {
                        val itemCount = mds.size
                        if (itemCount > 9 && !isExpand) {
                            holder?.mReFileNum?.visibility = View.VISIBLE
                            val tvFileNum = "+${itemCount - 9}"
                            holder?.mTvFileNum?.text = tvFileNum
                        }
                    }
                } else {
                    holder?.mReFileNum?.visibility = View.GONE
                }
                ImageLoaderEngine.getInstance().displayImage(d.thumbnailPath, holder?.mImgFileCover)

                // Listeners are replaced on every bind and capture this bind's position and item.
                holder?.mReFileNum?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View) {
                        // Only the ninth cell reacts, and only while more than nine items exist.
                        if (position == 8 && mds.size > 9) {
                            // Once expanded, getItemCount returns the full list size. Nothing in
                            // this class resets isExpand, so the list stays expanded. The cells after
                            // the ninth are told as inserted and the ninth, which loses its overlay, as changed.
                            isExpand = true
                            notifyItemRangeInserted(9, mds.size - 9)
                            notifyItemChanged(8)
                        }
                    }
                })
                // The card reports the item's id; selection is changed only through the check
                // area.
                holder?.mCardView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View) {
                        onYbThemeFileSelListener?.ybThemeClickFile(d.photoId)
                    }
                })
                holder?.mReSourceCheck?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View) {
                        val selNum = onYbThemeFileSelListener?.getMakeSelNum()
                        // A new selection is refused once the listener reports 50 or more. An
                        // already selected item can always be toggled off.
                        if (selNum!! >= 50 && !d.isSel) {
                            ToastUtils.shortToastMessage("最多选择50个")
                        } else {
                            // The model is changed in place and its cell redrawn before the
                            // listener is told, so the listener already sees the new isSel.
                            d.isSel = !d.isSel
                            notifyItemChanged(position) // 通知刷新当前item
                            onYbThemeFileSelListener!!.ybThemeFileSelCallBack()
                        }
                    }
                })
            }
            // For video cells the check area follows extra rules: in batch mode it stays visible
            // unless make batch management is on with a nonzero makType.
            if (d is AnniversaryVideoModel) {
                if (isBatchManagement) {
                    holder?.mReSourceCheck?.visibility = View.VISIBLE
                    if (isMakeBatchManagement) { // 制作批量
                        if (makType == 0) {
                            holder?.mReSourceCheck?.visibility = View.VISIBLE
                        } else {
                            holder?.mReSourceCheck?.visibility = View.GONE
                        }
                    }
                } else {
                    holder?.mReSourceCheck?.visibility = View.GONE
                }
                holder?.mImgSourceCheck?.isSelected = d.isSel
                // The play icon marks video cells; photo cells hide it.
                holder?.mImgVideoPlay?.visibility = View.VISIBLE
                if (!isBatchManagement) {
                    if (position == 8) {
                        val itemCount = mds.size
                        if (itemCount > 9 && !isExpand) {
                            holder?.mReFileNum?.visibility = View.VISIBLE
                            val tvFileNum = "+${itemCount - 9}"
                            holder?.mTvFileNum?.text = tvFileNum
                        }
                    }
                }
                // This runs after the collapsed overlay logic, so with makType 1 every video cell
                // shows the overlay with its text cleared, replacing any "+N". This happens even
                // outside batch management.
                if (isMakeBatchManagement) {
                    if (makType == 1) {
                        holder?.mReFileNum?.visibility = View.VISIBLE
                        holder?.mTvFileNum?.text = ""
                    }
                }
                ImageLoaderEngine.getInstance().displayImage(d.thumbnailPath, holder?.mImgFileCover)
                // Same expand handling as for photos, so the ninth cell expands the list whichever
                // model it holds.
                holder?.mReFileNum?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View) {
                        if (position == 8 && mds.size > 9) {
                            isExpand = true
                            notifyItemRangeInserted(9, mds.size - 9)
                            notifyItemChanged(8)
                        }
                    }
                })
                holder?.mCardView?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View) {
                        onYbThemeFileSelListener?.ybThemeClickFile(d.videoId)
                    }
                })
                // Same 50-item limit and toggle as for photos, applied to the video model's isSel.
                holder?.mReSourceCheck?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View) {
                        val selNum = onYbThemeFileSelListener?.getMakeSelNum()
                        if (selNum!! >= 50 && !d.isSel) {
                            ToastUtils.shortToastMessage("最多选择50个")
                        } else {
                            d.isSel = !d.isSel
                            notifyItemChanged(position) // 通知刷新当前item
                            onYbThemeFileSelListener!!.ybThemeFileSelCallBack()
                        }
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Collapsed, 14 items count as 9; after expansion they count as 14, matching the nine-onward
     * range inserted by the overlay click.
     */
    override fun getItemCount(): Int {
        // A null list counts as zero cells.
        val itemCount: Int = if (mds == null) {
            0
        } else {
            if (isBatchManagement) {
                mds.size
            } else {
                if (mds.size > 9) {
                    if (isExpand) {
                        mds.size
                    } else {
                        9
                    }
                } else {
                    mds.size
                }
            }
        }
        return itemCount
    }

    companion object {

        /**
         * Holds one cell's views. The fields are nullable, and binding reaches them only through
         * safe calls.
         */
        class ViewHolder : RecyclerView.ViewHolder {

            var mImgFileCover: ImageView? = null

            var mImgVideoPlay: ImageView? = null

            var mImgSourceCheck: ImageView? = null

            var mReSourceCheck: RelativeLayout? = null

            var mTvFileNum: TextView? = null

            var mReFileNum: RelativeLayout? = null

            var mCardView: CardView? = null

            var mReSourceWidget: RelativeLayout? = null

            constructor (itemView: View, itemWidth: Int) : super(itemView) {
                mImgFileCover = itemView.findViewById<ImageView>(R.id.img_file_cover)
                mImgVideoPlay = itemView.findViewById<ImageView>(R.id.img_video_play)
                mImgSourceCheck = itemView.findViewById<ImageView>(R.id.img_source_check)
                mReSourceCheck = itemView.findViewById<RelativeLayout>(R.id.re_source_check)
                mTvFileNum = itemView.findViewById(R.id.tv_file_num)
                mReFileNum = itemView.findViewById<RelativeLayout>(R.id.re_file_num)
                mCardView = itemView.findViewById<CardView>(R.id.card_view)
                mReSourceWidget = itemView.findViewById(R.id.re_source_widget)
                // A non-positive width keeps the layout's own size; otherwise width and height are
                // set to the same value, so the cell is square.
                if (itemWidth > 0) {
                    // The cast expects re_source_widget to sit inside a FrameLayout in the item
                    // layout.
                    val params = mReSourceWidget?.layoutParams as FrameLayout.LayoutParams
                    params.width = itemWidth
                    params.height = itemWidth
                    mReSourceWidget?.layoutParams = params
                }
            }
        }
    }

}
