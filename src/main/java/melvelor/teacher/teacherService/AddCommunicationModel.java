/*
 * Maps an address-book entry between a ksoap2 SoapObject and typed fields. The SoapObject
 * constructor copies each named property into its field, and a property that is missing or of
 * another type leaves that field at its default. getPropertyCount, getPropertyInfo and getProperty
 * describe the same eight fields, indexed 0 to 7 in one shared order, and ksoap2 uses them to
 * write the object out. setProperty discards its arguments.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 增加信箱人员通讯录信息数据实体
 * 
 */
public class AddCommunicationModel implements KvmSerializable
{
	/** 添加人用户编号 */
	public String	adderId;
	/** 通讯录信息 - 通讯录信息编号 */
	public String	communicationId;
	/** 通讯录信息 - 通讯录信息类型 */
	public WS_Enums.E_Communication_Type	communicationType;
	/** 通讯录信息 - 通讯录信息类型是否指定 */
	public boolean	communicationTypeSpecified;
	/** 通讯录信息 - 具体内容 */
	public String	content;
	/** 通讯录信息 - 图片路径 */
	public String	photoPath;
	/** 通讯录信息 - 接收人用户编号 */
	public String	receiveId;
	/** 通讯录信息 - 发送人用户编号 */
	public String	sendId;
	
	/**
	 * 构造函数.
	 * 
	 */
	public AddCommunicationModel()
	{
		super();
	}
	
	/**
	 * 构造函数.
	 * 
	 * @param model
	 */
	@SuppressWarnings("null")
	public AddCommunicationModel(SoapObject model)
	{
		// With a null model, the strings and the enum stay null and communicationTypeSpecified
		// stays false.
		if (model != null)
		{
			if (model.hasProperty("AdderId"))
			{
				Object obj = model.getProperty("AdderId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					adderId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					adderId = (String) obj;
			}
			if (model.hasProperty("CommunicationId"))
			{
				Object obj = model.getProperty("CommunicationId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					communicationId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					communicationId = (String) obj;
			}
			if (model.hasProperty("CommunicationType"))
			{
				Object obj = model.getProperty("CommunicationType");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// CommunicationType is accepted only as a SoapPrimitive, and its text goes
					// through fromString; other value types leave the field null.
					communicationType = WS_Enums.E_Communication_Type.fromString(j.toString());
				}
			}
			if (model.hasProperty("CommunicationTypeSpecified"))
			{
				Object obj = model.getProperty("CommunicationTypeSpecified");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					// Only the text "true", in any letter case, sets the flag; every other text
					// sets it to false.
					communicationTypeSpecified = Boolean.parseBoolean(j.toString());
				}
				else if (obj != null && obj instanceof Boolean)
					communicationTypeSpecified = (Boolean) obj;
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
			if (model.hasProperty("PhotoPath"))
			{
				Object obj = model.getProperty("PhotoPath");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					photoPath = j.toString();
				}
				else if (obj != null && obj instanceof String)
					photoPath = (String) obj;
			}
			if (model.hasProperty("ReceiveId"))
			{
				Object obj = model.getProperty("ReceiveId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					receiveId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					receiveId = (String) obj;
			}
			if (model.hasProperty("SendId"))
			{
				Object obj = model.getProperty("SendId");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class))
				{
					SoapPrimitive j = (SoapPrimitive) obj;
					sendId = j.toString();
				}
				else if (obj != null && obj instanceof String)
					sendId = (String) obj;
			}
		}
	}
	
	@Override
	public Object getProperty(int arg0)
	{
		Object v = null;
		// Indexes follow the same order as getPropertyInfo; index 2 sends the enum as its string
		// form, and an unknown index returns null.
		switch (arg0)
		{
			case 0:
				v = adderId;
				break;
			case 1:
				v = communicationId;
				break;
			case 2:
				// A null communicationType is passed on as null, like the other unset fields.
				v = communicationType == null ? null : communicationType.toString();
				break;
			case 3:
				v = communicationTypeSpecified;
				break;
			case 4:
				v = content;
				break;
			case 5:
				v = photoPath;
				break;
			case 6:
				v = receiveId;
				break;
			case 7:
				v = sendId;
				break;
		}
		return v;
	}
	
	@Override
	public int getPropertyCount()
	{
		// Must match the eight cases in each switch; a field added to only one method would be
		// sent under the wrong name or left out.
		return 8;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
	{
		// For example, index 3 names CommunicationTypeSpecified as a boolean, and getProperty(3)
		// returns that boolean.
		switch (index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "AdderId";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CommunicationId";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CommunicationType";
				break;
			case 3:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "CommunicationTypeSpecified";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Content";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "PhotoPath";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ReceiveId";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "SendId";
				break;
		}
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		// Ignores its arguments, so the fields change only through the constructor or direct
		// assignment.
		return;
	}
	
}
