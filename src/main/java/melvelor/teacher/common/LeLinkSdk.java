/*
 * Holds static app id and secret constants; the private constructor prevents instances.
 */
package melvelor.teacher.common;

public final class LeLinkSdk {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    private LeLinkSdk() {
    }
}
