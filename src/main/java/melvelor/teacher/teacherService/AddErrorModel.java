/*
 * Maps an error report between a ksoap2 SoapObject and typed fields. The SoapObject constructor
 * fills each field from its named property, and keeps the default for any property that is missing
 * or of another type. getPropertyCount, getPropertyInfo and getProperty describe the same six
 * fields at indexes 0 to 5, and ksoap2 uses them to write the object out. setProperty stores
 * nothing.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 增加错误日志的数据实体
 * 
 */
public class AddErrorModel implements KvmSerializable
{
	/** 错误日志的异常信息 */
	public String	errorMsg;
	/** 系统名称 */
	public String	osName;
	/** 手机型号 */
	public String	phoneName;
	/** 平台 */
	public int		plat;
	/** 平台是否指定 */
	public boolean	platSpecified;
	/** 版本名称 */
	public String	versionName;
	
	/**
	 * 构造函数.
	 * 
	 */
	public AddErrorModel()
	{
		super();
	}
	
	/**
	 * 构造函数.
	 * 
	 * @param model
	 */
	@SuppressWarnings("null")
	public AddErrorModel(SoapObject model)
	{
		if (model != null)
		{
			if (model.hasProperty("ErrorMsg"))
			{
				Object obj = model.getProperty("ErrorMsg");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					errorMsg = j.toString();
				}
				else if (obj != null && obj instanceof String)
					errorMsg = (String) obj;
			}
			if (model.hasProperty("OsName"))
			{
				Object obj = model.getProperty("OsName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					osName = j.toString();
				}
				else if (obj != null && obj instanceof String)
					osName = (String) obj;
			}
			if (model.hasProperty("PhoneName"))
			{
				Object obj = model.getProperty("PhoneName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					phoneName = j.toString();
				}
				else if (obj != null && obj instanceof String)
					phoneName = (String) obj;
			}
			if (model.hasProperty("Plat"))
			{
				Object obj = model.getProperty("Plat");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Non-numeric text, including an empty value, makes Integer.parseInt throw
					// NumberFormatException out of the constructor.
					plat = Integer.parseInt(j.toString());
				}
				else if (obj != null && obj instanceof Number)
					plat = (Integer) obj;
			}
			if (model.hasProperty("PlatSpecified"))
			{
				Object obj = model.getProperty("PlatSpecified");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Only the text "true", in any letter case, gives true here.
					platSpecified = Boolean.parseBoolean(j.toString());
				}
				else if (obj != null && obj instanceof Boolean)
					platSpecified = (Boolean) obj;
			}
			if (model.hasProperty("VersionName"))
			{
				Object obj = model.getProperty("VersionName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					versionName = j.toString();
				}
				else if (obj != null && obj instanceof String)
					versionName = (String) obj;
			}
		}
	}
	
	@Override
	public Object getProperty(int arg0)
	{
		Object v = null;
		// Index 3 returns plat boxed as an Integer, to match its INTEGER_CLASS entry; an unmatched
		// index returns null.
		switch (arg0)
		{
			case 0:
				v = errorMsg;
				break;
			case 1:
				v = osName;
				break;
			case 2:
				v = phoneName;
				break;
			case 3:
				v = plat;
				break;
			case 4:
				v = platSpecified;
				break;
			case 5:
				v = versionName;
				break;
		}
		return v;
	}
	
	@Override
	public int getPropertyCount()
	{
		// Must stay equal to the six cases in both switches.
		return 6;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		// For example, index 0 names ErrorMsg as a string, and getProperty(0) returns errorMsg, so
		// the two stay paired by index.
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ErrorMsg";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "OsName";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PhoneName";
				break;
			case 3:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "Plat";
				break;
			case 4:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "PlatSpecified";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "VersionName";
				break;
		}
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		// Ignores its arguments, so the fields are set only by the constructor or by direct
		// assignment.
		return;
	}
	
}
