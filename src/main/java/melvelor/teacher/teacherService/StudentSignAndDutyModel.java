/*
 * Builds a student record of sign-in, sign-out and duty fields from a ksoap2 SoapObject and
 * exposes it back as twelve indexed properties. The constructor copies each named property it
 * finds, taking SoapPrimitive text or an already-typed value, and leaves absent ones at their Java
 * defaults. getPropertyCount, getProperty and getPropertyInfo share one index order, from 0
 * DutyLogo to 11 WeekName, and this order is not the field declaration order.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 学生签到/签退/请假实体信息
 * 
 * @ClassName StudentSignAndDutyModel
 */
public class StudentSignAndDutyModel implements KvmSerializable {
	/**
	 * Fields are declared here in a different order from the wire order; in getProperty, isAttend
	 * is index 3 and isAttendSpecified is index 4.
	 */
	public String	 dutyLogo;
	public boolean	 isAttendSpecified;
	public int		 isAttend;
	public String	 dutyName;
	public String	 headPhoto;
	public String	 signDate;
	public String	 signIn;
	public String	 signOut;
	public String	 studentDutyId;
	public String	 studentId;
	public String	 studentName;
	public String	 weekName;
	
	public StudentSignAndDutyModel() {
		super();
	}
	
	public StudentSignAndDutyModel(SoapObject soapObject) {
		// A null source gives an object with every field at its default.
		if (soapObject == null) {
			return;
		}

		// Each block below follows one pattern. A value of exactly the SoapPrimitive class gives
		// its text via toString, a plain String is used as is, and null or any other type leaves
		// the field unchanged.
		if (soapObject.hasProperty("DutyLogo")) {
			Object obj = soapObject.getProperty("DutyLogo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.dutyLogo = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.dutyLogo = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("DutyName")) {
			Object obj = soapObject.getProperty("DutyName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.dutyName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.dutyName = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("HeadPhoto")) {
			Object obj = soapObject.getProperty("HeadPhoto");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.headPhoto = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.headPhoto = (String) obj;
			}
		}
		
		// Text such as "1" parses to 1, while non-numeric text throws NumberFormatException and
		// aborts the constructor. The Number branch casts to Integer, so the value must be an
		// Integer instance.
		if (soapObject.hasProperty("IsAttend")) {
			Object obj = soapObject.getProperty("IsAttend");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.isAttend = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.isAttend = (Integer) obj;
			}
		}
		
		// Boolean.parseBoolean gives true only for "true" in any letter case, so "1" becomes
		// false.
		if (soapObject.hasProperty("IsAttendSpecified")) {
			Object obj = soapObject.getProperty("IsAttendSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.isAttendSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.isAttendSpecified = (Boolean) obj;
			}
		}
		
		if (soapObject.hasProperty("SignDate")) {
			Object obj = soapObject.getProperty("SignDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.signDate = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.signDate = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("SignIn")) {
			Object obj = soapObject.getProperty("SignIn");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.signIn = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.signIn = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("SignOut")) {
			Object obj = soapObject.getProperty("SignOut");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.signOut = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.signOut = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("StudentDutyId")) {
			Object obj = soapObject.getProperty("StudentDutyId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.studentDutyId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.studentDutyId = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("StudentId")) {
			Object obj = soapObject.getProperty("StudentId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.studentId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.studentId = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("StudentName")) {
			Object obj = soapObject.getProperty("StudentName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.studentName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.studentName = (String) obj;
			}
		}
		
		if (soapObject.hasProperty("WeekName")) {
			Object obj = soapObject.getProperty("WeekName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.weekName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.weekName = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int arg0) {
		// The index order must match getPropertyInfo so each value pairs with its element name.
		switch (arg0) {
		case 0:
			return dutyLogo;
		case 1:
			return dutyName;
		case 2:
			return headPhoto;
		case 3:
			// The int is returned boxed as an Integer, matching INTEGER_CLASS at index 3.
			return isAttend;
		case 4:
			return isAttendSpecified;
		case 5:
			return signDate;
		case 6:
			return signIn;
		case 7:
			return signOut;
		case 8:
			return studentDutyId;
		case 9:
			return studentId;
		case 10:
			return studentName;
		case 11:
			return weekName;
		}
		// Indexes outside 0 to 11 fall through to null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled by getProperty and getPropertyInfo (0 to 11),
		// because ksoap2 walks properties by index up to this count.
		return 12;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Fills in the type and SOAP element name for one index; an unknown index leaves info
		// untouched.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DutyLogo";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DutyName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "HeadPhoto";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsAttend";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsAttendSpecified";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SignDate";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SignIn";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SignOut";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentDutyId";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentId";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentName";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "WeekName";
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores both arguments and changes no field.
	 */
	@Override
	public void setProperty(int index, Object arg1) {
		
	}
}
