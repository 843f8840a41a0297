/*
 * Maps a comment record between a ksoap2 SoapObject and typed Java fields, in both directions. The
 * SoapObject constructor reads each named property into its field, and a property that is absent
 * or of another type leaves the field at its default. For sending, ksoap2 calls getPropertyCount,
 * then getPropertyInfo and getProperty for each index from 0 to 10, so all three methods must keep
 * the same index order. setProperty stores nothing, so incoming values reach the object only
 * through the constructor or by direct assignment.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 增加评论的数据实体
 * 
 */
public class AddCommentModel implements KvmSerializable
{
	/** 评论编号 */
	public String	commentId;
	/** 评论内容 */
	public String	content;
	/** 动态类型 */
	public WS_Enums.E_Dynamic_Type	dynamicType;
	/** 动态类型是否指定 */
	public boolean	dynamicTypeSpecified;
	/** 是否为老师留言 */
	public int	isTeacher;
	/** 是否为老师留言是否指定 */
	public boolean	isTeacherSpecified;
	/** 动态编号 */
	public String	objectId;
	/** 被评论人用户编号 */
	public String	objectSenderId;
	/** 父级编号 */
	public String	parentId;
	/** 学生编号 */
	public String	studentId;
	/** 发送人用户编号 */
	public String	userId;
	
	/**
	 * 构造函数.
	 * 
	 */
	public AddCommentModel()
	{
		super();
	}
	
	/**
	 * 构造函数.
	 * 
	 * @param model
	 */
	@SuppressWarnings("null")
	public AddCommentModel(SoapObject model)
	{
		// A null model gives the same object as the no-argument constructor: strings and the enum
		// stay null, the flags false and isTeacher 0.
		if (model != null)
		{
			if (model.hasProperty("CommentId"))
			{
				Object obj = model.getProperty("CommentId");
				// getClass().equals matches SoapPrimitive exactly, so a subclass of it skips this
				// branch and is kept only if it also passes the String check below.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					commentId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					commentId = (String) obj;
			}
			if (model.hasProperty("Content"))
			{
				Object obj = model.getProperty("Content");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					content = j.toString();
				}
				else if (obj != null && obj instanceof String)
					content = (String) obj;
			}
			if (model.hasProperty("DynamicType"))
			{
				Object obj = model.getProperty("DynamicType");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// DynamicType is read only from a SoapPrimitive, with its text passed to
					// fromString; any other value type leaves dynamicType null.
					dynamicType = WS_Enums.E_Dynamic_Type.fromString(j.toString());
				}
			}
			if (model.hasProperty("DynamicTypeSpecified"))
			{
				Object obj = model.getProperty("DynamicTypeSpecified");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Boolean.parseBoolean gives true only for the text "true" in any letter case,
					// so values such as "1" or "yes" become false.
					dynamicTypeSpecified = Boolean.parseBoolean(j.toString());
				}
				else if (obj != null && obj instanceof Boolean)
					dynamicTypeSpecified = (Boolean) obj;
			}
			if (model.hasProperty("IsTeacher"))
			{
				Object obj = model.getProperty("IsTeacher");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Integer.parseInt throws NumberFormatException on text that is not a whole
					// number, such as an empty value, and the exception leaves this constructor.
					isTeacher = Integer.parseInt(j.toString());
				}
				else if (obj != null && obj instanceof Number)
					isTeacher = (Integer) obj;
			}
			if (model.hasProperty("IsTeacherSpecified"))
			{
				Object obj = model.getProperty("IsTeacherSpecified");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					isTeacherSpecified = Boolean.parseBoolean(j.toString());
				}
				else if (obj != null && obj instanceof Boolean)
					isTeacherSpecified = (Boolean) obj;
			}
			if (model.hasProperty("ObjectId"))
			{
				Object obj = model.getProperty("ObjectId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					objectId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					objectId = (String) obj;
			}
			if (model.hasProperty("ObjectSenderId"))
			{
				Object obj = model.getProperty("ObjectSenderId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					objectSenderId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					objectSenderId = (String) obj;
			}
			if (model.hasProperty("ParentId"))
			{
				Object obj = model.getProperty("ParentId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					parentId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					parentId = (String) obj;
			}
			if (model.hasProperty("StudentId"))
			{
				Object obj = model.getProperty("StudentId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					studentId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					studentId = (String) obj;
			}
			if (model.hasProperty("UserId"))
			{
				Object obj = model.getProperty("UserId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					userId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					userId = (String) obj;
			}
		}
	}
	
	@Override
	public Object getProperty(int arg0)
	{
		Object v = null;
		// Each index here must name the same field as the same index in getPropertyInfo; an index
		// outside 0 to 10 matches no case and returns null.
		switch (arg0)
		{
			case 0:
				v = commentId;
				break;
			case 1:
				v = content;
				break;
			case 2:
				// A null dynamicType is sent as a null value, like the other unset fields.
				v = dynamicType == null ? null : dynamicType.toString();
				break;
			case 3:
				v = dynamicTypeSpecified;
				break;
			case 4:
				v = isTeacher;
				break;
			case 5:
				v = isTeacherSpecified;
				break;
			case 6:
				v = objectId;
				break;
			case 7:
				v = objectSenderId;
				break;
			case 8:
				v = parentId;
				break;
			case 9:
				v = studentId;
				break;
			case 10:
				v = userId;
				break;
		}
		return v;
	}
	
	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks
		// only for indexes below this count.
		return 11;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		// For example, index 4 sets the wire name IsTeacher with integer type, and getProperty(4)
		// returns isTeacher boxed as an Integer, so a value of 1 goes out as IsTeacher = 1.
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CommentId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Content";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "DynamicType";
				break;
			case 3:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "DynamicTypeSpecified";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "IsTeacher";
				break;
			case 5:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "IsTeacherSpecified";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ObjectId";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ObjectSenderId";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ParentId";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "StudentId";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "UserId";
				break;
		}
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		// Incoming values are dropped here, so ksoap2 cannot fill this object by index.
		return;
	}
	
}
