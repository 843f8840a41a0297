/*
 * Carries six string settings plus the int versionNum and the boolean versionNumSpecified,
 * converted to and from ksoap2 SOAP objects. The SoapObject constructor looks up each element by
 * name and parses the primitive text into the field's type. getPropertyCount, getProperty and
 * getPropertyInfo expose the same eight fields to the serializer under one shared index order, 0
 * HelpPageUrl through 7 VersionNumSpecified. Fields whose element is missing keep their defaults:
 * null for strings, 0 for the int and false for the boolean.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MobileSettingModel implements KvmSerializable {

	public String helpPageUrl;
	public String servicePhone;
	public String teacherName;
	public String teacherPhone;
	public String teacherPhoto;
	public String versionName;
	/**
	 * Stays 0 both when VersionNum is absent and when 0 is sent. versionNumSpecified is read from
	 * its own element and is never set from this one.
	 */
	public int versionNum;
	public boolean versionNumSpecified;

	public MobileSettingModel() {
	}

	/**
	 * A null source leaves every field at its default. Otherwise each element is read on its own,
	 * so one absent element does not stop the rest from being filled.
	 */
	public MobileSettingModel(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		// <HelpPageUrl>../String>
		if (soapObject.hasProperty("HelpPageUrl")) {
			Object obj = soapObject.getProperty("HelpPageUrl");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.helpPageUrl = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.helpPageUrl = (String) obj;
			}
		}
		// <ServicePhone>../String>
		if (soapObject.hasProperty("ServicePhone")) {
			Object obj = soapObject.getProperty("ServicePhone");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.servicePhone = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.servicePhone = (String) obj;
			}
		}
		// <TeacherName>../String>
		if (soapObject.hasProperty("TeacherName")) {
			Object obj = soapObject.getProperty("TeacherName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.teacherName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.teacherName = (String) obj;
			}
		}
		// <TeacherPhone>../String>
		if (soapObject.hasProperty("TeacherPhone")) {
			Object obj = soapObject.getProperty("TeacherPhone");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.teacherPhone = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.teacherPhone = (String) obj;
			}
		}
		// <TeacherPhoto>../String>
		if (soapObject.hasProperty("TeacherPhoto")) {
			Object obj = soapObject.getProperty("TeacherPhoto");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.teacherPhoto = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.teacherPhoto = (String) obj;
			}
		}
		// <VersionName>../String>
		if (soapObject.hasProperty("VersionName")) {
			Object obj = soapObject.getProperty("VersionName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.versionName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.versionName = (String) obj;
			}
		}
		// <VersionNum>../Integer>
		if (soapObject.hasProperty("VersionNum")) {
			Object obj = soapObject.getProperty("VersionNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Integer.parseInt takes the element text, so "12" gives 12. Empty or non-numeric
				// text throws NumberFormatException out of the constructor, and no object is
				// produced.
				this.versionNum = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				// Casting an Object to int unboxes it as an Integer, so this branch expects the
				// Number to be an Integer.
				this.versionNum = (int) obj;
			}
		}
		// <VersionNumSpecified>../Boolean>
		if (soapObject.hasProperty("VersionNumSpecified")) {
			Object obj = soapObject.getProperty("VersionNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Boolean.parseBoolean is true only for "true" in any letter case. Text such as
				// "1", "yes" or an empty string gives false, without an exception.
				this.versionNumSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.versionNumSpecified = (boolean) obj;
			}
		}
	}

	/**
	 * versionNum and versionNumSpecified come back autoboxed as Integer and Boolean, and indexes
	 * past 7 give null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.helpPageUrl;
		case 1:
			return this.servicePhone;
		case 2:
			return this.teacherName;
		case 3:
			return this.teacherPhone;
		case 4:
			return this.teacherPhoto;
		case 5:
			return this.versionName;
		case 6:
			return this.versionNum;
		case 7:
			return this.versionNumSpecified;
		default:
			return null;
		}
	}

	/**
	 * Must stay equal to the number of indexes both switches handle, here 0 to 7.
	 */
	@Override
	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Index 6 is declared INTEGER_CLASS and index 7 BOOLEAN_CLASS, matching the boxed values
	 * getProperty returns for them, and the rest are strings. The Hashtable argument is unused,
	 * and an unknown index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "HelpPageUrl";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ServicePhone";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TeacherName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TeacherPhone";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TeacherPhoto";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VersionName";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "VersionNum";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "VersionNumSpecified";
			break;
		}
	}

	/**
	 * Ignores every call, so fields are set only by the SoapObject constructor or by assigning
	 * them directly.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
