/*
 * Turns BaseApplication's Wi-Fi and mobile connection flags, plus a stored Wi-Fi-only setting,
 * into isNetwork and isPrompt callbacks on one TrafficPrompt listener. Callers get the shared
 * instance, register a listener with setTrafficPrompt, then call PhoneTrafficPromptMethod; with no
 * listener the method has no effect.
 */
package melvelor.teacher.common;

import com.eldevio.common.utils.SPUtils;

import melvelor.teacher.base.BaseApplication;

public class JudgePhoneTrafficPrompt {
    static JudgePhoneTrafficPrompt mJudgePhoneTrafficPrompt;
    private TrafficPrompt mTrafficPrompt;
    /**
     * Read once when the singleton is built, defaulting to true; later changes to the stored
     * "wifiupload" value are not seen by this instance.
     */
    boolean isJustWifi = (boolean) SPUtils.get(BaseApplication.getContext(), "login_info", "wifiupload", true);

    public static JudgePhoneTrafficPrompt getJudgePhoneTrafficPrompt() {
        if (mJudgePhoneTrafficPrompt == null) {
            mJudgePhoneTrafficPrompt = new JudgePhoneTrafficPrompt();
        }
        return mJudgePhoneTrafficPrompt;
    }

    public void PhoneTrafficPromptMethod() {
        // With neither connection, isNetwork(false) is sent and the branches below still run, so
        // in Wi-Fi-only mode isPrompt(false) follows in the same call.
        if (!BaseApplication.S_IsWifiConnection && !BaseApplication.S_IsMobileConnection) {
            if (mTrafficPrompt != null)
                mTrafficPrompt.isNetwork(false);
        }
        // In Wi-Fi-only mode, isPrompt(true) is sent only on Wi-Fi, so mobile alone gives
        // isPrompt(false); otherwise any connection gives isPrompt(true), and no connection sends
        // no isPrompt.
        if (isJustWifi) {
            if (!BaseApplication.S_IsWifiConnection) {
                if (mTrafficPrompt != null)
                    mTrafficPrompt.isPrompt(false);
            } else if (BaseApplication.S_IsWifiConnection) {
                if (mTrafficPrompt != null)
                    mTrafficPrompt.isPrompt(true);
            }
        } else if (BaseApplication.S_IsWifiConnection || BaseApplication.S_IsMobileConnection) {
            if (mTrafficPrompt != null)
                mTrafficPrompt.isPrompt(true);
        }
    }

    public void setTrafficPrompt(TrafficPrompt trafficPrompt) {
        // A later call replaces the previous listener; passing null silences all callbacks.
        mTrafficPrompt = trafficPrompt;
    }

    public interface TrafficPrompt {
        void isPrompt(boolean isPrompt);

        void isNetwork(boolean isNetwork);
    }
}
