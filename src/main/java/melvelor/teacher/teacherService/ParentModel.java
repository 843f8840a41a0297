/*
 * Represents one parent record whose ten fields ksoap2 can read from a SOAP object and write back.
 * The constructor pulls each element by name, parses IsMain as an int and the two Specified
 * elements as booleans, and keeps RelationDate as its raw text rather than a date. getProperty,
 * getPropertyInfo and getPropertyCount share one index order from 0 IsMain to 9 RelationId. In
 * both methods, the int at index 0 and the booleans at indexes 1 and 8 must keep their non-string
 * types, and every other index is a string.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 家长
 * 
 */
public class ParentModel implements KvmSerializable {

	/**
	 * Stays 0 when IsMain is absent, the same value as a sent 0. isMainSpecified is filled from
	 * its own element and is not derived from this one.
	 */
	public int isMain;
	public boolean isMainSpecified;
	public String parentGrowingNo; // 家长成长号
	public String parentId;
	public String parentName;
	public String parentPhoto;
	public String phone;
	/**
	 * Kept as the element text with no date parsing, so its format is whatever the source sent.
	 * relationDateSpecified is read from a separate element.
	 */
	public String relationDate;
	public boolean relationDateSpecified;
	public String relationId;

	public ParentModel() {
	}

	/**
	 * Reads the ten elements independently. Any element that is missing, null or of an unexpected
	 * type leaves its field at the default: null for strings, 0 for the int and false for the
	 * booleans.
	 */
	public ParentModel(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		// <IsMain>../IsMain>
		if (soapObject.hasProperty("IsMain")) {
			Object obj = soapObject.getProperty("IsMain");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// "1" gives 1, but non-numeric text such as "yes" makes Integer.parseInt throw
				// NumberFormatException, which escapes the constructor.
				this.isMain = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				// Casting an Object to int unboxes it through Integer, so this branch relies on
				// the Number being an Integer.
				this.isMain = (int) obj;
			}
		}
		// <IsMainSpecified>../IsMainSpecified>
		if (soapObject.hasProperty("IsMainSpecified")) {
			Object obj = soapObject.getProperty("IsMainSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// "TRUE" or "true" gives true, and any other text, including "1", gives false.
				this.isMainSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.isMainSpecified = (boolean) obj;
			}
		}
		// <ParentGrowingNo>../String>
		if (soapObject.hasProperty("ParentGrowingNo")) {
			Object obj = soapObject.getProperty("ParentGrowingNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.parentGrowingNo = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.parentGrowingNo = (String) obj;
			}
		}
		// <ParentId>../String>
		if (soapObject.hasProperty("ParentId")) {
			Object obj = soapObject.getProperty("ParentId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.parentId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.parentId = (String) obj;
			}
		}
		// <ParentName>../String>
		if (soapObject.hasProperty("ParentName")) {
			Object obj = soapObject.getProperty("ParentName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.parentName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.parentName = (String) obj;
			}
		}
		// <ParentPhoto>../String>
		if (soapObject.hasProperty("ParentPhoto")) {
			Object obj = soapObject.getProperty("ParentPhoto");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.parentPhoto = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.parentPhoto = (String) obj;
			}
		}
		// <Phone>../String>
		if (soapObject.hasProperty("Phone")) {
			Object obj = soapObject.getProperty("Phone");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.phone = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.phone = (String) obj;
			}
		}
		// <RelationDate>../String>
		if (soapObject.hasProperty("RelationDate")) {
			Object obj = soapObject.getProperty("RelationDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.relationDate = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.relationDate = (String) obj;
			}
		}
		// <RelationDateSpecified>../Boolean>
		if (soapObject.hasProperty("RelationDateSpecified")) {
			Object obj = soapObject.getProperty("RelationDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Parsed the same way as isMainSpecified, so only "true" in any case sets the
				// flag.
				this.relationDateSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.relationDateSpecified = (boolean) obj;
			}
		}
		// <RelationId>../String>
		if (soapObject.hasProperty("RelationId")) {
			Object obj = soapObject.getProperty("RelationId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.relationId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.relationId = (String) obj;
			}
		}

	}

	/**
	 * Indexes 0, 1 and 8 return autoboxed Integer and Boolean values, and anything outside 0 to 9
	 * returns null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.isMain;
		case 1:
			return this.isMainSpecified;
		case 2:
			return this.parentGrowingNo;
		case 3:
			return this.parentId;
		case 4:
			return this.parentName;
		case 5:
			return this.parentPhoto;
		case 6:
			return this.phone;
		case 7:
			return this.relationDate;
		case 8:
			return this.relationDateSpecified;
		case 9:
			return this.relationId;
		default:
			return null;
		}
	}

	/**
	 * Equals the ten indexes handled by getProperty and getPropertyInfo, so changing one of the
	 * three means changing all of them together.
	 */
	@Override
	public int getPropertyCount() {
		return 10;
	}

	/**
	 * The types line up with getProperty: INTEGER_CLASS at 0, BOOLEAN_CLASS at 1 and 8, and
	 * strings elsewhere. The Hashtable is unused, and an unknown index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsMain";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsMainSpecified";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ParentGrowingNo";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ParentId";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ParentName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ParentPhoto";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Phone";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RelationDate";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "RelationDateSpecified";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RelationId";
			break;
		}
	}

	/**
	 * Calls have no effect, so fields are filled only through the SoapObject constructor or by
	 * direct assignment.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
