/*
 * Screen that inflates the works layout and binds its image view and its remark, completion and
 * name text views to fields. onCreate only looks the views up; nothing in this code fills them
 * with data.
 */
package melvelor.teacher;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import melvelor.teacher.swipeback.BaseActivity;

public class DisplayWorksActivity extends BaseActivity {

    ImageView imageView;
    private TextView tvRemake;
    private TextView tvComplete;
    private TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_display_works);
        tvRemake = (TextView) findViewById(R.id.tv_remake);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        tvName = (TextView) findViewById(R.id.tv_works_name);
        imageView = (ImageView) findViewById(R.id.img_works);
    }


}
