package melvelor.teacher.push;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族Push广播接收器
 */
public class MeizuTestReceiver extends MeizuPushReceiver {
}
