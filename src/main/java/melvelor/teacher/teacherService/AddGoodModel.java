/*
 * Carries six values for a SOAP request or reply through ksoap2. The SoapObject constructor copies
 * the named child elements into the public fields. The KvmSerializable methods expose the same
 * fields by index, so the serializer can write them back out. getPropertyCount, getPropertyInfo
 * and getProperty form one table over indexes 0 to 5, and each index must name the same field in
 * both switches. The element names used for reading are the same as those used for writing.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddGoodModel implements KvmSerializable {

	/**
	 * Filled by passing the element text to WS_Enums.E_Dynamic_Type.fromString. It stays null when
	 * the element is absent or is not a SoapPrimitive.
	 */
	public WS_Enums.E_Dynamic_Type dynamicType;

	public boolean dynamicTypeSpecified;

	public String objectId;

	public String objectSenderId;

	public String studentId;

	public String userId;

	public AddGoodModel() {
		super();
	}

	public AddGoodModel(SoapObject soapObject) {

		// A null source leaves every field at its Java default: null strings, a null dynamicType
		// and a false flag.
		if (soapObject == null)
			return;

		if (soapObject.hasProperty("DynamicType")) {
			Object obj = soapObject.getProperty("DynamicType");
			// Only the exact SoapPrimitive class matches here, because getClass().equals rejects
			// subclasses. Any other value, such as a nested SoapObject, leaves dynamicType
			// unchanged.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				dynamicType = WS_Enums.E_Dynamic_Type.fromString(j.toString());
			}
		}

		if (soapObject.hasProperty("DynamicTypeSpecified")) {
			Object obj = soapObject.getProperty("DynamicTypeSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Boolean.parseBoolean gives true only for the text "true" in any letter case, so
				// "1" or "yes" becomes false.
				dynamicTypeSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				dynamicTypeSpecified = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("ObjectId")) {
			Object obj = soapObject.getProperty("ObjectId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				objectId = j.toString();
			} else if (obj != null && obj instanceof String) {
				objectId = (String) obj;
			}
		}

		if (soapObject.hasProperty("ObjectSenderId")) {
			Object obj = soapObject.getProperty("ObjectSenderId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				objectSenderId = j.toString();
			} else if (obj != null && obj instanceof String) {
				objectSenderId = (String) obj;
			}
		}

		if (soapObject.hasProperty("StudentId")) {
			Object obj = soapObject.getProperty("StudentId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				studentId = j.toString();
			} else if (obj != null && obj instanceof String) {
				studentId = (String) obj;
			}
		}

		if (soapObject.hasProperty("UserId")) {
			Object obj = soapObject.getProperty("UserId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				userId = j.toString();
			} else if (obj != null && obj instanceof String) {
				userId = (String) obj;
			}
		}

	}

	public Object getProperty(int propertyIndex) {
		Object result = null;
		switch (propertyIndex) {
		// The enum goes out as its string form, which matches STRING_CLASS at index 0; a null
		// dynamicType goes out as null.
		case 0:
			result = dynamicType == null ? null : dynamicType.toString();
			break;
		case 1:
			// The boolean is boxed to Boolean to match BOOLEAN_CLASS at index 1. It is written as
			// its own element, and nothing in this class links its value to dynamicType.
			result = dynamicTypeSpecified;
			break;
		case 2:
			result = objectId;
			break;
		case 3:
			result = objectSenderId;
			break;
		case 4:
			result = studentId;
			break;
		case 5:
			result = userId;
			break;

		default:
			break;
		}
		return result;
	}

	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because the
		// serializer asks for indexes 0 through this count minus one.
		return 6;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1,
			PropertyInfo info) {

		switch (propertyIndex) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DynamicType";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "DynamicTypeSpecified";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ObjectId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ObjectSenderId";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentId";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserId";
			break;

		default:
			break;
		}

	}

	public void setProperty(int arg0, Object arg1) {

	}

}
