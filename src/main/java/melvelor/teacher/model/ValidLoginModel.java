/*
 * Bundles the values sent to validate a login: user name, password, app id, IP, device id and
 * name, OS name and version name, all as plain strings. The class only stores them. It does no
 * trimming, hashing or checks, so null and empty strings are kept as given.
 */
package melvelor.teacher.model;

public class ValidLoginModel {
    private String UserName;
    private String Password;
    private String AppId;
    /**
     * Held as a String, so no address format is enforced here.
     */
    private String Ip;
    private String DeviceId;
    private String DeviceName;
    private String OSName;
    /**
     * VersionName is free text; nothing parses it into numbers.
     */
    private String VersionName;

    public void setUserName(String UserName){
        this.UserName = UserName;
    }
    public String getUserName(){
        return this.UserName;
    }
    public void setPassword(String Password){
        this.Password = Password;
    }
    public String getPassword(){
        return this.Password;
    }
    public void setAppId(String AppId){
        this.AppId = AppId;
    }
    public String getAppId(){
        return this.AppId;
    }
    public void setIp(String Ip){
        this.Ip = Ip;
    }
    public String getIp(){
        return this.Ip;
    }
    public void setDeviceId(String DeviceId){
        this.DeviceId = DeviceId;
    }
    public String getDeviceId(){
        return this.DeviceId;
    }
    public void setDeviceName(String DeviceName){
        this.DeviceName = DeviceName;
    }
    public String getDeviceName(){
        return this.DeviceName;
    }
    public void setOSName(String OSName){
        this.OSName = OSName;
    }
    public String getOSName(){
        return this.OSName;
    }
    public void setVersionName(String VersionName){
        this.VersionName = VersionName;
    }
    public String getVersionName(){
        return this.VersionName;
    }

}
