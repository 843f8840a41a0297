/*
 * Holds an attendance record as plain mutable data: a date, a work-time name, up to three
 * scheduled periods with a start and end time each, the recorded sign-in and sign-out time for
 * each period with an int status beside each, and a display status string. Setters store the
 * argument exactly as given, including null, and getters hand it back. The class does no parsing,
 * comparison or derivation between fields. Any format of the time strings, and any link between a
 * scheduled time and its sign time, rests with the code that fills and reads the object.
 */
package melvelor.teacher.model;

public class TeacherAttendListModel {
    /**
     * Kept as a String, so sorting or comparing records by this value works on text, not on
     * calendar values.
     */
    private String AttendDate;
    private String WorkTimeName;
    /**
     * The First, Second and Third start/end pairs are parallel slots. A schedule with fewer
     * periods leaves the later slots null unless the filling code sets them.
     */
    private String FirstStartTime;
    private String FirstEndTime;
    private String SecondStartTime;
    private String SecondEndTime;
    private String ThirdStartTime;
    private String ThirdEndTime;
    /**
     * Sign times match the scheduled slots only by their First/Second/Third prefix. Code comparing
     * a sign-in with its scheduled start must pick fields with the same prefix.
     */
    private String FirstSignInTime;
    private String FirstSignOutTime;
    /**
     * The int statuses default to 0 when never set, so an unset status cannot be told apart from
     * one that was set to 0.
     */
    private int FirstSignInStatus;
    private int FirstSignOutStatus;
    private String SecondSignInTime;
    private String SecondSignOutTime;
    private int SecondSignInStatus;
    private int SecondSignOutStatus;
    private String ThirdSignInTime;
    private String ThirdSignOutTime;
    private int ThirdSignInStatus;
    private int ThirdSignOutStatus;
    /**
     * This is a separate string and is not computed from the int statuses. Setting a status leaves
     * it unchanged.
     */
    private String DisplayStatus;

    /**
     * Setters can be called in any order and more than once; the last value written wins.
     */
    public void setAttendDate(String AttendDate){
        this.AttendDate = AttendDate;
    }
    public String getAttendDate(){
        return this.AttendDate;
    }
    public void setWorkTimeName(String WorkTimeName){
        this.WorkTimeName = WorkTimeName;
    }
    public String getWorkTimeName(){
        return this.WorkTimeName;
    }
    public void setFirstStartTime(String FirstStartTime){
        this.FirstStartTime = FirstStartTime;
    }
    public String getFirstStartTime(){
        return this.FirstStartTime;
    }
    public void setFirstEndTime(String FirstEndTime){
        this.FirstEndTime = FirstEndTime;
    }
    public String getFirstEndTime(){
        return this.FirstEndTime;
    }
    public void setSecondStartTime(String SecondStartTime){
        this.SecondStartTime = SecondStartTime;
    }
    public String getSecondStartTime(){
        return this.SecondStartTime;
    }
    public void setSecondEndTime(String SecondEndTime){
        this.SecondEndTime = SecondEndTime;
    }
    public String getSecondEndTime(){
        return this.SecondEndTime;
    }
    public void setThirdStartTime(String ThirdStartTime){
        this.ThirdStartTime = ThirdStartTime;
    }
    public String getThirdStartTime(){
        return this.ThirdStartTime;
    }
    public void setThirdEndTime(String ThirdEndTime){
        this.ThirdEndTime = ThirdEndTime;
    }
    public String getThirdEndTime(){
        return this.ThirdEndTime;
    }
    public void setFirstSignInTime(String FirstSignInTime){
        this.FirstSignInTime = FirstSignInTime;
    }
    public String getFirstSignInTime(){
        return this.FirstSignInTime;
    }
    public void setFirstSignOutTime(String FirstSignOutTime){
        this.FirstSignOutTime = FirstSignOutTime;
    }
    public String getFirstSignOutTime(){
        return this.FirstSignOutTime;
    }
    public void setFirstSignInStatus(int FirstSignInStatus){
        this.FirstSignInStatus = FirstSignInStatus;
    }
    public int getFirstSignInStatus(){
        return this.FirstSignInStatus;
    }
    public void setFirstSignOutStatus(int FirstSignOutStatus){
        this.FirstSignOutStatus = FirstSignOutStatus;
    }
    public int getFirstSignOutStatus(){
        return this.FirstSignOutStatus;
    }
    public void setSecondSignInTime(String SecondSignInTime){
        this.SecondSignInTime = SecondSignInTime;
    }
    public String getSecondSignInTime(){
        return this.SecondSignInTime;
    }
    public void setSecondSignOutTime(String SecondSignOutTime){
        this.SecondSignOutTime = SecondSignOutTime;
    }
    public String getSecondSignOutTime(){
        return this.SecondSignOutTime;
    }
    public void setSecondSignInStatus(int SecondSignInStatus){
        this.SecondSignInStatus = SecondSignInStatus;
    }
    public int getSecondSignInStatus(){
        return this.SecondSignInStatus;
    }
    public void setSecondSignOutStatus(int SecondSignOutStatus){
        this.SecondSignOutStatus = SecondSignOutStatus;
    }
    public int getSecondSignOutStatus(){
        return this.SecondSignOutStatus;
    }
    public void setThirdSignInTime(String ThirdSignInTime){
        this.ThirdSignInTime = ThirdSignInTime;
    }
    public String getThirdSignInTime(){
        return this.ThirdSignInTime;
    }
    public void setThirdSignOutTime(String ThirdSignOutTime){
        this.ThirdSignOutTime = ThirdSignOutTime;
    }
    public String getThirdSignOutTime(){
        return this.ThirdSignOutTime;
    }
    public void setThirdSignInStatus(int ThirdSignInStatus){
        this.ThirdSignInStatus = ThirdSignInStatus;
    }
    public int getThirdSignInStatus(){
        return this.ThirdSignInStatus;
    }
    public void setThirdSignOutStatus(int ThirdSignOutStatus){
        this.ThirdSignOutStatus = ThirdSignOutStatus;
    }
    public int getThirdSignOutStatus(){
        return this.ThirdSignOutStatus;
    }
    public void setDisplayStatus(String DisplayStatus){
        this.DisplayStatus = DisplayStatus;
    }
    public String getDisplayStatus(){
        return this.DisplayStatus;
    }

}
