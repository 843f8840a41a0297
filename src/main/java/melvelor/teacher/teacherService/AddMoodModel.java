/*
 * Maps a post between ksoap2 SoapObject form and plain public fields; the post is made of text,
 * ids, an int, a flag and two nested lists. The SoapObject constructor reads each named element
 * only if it is present. getPropertyCount, getPropertyInfo and getProperty then describe the nine
 * fields by index 0 to 8 for writing, in one order and with the same element names. The photo and
 * video lists are not parsed here: each nested SoapObject is handed to VectorAddPhotoModel or
 * VectorAddVideoModel.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddMoodModel implements KvmSerializable {

	public String albumId;

	/**
	 * Read from and written as the element ClassId. Because the field name differs from the
	 * element name, both string literals must change together.
	 */
	public String classIdField;

	public String content;

	public int isBlog;

	public boolean isBlogSpecified;

	public String moodId;

	public VectorAddPhotoModel photoList;

	public String teacherId;

	public VectorAddVideoModel videoList;

	public AddMoodModel() {
		super();
	}

	public AddMoodModel(SoapObject soapObject) {

		// A null source leaves strings and lists null, isBlog 0 and isBlogSpecified false.
		if (soapObject == null)
			return;

		if (soapObject.hasProperty("AlbumId")) {
			Object obj = soapObject.getProperty("AlbumId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				albumId = j.toString();
			} else if (obj != null && obj instanceof String) {
				albumId = (String) obj;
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

		if (soapObject.hasProperty("Content")) {
			Object obj = soapObject.getProperty("Content");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				content = j.toString();
			} else if (obj != null && obj instanceof String) {
				content = (String) obj;
			}
		}

		if (soapObject.hasProperty("IsBlog")) {
			Object obj = soapObject.getProperty("IsBlog");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// The text is parsed as a decimal int, so "1" gives isBlog 1. Text that is not a
				// valid int makes Integer.parseInt throw NumberFormatException, which propagates
				// out of the constructor.
				isBlog = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				isBlog = (Integer) obj;
			}
		}

		if (soapObject.hasProperty("IsBlogSpecified")) {
			Object obj = soapObject.getProperty("IsBlogSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				isBlogSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				isBlogSpecified = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("MoodId")) {
			Object obj = soapObject.getProperty("MoodId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				moodId = j.toString();
			} else if (obj != null && obj instanceof String) {
				moodId = (String) obj;
			}
		}

		// The nested element is passed whole to VectorAddPhotoModel's SoapObject constructor. When
		// PhotoList is absent the field stays null, and getProperty returns null at index 6.
		if (soapObject.hasProperty("PhotoList")) {
			Object obj = soapObject.getProperty("PhotoList");

			SoapObject j = (SoapObject) obj;

			photoList = new VectorAddPhotoModel(j);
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

		// Same handling as PhotoList. The nested element goes to VectorAddVideoModel, and the
		// field stays null if VideoList is absent.
		if (soapObject.hasProperty("VideoList")) {
			Object obj = soapObject.getProperty("VideoList");

			SoapObject j = (SoapObject) obj;

			videoList = new VectorAddVideoModel(j);
		}

	}

	public Object getProperty(int propertyIndex) {
		Object result = null;
		switch (propertyIndex) {
		case 0:
			result = albumId;
			break;
		case 1:
			result = classIdField;
			break;
		case 2:
			result = content;
			break;
		case 3:
			// The int is boxed to Integer here, matching INTEGER_CLASS at index 3. An absent
			// IsBlog element therefore goes out as 0, not as null.
			result = isBlog;
			break;
		case 4:
			result = isBlogSpecified;
			break;
		case 5:
			result = moodId;
			break;
		case 6:
			result = photoList;
			break;
		case 7:
			result = teacherId;
			break;
		case 8:
			result = videoList;
			break;

		default:
			break;
		}
		return result;
	}

	public int getPropertyCount() {
		return 9;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int propertyIndex, Hashtable arg1,
			PropertyInfo info) {

		switch (propertyIndex) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AlbumId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClassId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Content";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsBlog";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsBlogSpecified";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MoodId";
			break;
		case 6:
			// Indexes 6 and 8 are typed VECTOR_CLASS, so the list objects that getProperty returns
			// there are declared to the serializer as vectors, not as strings.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PhotoList";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TeacherId";
			break;
		case 8:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "VideoList";
			break;

		default:
			break;
		}

	}

	public void setProperty(int arg0, Object arg1) {

	}

}
