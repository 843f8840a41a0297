/*
 * Backs a RecyclerView list of students, each row showing an avatar, a name and up to three badges
 * counting appraisals by level: A for level 3, B for level 2 and C for level 1. The caller first
 * fills the rows with addModels. Later edits go through one of two methods. changeModels merges
 * newly saved appraisals into each matching student's level list and adjusts the three counters.
 * changeDelModel removes one appraisal and lowers its counter. A deletion sends a '删除' payload, so
 * the three-argument onBindViewHolder redraws only the badges; merges rebind every row. Taps on a
 * row or on its badge strip are passed to two optional listeners.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.teachermanage.model.AddStudentAppraiseModel;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;

import java.util.ArrayList;
import java.util.List;

public class ChildCommentAdapter extends RecyclerView.Adapter<ChildCommentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The single backing list, created in the constructor and refilled in place by addModels.
     * getModels returns this same object, so a caller that changes it must notify the adapter
     * itself.
     */
    private ArrayList<StudentAppraiseModel> mModels;
    /**
     * Optional, and called only when the badge strip of a row with appraisals is tapped; while
     * null, those taps are ignored.
     */
    private OnClickCommentListener mListener;
    /**
     * Optional, and called when the student row itself is tapped; while null, taps are ignored.
     */
    private OnClickStudentItemListener mStudentListener;

    /**
     * Only the context is stored; the list starts empty until addModels is called.
     */
    public ChildCommentAdapter(Context mContext,boolean jsst) {
        this.mContext = mContext;
        mModels = new ArrayList<>();
    }

    /**
     * Replaces the whole contents rather than appending, then rebinds every row; a null argument
     * throws from addAll.
     */
    public void addModels(ArrayList<StudentAppraiseModel> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public ArrayList<StudentAppraiseModel> getModels() {
        return mModels;
    }

    /**
     * 删除班级点评面板
     * @param delStr 学生 id
     * @param levelId 点评 id
     */
    public void changeDelModel(String delStr,String levelId) {
        // The outer loop does not stop at the first match, so every student whose id equals delStr
        // is checked. In each of them, only the first level entry with id levelId is removed. Null
        // or empty lists are skipped, so an unknown id changes nothing and sends no notification.
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                final StudentAppraiseModel dmodel = mModels.get(i);
                // getStudentId must not be null, since equals is called on it.
                if (dmodel.getStudentId().equals(delStr)) {
                    ArrayList<LevelModel> levelModels = dmodel.getLevelList();
                    if (levelModels != null && levelModels.size() > 0) {
                        for (LevelModel levelModel : levelModels) {
                            if (levelId.equals(levelModel.getId())) {
                                // Removing inside this for-each works only because the loop breaks
                                // right after; iterating further would throw
                                // ConcurrentModificationException.
                                levelModels.remove(levelModel);
                                int acount, bcount, ccount;
                                // Level 1 lowers the lowest (C) counter, level 2 the high (B)
                                // counter and level 3 the highest (A) counter. Each is floored at
                                // 0, so a counter already at 0 stays 0. An entry with any other
                                // level is removed without touching a counter.
                                if (levelModel.getLevel() == 1) {
                                    acount = dmodel.getLowerestCount() - 1;
                                    if (acount <= 0) {
                                        acount = 0;
                                    }
                                    dmodel.setLowerestCount(acount);
                                } else if (levelModel.getLevel() == 2) {
                                    bcount = dmodel.getHighCount() - 1;
                                    if (bcount <= 0) {
                                        bcount = 0;
                                    }
                                    dmodel.setHighCount(bcount);
                                } else if (levelModel.getLevel() == 3) {
                                    ccount = dmodel.getHighestCount() - 1;
                                    if (ccount <= 0) {
                                        ccount = 0;
                                    }
                                    dmodel.setHighestCount(ccount);
                                }
                                // Sends the '删除' payload for this one row, so the payload bind
                                // redraws only the badges and leaves the avatar and name alone.
                                notifyItemRangeChanged(i, 1, "删除");
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 更改班级点评面板
     * @param records 新编辑的点评
     */
    public void changeModels(ArrayList<AddStudentAppraiseModel> records) {
        // Null or empty records change nothing and skip the notification.
        if (records != null && records.size() > 0) {
            for (AddStudentAppraiseModel addmodel : records) {
                if (mModels != null && mModels.size() > 0) {
                    // Each record is applied to every student with the same id; none of these
                    // loops stop at the first match.
                    for (int i = 0; i < mModels.size(); i++) {
                        final StudentAppraiseModel model = mModels.get(i);
                        if (model.getStudentId().equals(addmodel.getStudentId())) {

                            if (model.getLevelList() != null && model.getLevelList().size() > 0) { // 如果之前有点评。

                                // Collects the appraisals that are truly new for this student.
                                // When the lists are joined below, these are placed ahead of the
                                // existing entries.
                                ArrayList<LevelModel> levelModels = new ArrayList<>();
                                // Working copies of the three counters. acount is the highest
                                // (level 3) counter, bcount the high (level 2) counter and ccount
                                // the lowest (level 1) counter, the reverse of the letter order
                                // used in changeDelModel. They are written back only after all new
                                // appraisals are processed.
                                int acount = model.getHighestCount();
                                int bcount = model.getHighCount();
                                int ccount = model.getLowerestCount();
                                if (addmodel.getAppraiseList() != null && addmodel.getAppraiseList().size() > 0) {
                                    for (int j = 0; j < addmodel.getAppraiseList().size(); j++) {
                                        LevelModel levelModel = addmodel.getAppraiseList().get(j);
                                        // First test: an appraisal whose id is already in the list
                                        // is skipped entirely.
                                        boolean bool = false;
                                        for (LevelModel modeld : model.getLevelList()) {
                                            if (levelModel.getId().equals(modeld.getId())) {
                                                // 是不是之前已有的点评。有就不管，没有则加上
                                                bool = true;
                                                break;
                                            }
                                        }
                                        if (!bool) {
                                            // Second test: whether an existing entry shares this
                                            // appraisal's field id. The answer chooses between the
                                            // replace path and the plain-add path below.
                                            boolean brs = false;
                                            for (LevelModel modeld : model.getLevelList()) {
                                                if (levelModel.getFieldId().equals(modeld.getFieldId())) {
                                                    brs = true;
                                                    break;
                                                }
                                            }

                                            if (brs) { //  fiedid存在
                                                boolean fbool = false;
                                                // Within the same field, the old level's counter is
                                                // floored at 0 and the copy takes slot k. Example:
                                                // take the list [X: item 5, field 1, level 3] with
                                                // A=1 and C=0, and a new Y with item 5, field 1,
                                                // level 1. The result is [copy of Y] with A=0 and
                                                // C=1.
                                                for (int k = 0; k < model.getLevelList().size(); k++) {
                                                    LevelModel djj = model.getLevelList().get(k);
                                                    // 找到某一项的Id和新点评的项Id相等，那么这个就是同一个替换的点评。就减去之前的，加上新改的点评
                                                    if (levelModel.getAppraiseItemId().equals(djj.getAppraiseItemId())) {
                                                        if (djj.getLevel() == 1) {
                                                            ccount = ccount - 1;
                                                            if (ccount <= 0) {
                                                                ccount = 0;
                                                            }
                                                        } else if (djj.getLevel() == 2) {
                                                            bcount = bcount - 1;
                                                            if (bcount <= 0) {
                                                                bcount = 0;
                                                            }
                                                        } else if (djj.getLevel() == 3) {
                                                            acount = acount - 1;
                                                            if (acount <= 0) {
                                                                acount = 0;
                                                            }
                                                        }

                                                        fbool = true;
                                                        // Only these five values are set on the copy that
                                                        // replaces the old entry.
                                                        LevelModel ffdf = new LevelModel();
                                                        ffdf.setAppraiseItemId(levelModel.getAppraiseItemId());
                                                        ffdf.setFieldId(levelModel.getFieldId());
                                                        ffdf.setLevelName(levelModel.getLevelName());
                                                        ffdf.setId(levelModel.getId());
                                                        ffdf.setLevel(levelModel.getLevel());

                                                        // Removing and re-inserting at k keeps the edited
                                                        // appraisal in the same position. The index loop
                                                        // allows this, and the break that follows ends the
                                                        // scan.
                                                        model.getLevelList().remove(k);
                                                        model.getLevelList().add(k, ffdf);

                                                        if (levelModel.getLevel() == 1) {
                                                            ccount = ccount + 1;
                                                        } else if (levelModel.getLevel() == 2) {
                                                            bcount = bcount + 1;
                                                        } else if (levelModel.getLevel() == 3) {
                                                            acount = acount + 1;
                                                        }
                                                        break;
                                                    }
                                                }
                                                // A replacement was made, so the appraisal is not
                                                // also added as a new entry.
                                                if (fbool) {
                                                    continue;
                                                }

                                                // Same field but a different item, so the appraisal
                                                // is kept as a new entry and its level's counter
                                                // rises. Example: adding Z (item 6, field 1, level
                                                // 2) to the list above keeps Y, puts Z in front of
                                                // it and raises B by one.
                                                levelModels.add(levelModel);
                                                if (levelModel.getLevel() == 1) {
                                                    ccount = ccount + 1;
                                                } else if (levelModel.getLevel() == 2) {
                                                    bcount = bcount + 1;
                                                } else if (levelModel.getLevel() == 3) {
                                                    acount = acount + 1;
                                                }

                                            } else {    //   fiedid不存在，项Id也不存在时才加入
                                                // No entry shares the field id, but an entry with
                                                // the same item id still blocks the add.
                                                boolean ibool = false;
                                                for (LevelModel modeld : model.getLevelList()) {
                                                    if (levelModel.getAppraiseItemId().equals(modeld.getAppraiseItemId())) {
                                                        ibool = true;
                                                        break;
                                                    }
                                                }
                                                if (ibool) {
                                                    continue;
                                                }

                                                levelModels.add(levelModel);
                                                if (levelModel.getLevel() == 1) {
                                                    ccount = ccount + 1;
                                                } else if (levelModel.getLevel() == 2) {
                                                    bcount = bcount + 1;
                                                } else if (levelModel.getLevel() == 3) {
                                                    acount = acount + 1;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Existing entries, including any replaced in place, come after
                                // the new ones, so the newest appraisals appear first.
                                levelModels.addAll(model.getLevelList());

                                // The joined list is copied once more, and the copy becomes the
                                // student's list.
                                ArrayList<LevelModel> frlevelModels = new ArrayList<>();
                                frlevelModels.addAll(levelModels);

                                model.setLevelList(frlevelModels);

                                // Written back even when nothing was added, which leaves the
                                // counters as they were.
                                model.setHighestCount(acount);
                                model.setHighCount(bcount);
                                model.setLowerestCount(ccount);
                            } else {
                                // 如果之前没有点评。
                                if (addmodel.getAppraiseList() != null && addmodel.getAppraiseList().size() > 0) {
                                    // With no earlier appraisals, the counters are rebuilt from
                                    // zero out of the incoming list alone. An empty or null
                                    // incoming list leaves the student untouched.
                                    int acount = 0;
                                    int bcount = 0;
                                    int ccount = 0;
                                    for (LevelModel levelModel : addmodel.getAppraiseList()) {
                                        if (levelModel.getLevel() == 1) {
                                            ccount = ccount + 1;
                                        } else if (levelModel.getLevel() == 2) {
                                            bcount = bcount + 1;
                                        } else if (levelModel.getLevel() == 3) {
                                            acount = acount + 1;
                                        }
                                    }

                                    // The student gets its own list copy rather than the record's
                                    // list object.
                                    ArrayList<LevelModel> resultModels = new ArrayList<>();
                                    resultModels.addAll(addmodel.getAppraiseList());
                                    model.setLevelList(resultModels);
                                    model.setHighestCount(acount);
                                    model.setHighCount(bcount);
                                    model.setLowerestCount(ccount);
                                }
                            }
                        }
                    }
                }
            }
            // A single full refresh after all records, since any number of rows may have changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the students whose select flag is set, in list order. An empty list gives an empty
     * result, never null.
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

    /**
     * Collects the students with at least one appraisal, which are exactly the rows whose badge
     * strip is shown.
     */
    public ArrayList<StudentAppraiseModel> getCommentModels() {
        ArrayList<StudentAppraiseModel> commentArray = new ArrayList<>();
        if (mModels != null && mModels.size() > 0) {
            for (StudentAppraiseModel model : mModels) {
                if (model.getLevelList() != null && model.getLevelList().size() > 0) {
                    commentArray.add(model);
                }
            }
        }
        return commentArray;
    }

    @Override
    public ChildCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attach set to false gives correct layout params, while
        // RecyclerView attaches the row itself.
        final View _View = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.child_comment_item, viewGroup, false);
        ChildCommentAdapter.ViewHolder viewHolder = new ChildCommentAdapter.ViewHolder(_View);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final StudentAppraiseModel model = mModels.get(i);
        if (model != null) {

            // The avatar is requested again through the shared image loader on every full bind.
            ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), viewHolder.mBlogImgHeaderPhoto);

            viewHolder.mChildCommentName.setText(model.getStudentName());
            // A new listener is set on each bind, so it captures the model for this position;
            // otherwise a recycled row would report the student it showed before.
            viewHolder.rtStudentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mStudentListener != null) {
                        mStudentListener.clickStudentItem(model);
                    }
                }
            });

            // The badge strip and its listener appear only when the student has appraisals. Each
            // badge reads "x n" and is hidden when its count is 0.
            if (model.getLevelList() != null && model.getLevelList().size() > 0) {
                viewHolder.llAbcNum.setVisibility(View.VISIBLE);
                viewHolder.llAbcNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.clickComment(model);
                        }
                    }
                });
                if (model.getHighestCount() > 0) {
                    viewHolder.tvANum.setText("x " + model.getHighestCount());
                    viewHolder.tvANum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvANum.setVisibility(View.GONE);
                }

                if (model.getHighCount() > 0) {
                    viewHolder.tvBNum.setText("x " + model.getHighCount());
                    viewHolder.tvBNum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvBNum.setVisibility(View.GONE);
                }

                if (model.getLowerestCount() > 0) {
                    viewHolder.tvCNum.setText("x " + model.getLowerestCount());
                    viewHolder.tvCNum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvCNum.setVisibility(View.GONE);
                }

            } else {
                // The strip is hidden rather than cleared. Its old listener stays on the view but
                // cannot be tapped while the view is gone.
                viewHolder.llAbcNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {

        // Only the first payload is read, and it is cast to String, so payloads must come from
        // this adapter's own notify calls. '删除' redraws just the badges from the model's current
        // list and counts, keeping the avatar, name and listeners. Any other string changes
        // nothing. With no payloads a full bind is required, so the call goes to the two-argument
        // method.
        if (payloads != null && payloads.size() > 0) {
            String waram = (String) payloads.get(0);
            final StudentAppraiseModel model = mModels.get(position);
            switch (waram) {
                case "删除":
                    if (model.getLevelList() != null && model.getLevelList().size() > 0) {
                        holder.llAbcNum.setVisibility(View.VISIBLE);
                        if (model.getHighestCount() > 0) {
                            holder.tvANum.setText("x " + model.getHighestCount());
                            holder.tvANum.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvANum.setVisibility(View.GONE);
                        }

                        if (model.getHighCount() > 0) {
                            holder.tvBNum.setText("x " + model.getHighCount());
                            holder.tvBNum.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvBNum.setVisibility(View.GONE);
                        }

                        if (model.getLowerestCount() > 0) {
                            holder.tvCNum.setText("x " + model.getLowerestCount());
                            holder.tvCNum.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvCNum.setVisibility(View.GONE);
                        }

                    } else {
                        holder.llAbcNum.setVisibility(View.GONE);
                    }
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
            rtStudentItem = (RelativeLayout) this.view.findViewById(R.id.rt_student_item);
            llAbcNum = (LinearLayout) this.view.findViewById(R.id.ll_abc_num);
            // tvANum shows the highest (level 3) count, tvBNum the high (level 2) count and tvCNum
            // the lowest (level 1) count.
            tvANum = (TextView) this.view.findViewById(R.id.tv_a_num);
            tvBNum = (TextView) this.view.findViewById(R.id.tv_b_num);
            tvCNum = (TextView) this.view.findViewById(R.id.tv_c_num);
        }

        View view;

        ImageViewPlus mBlogImgHeaderPhoto;  //学生头像
        TextView mChildCommentName;  // 学生名字
        RelativeLayout rtStudentItem;
        private LinearLayout llAbcNum;
        private TextView tvANum, tvBNum, tvCNum;
    }

    /**
     * Replaces any earlier listener; null stops badge-strip taps from being reported.
     */
    public void setClickCommentListener(OnClickCommentListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces any earlier listener; null stops row taps from being reported.
     */
    public void setClickStudentListener(OnClickStudentItemListener mStudentListener) {
        this.mStudentListener = mStudentListener;
    }

    /**
     * Receives the student whose badge strip was tapped.
     */
    public interface OnClickCommentListener{
        void clickComment(StudentAppraiseModel studentAppraiseModel);
    }

    /**
     * Receives the student whose row was tapped.
     */
    public interface OnClickStudentItemListener{
        void  clickStudentItem(StudentAppraiseModel model);
    }
}
