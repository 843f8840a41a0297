/*
 * Holds nine values returned by a SOAP call and converts them both ways with ksoap2. The
 * SoapObject constructor fills fields from named properties and parses the int fields from
 * SoapPrimitive text. getPropertyCount, getPropertyInfo and getProperty expose the same nine
 * fields by index for serialization. A property that is missing or of an unexpected type leaves
 * its field at the Java default, so callers see 0 or null rather than an error.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SoftInfoModel implements KvmSerializable {
	/**
	 * An int rather than a boolean, read and sent as INTEGER_CLASS. It is 0 when the response
	 * omits it.
	 */
	public int isMustUpgrade;
	/**
	 * Left at 0 when Port is absent, which cannot be told apart from a port sent as 0.
	 */
	public int port;
	public String pushUrl;
	public String softUrl;
	public String uploadIp;
	public String versionName;
	public int versionNum;
	public String wCFServiceUrl;
	public String launchImage;

	public SoftInfoModel() {
	}

	/**
	 * A null SoapObject returns immediately, leaving strings null and ints 0.
	 */
	public SoftInfoModel(SoapObject soapObject) {
		if (soapObject == null)
			return;
		
		if (soapObject.hasProperty("IsMustUpgrade"))
		{
			Object obj = soapObject.getProperty("IsMustUpgrade");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isMustUpgrade = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.isMustUpgrade = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("Port"))
		{
			Object obj = soapObject.getProperty("Port");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt accepts only an optional sign and decimal digits. For example,
				// "8080" gives 8080, while "8080.0" or "" throws NumberFormatException out of the
				// constructor.
				this.port = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.port = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("PushUrl"))
		{
			Object obj = soapObject.getProperty("PushUrl");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.pushUrl = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.pushUrl = (String) obj;
			}
		}
		if (soapObject.hasProperty("SoftUrl"))
		{
			Object obj = soapObject.getProperty("SoftUrl");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.softUrl = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.softUrl = (String) obj;
			}
		}
		if (soapObject.hasProperty("UploadIp"))
		{
			Object obj = soapObject.getProperty("UploadIp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.uploadIp = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.uploadIp = (String) obj;
			}
		}
		if (soapObject.hasProperty("VersionName"))
		{
			Object obj = soapObject.getProperty("VersionName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.versionName = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.versionName = (String) obj;
			}
		}
		if (soapObject.hasProperty("VersionNum"))
		{
			Object obj = soapObject.getProperty("VersionNum");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Parsed the same way, so "12" gives 12. Text beyond int range, such as
				// "3000000000", also throws NumberFormatException.
				this.versionNum = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.versionNum = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("WCFServiceUrl"))
		{
			Object obj = soapObject.getProperty("WCFServiceUrl");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.wCFServiceUrl = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.wCFServiceUrl = (String) obj;
			}
		}
		if (soapObject.hasProperty("LaunchImage"))
		{
			Object obj = soapObject.getProperty("LaunchImage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.launchImage = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.launchImage = (String) obj;
			}
		}
	}

	/**
	 * Returns a boxed Integer for indices 0, 1 and 6 and the String field otherwise, matching the
	 * types getPropertyInfo declares. Indices outside 0 to 8 return null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.isMustUpgrade;
		case 1:
			return this.port;
		case 2:
			return this.pushUrl;
		case 3:
			return this.softUrl;
		case 4:
			return this.uploadIp;
		case 5:
			return this.versionName;
		case 6:
			return this.versionNum;
		case 7:
			return this.wCFServiceUrl;
		case 8:
			return this.launchImage;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Fixed at nine. It must grow together with new cases in getProperty and getPropertyInfo,
		// or an added field is never sent.
		return 9;
	}

	/**
	 * Writes only type and name into the caller's PropertyInfo; arg1 is not read. An index outside
	 * 0 to 8 leaves info as it was.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Indices match the order used by getProperty
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsMustUpgrade";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Port";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PushUrl";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SoftUrl";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UploadIp";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VersionName";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "VersionNum";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "WCFServiceUrl";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LaunchImage";
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
	 
}
