/*
 * Shows a four-column grid of home module entries and opens the activity tied to a tapped entry,
 * passing along that entry's open-task count. The entries come from `getInstance`, which stores
 * them in the arguments, and `onCreate` reads them back. `onCreateView` then inflates the layout
 * and `initView` builds the adapter. `changeItemNews` and `clearItemNewsAll` both work through
 * `homeItemAdapter`, so callers must invoke them only after the view has been created. Badge
 * counts are derived from task types and matched to grid entries by their display titles.
 */
package melvelor.teacher.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.R;
import melvelor.teacher.home.consign.HomeItemAdapter;
import melvelor.teacher.home.consign.HomeItemConsign;
import melvelor.teacher.home.consign.HomeItemModel;
import melvelor.teacher.model.TaskModel;

import java.util.ArrayList;

public class HomeItemConsignFragment extends Fragment implements HomeItemAdapter.OnItemListener {

    public static final String NEWS_COUNT = "NEWS_COUNT";

    /**
     * Set only from the arguments in `onCreate`, so it stays null when the fragment was built
     * without arguments; it is passed to the adapter as it is.
     */
    private ArrayList<HomeItemModel> homeItemModels;
    private RecyclerView recyclerView;

    private HomeItemAdapter homeItemAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key must match the one written by `getInstance`, or the list comes back null.
            homeItemModels = arguments.getParcelableArrayList("HOME_ITEM_MODEL");
        }

    }

    /**
     * Builds the fragment with the item list stored in its arguments, so the list is restored when
     * the system recreates the fragment.
     */
    public static HomeItemConsignFragment getInstance(ArrayList<HomeItemModel> homeItemModels){
        HomeItemConsignFragment homeItemConsignFragment = new HomeItemConsignFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("HOME_ITEM_MODEL",homeItemModels);
        homeItemConsignFragment.setArguments(bundle);
        return homeItemConsignFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.framgent_home_consign_item, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        initView();
        return view;
    }

    private void initView(){
        // Four columns, so eight entries fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        homeItemAdapter = new HomeItemAdapter(getActivity(), homeItemModels);
        homeItemAdapter.setItemListener(this);
        recyclerView.setAdapter(homeItemAdapter);
    }

    @Override
    public void itemClickCallBack(Class<?> activity, int pos) {
        // pos is the module's open-task count; 幼儿出勤 badges its leave tab with it.
        startActivity(new Intent(getActivity(),activity).putExtra(HomeItemConsign.NEWS_COUNT, pos));
    }

    /**
     * 信息状态更新
     */
    public void changeItemNews(ArrayList<TaskModel> taskModels){
        // A null or empty list returns before touching the adapter, so the badges already shown
        // are left as they are.
        if(taskModels==null||taskModels.size()==0){
            return;
        }
        int actviNewsCount = 0;
        int absentNewsCount = 0;
        int vNewsCount = 0;
        // Task type 3 counts toward 通知动态, type 6 toward 幼儿出勤, and types 7 or 8 toward V课, while
        // other types are ignored; for example, types [3, 3, 6, 7, 8, 5] give 2, 1 and 2.
        for (TaskModel taskModel:taskModels) {
            if(taskModel.getTaskType()==3){
                actviNewsCount ++;
            }
            if(taskModel.getTaskType()==6){
                absentNewsCount++;
            }
            if(taskModel.getTaskType() == 8||taskModel.getTaskType()==7){
                vNewsCount ++;
            }
        }

        // Each count is capped at 99 before being handed to the adapter by title, so 150 tasks
        // show as 99; a title with no matching entry depends on the adapter's lookup.
        homeItemAdapter.changeItemNews("通知动态",Math.min(actviNewsCount,99));
        homeItemAdapter.changeItemNews("幼儿出勤",Math.min(absentNewsCount,99));
        homeItemAdapter.changeItemNews("V课",Math.min(vNewsCount,99));
    }

    /**
     * 清空消息
     */
    public void clearItemNewsAll(){
        // Clears every badge at once through the adapter rather than per title.
        homeItemAdapter.changeItemNewsAll();
    }
}
