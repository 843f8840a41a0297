// Stand-in for ksoap2-android (org.ksoap2): a SOAP 1.1 Fault read from a response; it becomes the envelope's bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;

    @Override
    public String getMessage() { return faultstring; }

    @Override
    public String toString() { return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'"; }
}
