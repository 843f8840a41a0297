/*
 * Non-instantiable holder of one static method that delegates to AnimationUtils.loadAnimation,
 * which throws Resources.NotFoundException for an id that is not an animation resource.
 */
package com.eldevio.editor.module.nativebar;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 弹窗进出动画加载：anim 资源的根为 set 时得到 AnimationSet
 */
public final class OptAnimationLoader {

    private OptAnimationLoader() {
    }

    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        return AnimationUtils.loadAnimation(context, id);
    }
}
