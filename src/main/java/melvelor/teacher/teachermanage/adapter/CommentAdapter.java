/*
 * Backs a RecyclerView list of students, where each row shows an avatar, a name and one child row
 * per appraisal, with an icon chosen by its level. addModels loads the rows, and
 * changeAppraiseModel swaps the appraisal list of the given students. Per-student selection flags
 * are kept in the models by changeSelectModel and changeSelectAllModel and read back with
 * getSelectModels.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Created once in the constructor and refilled in place; never null.
     */
    private ArrayList<StudentAppraiseModel> mModels;
    private OnClickSelectListener mListener;

    public CommentAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        mModels = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than appending, then rebinds every row.
     */
    public void addModels(ArrayList<StudentAppraiseModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * 更改班级点评
     */
    public void changeAppraiseModel(ArrayList<StudentAppraiseModel> records, ArrayList<LevelModel> records1) {
        // Every student whose id matches a record gets the same records1 list object. A null or
        // empty records1 sets their list to null, which hides their appraisal area on rebind.
        // Students not named in records keep their lists.
        if (records != null && records.size() > 0) {
            for (StudentAppraiseModel amodel : records) {
                if (mModels != null && mModels.size() > 0) {
                    for (StudentAppraiseModel model : mModels) {
                        if (amodel.getStudentId().equals(model.getStudentId())) {
                            if (records1 != null && records1.size() > 0) {
                                model.setLevelList(records1);
                            } else {
                                model.setLevelList(null);
                            }
                        }
                    }
                }
            }
        }
        // Runs even when records is empty, so every call rebinds all rows.
        notifyDataSetChanged();
    }

    /**
     * Collects the students whose select flag is set, in list order; it never returns null.
     */
    public ArrayList<StudentAppraiseModel> getSelectModels() {
        ArrayList<StudentAppraiseModel> selectArray = new ArrayList<>();
        if (mModels != null && mModels.size() > 0) {
            for (StudentAppraiseModel model : mModels) {
                if (model.isSelect()) {
                    selectArray.add(model);
                }
            }
        }
        return selectArray;
    }

    public void changeSelectModel(boolean bool, int possiton) {
        if (mModels != null && mModels.size() > 0) {
            // A position past the end changes no model.
            if (mModels.size() - 1 >= possiton) {
                StudentAppraiseModel dmodel = mModels.get(possiton);
                dmodel.setSelect(bool);
            }
            // The '选择' payload sends the update to the payload bind, which leaves the row's views
            // as they are; the flag is kept only in the model.
            notifyItemChanged(possiton, "选择");
        }
    }

    /**
     * 选择全部。
     */
    public void changeSelectAllModel(boolean bool) {
        // An empty list changes nothing and sends no notification.
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                StudentAppraiseModel dmodel = mModels.get(i);
                dmodel.setSelect(bool);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Passing the parent with attach set to false gives correct layout params, while
        // RecyclerView attaches the row itself.
        final View _View = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.comment_item, viewGroup, false);
        CommentAdapter.ViewHolder viewHolder = new CommentAdapter.ViewHolder(_View);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final StudentAppraiseModel model = mModels.get(i);
        if (model != null) {

            ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), viewHolder.mBlogImgHeaderPhoto);

            viewHolder.mChildCommentName.setText(model.getStudentName());
            if (model.getLevelList() != null && model.getLevelList().size() > 0) {
                // Recycled rows still hold the previous student's child rows, so the container is
                // cleared before rows are re-added.
                viewHolder.mLlComment.removeAllViews();
                for (LevelModel levelModel : model.getLevelList()) {
                    // Each appraisal gets its own inflated row, which stays detached until
                    // addView.
                    View v = LayoutInflater.from(mContext).inflate(R.layout.child_comment_list_item, null);
                    TextView txt = (TextView) v.findViewById(R.id.tv_child_comment_content);
                    ImageView img = (ImageView) v.findViewById(R.id.img_level);
                    txt.setText(levelModel.getLevelName());
                    // Level 3 shows icon_a, level 2 icon_b and level 1 icon_c; any other level
                    // keeps the layout's default image.
                    if (levelModel.getLevel() == 3) {
                        img.setImageResource(R.drawable.icon_a);
                    } else if (levelModel.getLevel() == 2) {
                        img.setImageResource(R.drawable.icon_b);
                    } else if (levelModel.getLevel() == 1) {
                        img.setImageResource(R.drawable.icon_c);
                    }
                    viewHolder.mLlComment.addView(v);
                    viewHolder.mLlComment.setVisibility(View.VISIBLE);
                }
            } else {
                // Hiding is enough here, since the next non-empty bind clears the container before
                // filling it.
                viewHolder.mLlComment.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {

        // Any payload skips the full bind, so child rows are not rebuilt; only an empty payload
        // list leads to a full rebind.
        if (payloads != null && payloads.size() > 0) {
            String waram = (String) payloads.get(0);
            final StudentAppraiseModel model = mModels.get(position);
            switch (waram) {
                case "选择":
                    break;
            }
        } else {
            onBindViewHolder(holder, position);
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the backing list.
        return null != mModels ? mModels.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up each child view once per inflated row, so every bind reuses these references.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
            mBlogImgHeaderPhoto = (ImageViewPlus) this.view.findViewById(R.id.blog_img_header_photo);
            mChildCommentName = (TextView) this.view.findViewById(R.id.child_comment_name);
            mLlComment = (LinearLayout) this.view.findViewById(R.id.ll_comment_list);
            rtStudentItem = (RelativeLayout) this.view.findViewById(R.id.rt_student_item);

        }

        View view;

        ImageViewPlus mBlogImgHeaderPhoto;  //学生头像
        TextView mChildCommentName;  // 学生名字
        LinearLayout mLlComment;
        RelativeLayout rtStudentItem;
    }

    /**
     * Stores the selection listener, replacing any earlier one.
     */
    public void setClickSelectListener(OnClickSelectListener mListener) {
        this.mListener = mListener;
    }

    public interface OnClickSelectListener {

        void clickItemSelect(int possiton);

    }

}
