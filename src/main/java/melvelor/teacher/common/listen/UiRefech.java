/*
 * A single-method callback that receivers such as HomeUiRefechReceiver call with true.
 */
package melvelor.teacher.common.listen;

/**
 * 收到刷新广播时通知界面
 */
public interface UiRefech {
    void isRefechLinstener(boolean isRefech);
}
