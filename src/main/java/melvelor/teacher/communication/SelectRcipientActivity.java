/*
 * Lets the teacher pick message recipients from the class's students, sorted by pinyin initial,
 * with a side bar of letters for jumping through the list. Students load from the SQLite cache
 * first and then from TeacherService. Each load rebuilds SourceDateList, marks the students whose
 * ids appear in the preselection passed in under SELECT_STUDENT, and collects them in
 * selectStudent. Row taps, select-all and the static ChangeSelected keep selectStudent, each
 * model's select flag and the count label in step. Confirming returns selectStudent as the
 * activity result. The lists and the label are static and are reassigned in initViews, so the
 * newest instance's state is the one in use.
 */
package melvelor.teacher.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.indexSort.CharacterParser;
import melvelor.teacher.indexSort.PinyinComparator;
import melvelor.teacher.indexSort.SideBar;
import melvelor.teacher.indexSort.SortAdapter;
import melvelor.teacher.model.RecipientModel;
import melvelor.teacher.sqlitedal.StudentSqlitDal;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.StudentListModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorStudentListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

public class SelectRcipientActivity extends BaseActivity {

    private PullToRefreshListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    SortAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    TeacherService ts;
    /**
     * Assigned only when the intent carries extras, to the size of the preselection; nothing in
     * this class changes it afterwards.
     */
    public static int num = 0;//目前选中的学生个数
    public static String SELECT_STUDENT = "select_student";
    /**
     * Preselection received from the caller. It is filled once in initViews and read on every load
     * to restore the selections.
     */
    private Vector<RecipientModel> selectStudented;
    /**
     * Current selection and the list returned on confirm; it is static so that ChangeSelected can
     * change it without an instance.
     */
    private static ArrayList<RecipientModel> selectStudent;
    /**
     * All loaded students as recipient models, sorted by sort letter. Each load replaces the list
     * object, so any reference taken before a load still points to the old list.
     */
    private static ArrayList<RecipientModel> SourceDateList;
    LinearLayout llReturn;
    /**
     * Static so that ChangeSelected can rewrite the count text.
     */
    static TextView tvSelectNum;
    public static String[] studentId;
    LinearLayout llEmpty;
    TextView selectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_rcipient);
        initViews();
    }

    private void initViews() {

        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        llReturn = (LinearLayout) findViewById(R.id.ll_select_rcipient_return);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row has that letter, and the list then stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView = (PullToRefreshListView) findViewById(R.id.SelectRcipient_students);
        tvSelectNum = (TextView) findViewById(R.id.select_rcipient_ok);
        selectAll = (TextView) findViewById(R.id.select_rcipient_all);
        llEmpty=(LinearLayout)findViewById(R.id.ll_select_rcipient_empty);

        selectStudent = new ArrayList<RecipientModel>();
        selectStudented = new Vector<RecipientModel>();
        SourceDateList = new ArrayList<RecipientModel>();
        adapter = new SortAdapter(this);
        // The preselection arrives only with extras. num and the count label are set here, before
        // localData marks the matching students.
        if (getIntent().getExtras() != null) {
            ArrayList<RecipientModel> select = (ArrayList<RecipientModel>) getIntent().getExtras().get(SELECT_STUDENT);
            // A missing or empty preselection leaves selectStudented empty, so no student starts
            // out selected.
            if (select != null && select.size() > 0) {
                selectStudented.clear();
                selectStudented.addAll(select);
            }
            num = selectStudented.size();
            tvSelectNum.setText("确定(" + num + ")");
        }
        /**
         * 首次进入，加载本地数据库数据
         */
        localData();
        sortListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
                if (state == PullToRefreshBase.State.RESET) {
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        sortListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                try {
                    // ts is assigned further down in initViews, before any pull can trigger this.
                    ts.GetStudentListByClassAsync(BaseApplication.ClassId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the selection with every loaded student and marks each one. There is no
                // deselect-all, so pressing it again gives the same result.
                selectStudent.clear();
                selectStudent.addAll(SourceDateList);
                for (int i = 0; i < SourceDateList.size(); i++) {
                    SourceDateList.get(i).setSelect(true);
                }
                adapter.updateListView(SourceDateList);
                adapter.notifyDataSetChanged();
                tvSelectNum.setText("确定(" + selectStudent.size() + ")");
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //获取当前position所对应的对象
                RecipientModel model = (RecipientModel) parent.getItemAtPosition(position);
                // The row's checkbox is flipped for immediate feedback. ChangeSelected then reads
                // the model's old select flag to decide whether to add or remove the student.
                SortAdapter.ViewHolder viewHolder = (SortAdapter.ViewHolder) view.getTag();
                //改变checkbox的状态
                viewHolder.cbSelect.setChecked(!viewHolder.cbSelect.isChecked());
                //改变数据源的选择状态
                ChangeSelected(model);
            }
        });

        // Created after localData, because the cached load needs no service. The fetch result
        // reaches eventHandler, which rebuilds the list.
        ts = new TeacherService(eventHandler);
        try {
            ts.GetStudentListByClassAsync(BaseApplication.ClassId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED, so the selection
                // is discarded.
                SelectRcipientActivity.this.finish();
            }
        });

        tvSelectNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The selection is returned under the same SELECT_STUDENT key that initViews reads
                // the preselection from.
                bundle.putSerializable(SELECT_STUDENT, selectStudent);
                intent.putExtras(bundle);
                SelectRcipientActivity.this.setResult(RESULT_OK, intent);
                SelectRcipientActivity.this.finish();
            }
        });

    }

    //为ListView填充数据
    private ArrayList<RecipientModel> filledData(VectorStudentListModel date) {
        // Builds one RecipientModel per student in the given order. Sorting and restoring
        // selections are left to the caller.
        ArrayList<RecipientModel> mSortList = new ArrayList<RecipientModel>();
        for (int i = 0; i < date.size(); i++) {
            RecipientModel sortModel = new RecipientModel();
            sortModel.setName(date.get(i).studentName);
            sortModel.setImgHeader(date.get(i).studentHeader);
            sortModel.setStudentId(date.get(i).studentId);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).studentName);
            // Keeps only the first pinyin character, uppercased. For example, a name whose pinyin
            // begins with li gets L, and a first character outside A-Z, such as a digit, gets #.
            // An empty pinyin string makes substring throw.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
        // Same rule as the error flag in other screens: the toast shows only when a request failed
        // and the device is not connected at the end.
        boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {

        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object Data) {

            if (methodName.equals("GetStudentListByClass")) {
                // A null result changes nothing, not even the count label.
                if (Data != null) {
                    VectorStudentListModel list = (VectorStudentListModel) Data;
                    if (list.size() > 0) {
                        // 根据a-z进行排序源数据
                        SourceDateList.clear();
                        selectStudent.clear();
                        // Selections are rebuilt from selectStudented, the list passed in, so
                        // choices made on this screen before a pull-to-refresh are replaced by the
                        // original preselection.
                        SourceDateList = filledData(list);
                        for (int i = 0; i < SourceDateList.size(); i++) {
                            // Each student is matched against every preselected entry by
                            // studentId. An id listed twice in the preselection adds that student
                            // twice to selectStudent and to the count.
                            for (int j = 0; j < selectStudented.size(); j++) {
                                if (SourceDateList.get(i).getStudentId().equals(selectStudented.get(j).getStudentId())) {
                                    SourceDateList.get(i).setSelect(true);
                                    selectStudent.add(SourceDateList.get(i));
                                }
                            }
                        }
                        // Sorted after marking, so the select flags travel with their models into
                        // the new order.
                        Collections.sort(SourceDateList, pinyinComparator);
                        adapter.updateListView(SourceDateList);
                        sortListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        // Only non-empty results are stored, so localData shows them the next time
                        // the screen opens.
                        StudentSqlitDal studentSqlitDal = new StudentSqlitDal(SelectRcipientActivity.this);
                        studentSqlitDal.addStudentInfo(list);
                        sideBar.setVisibility(View.VISIBLE);
                    } else {
                        // An empty result shows llEmpty and hides the side bar, since it has no
                        // letters to jump to; nothing is stored.
                        SourceDateList.clear();
                        selectStudent.clear();
                        SourceDateList = filledData(list);
                        for (int i = 0; i < SourceDateList.size(); i++) {
                            for (int j = 0; j < selectStudented.size(); j++) {
                                if (SourceDateList.get(i).getStudentId().equals(selectStudented.get(j).getStudentId())) {
                                    SourceDateList.get(i).setSelect(true);
                                    selectStudent.add(SourceDateList.get(i));
                                }
                            }
                        }
                        Collections.sort(SourceDateList, pinyinComparator);
                        adapter.updateListView(SourceDateList);
                        sortListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        sortListView.setEmptyView(llEmpty);
                        sideBar.setVisibility(View.GONE);
                    }
                    // The label counts selectStudent rather than num, so it reflects the
                    // preselected ids actually found in this list.
                    tvSelectNum.setText("确定(" + selectStudent.size() + ")");
                }
            }

        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // Example: a failure while connected shows no toast, and a failure while offline does.
            // The pull header is closed in both cases.
            if (NetConnectUtils.isConnected(SelectRcipientActivity.this)) {
                isError = false;
            }
            if (isError) {
                BaseApplication.showErrorToast();
            }
            if (sortListView != null) {
                sortListView.onRefreshComplete();
            }
        }
    };

    //加载本地数据
    private void localData() {
        // Runs before ts exists. It needs adapter and sortListView, which initViews assigns
        // earlier.
        StudentSqlitDal dal = new StudentSqlitDal(SelectRcipientActivity.this);
        VectorStudentListModel list = dal.getStudentList();
        SourceDateList.clear();
        selectStudent.clear();
        SourceDateList = filledData(list);
        for (int i = 0; i < SourceDateList.size(); i++) {
            for (int j = 0; j < selectStudented.size(); j++) {
                if (SourceDateList.get(i).getStudentId().equals(selectStudented.get(j).getStudentId())) {
                    SourceDateList.get(i).setSelect(true);
                    selectStudent.add(SourceDateList.get(i));
                }
            }
        }
        Collections.sort(SourceDateList, pinyinComparator);
        adapter.updateListView(SourceDateList);
        sortListView.setAdapter(adapter);
    }

    /**
     * Toggles by the model's current flag. If it is unset, the matching SourceDateList entry is
     * added to the selection and marked; if it is set, that entry is removed and unmarked. The
     * lookup is by studentId, and the first match ends the loop. An id that is not found changes
     * nothing, but the label is still rewritten.
     */
    public static void ChangeSelected(RecipientModel model) {
        if (!model.getSelect()) {
            int count = SourceDateList.size();
            for (int i = 0; i < count; i++) {
                if (SourceDateList.get(i).getStudentId().equals(model.getStudentId())) {
                    selectStudent.add(SourceDateList.get(i));
                    SourceDateList.get(i).setSelect(true);
                    break;
                }
            }
        } else {
            int count = SourceDateList.size();
            for (int i = 0; i < count; i++) {
                if (SourceDateList.get(i).getStudentId().equals(model.getStudentId())) {
                    // selectStudent holds objects taken from SourceDateList, so removing the
                    // matched entry drops that student from the selection.
                    selectStudent.remove(SourceDateList.get(i));
                    SourceDateList.get(i).setSelect(false);
                    break;
                }
            }
        }
        tvSelectNum.setText("确定(" + selectStudent.size() + ")");
    }

    /**
     * Start of the interval shown in the pull label; it is reset each time the pull state returns
     * to RESET.
     */
    Long lastUpdateTime = System.currentTimeMillis();

    public void onResume() {
        super.onResume();
        // Both lifecycle hooks only forward to StatService for usage statistics.
        StatService.onResume(this);
    }

    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
