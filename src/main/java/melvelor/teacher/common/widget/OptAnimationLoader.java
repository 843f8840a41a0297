/*
 * Delegates to AnimationUtils.loadAnimation, which throws Resources.NotFoundException when the id
 * names no animation resource.
 */
package melvelor.teacher.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * 从anim资源加载动画（对话框弹入弹出用）
 */
public class OptAnimationLoader {
    public static Animation loadAnimation(Context context, int id) throws Resources.NotFoundException {
        return AnimationUtils.loadAnimation(context, id);
    }
}
