/*
 * Shows the cover images passed in the intent as a three-column grid with the current cover
 * pre-selected, and returns the user's choice to the caller as the activity result. A pick made in
 * the adapter arrives through getHashMap, which puts the map under typeFileDate and finishes. The
 * "more" label opens a local file picker limited to one file, and the picker's extras are passed
 * straight back as this activity's result.
 */
package melvelor.teacher.beautifularticle;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.medialibrary.LocalFileBundle;

import melvelor.teacher.R;
import melvelor.teacher.beautifularticle.adapter.SetCoverAdapter;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.theme.ToolBarBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SetCoverActivity extends ToolBarBaseActivity implements View.OnClickListener,SetCoverAdapter.SelCoverLisatencer {

    /**
     * Extra keys: a serialized list of PhoneImageModel and the id of the cover that is currently
     * set.
     */
    public static final String COVER_MODELS = "cover_models";
    public static final String COVER_MODEL_ID = "cover_model_id";

    private TextView mTxtSel;


    /**
     * Request code for the local file picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCAL = 103; // 本地文件选择

    private RecyclerView mRecyclerView;
    private SetCoverAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_cover);
        initView();
        initData();
    }

    private void initView() {
        if (mTxtTitle != null) {
            mTxtTitle.setTextSize(18.0F);
            mTxtTitle.setText(getTitle() != null ? getTitle() : "选择封面");
        }

        if (mLlEdit != null) {
            mLlEdit.removeAllViews();

            mTxtSel = new TextView(this);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTxtSel.setTextSize(16.0F);
            mTxtSel.setGravity(Gravity.CENTER);
            mTxtSel.setText("更多");
            mLlEdit.addView(mTxtSel, layoutParams1);
            mLlEdit.setGravity(Gravity.CENTER);
            mLlEdit.setOnClickListener(this);
        }
        mRecyclerView = findViewById(R.id.recycler_set_view);
    }

    private void initData() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        mRecyclerView.addItemDecoration(new MyItemDecoration(1,3));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ArrayList<PhoneImageModel> coverModels = (ArrayList<PhoneImageModel>) bundle.getSerializable(COVER_MODELS);
            String coverModelId = bundle.getString(COVER_MODEL_ID);

            mAdapter = new SetCoverAdapter(this,coverModelId);
            mAdapter.setLisatencer(this);

            // Only models whose id equals coverModelId get the selected flag, and every other flag
            // is cleared, before the adapter receives the list.
            for (PhoneImageModel imageModel : coverModels) {
                if (coverModelId.equals(imageModel.getId())) {
                    imageModel.setIsSelect(true);
                } else {
                    imageModel.setIsSelect(false);
                }
            }

            // The adapter is also built with coverModelId, so it knows the current cover apart
            // from the flags.
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.initModels(coverModels);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Edit: // 更多
                int mLocalTypeFile = 1;
                // Builds a picker request for one file with loader type 1 that reports back under
                // REQUEST_CODE_LOCAL.
                LocalFileBundle fileBundle = new LocalFileBundle.LocalFileBundleBuilder().setActivity(SetCoverActivity.this)
                        .setLoaderType(mLocalTypeFile).setSelFileNum(1).setRequestCode(REQUEST_CODE_LOCAL).build();

                fileBundle.startActivityForResult();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL: //本地返回数据
                    // Closes any activity still running for that request code before the result is
                    // handled.
                    this.finishActivity(REQUEST_CODE_LOCAL);
                    if (data != null) {
                        Bundle typeFileDate = data.getExtras();
                        // The picker's extras are forwarded unchanged, so the caller reads the
                        // keys the picker wrote; a cancelled pick or a result without extras
                        // leaves this screen open.
                        if (typeFileDate != null) {
                            Intent intent = new Intent();
                            intent.putExtras(typeFileDate);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void goBackEditMind() {
        Intent intent = new Intent();
        HashMap<String, PhoneImageModel> imageModelHashMap = null;
        if (mAdapter != null) {
            imageModelHashMap = mAdapter.getHashMap();
            Bundle bundle = new Bundle();
            bundle.putSerializable("typeFileDate", imageModelHashMap);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void getHashMap(HashMap<String, PhoneImageModel> hashMap) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("typeFileDate", hashMap);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        setResult(RESULT_OK, intent);
        finish();
    }
}
