/*
 * Shows a list of wrongly answered questions as RecyclerView cards, each backed by a
 * WrongQuestionListModel whose flags (select, analysisOpen, btnRemoveShow, clickBtnRemove) decide
 * what is visible when the card is bound. Click handlers write those flags back into the model, so
 * a recycled or rebound card comes back in the same state. Picking an option marks the question
 * answered, restyles the options through an ExamAnswerListviewAdapter, and sends the result with
 * exerciseWrongQuestion. Tapping remove calls delWrongQuestion, which on success does not touch
 * the list here but posts a MyEventModel of type 8 on the default EventBus. removeModel is the
 * separate entry point for dropping an item by index.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.home.exam.ReadDetailsActivity;
import melvelor.teacher.method.ExamMethod;
import melvelor.teacher.model.AnswerModel;
import melvelor.teacher.model.ExerciseWrongQuestionModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.model.WrongQuestionListModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

public class ExamWrongRecyclerAdapter extends RecyclerView.Adapter<ExamWrongRecyclerAdapter.Viewholder> {

    private LayoutInflater mInflater;
    private ArrayList<WrongQuestionListModel> mModels;
    /**
     * Overwritten on every bind, so it only ever holds the answer adapter of the most recently
     * bound card; the item click handler therefore captures its own final copy (answerAdapter)
     * instead of reading this field later.
     */
    private ExamAnswerListviewAdapter mAdapter;
    private Context mContext;

    public ExamWrongRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mModels   = new ArrayList<>();
        mContext  = context;
    }

    /**
     * With isRefresh the current items are replaced; otherwise the new items are appended. Both
     * cases end in a full notifyDataSetChanged. A null argument throws at addAll.
     */
    public void addModels(ArrayList<WrongQuestionListModel> addModels, boolean isRefresh) {
        if (isRefresh) {
            mModels.clear();
            mModels.addAll(addModels);
        } else {
            mModels.addAll(addModels);
        }
        notifyDataSetChanged();
    }

    /**
     * The range refresh after notifyItemRemoved matters because onBindViewHolder captures each
     * card's position as a final value in its remove listener. For example, removing index 2 of 5
     * leaves 4 items, and the cards that were at 3 and 4 must be rebound to hold 2 and 3. An index
     * outside the list throws IndexOutOfBoundsException.
     */
    public void removeModel(int position) {
        mModels.remove(position);
        // 刷新被删除的地方
        notifyItemRemoved(position);
        // 刷新剩余的全部数据
        notifyItemRangeChanged(0, mModels.size());
        Log.d("removeModel","modelSize()=="+mModels.size());
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that changes it must also notify the
     * adapter itself.
     */
    public ArrayList<WrongQuestionListModel> getModels() {
        if (mModels != null && mModels.size() >= 0) {
            return mModels;
        }
        return null;
    }
    /**
     * Ids are just positions, so an item's id changes whenever an item above it is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mInflater.inflate(R.layout.exam_view_item, parent, false);
        Viewholder viewholder = new Viewholder(convertView);
        return viewholder;
    }

    /**
     * Each visibility is set in both branches because holders are recycled, and a card must not
     * keep the state of the question it showed before.
     */
    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {

        final WrongQuestionListModel model = mModels.get(position);
        if (model != null) {
            // isSelect means an option has already been picked. The panel then shows either the
            // analysis text or the "see analysis" button, depending on analysisOpen.
            if (model.isSelect()) {
                holder.llSeeAndAnalysis.setVisibility(View.VISIBLE);
                if (model.isAnalysisOpen()) {//显示分析
                    holder.tvAnalysis.setVisibility(View.VISIBLE);
                    holder.tvSeeAnalysis.setVisibility(View.GONE);
                } else {
                    holder.tvAnalysis.setVisibility(View.GONE);
                    holder.tvSeeAnalysis.setVisibility(View.VISIBLE);
                }
            } else {
                holder.llSeeAndAnalysis.setVisibility(View.GONE);
            }

            // The paper row is shown only when both the bookmark and its name are non-null.
            // Clicking it opens ReadDetailsActivity with the name as book_name and the bookmark
            // link as link_url.
            if (model.getBookmark() != null) {
                final String mBookmarkName = model.getBookmark().getBookmarkName();
                if (mBookmarkName != null) {
                    holder.llPaper.setVisibility(View.VISIBLE);
                    holder.tvPaperTitle.setText(mBookmarkName);
                    holder.tvPaperTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReadDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("book_name", mBookmarkName);
                            bundle.putString("link_url", model.getBookmark().getBookmarkLink());
                            intent.putExtras(bundle);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.llPaper.setVisibility(View.GONE);
                }
            } else {
                holder.llPaper.setVisibility(View.GONE);
            }
            // A null analysis falls back to a fixed placeholder after the same prefix.
            if (model.getQuestionAnalysis() != null) {
                holder.tvAnalysis.setText("解析：" + model.getQuestionAnalysis());
            } else {
                holder.tvAnalysis.setText("解析：暂无解析");
            }
            // Writing analysisOpen back to the model keeps the analysis open when this card is
            // bound again.
            holder.tvSeeAnalysis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tvSeeAnalysis.setVisibility(View.GONE);
                    holder.tvAnalysis.setVisibility(View.VISIBLE);

                    model.setAnalysisOpen(true);
                }
            });

            if (model.isBtnRemoveShow()) {
                holder.tvWrongRemove.setVisibility(View.VISIBLE);
            } else {
                holder.tvWrongRemove.setVisibility(View.GONE);
            }
            // clickBtnRemove blocks repeat requests while one is pending. Only the failure paths
            // of delWrongQuestion set it back to false, so after a successful removal the button
            // stays inert.
            holder.tvWrongRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!model.isClickBtnRemove()) {
                        model.setClickBtnRemove(true);//true表示点击了移除
                        // The bind-time position passed here is only logged by delWrongQuestion;
                        // the index that gets posted is looked up again when the response arrives.
                        String delWrongQueUrl = ExamMethod.delWrongQuestion(model.getId());
                        Log.d("removemodel","delWrongQuestion");
                        delWrongQuestion(delWrongQueUrl, position, model);
                    }
                }
            });

            // A fresh answer adapter is built on every bind, so option styling from changeSelect
            // lasts only until the card is rebound.
            mAdapter = new ExamAnswerListviewAdapter(mContext, model.getAnswerList());
            final ExamAnswerListviewAdapter answerAdapter = mAdapter;
            holder.tvTitle.setText(model.getOrderNum() + "、" + model.getQuestionTitle());
            holder.mListView.setAdapter(mAdapter);
            holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Only the first pick counts: once isSelect is true, later taps on options do
                    // nothing.
                    if (!model.isSelect()) {
                        model.setSelect(true);
                        AnswerModel answerModel = (AnswerModel) parent.getItemAtPosition(position);
                        answerAdapter.changeSelect(answerModel.getAnswerId(), false, true, model.getRightAnswer(), false);//点击后设置选项的样式
                        //设置exerciseWrong请求数据
                        ExerciseWrongQuestionModel exerciseWrongQuestionModel = new ExerciseWrongQuestionModel();
                        exerciseWrongQuestionModel.setAnswerId(answerModel.getAnswerId());
                        exerciseWrongQuestionModel.setWrongId(model.getId());
                        int isRight = 0; //选向错误
                        // Correctness is decided by endsWith on the right-answer string. For
                        // example, rightAnswer "A3" with answerId "3" gives isRight 1.
                        if (model.getRightAnswer().endsWith(answerModel.getAnswerId())) {
                            isRight = 1;//选向正确
                        }
                        exerciseWrongQuestionModel.setIsRight(isRight);
                        //请求数据
                        String url = ExamMethod.exerciseWrongQuestion();
                        // The request goes out before the UI is updated, and the UI does not wait
                        // for it. A failed request only shows a toast and leaves the selection in
                        // place.
                        exerciseWrongQuestion(url, exerciseWrongQuestionModel, holder);
                        // A wrong answer hides the remove button and opens the analysis straight
                        // away. A right answer offers removal and leaves the analysis collapsed
                        // behind the "see" button.
                        if (isRight != 1) { //回答错误
                            holder.tvWrongRemove.setVisibility(View.GONE);
                            model.setBtnRemoveShow(false);
                            holder.tvSeeAnalysis.setVisibility(View.GONE);
                            holder.tvAnalysis.setVisibility(View.VISIBLE);
                            model.setAnalysisOpen(true);
                        } else {
                            holder.tvWrongRemove.setVisibility(View.VISIBLE);
                            model.setBtnRemoveShow(true);
                            holder.tvSeeAnalysis.setVisibility(View.VISIBLE);
                            holder.tvAnalysis.setVisibility(View.GONE);
                            model.setAnalysisOpen(false);
                        }
                        holder.llSeeAndAnalysis.setVisibility(View.VISIBLE);
                        // Rebinds every card from the model flags, which already match the views
                        // changed by hand above.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (mModels != null) ? mModels.size() : 0;
    }

    // 错题练习请求结果
    protected void exerciseWrongQuestion(String url, ExerciseWrongQuestionModel exerciseWrongQuestionModel, final Viewholder holder) {
        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String jsonBooks = gson.toJson(exerciseWrongQuestionModel);
        try {
            params.setBodyEntity(new StringEntity(jsonBooks, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel hrModel = new HttpResultModel(result);
                // Status 1 with data other than "true", and status 0, both show a failure toast.
                // Success and any other status are silent.
                if (hrModel.getResponseStatus() == 1) {
                    if (!hrModel.getData().equals("true")) {
                        //操作失败
                        ToastUtils.shortToastMessage("提交失败");
                    }
                } else if (hrModel.getResponseStatus() == 0) {
                    ToastUtils.shortToastMessage("提交失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
            }
        });
    }

    // 移除错题列表内容
    protected void delWrongQuestion(String url, final int position, final WrongQuestionListModel mModel) {

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.trim();
                HttpResultModel hrModel = new HttpResultModel(result);
                if (hrModel.getResponseStatus() == 1) {
                    if (hrModel.getData().equals("true")) {
                        //操作成功
                        ToastUtils.shortToastMessage("移除成功");
                        MyEventModel eventModel = new MyEventModel();
                        eventModel.setType(8);
                        // The index is read from the live list at response time rather than from
                        // the bind-time position, because items may have shifted in the meantime.
                        // indexOf gives -1 if the model is no longer in the list.
                        eventModel.setIndex(mModels.indexOf(mModel));
                        EventBus.getDefault().post(eventModel); //删除数据刷新列表
                        Log.d("removemodel","position=="+position);
                    } else {
                        //操作失败
                        ToastUtils.shortToastMessage("移除失败");
                        mModel.setClickBtnRemove(false);
                    }
                } else if (hrModel.getResponseStatus() == 0) {
                    ToastUtils.shortToastMessage("移除失败");
                    mModel.setClickBtnRemove(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                mModel.setClickBtnRemove(false);
            }
        });
    }

    /**
     * Holds the views of one exam_view_item card, looked up once when the holder is created.
     */
    class Viewholder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvAnalysis;
        private TextView tvSeeAnalysis;
        private TextView tvWrongRemove;
        private MyListView mListView;
        private LinearLayout llSeeAndAnalysis;
        private LinearLayout llPaper;
        private TextView tvPaperTitle;

        public Viewholder(View itemView) {
            super(itemView);
            mListView = (MyListView) itemView.findViewById(R.id.exam_list_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_exam_question_title);
            tvAnalysis = (TextView) itemView.findViewById(R.id.tv_exam_item_question_analysis);
            tvSeeAnalysis = (TextView) itemView.findViewById(R.id.id_exam_item_see);
            tvWrongRemove = (TextView) itemView.findViewById(R.id.tv_wrong_remove);
            llSeeAndAnalysis = (LinearLayout) itemView.findViewById(R.id.ll_see_and_analysis);
            llPaper = (LinearLayout) itemView.findViewById(R.id.ll_paper_title);
            tvPaperTitle = (TextView) itemView.findViewById(R.id.tv_paper_title);
        }
    }
}
