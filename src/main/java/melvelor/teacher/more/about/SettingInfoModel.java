/*
 * Holds the settings response that Gson fills in AboutGrowingActivity. Gson matches the
 * capitalised field names to JSON keys by default, so renaming a field stops that key from being
 * read. The activity reads only ServicePhone and ServiceTimeRange.
 */
package melvelor.teacher.more.about;

public class SettingInfoModel {
    /**
     * An int, so a missing key leaves it at 0 rather than null.
     */
    private int VersionNum;
    private String VersionName;
    private String ServicePhone;
    private String HelpPageUrl;
    private String ServiceTimeRange;

    public int getVersionNum() {
        return VersionNum;
    }

    public void setVersionNum(int versionNum) {
        VersionNum = versionNum;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getServicePhone() {
        return ServicePhone;
    }

    public void setServicePhone(String servicePhone) {
        ServicePhone = servicePhone;
    }

    public String getHelpPageUrl() {
        return HelpPageUrl;
    }

    public void setHelpPageUrl(String helpPageUrl) {
        HelpPageUrl = helpPageUrl;
    }

    public String getServiceTimeRange() {
        return ServiceTimeRange;
    }

    public void setServiceTimeRange(String serviceTimeRange) {
        ServiceTimeRange = serviceTimeRange;
    }
}
