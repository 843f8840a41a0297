// Stand-in for ksoap2-android (org.ksoap2): a SOAP envelope: bodyOut is written as the request, bodyIn is the parsed
// response (or a SoapFault).
package org.ksoap2;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;
    public Object bodyIn;
    public Object bodyOut;
    public String encodingStyle;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document for bodyOut. */
    public abstract String write();

    /** Reads a response document into bodyIn. */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
