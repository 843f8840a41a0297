/*
 * Carries a password-change request: teacher id, old password and new password, stored as plain
 * strings without any checks.
 */
package melvelor.teacher.model;

public class UpdatePasswordModel {
    private String TeacherId;
    private String OldPassword;
    /**
     * The field is spelled newPassword while its accessors use NewPassword. The setter writes
     * through this., so it reaches this field.
     */
    private String newPassword;
    public void setTeacherId(String TeacherId){
        this.TeacherId = TeacherId;
    }
    public String getTeacherId(){
        return this.TeacherId;
    }
    public void setOldPassword(String OldPassword){
        this.OldPassword = OldPassword;
    }
    public String getOldPassword(){
        return this.OldPassword;
    }
    public void setNewPassword(String NewPassword){
        this.newPassword = NewPassword;
    }
    public String getNewPassword(){
        return this.newPassword;
    }
}
