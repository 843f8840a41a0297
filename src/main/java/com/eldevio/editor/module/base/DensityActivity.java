/*
 * Base activity that, right after the platform creation step, applies DensityUtil's
 * horizontal-orientation density setting to itself, so subclasses that call super.onCreate first
 * inflate their layouts under that setting.
 */
package com.eldevio.editor.module.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.eldevio.editor.module.utils.DensityUtil;

public class DensityActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在设置setContentView(int) 之前调用
        DensityUtil.getInstance()
                .setActivityDensity(this, DensityUtil.Orientation.DENSITY_HORIZONTAL);
    }
}
