/*
 * Builds a student record from a ksoap2 SoapObject and exposes it back to ksoap2 as eighteen
 * indexed properties. The SoapObject constructor copies each named property it finds into the
 * matching public field. It accepts either a SoapPrimitive, whose text is parsed, or an
 * already-typed value, and scalar properties that are absent keep their Java defaults.
 * getPropertyCount, getProperty and getPropertyInfo share one index order, from 0 Birthday to 17
 * StudentStatusSpecified, so serialization pairs each value with its name and type by index. The
 * nested ParentList is handed to VectorParentModel.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 学生列表实体
 * 
 * @ClassName StudentListModel
 */
public class StudentListModel implements KvmSerializable {
	public String birthday;
	public String classIdField;
	public String classNameField;
	public String gradeId;
	public String gradeName;
	/**
	 * Stays 0 when IsRegular is absent; isRegularSpecified is read from its own property and is
	 * never set by parsing this one.
	 */
	public int isRegular;
	public boolean isRegularSpecified;
	/**
	 * Holds the nested parent collection and stays null unless ParentList is present.
	 */
	public VectorParentModel parentList;
	public String phone;
	public String schoolId;
	public String schoolName;
	public String sex;
	public String studentHeader;
	public String studentId;
	public String studentName;
	public String studentNo;
	/**
	 * Filled only from a SoapPrimitive through WS_Enums.E_Student_Status.fromString, and sent back
	 * as its toString text.
	 */
	public WS_Enums.E_Student_Status studentStatus;
	public boolean studentStatusSpecified;

	public StudentListModel() {
		super();
	}
	
	/**
	 * 接收webservice返回的soapObject对象进行初始化
	 * 
	 * @Title StudentListModel
	 * @param soapObject
	 */
	public StudentListModel(SoapObject soapObject) {
		// A null source gives an object with every field at its default, the same as the
		// no-argument constructor.
		if (soapObject == null) {
			return;
		}

		// Each block below follows one pattern. A value of exactly the SoapPrimitive class (a
		// subclass fails the equals test) gives its text via toString, a plain String is used as
		// is, and null or any other type leaves the field unchanged.
		if (soapObject.hasProperty("Birthday")) {
			Object obj = soapObject.getProperty("Birthday");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.birthday = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.birthday = (String) obj;
			}
		}

		if (soapObject.hasProperty("ClassId")) {
			Object obj = soapObject.getProperty("ClassId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.classIdField = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.classIdField = (String) obj;
			}
		}

		if (soapObject.hasProperty("ClassName")) {
			Object obj = soapObject.getProperty("ClassName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.classNameField = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.classNameField = (String) obj;
			}
		}

		if (soapObject.hasProperty("GradeId")) {
			Object obj = soapObject.getProperty("GradeId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.gradeId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.gradeId = (String) obj;
			}
		}

		if (soapObject.hasProperty("GradeName")) {
			Object obj = soapObject.getProperty("GradeName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.gradeName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.gradeName = (String) obj;
			}
		}

		// Text such as "1" parses to 1, while non-numeric text makes Integer.parseInt throw
		// NumberFormatException and aborts the constructor. The Number branch casts to Integer, so
		// the value must be an Integer instance.
		if (soapObject.hasProperty("IsRegular")) {
			Object obj = soapObject.getProperty("IsRegular");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.isRegular = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.isRegular = (Integer) obj;
			}
		}

		// Boolean.parseBoolean gives true only for "true" in any letter case, so "1" or "yes"
		// become false.
		if (soapObject.hasProperty("IsRegularSpecified")) {
			Object obj = soapObject.getProperty("IsRegularSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.isRegularSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.isRegularSpecified = (Boolean) obj;
			}
		}
		// The property is cast straight to SoapObject, so a value of another type throws
		// ClassCastException; the result is passed to VectorParentModel.
		if (soapObject.hasProperty("ParentList")) {
			SoapObject bud = (SoapObject) soapObject.getProperty("ParentList");
			this.parentList = new VectorParentModel(bud);
		}

		if (soapObject.hasProperty("Phone")) {
			Object obj = soapObject.getProperty("Phone");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.phone = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.phone = (String) obj;
			}
		}

		if (soapObject.hasProperty("SchoolId")) {
			Object obj = soapObject.getProperty("SchoolId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.schoolId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.schoolId = (String) obj;
			}
		}

		if (soapObject.hasProperty("SchoolName")) {
			Object obj = soapObject.getProperty("SchoolName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.schoolName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.schoolName = (String) obj;
			}
		}

		if (soapObject.hasProperty("Sex")) {
			Object obj = soapObject.getProperty("Sex");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.sex = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.sex = (String) obj;
			}
		}

		if (soapObject.hasProperty("StudentHeader")) {
			Object obj = soapObject.getProperty("StudentHeader");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.studentHeader = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.studentHeader = (String) obj;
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

		if (soapObject.hasProperty("StudentNo")) {
			Object obj = soapObject.getProperty("StudentNo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.studentNo = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.studentNo = (String) obj;
			}
		}

		// Only the SoapPrimitive form is handled here; a plain String or any other value leaves
		// studentStatus null.
		if (soapObject.hasProperty("StudentStatus")) {
			Object obj = soapObject.getProperty("StudentStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.studentStatus = WS_Enums.E_Student_Status.fromString(j.toString());
			}
		}

		if (soapObject.hasProperty("StudentStatusSpecified")) {
			Object obj = soapObject.getProperty("StudentStatusSpecified");
			// Same parsing as IsRegularSpecified: only "true", in any letter case, yields true.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.studentStatusSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.studentStatusSpecified = (Boolean) obj;
			}
		}
	}

	@Override
	public Object getProperty(int arg0) {
		// The index order must match getPropertyInfo so each value pairs with its element name.
		// Primitives come back boxed; for example, index 5 returns isRegular as an Integer and
		// index 6 returns a Boolean.
		switch (arg0) {
		case 0:
			return birthday;
		case 1:
			return classIdField;
		case 2:
			return classNameField;
		case 3:
			return gradeId;
		case 4:
			return gradeName;
		case 5:
			return isRegular;
		case 6:
			return isRegularSpecified;
		case 7:
			return parentList;
		case 8:
			return phone;
		case 9:
			return schoolId;
		case 10:
			return schoolName;
		case 11:
			return sex;
		case 12:
			return studentHeader;
		case 13:
			return studentId;
		case 14:
			return studentName;
		case 15:
			return studentNo;
		case 16:
			// The enum goes out as its toString text, matching the STRING_CLASS type declared for
			// index 16; a null status stays null.
			return studentStatus == null ? null : studentStatus.toString();
		case 17:
			return studentStatusSpecified;
		}
		// Indexes outside 0 to 17 fall through to null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled by getProperty and getPropertyInfo (0 to 17),
		// because ksoap2 walks properties by index up to this count.
		return 18;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Fills in the type and SOAP element name for one index; an unknown index leaves info
		// untouched.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Birthday";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClassId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClassName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GradeId";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "GradeName";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsRegular";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsRegularSpecified";
			break;
		case 7:
			// Declared as a vector to match the VectorParentModel value that getProperty returns
			// at index 7.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ParentList";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Phone";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SchoolId";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SchoolName";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Sex";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentHeader";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentId";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentName";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentNo";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StudentStatus";
			break;
		case 17:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "StudentStatusSpecified";
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores both arguments and changes no field.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
}
