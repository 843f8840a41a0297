// Stand-in for MobSDK (com.mob, the vendor base of ShareSDK): the user's answer to the privacy policy is
// accepted and reported done to the callback; nothing is sent anywhere.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }
}
