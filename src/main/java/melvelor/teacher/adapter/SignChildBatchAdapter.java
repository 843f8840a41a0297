/*
 * Lists students for batch sign-in as rows with a selection icon, student number and name, and
 * tracks selection through each model's sel flag. Changes made with changeSignStatus or
 * changeStatusAll are pushed with the CHANGE_STATUS payload, so onBindViewHolder redraws only the
 * icon instead of the whole row. A row click does not change selection; it reports the row's
 * current flag and student id to OnSignChildBatchListen. The getter methods read the same flags to
 * return selected student ids, sign record ids or a count.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.StudentSignAndDutyModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SignChildBatchAdapter extends BaseAdapter<StudentSignAndDutyModel, RecyclerView.ViewHolder> {

    /**
     * Payload key meaning only the selection icon needs redrawing.
     */
    private static final String CHANGE_STATUS="CHANGE_STATUS";

    public SignChildBatchAdapter(Context context, ArrayList<StudentSignAndDutyModel> mds) {
        super(context, mds);
    }

    public SignChildBatchAdapter(Context context) {
        super(context);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_sign_batch_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Non-empty payloads mean a partial update. Only the icon is set, and the text and click
        // handler stay as the last full bind left them. Payload objects other than CHANGE_STATUS
        // are ignored.
        if(payloads.size()>0){
            StudentSignAndDutyModel mData= getMds().get(position);

            for (Object object : payloads) {
                if (object instanceof String){
                    switch ((String)object){
                        case CHANGE_STATUS:
                            if (mData.isSel()) {
                                ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.select_contacts);
                            } else {
                                ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.unselect_contacts);
                            }
                            break;
                    }
                }

            }

        }else {
            // With no payload this falls back to the base class's full bind.
            super.onBindViewHolder(holder,position,payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, StudentSignAndDutyModel mData) {
        // Shown in place of the name when the name is null or empty.
        String str="";
        try {
            if (holder instanceof ViewHolder) {
                if (mData.isSel()) {
                    ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.select_contacts);
                } else {
                    ((ViewHolder) holder).mImgStatus.setImageResource(R.drawable.unselect_contacts);
                }

                ((ViewHolder) holder).mTxtSignNumber.setText(mData.getStudentNo()+"");
                ((ViewHolder) holder).mTxtSignName.setText(!TextUtils.isEmpty(mData.getStudentName())? mData.getStudentName():str);

                // The click handler is attached only if a listener is set at bind time. setListen
                // must therefore come before rows are bound, or rows bound earlier stay
                // unclickable until they are rebound.
                if(mListen!=null){
                    ((ViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the flag as it is at tap time. The row is not toggled here.
                            mListen.signChildIsSign(mData.isSel(),mData.getStudentId());
                        }
                    });
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View view;
        ImageView mImgStatus;
        TextView mTxtSignNumber;
        TextView mTxtSignName;
        ViewHolder(View itemView) {
            super(itemView);
            view=itemView;
            mImgStatus=view.findViewById(R.id.img_status);
            mTxtSignNumber=view.findViewById(R.id.txt_sign_number);
            mTxtSignName=view.findViewById(R.id.txt_sign_name);
        }
    }


    private OnSignChildBatchListen mListen;

    public void setListen(OnSignChildBatchListen listen) {
        this.mListen = listen;
    }

    /**
     * 改变孩子状态
     */
    public void changeSignStatus(boolean isSel,String studentId){
       // Sets the flag on every model whose id equals studentId, so duplicates all change. The
       // icon payload is sent for every row, matched or not. Any exception in the loop, such as
       // from a model with a null id, stops the remaining updates and is only printed.
       try {
           // A null or empty id changes nothing.
           if (TextUtils.isEmpty(studentId)) {
               return;
           }

           ArrayList<StudentSignAndDutyModel> items = getMds();

           if (items == null || items.size() == 0) {
               return;
           }

           for (int i = 0; i < items.size(); i++) {
               StudentSignAndDutyModel model = items.get(i);
               if (model.getStudentId().equals(studentId)) {
                   model.setSel(isSel);
               }
               notifyItemChanged(i,
                       CHANGE_STATUS);
           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /**
     * 更新签到状态 全选
     */
    public void changeStatusAll(boolean isSel){
        ArrayList<StudentSignAndDutyModel>items=getMds();
        if(items==null||items.size()==0){
            return;
        }

        for (StudentSignAndDutyModel model:items){
            model.setSel(isSel);
        }

        // A single range notification with the payload redraws just the icons of all rows.
        notifyItemRangeChanged(0,items.size(),
                CHANGE_STATUS);
    }

    /**
     * 获取签到选中的孩子从最全的数据集中获取
     */
    public ArrayList<String> getSelStudentItems(){
        // Returns the student ids of selected rows in list order. It returns an empty list, never
        // null, when nothing is selected or there is no data.
        ArrayList<String> mSelStudentItems = new ArrayList<>();

        ArrayList<StudentSignAndDutyModel>items=getMds();
        if(items==null||items.size()==0){
            return mSelStudentItems;
        }

        for(StudentSignAndDutyModel model:items){
            if(model.isSel()){
                mSelStudentItems.add(model.getStudentId());
            }
        }

        return mSelStudentItems;
    }

    /**
     * 获取签到选中的记录id
     */
    public ArrayList<String> getSelSignIdItems(){
        // Same walk as above, collecting sign record ids. A selected row whose record id is null
        // adds null to the result.
        ArrayList<String> mSelItems = new ArrayList<>();

        ArrayList<StudentSignAndDutyModel>items=getMds();
        if(items==null||items.size()==0){
            return mSelItems;
        }

        for(StudentSignAndDutyModel model:items){
            if(model.isSel()){
                mSelItems.add(model.getSignStatusId());
            }
        }

        return mSelItems;
    }

    /**
     * 获取签到选中的个数
     */
    public int getSelNumber() {

        ArrayList<StudentSignAndDutyModel> items = getMds();
        if (items == null || items.size() == 0) {
            return 0;
        }

        // Counts selected rows, so 3 selected out of 5 gives 3. This equals the size of either
        // list returned above.
        int selNumber = 0;

        for (StudentSignAndDutyModel model : items) {
            if (model.isSel()) {
                selNumber++;
            }
        }
        return selNumber;
    }

    public interface OnSignChildBatchListen{
        void signChildIsSign(boolean isSign,String childId);
    }
}
