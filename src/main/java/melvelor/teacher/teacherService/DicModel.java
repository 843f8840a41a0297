package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A dictionary entry of the teacher service (a duty item, a dish of a day's menu): its id and the
 * name shown for it, under the wire names Id and DisplayName.
 */
public class DicModel implements KvmSerializable {
	public String displayName;
	public String id;

	public DicModel() {
	}

	/**
	 * Absent or null properties leave the fields null.
	 */
	public DicModel(SoapObject soapObject) {
		if (soapObject == null)
			return;
		displayName = text(soapObject, "DisplayName");
		id = text(soapObject, "Id");
	}

	private static String text(SoapObject soapObject, String name) {
		Object obj = soapObject.hasProperty(name) ? soapObject.getProperty(name) : null;
		return obj == null || obj instanceof SoapObject ? null : obj.toString();
	}

	@Override
	public Object getProperty(int index) {
		return index == 0 ? displayName : index == 1 ? id : null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.type = PropertyInfo.STRING_CLASS;
		info.name = index == 0 ? "DisplayName" : "Id";
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
