/*
 * Shows exam questions, each with its own answer list, and records the chosen answer for each
 * question. Each bind builds a new ExamAnswerListviewAdapter from the question's answers. A tap
 * reports the question to the optional listener, marks the selection in that answer adapter,
 * refreshes every row, and then stores the question id with the answer id in mMap. getMap and
 * getHashAnswer both return that same live map.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.model.AnswerModel;
import melvelor.teacher.model.TeacherQuestionModel;

import java.util.ArrayList;
import java.util.HashMap;

public class ExamRecyclerAdapter extends RecyclerView.Adapter<ExamRecyclerAdapter.Viewholder> {
    private ArrayList<TeacherQuestionModel> mModels ;
    private LayoutInflater mInflater;
    /**
     * Holds only the answer adapter built by the most recent bind.
     */
    private ExamAnswerListviewAdapter mAdapter;
    private Context mContext;
    private HashMap<String,String> mMap;//题目Id，选择的答案Id
    public HashMap<String, String> getMap() {
        return mMap;
    }
    /**
     * Appends rather than replaces, so calling it twice with the same list shows every question
     * twice.
     */
    public void addModels(ArrayList<TeacherQuestionModel> teacherQuestionModels){
        mModels.addAll(teacherQuestionModels);
        notifyDataSetChanged();
    }
    public ExamRecyclerAdapter(Context context){

        this.mInflater=LayoutInflater.from(context);
        mModels=new ArrayList<>();
        this.mContext=context;
        mMap=new HashMap<>();
    }

    @Override
    public ExamRecyclerAdapter.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.exam_view_item,parent,false);
        Viewholder viewholder=new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        final TeacherQuestionModel mModel= mModels.get(position);
        if(mModel!=null){
            // The analysis section is always hidden by this adapter.
            holder.llSeeAnalysis.setVisibility(View.GONE);
            // A new answer adapter is built on each bind, so a recycled row never keeps the
            // previous question's answers.
            final ExamAnswerListviewAdapter answerAdapter=new ExamAnswerListviewAdapter(mContext,mModel.getAnswerList());
            mAdapter=answerAdapter;
            holder.tvTitle.setText(mModel.getOrderNum()+"、"+mModel.getQuestionTitle());
            holder.mListView.setAdapter(mAdapter);
            holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if(mListener!=null){
                        mListener.clickItem(mModel);
                    }
                    AnswerModel answerModel= (AnswerModel) adapterView.getItemAtPosition(i);
                    // Checked before the put below, so the first tap on a question passes false
                    // and later taps pass true.
                    boolean isContains=mMap.containsKey(mModel.getId());
                    answerAdapter.changeSelect(answerModel.getAnswerId(),true,false,mModel.getRightAnswer(),isContains);
                    // Rebinds every row, and each rebind builds that row's answer adapter again
                    // from its model.
                    notifyDataSetChanged();
                    // Stored after changeSelect, so isContains reflects the state before this tap;
                    // a later choice replaces the earlier answer id.
                    mMap.put(mModel.getId(),answerModel.getAnswerId());
                }
            });
        }



    }

    @Override
    public int getItemCount() {
        return mModels==null?0:mModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Viewholder extends RecyclerView.ViewHolder{
        private MyListView mListView;
        private LinearLayout llSeeAnalysis;
        private TextView tvTitle;
        private TextView tvSeeAnalysis;
        private TextView tvAnalysis;
        private TextView tvWrongRemove;
        public Viewholder(View itemView) {
            super(itemView);
            mListView=itemView.findViewById(R.id.exam_list_view);
            tvTitle=itemView.findViewById(R.id.tv_exam_question_title);
            llSeeAnalysis=itemView.findViewById(R.id.ll_exam_item_see_analysis);
            tvAnalysis=itemView.findViewById(R.id.tv_exam_item_question_analysis);
            tvSeeAnalysis=itemView.findViewById(R.id.id_exam_item_see);
            tvWrongRemove=itemView.findViewById(R.id.tv_wrong_remove);
        }
    }
    /**
     * Returns the same map object as getMap.
     */
    public HashMap<String,String> getHashAnswer(){
        return mMap;
    }
    private ClickItemListener mListener;
    public void setClickItemListener(ClickItemListener listener){
        this.mListener=listener;
    }
    /**
     * Called with the question on every answer tap, before the selection is applied or stored.
     */
    public interface  ClickItemListener{
        void clickItem(TeacherQuestionModel bankQuestionModel);
    }
}
