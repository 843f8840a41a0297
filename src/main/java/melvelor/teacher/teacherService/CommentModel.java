/*
 * Maps one comment element of a SOAP response to fields, and exposes them again by index for
 * ksoap2 serialization. The SoapObject constructor reads string, int and boolean elements by name
 * and passes the nested ChildComment element to VectorCommentModel. getPropertyCount, getProperty
 * and getPropertyInfo describe the same thirteen fields in one fixed order, which must stay the
 * same across all three.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CommentModel implements KvmSerializable {
	/**
	 * Kept as the raw text of the element; it is never parsed into a date.
	 */
	public String addDate;
	/**
	 * Read from its own element and never derived from addDate, like the other Specified flags.
	 */
	public boolean addDateSpecified;
	/**
	 * Stays null unless the source has a ChildComment element.
	 */
	public VectorCommentModel childComment;
	public String commentId;
	public String content;
	public int isManage;
	public boolean isManageSpecified;
	public int isTeacher;
	public boolean isTeacherSpecified;
	public String senderId;
	public String senderName;
	public String senderPhoto;
	public String showTime;

	public CommentModel() {
		super();
	}

	/**
	 * A null source or a missing element leaves the field null, 0 or false. String fields accept
	 * either a SoapPrimitive, whose text is taken as is, or a String already mapped by the parser.
	 */
	public CommentModel(SoapObject source) {
		if (source == null) {
			return;
		}
		if (source.hasProperty("AddDate")) {
			Object obj = source.getProperty("AddDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				addDate = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				addDate = (String) obj;
			}
		}
		if (source.hasProperty("AddDateSpecified")) {
			Object obj = source.getProperty("AddDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				addDateSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				addDateSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("ChildComment")) {
			// Unlike the other fields, this value is cast straight to SoapObject with no type
			// branching. The whole nested element is given to the VectorCommentModel constructor.
			SoapObject childObject = (SoapObject) source.getProperty("ChildComment");
			childComment = new VectorCommentModel(childObject);
		}
		if (source.hasProperty("CommentId")) {
			Object obj = source.getProperty("CommentId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				commentId = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				commentId = (String) obj;
			}
		}
		if (source.hasProperty("Content")) {
			Object obj = source.getProperty("Content");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				content = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				content = (String) obj;
			}
		}
		if (source.hasProperty("IsManage")) {
			Object obj = source.getProperty("IsManage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				// Non-numeric text here throws NumberFormatException from the constructor, so one
				// bad IsManage or IsTeacher value stops the whole comment from being built.
				isManage = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				isManage = (int) obj;
			}
		}
		if (source.hasProperty("IsManageSpecified")) {
			Object obj = source.getProperty("IsManageSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				isManageSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				isManageSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("IsTeacher")) {
			Object obj = source.getProperty("IsTeacher");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				isTeacher = Integer.parseInt(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				isTeacher = (int) obj;
			}
		}
		if (source.hasProperty("IsTeacherSpecified")) {
			Object obj = source.getProperty("IsTeacherSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				isTeacherSpecified = Boolean.parseBoolean(primitive.toString());
			} else if (obj != null && obj instanceof Boolean) {
				isTeacherSpecified = (boolean) obj;
			}
		}
		if (source.hasProperty("SenderId")) {
			Object obj = source.getProperty("SenderId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				senderId = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				senderId = (String) obj;
			}
		}
		if (source.hasProperty("SenderName")) {
			Object obj = source.getProperty("SenderName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				senderName = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				senderName = (String) obj;
			}
		}
		if (source.hasProperty("SenderPhoto")) {
			Object obj = source.getProperty("SenderPhoto");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive = (SoapPrimitive) obj;
				senderPhoto = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				senderPhoto = (String) obj;
			}
		}
		if (source.hasProperty("ShowTime")) {
			Object obj = source.getProperty("ShowTime");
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
		// Fields come in element-name order, indices 0 to 12. Index 2 returns the
		// VectorCommentModel itself rather than a primitive, and ints and booleans are boxed.
		switch (index) {
		case 0:
			return addDate;
		case 1:
			return addDateSpecified;
		case 2:
			return childComment;
		case 3:
			return commentId;
		case 4:
			return content;
		case 5:
			return isManage;
		case 6:
			return isManageSpecified;
		case 7:
			return isTeacher;
		case 8:
			return isTeacherSpecified;
		case 9:
			return senderId;
		case 10:
			return senderName;
		case 11:
			return senderPhoto;
		case 12:
			return showTime;
		}
		// Any index above 12, or below 0, gives null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Matches the thirteen cases in getProperty and getPropertyInfo.
		return 13;
	}

	@Override
	public void getPropertyInfo(int index,
			@SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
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
			// Marks ChildComment as a vector, while every other field is described as a string,
			// int or boolean. The names match the ones the constructor reads, so a written
			// instance reads back into the same fields.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ChildComment";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CommentId";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Content";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsManage";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsManageSpecified";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsTeacher";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsTeacherSpecified";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SenderId";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SenderName";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SenderPhoto";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ShowTime";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
