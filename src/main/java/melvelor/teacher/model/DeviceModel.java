/*
 * Exposes device id, system version and device name as public fields without accessors.
 */
package melvelor.teacher.model;

public class DeviceModel {
    public String DeviceId;
    public String SystemVersion;
    public String deviceName;
}
