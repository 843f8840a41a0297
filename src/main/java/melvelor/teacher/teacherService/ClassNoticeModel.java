/*
 * Turns a SOAP element describing a notice into nine public fields and presents them back to
 * ksoap2 serialization by index. The constructor reads each element by name. getProperty,
 * getPropertyCount and getPropertyInfo list the same nine fields in the same order from 0 to 8, so
 * these three must change together. Dates and times are kept as the raw text from the response,
 * without parsing. setProperty leaves the object unchanged.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ClassNoticeModel implements KvmSerializable {

	public String addDate;
	public boolean addDateSpecified;
	public String classNameField;
	public String content;
	public int isManage;
	public boolean isManageSpecified;
	public String noticeId;
	public String senderName;
	public String showTime;

	// Default Constructor
	public ClassNoticeModel() {

	}

	// Constructor
	public ClassNoticeModel(SoapObject soapObject) {
		// With no input the object keeps Java defaults: null strings, zero for isManage and false
		// for the flags.
		if (soapObject == null)
			return;
		// An absent element leaves its field at the default, and a value that is neither a
		// SoapPrimitive nor the expected Java type is skipped silently.
		if (soapObject.hasProperty("AddDate")) {
			Object obj = soapObject.getProperty("AddDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				// The text is stored as received, so whatever date format the service sends passes
				// through unchanged.
				addDate = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				addDate = (String) obj;
			}
		}
		if (soapObject.hasProperty("AddDateSpecified")) {
			Object obj = soapObject.getProperty("AddDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				// Only "true" in any letter case gives true; text such as "1" or "yes" gives
				// false.
				addDateSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				addDateSpecified = (Boolean) obj;
			}
		}
		// The element ClassName fills classNameField, and getPropertyInfo writes it back under the
		// same ClassName name at index 2.
		if (soapObject.hasProperty("ClassName")) {
			Object obj = soapObject.getProperty("ClassName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				classNameField = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				classNameField = (String) obj;
			}
		}
		if (soapObject.hasProperty("Content")) {
			Object obj = soapObject.getProperty("Content");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				content = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				content = (String) obj;
			}
		}
		if (soapObject.hasProperty("IsManage")) {
			Object obj = soapObject.getProperty("IsManage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				// Numeric text like "2" gives 2; anything else makes parseInt throw
				// NumberFormatException, which ends the constructor with the remaining fields
				// unread.
				isManage = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				isManage = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("IsManageSpecified")) {
			Object obj = soapObject.getProperty("IsManageSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				isManageSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				isManageSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("NoticeId")) {
			Object obj = soapObject.getProperty("NoticeId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				noticeId = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				noticeId = (String) obj;
			}
		}
		if (soapObject.hasProperty("SenderName")) {
			Object obj = soapObject.getProperty("SenderName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				senderName = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				senderName = (String) obj;
			}
		}
		if (soapObject.hasProperty("ShowTime")) {
			Object obj = soapObject.getProperty("ShowTime");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				showTime = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				showTime = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// An index outside 0 to 8 returns null, and isManage and the flags are returned boxed.
		Object result = null;
		switch (index) {
		case 0:
			result = addDate;
			break;
		case 1:
			result = addDateSpecified;
			break;
		case 2:
			result = classNameField;
			break;
		case 3:
			result = content;
			break;
		case 4:
			result = isManage;
			break;
		case 5:
			result = isManageSpecified;
			break;
		case 6:
			result = noticeId;
			break;
		case 7:
			result = senderName;
			break;
		case 8:
			result = showTime;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Nine matches the cases 0 to 8 in getProperty and getPropertyInfo; the serializer asks
		// for each index below this count.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The type set for each index tells the serializer how to write the value returned by
		// getProperty; an unknown index leaves info untouched.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AddDate";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "AddDateSpecified";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClassName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Content";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsManage";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsManageSpecified";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "NoticeId";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SenderName";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ShowTime";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
