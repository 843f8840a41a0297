/*
 * Looks up a string resource by id, printing any failure and returning an empty string instead of
 * throwing.
 */
package melvelor.teacher.common;

import android.content.Context;

public class GetResourcesUtils {

    public static String getResourcesString(Context c, int id) {
        String string = "";
        try {
            string = c.getResources().getString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

}
