/*
 * Shows one tab page of the watch record: a user list passed in through the arguments appears in a
 * recycler, or a "no content" hint appears when the list is null or empty. getInstance stores the
 * list as parcelable arguments and onCreate reads it back. onCreateView builds the view once and
 * caches it, and initLazyData fills the adapter from the stored list.
 */
package melvelor.teacher.v_course.ui.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseFragment;

import melvelor.teacher.R;
import melvelor.teacher.v_course.mvp.adapter.LiveWatchForUserAdapter;
import melvelor.teacher.v_course.mvp.model.UserViewRecordModel;

import java.util.ArrayList;

public class LiveWatchUserFragment extends BaseFragment {
    /**
     * Argument key shared by getInstance and onCreate.
     */
    private static final String USER_VIEW_RECORD_MODEL = "user_view_record_model";
    /**
     * Cached so that later onCreateView calls return the same view instead of inflating it again.
     */
    private View view;
    private RecyclerView mRecyclerView;
    private RelativeLayout mReNoSourceHint;
    private ImageView mImgNoSourceHint;
    private TextView mTvNoHint;
    private ArrayList<UserViewRecordModel> userViewRecordModels;
    private LiveWatchForUserAdapter watchForUserAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userViewRecordModels = bundle.getParcelableArrayList(USER_VIEW_RECORD_MODEL);
        }
    }

    public static LiveWatchUserFragment getInstance(ArrayList<UserViewRecordModel> userViewRecordModels) {
        LiveWatchUserFragment fragment = new LiveWatchUserFragment();
        Bundle bundle = new Bundle();
        // Storing the list in the arguments lets it survive fragment recreation;
        // UserViewRecordModel must be Parcelable for this to work.
        bundle.putParcelableArrayList(USER_VIEW_RECORD_MODEL, userViewRecordModels);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with a null parent, so layout params declared on the root element are not
            // applied by a parent.
            view = inflater.inflate(R.layout.fragment_live_watch_user, null);

            mRecyclerView = (RecyclerView) view.findViewById(com.ejhttpupload.R.id.recycler_view);
            mImgNoSourceHint = (ImageView) view.findViewById(R.id.img_no_source_hint);
            mTvNoHint = (TextView) view.findViewById(R.id.tv_no_hint);
            mTvNoHint.setText("暂时没有内容");
            mReNoSourceHint = (RelativeLayout) view.findViewById(R.id.re_no_source_hint);
            // The hint stays visible by default until initLazyData finds data.
            mReNoSourceHint.setVisibility(View.VISIBLE);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            watchForUserAdapter = new LiveWatchForUserAdapter(getActivity());
            mRecyclerView.setAdapter(watchForUserAdapter);
        }
        return view;
    }

    @Override
    protected void initLazyData() {
        // Relies on mReNoSourceHint and watchForUserAdapter from onCreateView, so it must run only
        // after the view has been created.
        if (userViewRecordModels != null && userViewRecordModels.size() > 0) {
            mReNoSourceHint.setVisibility(View.GONE);
            watchForUserAdapter.initMDatas(userViewRecordModels);
        } else {
            mReNoSourceHint.setVisibility(View.VISIBLE);
        }
    }
}
