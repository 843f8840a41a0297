/*
 * Wraps either a sign-in or a sign-out so that both can share one list. Each constructor fills
 * only one side and leaves the other null, so callers must check which side is non-null. Setters
 * can later fill both.
 */
package melvelor.teacher.more.attendance.mvp.model;

/**
 * 个人考勤-日-签到-签退view->Model
 */
public class SignModel {
    private SignInModel signInModel;
    private SignOutModel signOutModel;

    /**
     * Leaves signOutModel null.
     */
    public SignModel(SignInModel signInModel) {
        this.signInModel = signInModel;
    }

    public SignModel(SignOutModel signOutModel) {
        this.signOutModel = signOutModel;
    }

    public SignInModel getSignInModel() {
        return signInModel;
    }

    public void setSignInModel(SignInModel signInModel) {
        this.signInModel = signInModel;
    }

    public SignOutModel getSignOutModel() {
        return signOutModel;
    }

    public void setSignOutModel(SignOutModel signOutModel) {
        this.signOutModel = signOutModel;
    }
}
