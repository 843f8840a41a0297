/*
 * Holds the seven string fields of a login request and converts them to and from ksoap2 SOAP
 * objects. getPropertyCount, getProperty and getPropertyInfo share one index order, 0 DeviceId
 * through 6 UserName, so index i always pairs a value with its element name when the serializer
 * walks indexes 0 to count-1. The SoapObject constructor reads the same element names back, each
 * one on its own. Any field whose element is absent or of an unexpected type stays null.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 登录入参
 * 
 */
public class InLoginModel implements KvmSerializable {

	public String deviceId; // 设备ID
	public String deviceName;// 设备名称
	public String ip; // ip地址
	public String oSName; // 操作系统
	public String password; // 密码
	public String platName; // 平台名称
	public String userName; // 用户帐号

	public InLoginModel() {
	}

	/**
	 * Each element is copied only when it is present. A SoapPrimitive gives its text through
	 * toString, a plain String is taken as is, and any other value, such as a nested SoapObject,
	 * is skipped. For example, a source carrying only UserName and Password yields an object whose
	 * other five fields are still null.
	 */
	public InLoginModel(SoapObject soapObject) {
		// A null source yields the same all-null object as the empty constructor.
		if (soapObject == null) {
			return;
		}
		// <DeviceId>../String>
		if (soapObject.hasProperty("DeviceId")) {
			Object obj = soapObject.getProperty("DeviceId");
			// getClass().equals demands the exact SoapPrimitive class, so a subclass instance
			// falls through to the String test and is ignored.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.deviceId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.deviceId = (String) obj;
			}
		}
		// <DeviceName>../String>
		if (soapObject.hasProperty("DeviceName")) {
			Object obj = soapObject.getProperty("DeviceName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.deviceName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.deviceName = (String) obj;
			}
		}
		// <Ip>../String>
		if (soapObject.hasProperty("Ip")) {
			Object obj = soapObject.getProperty("Ip");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.ip = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.ip = (String) obj;
			}
		}
		// <OSName>../String>
		if (soapObject.hasProperty("OSName")) {
			Object obj = soapObject.getProperty("OSName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.oSName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.oSName = (String) obj;
			}
		}
		// <Password>../String>
		if (soapObject.hasProperty("Password")) {
			Object obj = soapObject.getProperty("Password");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.password = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.password = (String) obj;
			}
		}
		// <PlatName>../String>
		if (soapObject.hasProperty("PlatName")) {
			Object obj = soapObject.getProperty("PlatName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.platName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.platName = (String) obj;
			}
		}
		// <UserName>../String>
		if (soapObject.hasProperty("UserName")) {
			Object obj = soapObject.getProperty("UserName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.userName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.userName = (String) obj;
			}
		}
	}

	/**
	 * Returns the value for a serializer index, and null for any index outside 0 to 6. The order
	 * here must match getPropertyInfo, or a value would be written under another element's name.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.deviceId;
		case 1:
			return this.deviceName;
		case 2:
			return this.ip;
		case 3:
			return this.oSName;
		case 4:
			return this.password;
		case 5:
			return this.platName;
		case 6:
			return this.userName;
		default:
			return null;
		}
	}

	/**
	 * Must equal the number of cases handled in getProperty and getPropertyInfo. Raising it alone
	 * would make getProperty return null for the extra index and leave that index's PropertyInfo
	 * unfilled.
	 */
	@Override
	public int getPropertyCount() {
		return 7;
	}

	/**
	 * Fills the element name and type for an index, and all seven are strings. The Hashtable
	 * argument is not read, and an out-of-range index leaves info as it was passed in.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Ip";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OSName";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Password";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PlatName";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserName";
			break;
		}
	}

	/**
	 * Ignores every call, so values reach this object only through the SoapObject constructor or
	 * direct field assignment.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
