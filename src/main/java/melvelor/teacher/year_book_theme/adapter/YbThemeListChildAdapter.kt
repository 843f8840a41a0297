/*
 * Binds a list of StudentPhotoModel into rows that show a circular head photo, the student's name
 * and a photo-count label. Tapping a row opens YearBookThemeDetailChildStatisticsActivity. The
 * extras for that screen hold the tapped student under "student_model" and the adapter's
 * anniversaryThemeModel under "theme_model", both as parcelables. Row views are looked up once,
 * when ViewHolder is built, and onBindDataViewHolder only fills them in.
 */
package melvelor.teacher.year_book_theme.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eldevio.common.utils.ClickUtils
import com.eldevio.common.widget.img.ImageLoaderEngine
import com.eldevio.common.widget.img.ImageViewFillet
import com.eldevio.common.widget.recyclerview.BaseAdapter

import melvelor.teacher.R
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.StudentPhotoModel
import melvelor.teacher.year_book_theme.ui.YearBookThemeDetailChildStatisticsActivity

/**
 * 主题列表详情子集（孩子）
 */
class YbThemeListChildAdapter(context: Context) :
    BaseAdapter<StudentPhotoModel, YbThemeListChildAdapter.Companion.ViewHolder>(context) {
    /**
     * Read inside the click listener, not at bind time, so whatever value is set when the row is
     * tapped goes into the extras; it stays null until a caller assigns it.
     */
    var anniversaryThemeModel: AnniversaryThemeModel? = null

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_class_album_child, parent, false)

        return ViewHolder(view)
    }

    override fun onBindDataViewHolder(
        holder: ViewHolder?,
        position: Int,
        item: StudentPhotoModel?
    ) {
        val imageLoaderEngine = ImageLoaderEngine.getInstance()
        imageLoaderEngine.displayCircularImage(item?.headPhoto, holder?.mImgChildHeader, false)

        // A null or empty studentName is shown as an empty string rather than left as whatever
        // text the recycled row held.
        holder?.mTvChildName?.text =
            if (!TextUtils.isEmpty(item?.studentName)) item?.studentName else ""

        // The count is interpolated as-is, e.g. a photoNum of 12 gives "12张照片".
        val imageSum = "${item?.photoNum}张照片"
        holder?.mTvPhotoNum?.text = imageSum

        //item点击事件
        holder?.view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps that ClickUtils reports as too quick a repeat for this view id are ignored,
                // so one double tap starts only one activity; v!! expects the listener to receive
                // its view.
                if (ClickUtils.isFastDoubleClick(v!!.id)) {
                    return
                }
                val themeModel = anniversaryThemeModel
                val bundle = Bundle()
                bundle.putParcelable("theme_model", themeModel)
                // item is the model captured by this bind call, so each row's listener sends its
                // own student.
                bundle.putParcelable("student_model", item)
                mContext.startActivity(
                    Intent(
                        mContext,
                        YearBookThemeDetailChildStatisticsActivity::class.java
                    ).putExtras(bundle)
                )
            }
        })

    }

    companion object {
        class ViewHolder : RecyclerView.ViewHolder {
            var view: View
            var mImgChildHeader: ImageViewFillet
            var mTvChildName: TextView
            var mTvPhotoNum: TextView

            /**
             * Each lookup runs once per holder; rebinding a recycled holder reuses these
             * references.
             */
            constructor(view: View) : super(view) {
                this@ViewHolder.view = view
                mImgChildHeader = view.findViewById(R.id.img_child_header)
                mTvChildName = view.findViewById(R.id.tv_child_name)
                mTvPhotoNum = view.findViewById(R.id.tv_photo_num)
            }
        }
    }
}
