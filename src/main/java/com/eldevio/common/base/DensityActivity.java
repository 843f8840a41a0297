/*
 * Base Activity that, in onCreate, scales the display density to match screen width, sets the
 * status bar from an overridable colour, and registers itself in ActivityCollector. onDestroy
 * removes it again, so the collector holds only activities that have not been destroyed.
 * Subclasses change the status bar by overriding getStatusBarColor.
 */
package com.eldevio.common.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.eldevio.common.eyes.Eyes;
import com.eldevio.common.utils.ActivityCollector;
import com.eldevio.editor.module.utils.DensityUtil;

/**
 * 此Activity可用于对分辨率进行宽度匹配，默认为宽度
 */
public class DensityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtil.getInstance().setActivityDensity(this, DensityUtil.Orientation.DENSITY_HORIZONTAL);
        updateStatusBarColor();
        ActivityCollector.addActivity(this,getClass());
    }

    /**
     * 修改状态栏颜色的值
     */
    public void updateStatusBarColor(){
        Eyes.setStatusBarLightMode(this, getStatusBarColor());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 获取状态栏的值，默认为白色，通过改变颜色的值，切换状态栏的字体颜色
     */
    public int getStatusBarColor(){
        // White is the default, and the colour passed to Eyes decides whether the status-bar text
        // is dark or light.
        return Color.WHITE;
    }
}
