/*
 * Maps a duty record between a ksoap2 SoapObject and plain fields. The SoapObject constructor
 * reads each named property, and any property that is missing or of another type keeps the field's
 * default. For sending, getPropertyCount, getPropertyInfo and getProperty share one index order, 0
 * to 6, and setProperty keeps nothing.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 增加值日数据实体
 * 
 */
public class AddDutyModel implements KvmSerializable
{
	/** 班级编号 */
	public String	classIdField;
	/** 值日时间 */
	public String	dutyDate;
	/** 值日时间是否指定 */
	public boolean	dutyDateSpecified;
	/** 值日编号 */
	public String	dutyId;
	/** 编号 */
	public String	id;
	/** 学生编号 */
	public String	studentId;
	/** 老师编号 */
	public String	teacherId;
	
	/**
	 * 构造函数.
	 * 
	 */
	public AddDutyModel()
	{
		super();
	}
	
	/**
	 * 构造函数.
	 * 
	 * @param model
	 */
	@SuppressWarnings("null")
	public AddDutyModel(SoapObject model)
	{
		if (model != null)
		{
			// The wire name ClassId is stored in classIdField, and getPropertyInfo index 0 maps it
			// back to ClassId when sending.
			if (model.hasProperty("ClassId"))
			{
				Object obj = model.getProperty("ClassId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					classIdField = j.toString();
				}
				else if (obj != null && obj instanceof String)
					classIdField = (String) obj;
			}
			if (model.hasProperty("DutyDate"))
			{
				Object obj = model.getProperty("DutyDate");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// The date is kept as the received text and is not parsed, so its format is
					// whatever the service sent.
					dutyDate = j.toString();
				}
				else if (obj != null && obj instanceof String)
					dutyDate = (String) obj;
			}
			if (model.hasProperty("DutyDateSpecified"))
			{
				Object obj = model.getProperty("DutyDateSpecified");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Boolean.parseBoolean yields false for any text other than "true" in some
					// letter case.
					dutyDateSpecified = Boolean.parseBoolean(j.toString());
				}
				else if (obj != null && obj instanceof Boolean)
					dutyDateSpecified = (Boolean) obj;
			}
			if (model.hasProperty("DutyId"))
			{
				Object obj = model.getProperty("DutyId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					dutyId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					dutyId = (String) obj;
			}
			if (model.hasProperty("Id"))
			{
				Object obj = model.getProperty("Id");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					id = j.toString();
				}
				else if (obj != null && obj instanceof String)
					id = (String) obj;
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
			if (model.hasProperty("TeacherId"))
			{
				Object obj = model.getProperty("TeacherId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					teacherId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					teacherId = (String) obj;
			}
		}
	}
	
	@Override
	public Object getProperty(int arg0)
	{
		Object v = null;
		// Index 2 returns dutyDateSpecified as a Boolean, matching the BOOLEAN_CLASS type at index
		// 2 in getPropertyInfo; indexes outside 0 to 6 return null.
		switch (arg0)
		{
			case 0:
				v = classIdField;
				break;
			case 1:
				v = dutyDate;
				break;
			case 2:
				v = dutyDateSpecified;
				break;
			case 3:
				v = dutyId;
				break;
			case 4:
				v = id;
				break;
			case 5:
				v = studentId;
				break;
			case 6:
				v = teacherId;
				break;
		}
		return v;
	}
	
	@Override
	public int getPropertyCount()
	{
		// Must equal the seven cases in each switch, since ksoap2 reads only indexes below this
		// count.
		return 7;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		// Wire names must stay spelled exactly as the service expects, and each index must line up
		// with getProperty.
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ClassId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "DutyDate";
				break;
			case 2:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "DutyDateSpecified";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "DutyId";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Id";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "StudentId";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TeacherId";
				break;
		}
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		// Incoming values are ignored here.
		return;
	}
	
}
