/*
 * Carries an activity's id, name, class id, section list and teacher id to and from a ksoap2 web
 * service. The SoapObject constructor copies each property that is present into its field.
 * getProperty, getPropertyCount and getPropertyInfo expose the same five values by index so ksoap2
 * can serialize the object. Indexes 0 to 4 must map to the same field in getProperty and
 * getPropertyInfo, and the count must stay 5, or values are written under the wrong element names.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 添加活动的模型
 * 
 */
public class AddActivityModel implements KvmSerializable {

	/**
	 * 活动Id
	 */
	public String activityId;
	/**
	 * 活动名称
	 */
	public String activityName;
	/**
	 * 班级id
	 */
	public String classIdField;
	/**
	 * 分配列表
	 */
	public VectorClassActivitySectionModel sectionList;
	/**
	 * 教师id
	 */
	public String teacherId;

	public AddActivityModel() {

	}

	/**
	 * Fields whose property is absent, or whose value is neither a SoapPrimitive nor a String,
	 * stay null; a null soapObject leaves every field null.
	 */
	public AddActivityModel(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("ActivityId")) {
			Object obj = soapObject.getProperty("ActivityId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				activityId = j.toString();
			} else if (obj != null && obj instanceof String) {
				activityId = (String) obj;
			}
		}
		if (soapObject.hasProperty("ActivityName")) {
			Object obj = soapObject.getProperty("ActivityName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				activityName = j.toString();
			} else if (obj != null && obj instanceof String) {
				activityName = (String) obj;
			}
		}
		if (soapObject.hasProperty("ClassId")) {
			Object obj = soapObject.getProperty("ClassId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				classIdField = j.toString();
			} else if (obj != null && obj instanceof String) {
				classIdField = (String) obj;
			}
		}
		if (soapObject.hasProperty("SectionList")) {
			// SectionList is read as a nested SoapObject and handed to
			// VectorClassActivitySectionModel to parse; a value of any other type makes this cast
			// throw ClassCastException.
			SoapObject j = (SoapObject) soapObject.getProperty("SectionList");

			sectionList = new VectorClassActivitySectionModel(j);
		}
		if (soapObject.hasProperty("TeacherId")) {
			Object obj = soapObject.getProperty("TeacherId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				teacherId = j.toString();
			} else if (obj != null && obj instanceof String) {
				teacherId = (String) obj;
			}
		}
	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return activityId;
		case 1:
			return activityName;
		case 2:
			return classIdField;
		case 3:
			return sectionList;
		case 4:
			return teacherId;
		}
		// Any index outside 0 to 4 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ActivityId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ActivityName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClassId";
			break;
		case 3:
			// Unlike the four string properties, this one is typed as a vector to match the
			// VectorClassActivitySectionModel held in sectionList.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SectionList";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TeacherId";
			break;

		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}

}
