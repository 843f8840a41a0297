/*
 * Shows one RecyclerView row per student, with three tap slots A, B and C tied to levels 3, 2 and
 * 1 in that student's level list. A tap toggles that level through changeStudentCommentModel,
 * which keeps at most one level chosen per student and mirrors that onto the student's own select
 * flag. It then reports the student and level to ClickSelectListener. selectAllModels and
 * clearModels set or clear one level id across all students. getModels and getmModels hand out the
 * live list, so callers read the selection state directly.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentCommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentItemAdapter extends RecyclerView.Adapter<CommentItemAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Owned by the adapter. addModels refills it in place, and both getters return this same
     * instance.
     */
    private ArrayList<StudentCommentModel> mModels;
    private boolean mIsSelect;
    /**
     * Level numbers map to slots: 3 to A, 2 to B, 1 to C.
     */
    private final int LEVEL_HIGHEST = 3;
    private final int LEVEL_HIGH = 2;
    private final int LEVEL_LOWER = 1;

    public CommentItemAdapter(Context context) {
        mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * A null list just empties the adapter.
     */
    public void addModels(ArrayList<StudentCommentModel> list) {
        mModels.clear();
        if (list != null) {
            mModels.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ArrayList<StudentCommentModel> getModels() {
        return mModels;
    }

    /**
     * Clears the level with id ID for every student and leaves other levels untouched. Each
     * student's own select flag is not recomputed here. ID must not be null.
     */
    public void clearModels(String ID) {
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                StudentCommentModel model = mModels.get(i);
                if (model.getLevelList() != null && model.getLevelList().size() > 0) {
                    for (LevelModel levelModel : model.getLevelList()) {
                        if (ID.equals(levelModel.getId())) {
                            levelModel.setSelect(false);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public ArrayList<StudentCommentModel> getmModels() {
        return mModels;
    }

    /**
     * For each attending student (isAttend == 1) that has levels, selects the level with id ID and
     * clears the rest. Other students are left as they were. Student-level select flags are not
     * recomputed.
     */
    public void selectAllModels(String ID) {
        if (mModels != null && mModels.size() > 0) {
            for (int i = 0; i < mModels.size(); i++) {
                StudentCommentModel model = mModels.get(i);
                if (model.getLevelList() != null && model.getLevelList().size() > 0 && model.getIsAttend() == 1) {
                    for (LevelModel levelModel : model.getLevelList()) {
                        if (ID.equals(levelModel.getId())) {
                            levelModel.setSelect(true);
                        } else {
                            levelModel.setSelect(false);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public interface ClickSelectListener {
        void clickSelect(StudentCommentModel model, LevelModel levelModel);
    }

    private ClickSelectListener selectListener;

    /**
     * Toggles one level for one student and clears that student's other levels. Empty ids are
     * ignored. For example, with levels [a selected, b], a call with b selects b and clears a;
     * calling again with b clears b, leaving none selected.
     */
    public void changeStudentCommentModel(String studentId, String levelId) {
        if (!TextUtils.isEmpty(studentId) && !TextUtils.isEmpty(levelId)) {
            if (mModels != null && mModels.size() > 0) {
                for (int i = 0; i < mModels.size(); i++) {
                    StudentCommentModel model = mModels.get(i);
                    if (model != null && studentId.equals(model.getStudentId())) {
                        if (model.getLevelList() != null && model.getLevelList().size() > 0) {
                            for (LevelModel levelModel : model.getLevelList()) {
                                if (levelId.equals(levelModel.getId())) {
                                    levelModel.setSelect(!levelModel.isSelect());
                                } else {
                                    if (levelModel.isSelect()) {
                                        levelModel.setSelect(false);
                                    }
                                }
                            }
                        }
                        // Recomputes the student flag from the result, so it is true only while
                        // one of that student's levels is selected.
                        boolean hasSelect = false;
                        for (LevelModel levelModel : model.getLevelList()) {
                            if (levelModel.isSelect()) {
                                hasSelect = true;
                            }
                        }
                        if (hasSelect) {
                            model.setSelect(true);
                        } else {
                            model.setSelect(false);
                        }
                    }
                }
                // Refreshes the whole list even though only one student changed.
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public CommentItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentItemAdapter.ViewHolder holder, int position) {
        // The row text is "number name". Attending students are drawn dark and others grey. An
        // empty name blanks the text and leaves the colour as it was.
        final StudentCommentModel commentModel = mModels.get(position);
        if (commentModel != null) {
            if (TextUtils.isEmpty(commentModel.getStudentName())) {
                holder.mTvAppraiseName.setText("");
            } else {
                holder.mTvAppraiseName.setText(commentModel.getStudentNum() + " " + commentModel.getStudentName());
                if(commentModel.getIsAttend() ==1) {
                    holder.mTvAppraiseName.setTextColor(Color.parseColor("#333333"));
                }else {
                    holder.mTvAppraiseName.setTextColor(Color.parseColor("#ababab"));
                }
            }
            if (commentModel.getLevelList() != null && commentModel.getLevelList().size() > 0) {
                boolean isA = false;
                boolean isB = false;
                boolean isC = false;
                // Drops old handlers first so a recycled row cannot act on the previous student's
                // levels.
                holder.mRtA.setOnClickListener(null);
                holder.mRtB.setOnClickListener(null);
                holder.mRtC.setOnClickListener(null);
                for (final LevelModel levelModel : commentModel.getLevelList()) {
                    // A level with no name shows its slot in the unselected look. Its click
                    // handler is not set here.
                    if(TextUtils.isEmpty(levelModel.getLevelName())) {
                        if(levelModel.getLevel() == LEVEL_HIGHEST){
                            holder.mImgSelectA.setVisibility(View.GONE);
                            holder.mTvUnselectA.setVisibility(View.VISIBLE);
                        }
                        if (levelModel.getLevel() == LEVEL_HIGH) {
                            holder.mImgSelectB.setVisibility(View.GONE);
                            holder.mTvUnselectB.setVisibility(View.VISIBLE);
                        }
                        if (levelModel.getLevel() == LEVEL_LOWER) {
                            holder.mImgSelectC.setVisibility(View.GONE);
                            holder.mTvUnselectC.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Any slot not yet claimed by an earlier named level is reset to
                        // unselected with no handler. A claimed slot (its flag true) is left
                        // alone. For example, with [level 3 "x", level 1 "y"]: the first pass
                        // resets A, B and C and claims A; the second resets B and C and claims C;
                        // B stays unselected.
                        if(!isA) {
                            holder.mImgSelectA.setVisibility(View.GONE);
                            holder.mTvUnselectA.setVisibility(View.VISIBLE);
                            holder.mRtA.setOnClickListener(null);
                        }
                        if(!isB) {
                            holder.mImgSelectB.setVisibility(View.GONE);
                            holder.mTvUnselectB.setVisibility(View.VISIBLE);
                            holder.mRtB.setOnClickListener(null);
                        }
                        if(!isC) {
                            holder.mImgSelectC.setVisibility(View.GONE);
                            holder.mTvUnselectC.setVisibility(View.VISIBLE);
                            holder.mRtC.setOnClickListener(null);
                        }
                        // Shows the check image only when selected. The click handler holds this
                        // row's student and level objects.
                        if (levelModel.getLevel() == LEVEL_HIGHEST) {
                            if (levelModel.isSelect()) {
                                holder.mImgSelectA.setVisibility(View.VISIBLE);
                            } else {
                                holder.mImgSelectA.setVisibility(View.GONE);
                            }
                            holder.mTvUnselectA.setVisibility(View.GONE);
                            holder.mRtA.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeStudentCommentModel(commentModel.getStudentId(), levelModel.getId());
                                    // Runs after the toggle, so the listener sees the updated
                                    // isSelect values.
                                    setSelectLevel(commentModel, levelModel);
                                }
                            });
                            isA = true;
                        }
                        if (levelModel.getLevel() == LEVEL_HIGH) {
                            if (levelModel.isSelect()) {
                                holder.mImgSelectB.setVisibility(View.VISIBLE);
                            } else {
                                holder.mImgSelectB.setVisibility(View.GONE);
                            }
                            holder.mTvUnselectB.setVisibility(View.GONE);
                            holder.mRtB.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeStudentCommentModel(commentModel.getStudentId(), levelModel.getId());
                                    setSelectLevel(commentModel, levelModel);
                                }
                            });
                            isB = true;
                        }
                        if (levelModel.getLevel() == LEVEL_LOWER) {
                            if (levelModel.isSelect()) {
                                holder.mImgSelectC.setVisibility(View.VISIBLE);
                            } else {
                                holder.mImgSelectC.setVisibility(View.GONE);
                            }
                            holder.mTvUnselectC.setVisibility(View.GONE);
                            holder.mRtC.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeStudentCommentModel(commentModel.getStudentId(), levelModel.getId());
                                    setSelectLevel(commentModel, levelModel);
                                }
                            });
                            isC =true;
                        }
                    }
                }
            }else {
                // A student with no levels gets all three slots unselected and no handlers.
                holder.mImgSelectA.setVisibility(View.GONE);
                holder.mTvUnselectA.setVisibility(View.VISIBLE);
                holder.mRtA.setOnClickListener(null);
                holder.mImgSelectB.setVisibility(View.GONE);
                holder.mTvUnselectB.setVisibility(View.VISIBLE);
                holder.mRtB.setOnClickListener(null);
                holder.mImgSelectC.setVisibility(View.GONE);
                holder.mTvUnselectC.setVisibility(View.VISIBLE);
                holder.mRtC.setOnClickListener(null);
                holder.mTvAppraiseName.setOnClickListener(null);
            }
        }
    }

    /**
     * Does nothing when no select listener has been set.
     */
    private void setSelectLevel(StudentCommentModel model, LevelModel levelModel) {
        if (selectListener != null) {
            selectListener.clickSelect(model, levelModel);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommentItemAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads must be Strings, since the first one is cast. The "选择" tag does nothing, so
        // that partial refresh leaves the row as it was. An empty payload list falls back to a
        // full bind.
        if (payloads != null && payloads.size() > 0) {
            String refreshTag = (String) payloads.get(0);
            switch (refreshTag) {
                case "选择":

                    break;
            }
        } else {
            onBindViewHolder(holder, position);
        }

    }

    @Override
    public int getItemCount() {

        // Returns 0 when the list is null.
        return mModels != null ? mModels.size() : 0;
    }

    /**
     * Looks up the row's views once per holder so binding skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        /**
         * 评论名字
         */
        TextView mTvAppraiseName;
        /**
         * A级别选择
         */
        ImageView mImgSelectA;
        /**
         * A级别名字
         */
        TextView mTvUnselectA;
        /**
         * B级别选择
         */
        ImageView mImgSelectB;

        /**
         * B级别名字
         */
        TextView mTvUnselectB;

        /**
         * C级别选择
         */
        ImageView mImgSelectC;

        /**
         * C级别名字
         */
        TextView mTvUnselectC;

        /**
         * The tap areas of the three slots; onBindViewHolder attaches or clears their click
         * handlers.
         */
        RelativeLayout mRtC, mRtA, mRtB;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvAppraiseName = view.findViewById(R.id.tv_appraise_name);
            mImgSelectA = view.findViewById(R.id.img_select_a);
            mTvUnselectA = view.findViewById(R.id.tv_unselect_a);
            mImgSelectB = view.findViewById(R.id.img_select_b);
            mTvUnselectB = view.findViewById(R.id.tv_unselect_b);
            mImgSelectC = view.findViewById(R.id.img_select_c);
            mTvUnselectC = view.findViewById(R.id.tv_unselect_c);
            mRtC = view.findViewById(R.id.rt_c);
            mRtA = view.findViewById(R.id.rt_a);
            mRtB = view.findViewById(R.id.rt_b);
        }
    }

    public interface ClickNameListener {
        void clickName(ArrayList<LevelModel> models, String studentId);
    }

    private ClickNameListener nameListener;


    public void setNameListener(ClickNameListener nameListener) {
        this.nameListener = nameListener;
    }

    /**
     * Replaces any earlier listener. Passing null turns the tap callback off.
     */
    public void setSelectListener(ClickSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
