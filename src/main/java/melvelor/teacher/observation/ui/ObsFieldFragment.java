/*
 * Shows the target types of one guide field in a list and turns the target a user picks into a
 * GuideTargetModel posted on the default EventBus. getInstance packs the field name, short name,
 * colour and target types into the arguments, and onCreate unpacks them. onCreateView then builds
 * the list and its adapter and fills it. The adapter calls targetSel back because the fragment
 * registers itself as the adapter's listener. Any subscriber to GuideTargetModel events receives
 * the selection; the fragment keeps no record of it.
 */
package melvelor.teacher.observation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseFragment;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.observation.adapter.IFieldTargetListener;
import melvelor.teacher.observation.adapter.ObsFieldTargetTypeAdapter;
import melvelor.teacher.observation.mvp.model.record.GuideTargetModel;
import melvelor.teacher.observation.mvp.model.record.TargetModel;
import melvelor.teacher.observation.mvp.model.record.TargetTypeModel;

import java.util.ArrayList;

public class ObsFieldFragment extends BaseFragment implements IFieldTargetListener {
    private String fieldName;
    private String fieldShortName;
    private String fieldColor;
    private RecyclerView mRecyclerObsFieldView;
    private ArrayList<TargetTypeModel> targetTypeModels;
    private ObsFieldTargetTypeAdapter targetTypeAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without getInstance; the fields then
        // stay null and the list stays empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            fieldName = arguments.getString("FIELD_NAME");
            fieldShortName = arguments.getString("FIELD_SHORT_NAME");
            fieldColor = arguments.getString("FIELD_COLOR");
            targetTypeModels = arguments.getParcelableArrayList("TARGET_TYPE_MODEL_SET");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_obs_field_set, container, false);
        if (view != null) {
            initView(view);
            // initView must run first because initData uses the adapter that initView creates.
            initData();
        }
        return view;
    }

    /**
     * Values travel in the arguments bundle, which Android restores when it recreates the
     * fragment; plain fields set on a new instance would be lost.
     */
    public static ObsFieldFragment getInstance(String fieldName, String fieldShortName, String fieldColor, ArrayList<TargetTypeModel> targetTypeList) {
        ObsFieldFragment fragment = new ObsFieldFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FIELD_NAME", fieldName);
        bundle.putString("FIELD_SHORT_NAME", fieldShortName);
        bundle.putString("FIELD_COLOR", fieldColor);
        bundle.putParcelableArrayList("TARGET_TYPE_MODEL_SET", targetTypeList);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        // A null or empty list leaves the adapter untouched.
        if (targetTypeModels != null && targetTypeModels.size() > 0) {
            targetTypeAdapter.initMDatas(targetTypeModels);
        }
    }

    private void initView(View view) {
        mRecyclerObsFieldView = (RecyclerView) view.findViewById(R.id.recycler_obs_field_view);
        mRecyclerObsFieldView.setHasFixedSize(true);
        mRecyclerObsFieldView.setLayoutManager(new LinearLayoutManager(getContext()));
        targetTypeAdapter = new ObsFieldTargetTypeAdapter(getActivity());
        mRecyclerObsFieldView.setAdapter(targetTypeAdapter);

        targetTypeAdapter.setFieldTargetListener(this);
    }

    @Override
    public void targetSel(String typeName, int typeOrderNum, TargetModel targetModel) {
        GuideTargetModel guideTargetModel = new GuideTargetModel();
        guideTargetModel.setId(targetModel.getTargetId());
        guideTargetModel.setFieldName(fieldName);
        guideTargetModel.setFieldShortName(fieldShortName);
        guideTargetModel.setTypeName(typeName);
        guideTargetModel.setTypeOrderNum(typeOrderNum);
        guideTargetModel.setTargetName(targetModel.getTargetName());
        guideTargetModel.setTargetOrderNum(targetModel.getTargetOrderNum());
        // Joins the field short name, the type order number, a dash and the target order number;
        // for short name L, type 2 and target 3 this gives L2-3.
        guideTargetModel.setShortName(fieldShortName + typeOrderNum + "-" + targetModel.getTargetOrderNum());
        guideTargetModel.setFieldColor(fieldColor);
        // Posting the event, rather than returning a value, lets any EventBus subscriber receive
        // the chosen target.
        EventBus.getDefault().post(guideTargetModel);
    }
}
