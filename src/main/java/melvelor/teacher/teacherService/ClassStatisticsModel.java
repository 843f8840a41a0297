/*
 * Holds twenty class counters (activity, good, photo, video and student numbers) in the shape
 * ksoap2 needs to read them from and write them to SOAP. The SoapObject constructor fills the
 * fields by element name. getPropertyCount, getProperty and getPropertyInfo then expose the same
 * fields by index when the object is serialized. Each int counter is paired with a boolean flag
 * that is read and written as its own element right after it. The index order in getProperty and
 * getPropertyInfo must stay the same, because the serializer pairs the value at index i with the
 * name and type at index i.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so ksoap2 can walk the fields by position. The fields are public and
 * have no accessors.
 */
public class ClassStatisticsModel implements KvmSerializable {
	/**
	 * Int counters default to 0, so a counter that is missing from the response looks the same as
	 * a real zero count.
	 */
	public int activityTodayNum;
	/**
	 * Parsed from its own "ActivityTodayNumSpecified" element. It is never derived from or checked
	 * against activityTodayNum, so the flag and the counter can disagree.
	 */
	public boolean activityTodayNumSpecified;
	public int activityTotalNum;
	public boolean activityTotalNumSpecified;
	public int goodTodayNum;
	public boolean goodTodayNumSpecified;
	public int goodTotalNum;
	public boolean goodTotalNumSpecified;
	public int photoTodayNum;
	public boolean photoTodayNumSpecified;
	public int photoTotalNum;
	public boolean photoTotalNumSpecified;
	public int studentAttendNum;
	public boolean studentAttendNumSpecified;
	public int studentTotalNum;
	public boolean studentTotalNumSpecified;
	public int videoTodayNum;
	public boolean videoTodayNumSpecified;
	public int videoTotalNum;
	public boolean videoTotalNumSpecified;

	/**
	 * Leaves every counter at 0 and every flag false. Use it to build an instance in code before
	 * serializing it.
	 */
	public ClassStatisticsModel() {
		super();
	}

