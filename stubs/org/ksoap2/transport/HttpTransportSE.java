// Stand-in for ksoap2-android (org.ksoap2): posts a SOAP 1.1 envelope over HTTP (HttpURLConnection; Content-Type
// text/xml, the SOAPAction header) and parses the answer into the envelope's bodyIn; a 500 answer is parsed too,
// since SOAP services send their Faults with it. debug keeps requestDump/responseDump.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class HttpTransportSE {
    public boolean debug;
    public String requestDump;
    public String responseDump;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    /**
     * Returns nothing in this stub, whereas ksoap2's three-argument call returns the response
     * headers as a list.
     */
    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws IOException, XmlPullParserException {
        String request = envelope.write();
        byte[] body = request.getBytes(StandardCharsets.UTF_8);
        if (debug) requestDump = request;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            if (headers != null) for (HeaderProperty h : headers) conn.addRequestProperty(h.getKey(), h.getValue());
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if ((status != 200 && status != 202 && status != 500) || in == null) {
                // Throws a plain IOException with the status only in its message, whereas ksoap2
                // throws its HttpResponseException, which also carries the status code.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            byte[] response;
            try (InputStream stream = in) {
                response = stream.readAllBytes();
            }
            if (debug) responseDump = new String(response, StandardCharsets.UTF_8);
            envelope.parse(new ByteArrayInputStream(response));
        } finally {
            conn.disconnect();
        }
    }
}
