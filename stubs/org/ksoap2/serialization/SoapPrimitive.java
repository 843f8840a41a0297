// Stand-in for ksoap2-android (org.ksoap2): a text value read from a SOAP response; toString() gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() { return namespace; }

    public String getName() { return name; }

    @Override
    public String toString() { return value; }
}
