/*
 * Turns a SOAP response element into seven public fields and exposes them back to ksoap2
 * serialization by position. The SoapObject constructor looks up each element by name and converts
 * it. getProperty, getPropertyCount and getPropertyInfo describe the same fields by index 0 to 6,
 * so all three must keep the same order and count when a field is added. setProperty leaves the
 * object unchanged, so fields are filled only by the constructor or by direct assignment.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ClassActivitySectionModel implements KvmSerializable {

	public String content;
	public int isPhoto;
	public boolean isPhotoSpecified;
	public int orderNum;
	public boolean orderNumSpecified;
	public String photoUrl;
	public String sectionId;

	// Default Constructor
	public ClassActivitySectionModel() {

	}

	// Constructor
	public ClassActivitySectionModel(SoapObject soapObject) {
		// A null input leaves every field at its Java default: null strings, zero ints and false
		// flags.
		if (soapObject == null)
			return;
		// Each field follows the same pattern: an absent element keeps the default, a
		// SoapPrimitive is converted from its text, an already typed value is taken directly, and
		// any other value type, such as a nested SoapObject, is ignored.
		if (soapObject.hasProperty("Content")) {
			Object obj = soapObject.getProperty("Content");
			// The exact class comparison means a subclass of SoapPrimitive does not take this
			// branch.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				content = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				content = (String) obj;
			}
		}
		if (soapObject.hasProperty("IsPhoto")) {
			Object obj = soapObject.getProperty("IsPhoto");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				// Text such as "1" gives 1, while non-numeric text makes Integer.parseInt throw
				// NumberFormatException out of the constructor.
				isPhoto = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				isPhoto = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("IsPhotoSpecified")) {
			Object obj = soapObject.getProperty("IsPhotoSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				// Boolean.parseBoolean yields true only for "true" in any letter case, so text
				// like "1" gives false.
				isPhotoSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				isPhotoSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("OrderNum")) {
			Object obj = soapObject.getProperty("OrderNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				orderNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				orderNum = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("OrderNumSpecified")) {
			Object obj = soapObject.getProperty("OrderNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				orderNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				orderNumSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("PhotoUrl")) {
			Object obj = soapObject.getProperty("PhotoUrl");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				photoUrl = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				photoUrl = (String) obj;
			}
		}
		if (soapObject.hasProperty("SectionId")) {
			Object obj = soapObject.getProperty("SectionId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				sectionId = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				sectionId = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// Indexes outside 0 to 6 return null, and the int and boolean fields come back boxed.
		Object result = null;
		switch (index) {
		case 0:
			result = content;
			break;
		case 1:
			result = isPhoto;
			break;
		case 2:
			result = isPhotoSpecified;
			break;
		case 3:
			result = orderNum;
			break;
		case 4:
			result = orderNumSpecified;
			break;
		case 5:
			result = photoUrl;
			break;
		case 6:
			result = sectionId;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo.
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Names here match the element names read by the constructor, so reading and writing use
		// the same keys; an unknown index leaves info unchanged and the properties table is not
		// used.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Content";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsPhoto";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsPhotoSpecified";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OrderNum";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "OrderNumSpecified";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoUrl";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SectionId";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
