// Stand-in for ksoap2-android (org.ksoap2): writes bodyOut (a SoapObject) as a SOAP 1.1 request in the .NET style
// (the method element in the default namespace, parameters as unqualified-prefix children; KvmSerializable values as
// nested elements named by their PropertyInfo; lists as one element per item), and reads a response into a tree of
// SoapObject (elements with children, or empty) and SoapPrimitive (text), null for xsi:nil, or a SoapFault.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Always written .NET style; kept for the callers. */
    public boolean dotNet;
    /** false: simple values carry an xsi:type. */
    public boolean implicitTypes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    @Override
    public String write() {
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<v:Envelope xmlns:v=\"")
                .append(ENV).append("\" xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\"><v:Header /><v:Body><").append(method.getName()).append(" xmlns=\"")
                .append(escape(method.getNamespace())).append("\">");
        for (int i = 0; i < method.getPropertyCount(); i++) writeValue(x, method.getPropertyName(i), method.getProperty(i));
        return x.append("</").append(method.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private void writeValue(StringBuilder x, String name, Object value) {
        if (value == null) {
            // Writes i:nil even for a VER11 envelope, whereas ksoap2 writes i:null for SOAP 1.1
            // and i:nil only from SOAP 1.2 on.
            x.append('<').append(name).append(" i:nil=\"true\" />");
            return;
        }
        String type = value instanceof String ? "string" : value instanceof Integer ? "int" : value instanceof Long ? "long"
                : value instanceof Boolean ? "boolean" : value instanceof Double ? "double" : value instanceof Float ? "float" : null;
        x.append('<').append(name);
        if (!implicitTypes && type != null) x.append(" i:type=\"d:").append(type).append('"');
        x.append('>');
        if (value instanceof SoapObject) {
            SoapObject o = (SoapObject) value;
            for (int i = 0; i < o.getPropertyCount(); i++) writeValue(x, o.getPropertyName(i), o.getProperty(i));
        } else if (value instanceof KvmSerializable) {
            KvmSerializable k = (KvmSerializable) value;
            for (int i = 0; i < k.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                // The Hashtable argument is null in this stub, whereas ksoap2 passes the
                // envelope's own properties table, so a getPropertyInfo that reads that table
                // fails here with a NullPointerException.
                k.getPropertyInfo(i, null, info);
                writeValue(x, info.name, k.getProperty(i));
            }
        } else if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                writeValue(x, item == null || item instanceof String ? "string" : item instanceof Integer ? "int"
                        : item.getClass().getSimpleName(), item);
            }
        } else {
            x.append(escape(value.toString()));
        }
        x.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser p = Xml.newPullParser();
        p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, ENV, "Envelope");
        bodyIn = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            if (!"Body".equals(p.getName())) {
                readElement(p); // Header
                continue;
            }
            if (p.nextTag() != XmlPullParser.START_TAG) return;
            boolean fault = ENV.equals(p.getNamespace()) && "Fault".equals(p.getName());
            Object body = readElement(p);
            if (fault) {
                SoapObject f = (SoapObject) body;
                SoapFault soapFault = new SoapFault();
                soapFault.faultcode = text(f, "faultcode");
                soapFault.faultstring = text(f, "faultstring");
                soapFault.faultactor = text(f, "faultactor");
                body = soapFault;
            }
            bodyIn = body;
            return;
        }
    }

    private static String text(SoapObject o, String name) {
        return o != null && o.hasProperty(name) && o.getProperty(name) != null ? o.getProperty(name).toString() : null;
    }

    /** Reads the element the parser is on, up to its end tag. */
    private static Object readElement(XmlPullParser p) throws IOException, XmlPullParserException {
        String namespace = p.getNamespace(), name = p.getName();
        // Only xsi:nil marks a null here. ksoap2 also accepts xsi:null and resolves href/id
        // multiRef references, which this reader keeps as plain elements.
        boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        for (int event = p.next(); event != XmlPullParser.END_TAG; event = p.next()) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) object = new SoapObject(namespace, name);
                String child = p.getName();
                object.addProperty(child, readElement(p));
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        if (nil) return null;
        if (object == null && text.length() > 0) return new SoapPrimitive(namespace, name, text.toString());
        return object != null ? object : new SoapObject(namespace, name);
    }
}
