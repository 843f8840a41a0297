/*
 * Carries a code id, a send status enum and a boolean flag, converted to and from ksoap2 SOAP
 * objects. The constructor maps the SendStatus text to a WS_Enums.E_PhoneCode_Send through
 * fromString, and getProperty turns the enum back into text with toString. That round trip is why
 * getPropertyInfo declares index 1 a string rather than an enum type.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PhoneCodeModel implements KvmSerializable {

	public String codeId;
	public WS_Enums.E_PhoneCode_Send sendStatus;
	public boolean sendStatusSpecified;

	public PhoneCodeModel() {
	}

	public PhoneCodeModel(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		// <CodeId>../String>
		if (soapObject.hasProperty("CodeId")) {
			Object obj = soapObject.getProperty("CodeId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.codeId = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.codeId = (String) obj;
			}
		}
		// <SendStatus>../E_PhoneCode>
		if (soapObject.hasProperty("SendStatus")) {
			Object obj = soapObject.getProperty("SendStatus");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Only a SoapPrimitive is converted. Unlike the CodeId branch, a plain String or
				// any other value leaves sendStatus null.
				this.sendStatus = WS_Enums.E_PhoneCode_Send.fromString(j.toString());
			}
		}
		// <SendStatusSpecified>../SendStatusSpecified>
		if (soapObject.hasProperty("SendStatusSpecified")) {
			Object obj = soapObject.getProperty("SendStatusSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Only "true" in any letter case gives true, and any other text gives false.
				this.sendStatusSpecified = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.sendStatusSpecified = (boolean) obj;
			}
		}
	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.codeId;
		case 1:
			// A null sendStatus, as after the empty constructor or a reply without SendStatus, is
			// returned as null.
			return this.sendStatus == null ? null : this.sendStatus.toString();
		case 2:
			return this.sendStatusSpecified;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	/**
	 * The Hashtable argument is unused, and an index outside 0 to 2 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CodeId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SendStatus";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "SendStatusSpecified";
			break;
		}
	}

	/**
	 * Calls have no effect, so values arrive only through the SoapObject constructor or direct
	 * field assignment.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
