/*
 * Hosts one tab and one CommentFragment page per AppraiseModel, and marks the tabs whose appraise
 * items already hold selected levels. onCreate seeds a map of selected LevelModel objects, keyed
 * by level id, from the students that were already selected. The EventBus handler keeps that map
 * current as the child pages post select and unselect events. initTab runs once lazy loading
 * starts: it builds the pager, tags each tab with its appraise id and wires the tab and page
 * listeners. Two flags let changeTabColor repaint only after both a tab unselect and a page select
 * have happened for one switch, in either order.
 */
package melvelor.teacher.teachermanage.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.teachermanage.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.teachermanage.model.AppraiseModel;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;
import melvelor.teacher.teachermanage.widget.ChildViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentChildFragment extends BaseFragment{
    private static final String APPRAISE_LIST = "appraise_list";
    private static final String SELECT_STUDENT_MODEL = "select_student_model";
    private View view;
    private ArrayList<AppraiseModel> appraiseModels;
    private ArrayList<StudentAppraiseModel> mSelectStudentModels;
    public AbFragmentPagerAdapter adapter;
    private TabLayout tabLayout;
    private ChildViewPager mViewPager;
    private HashMap<String,LevelModel> hashMap;
    private boolean isPagerSelect;
    private boolean isTabUnselected;
    /**
     * Page reported by the last onPageSelected whose repaint has not yet run; -1 means none is
     * pending.
     */
    private int pagerIndex = -1;

    public static CommentChildFragment newInstance(ArrayList<AppraiseModel> appraiseModels, ArrayList<StudentAppraiseModel> selectStudentModels) {
        CommentChildFragment fragment = new CommentChildFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(APPRAISE_LIST,appraiseModels);
        args.putParcelableArrayList(SELECT_STUDENT_MODEL,selectStudentModels);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, even while no view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        appraiseModels = new ArrayList<>();
        hashMap = new HashMap<>();
        if(bundle != null){
            // If the argument is missing this becomes null, and initTab then returns without
            // building any tabs.
            appraiseModels = bundle.getParcelableArrayList(APPRAISE_LIST);
            mSelectStudentModels = bundle.getParcelableArrayList(SELECT_STUDENT_MODEL);
            if(mSelectStudentModels != null && mSelectStudentModels.size() > 0){
                for(StudentAppraiseModel model:mSelectStudentModels){
                    //己选学生表现列表
                    ArrayList<LevelModel> selectLevelModels = model.getLevelList();
                    //用于记录选中的表现
                    if(selectLevelModels != null && selectLevelModels.size() > 0){
                        // Keyed by level id, so a level chosen for several students is stored
                        // once, and the later entry replaces the earlier one.
                        for(LevelModel selectModel:selectLevelModels){
                            //放入hashmap中
                            hashMap.put(selectModel.getId(),selectModel);
                        }
                    }

                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_parent_comment, container, false);
            tabLayout = (TabLayout) view.findViewById(R.id.tab_child_layout);
            mViewPager = (ChildViewPager) view.findViewById(R.id.view_child_pager);
        }
        // A view can have only one parent, so the cached view is detached from the container it
        // was last attached to before it is returned again.
        ViewGroup rootView = (ViewGroup) view.getParent();
        if (rootView != null) {
            rootView.removeView(view);
        }
        return view;
    }

    @Override
    protected void initLazyData() {
        initTab(appraiseModels);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 设置表头
     */
    private void initTab(ArrayList<AppraiseModel> appraiseModels){
        if(appraiseModels == null){
            return;
        }
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for(int i=0;i<appraiseModels.size();i++){
            AppraiseModel model = appraiseModels.get(i);
            titles.add(model.getAppraiseName());
            //初始化每个评价内容
            fragments.add(CommentFragment.newInstance(model,mSelectStudentModels));
        }
        adapter = new AbFragmentPagerAdapter(getChildFragmentManager(),fragments,titles);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the loop below must run after
        // it for getTabAt to return a tab at each index.
        tabLayout.setupWithViewPager(mViewPager);
        for(int i =0;i<appraiseModels.size();i++){
            AppraiseModel model = appraiseModels.get(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_custom_appraise_item_view);
            // The tag is the appraise id; changeTabColor matches it against the appraise item id
            // of each selected level.
            tab.setTag(model.getId());
            if(i == 0){
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(Color.parseColor("#24cfd6"));
            }
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(model.getAppraiseName());
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(Color.parseColor("#24cfd6"));
                mViewPager.setCurrentItem(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                isTabUnselected = true;
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(Color.parseColor("#ababab"));
                // When the page change arrived first, its stored repaint runs now, after this
                // tab's grey, so a tab holding selections ends dark rather than grey.
                if(pagerIndex != -1){
                    changeTabColor(pagerIndex);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                isPagerSelect = true;
                pagerIndex = position;
                changeTabColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forces both flags so that tabs holding selections from the start are marked on first
        // display, with tab 0 excluded as the current one.
        if(hashMap.size() > 0){
            isTabUnselected = true;
            isPagerSelect = true;
            changeTabColor(0);
        }
    }

    /**
     * Both flags must be set, so the first handler of a switch only records its half and returns.
     * Example: with one selected level whose appraise item id equals tab 2's tag, swiping to page
     * 0 fires onPageSelected(0) and onTabUnselected; once both have run, every tab except 0 is
     * checked and tab 2 gets the dark color.
     */
    private void changeTabColor(int position){
        if(isPagerSelect && isTabUnselected){
            // Flags and index are reset before the empty check, so the next switch waits for both
            // halves again even when nothing is selected.
            pagerIndex = -1;
            isPagerSelect = false;
            isTabUnselected = false;
            HashMap<String,String> hashMapTag = new HashMap<>();
            if(hashMap.size() > 0){
                for(Map.Entry<String, LevelModel> entry:hashMap.entrySet()){
                    LevelModel model = entry.getValue();
                    hashMapTag.put(model.getAppraiseItemId(),model.getAppraiseItemId());
                }
            }else{
                return;
            }
            for(int i=0;i<tabLayout.getTabCount();i++){
                // The current tab keeps the color set by onTabSelected; tabs whose tag is not in
                // the set are left unchanged.
                if(i != position){
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    String tag = (String) tab.getTag();
                    if(hashMapTag.containsKey(tag)){
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusModel, and types are compared
     * by enum ordinal. Only the two single-level types change the map, keyed by level id as in
     * onCreate; other types are ignored. The map is read again only at the next changeTabColor.
     */
    public void onEventMainThread(EventBusModel model){
        if(model.getType() == E_Eventbus_Type.取消选择内容.ordinal()){
            LevelModel levelModel = model.getLevelModel();
            if(levelModel != null){
                if(hashMap.containsKey(levelModel.getId())){
                    hashMap.remove(levelModel.getId());
                }
            }
        }else if(model.getType() == E_Eventbus_Type.选择评价内容.ordinal()){
            LevelModel levelModel = model.getLevelModel();
            if(levelModel != null){
                hashMap.put(levelModel.getId(),levelModel);
            }
        }

    }
}
