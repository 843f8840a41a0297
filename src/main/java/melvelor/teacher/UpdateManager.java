package melvelor.teacher;

import android.app.Activity;
import android.os.Handler;

/**
 * The legacy splash's update check: the download and install of login.UpdateManager, started with
 * the version numbers the splash knows. The splash calls it only when the server's version is
 * newer, so the update is a must (no cancel) and the dialog has no change log. handler gets 0 when
 * the download cannot start (the splash then goes on to sign-in) and 1 once the package is in.
 */
public class UpdateManager extends melvelor.teacher.login.UpdateManager {

	public UpdateManager(Activity context, String softUrl, String savePath, int newVersion, int curVersion, Handler handler) {
		super(context, softUrl, savePath, handler, "", 1);
	}
}