	/**
	 * Reads each field by its exact element name. A null source, or a name that is absent, leaves
	 * that field at its default, so a partial response gives a partly filled model without any
	 * error.
	 */
	public ClassStatisticsModel(SoapObject source) {
		if (source == null) {
			return;
		}
		if (source.hasProperty("ActivityTodayNum")) {
			Object obj = source.getProperty("ActivityTodayNum");
			// A SoapPrimitive carries the value as text, so it is parsed; for example "12" becomes
			// 12. Text that is not a decimal int makes Integer.parseInt throw
			// NumberFormatException out of the constructor. The test is on the exact class, so a
			// subclass of SoapPrimitive falls through to the next branch.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				activityTodayNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				activityTodayNum = (int) obj;
			}
		}
		if (source.hasProperty("ActivityTodayNumSpecified")) {
			Object obj = source.getProperty("ActivityTodayNumSpecified");
			// Boolean.parseBoolean gives true only for "true" in any letter case. Values such as
			// "1" or "yes" become false instead of throwing, unlike the int parsing above.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				activityTodayNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				activityTodayNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("ActivityTotalNum")) {
			Object obj = source.getProperty("ActivityTotalNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				activityTotalNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				activityTotalNum = (int) obj;
			}
		}
		if (source.hasProperty("ActivityTotalNumSpecified")) {
			Object obj = source.getProperty("ActivityTotalNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				activityTotalNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				activityTotalNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("GoodTodayNum")) {
			Object obj = source.getProperty("GoodTodayNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				goodTodayNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				goodTodayNum = (int) obj;
			}
		}
		if (source.hasProperty("GoodTodayNumSpecified")) {
			Object obj = source.getProperty("GoodTodayNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				goodTodayNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				goodTodayNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("GoodTotalNum")) {
			Object obj = source.getProperty("GoodTotalNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				goodTotalNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				goodTotalNum = (int) obj;
			}
		}
		if (source.hasProperty("GoodTotalNumSpecified")) {
			Object obj = source.getProperty("GoodTotalNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				goodTotalNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				goodTotalNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("PhotoTodayNum")) {
			Object obj = source.getProperty("PhotoTodayNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				photoTodayNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				photoTodayNum = (int) obj;
			}
		}
		if (source.hasProperty("PhotoTodayNumSpecified")) {
			Object obj = source.getProperty("PhotoTodayNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				photoTodayNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				photoTodayNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("PhotoTotalNum")) {
			Object obj = source.getProperty("PhotoTotalNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				photoTotalNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				photoTotalNum = (int) obj;
			}
		}
		if (source.hasProperty("PhotoTotalNumSpecified")) {
			Object obj = source.getProperty("PhotoTotalNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				photoTotalNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				photoTotalNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("StudentAttendNum")) {
			Object obj = source.getProperty("StudentAttendNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				studentAttendNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				studentAttendNum = (int) obj;
			}
		}
		if (source.hasProperty("StudentAttendNumSpecified")) {
			Object obj = source.getProperty("StudentAttendNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				studentAttendNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				studentAttendNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("StudentTotalNum")) {
			Object obj = source.getProperty("StudentTotalNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				studentTotalNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				studentTotalNum = (int) obj;
			}
		}
		if (source.hasProperty("StudentTotalNumSpecified")) {
			Object obj = source.getProperty("StudentTotalNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				studentTotalNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				studentTotalNumSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("VideoTodayNum")) {
			Object obj = source.getProperty("VideoTodayNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				videoTodayNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				videoTodayNum = (int) obj;
			}
		}
		if (source.hasProperty("VideoTodayNumSpecified")) {
			Object obj = source.getProperty("VideoTodayNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				videoTodayNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				videoTodayNumSpecified = (boolean) obj;
			}
		}
		// This is the last pair. A new field needs a block here, matching cases in getProperty and
		// getPropertyInfo at the same index, and a larger count in getPropertyCount.
		if (source.hasProperty("VideoTotalNum")) {
			Object obj = source.getProperty("VideoTotalNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				videoTotalNum = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				videoTotalNum = (int) obj;
			}
		}
		if (source.hasProperty("VideoTotalNumSpecified")) {
			Object obj = source.getProperty("VideoTotalNumSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				videoTotalNumSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				videoTotalNumSpecified = (boolean) obj;
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// Returns each field boxed as an Integer or a Boolean. Every counter sits at an even index
		// and its flag at the next odd one; for example, index 5 gives goodTodayNumSpecified.
		switch (index) {
		case 0:
			return activityTodayNum;
		case 1:
			return activityTodayNumSpecified;
		case 2:
			return activityTotalNum;
		case 3:
			return activityTotalNumSpecified;
		case 4:
			return goodTodayNum;
		case 5:
			return goodTodayNumSpecified;
		case 6:
			return goodTotalNum;
		case 7:
			return goodTotalNumSpecified;
		case 8:
			return photoTodayNum;
		case 9:
			return photoTodayNumSpecified;
		case 10:
			return photoTotalNum;
		case 11:
			return photoTotalNumSpecified;
		case 12:
			return studentAttendNum;
		case 13:
			return studentAttendNumSpecified;
		case 14:
			return studentTotalNum;
		case 15:
			return studentTotalNumSpecified;
		case 16:
			return videoTodayNum;
		case 17:
			return videoTodayNumSpecified;
		case 18:
			return videoTotalNum;
		case 19:
			return videoTotalNumSpecified;
		}
		// Any index outside 0 to 19 gives null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, since the serializer
		// asks only for indices from 0 up to this count minus one.
		return 20;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Gives the same names the constructor reads, so a written instance reads back into the
		// same fields. For example, index 18 gives "VideoTotalNum" with type INTEGER_CLASS. An
		// unknown index leaves info unchanged, and the properties table is not used.
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ActivityTodayNum";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ActivityTodayNumSpecified";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ActivityTotalNum";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ActivityTotalNumSpecified";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GoodTodayNum";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "GoodTodayNumSpecified";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GoodTotalNum";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "GoodTotalNumSpecified";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PhotoTodayNum";
			break;
		case 9:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "PhotoTodayNumSpecified";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PhotoTotalNum";
			break;
		case 11:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "PhotoTotalNumSpecified";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "StudentAttendNum";
			break;
		case 13:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "StudentAttendNumSpecified";
			break;
		case 14:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "StudentTotalNum";
			break;
		case 15:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "StudentTotalNumSpecified";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "VideoTodayNum";
			break;
		case 17:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "VideoTodayNumSpecified";
			break;
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "VideoTotalNum";
			break;
		case 19:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "VideoTotalNumSpecified";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
