// Stands in for the app's back end (stubs/server): the legacy SOAP 1.1 services SoftService.svc and
// TeacherService.svc (namespace http://tempuri.org/). The request's method element and its children
// become a call on the store (service = controller, method = action, simple children = fields, a
// nested element = the posted record); the answer comes back as <MethodResponse><MethodResult>, an
// object as its fields, a list as one element per item (the Vector* / SoapObject shapes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Soap {
    private Soap() {
    }

    static String answer(BackEnd server, String service, String request) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            Element call = first(first(env, "Body"), null);
            String method = call.getLocalName();
            Map<String, String> query = new LinkedHashMap<>();
            JsonObject record = null;
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                if (first((Element) n, null) != null) record = toJson((Element) n).getAsJsonObject();
                else query.put(n.getLocalName(), n.getTextContent().trim());
            }
            JsonElement v = server.answer(service, method, query, record);
            if (v.isJsonObject() && service.equalsIgnoreCase("SoftService") && Store.str(Store.field(v.getAsJsonObject(), "WCFServiceUrl")).isEmpty())
                v.getAsJsonObject().addProperty("WCFServiceUrl", server.baseUrl() + "/TeacherService.svc");
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><")
                    .append(method).append("Response xmlns=\"http://tempuri.org/\">");
            if (!v.isJsonNull()) xml(b, method + "Result", v, Store.entity(method));
            return b.append("</").append(method).append("Response></s:Body></s:Envelope>").toString();
        } catch (Exception e) {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                    + "<faultcode>s:Client</faultcode><faultstring>" + esc(String.valueOf(e)) + "</faultstring></s:Fault></s:Body></s:Envelope>";
        }
    }

    private static void xml(StringBuilder b, String name, JsonElement v, String item) {
        b.append('<').append(name).append('>');
        if (v.isJsonArray()) for (JsonElement e : v.getAsJsonArray()) xml(b, item, e, item);
        else if (v.isJsonObject())
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) xml(b, e.getKey(), e.getValue(), e.getKey());
            }
        else b.append(esc(v.getAsString()));
        b.append("</").append(name).append('>');
    }

    /** An element with child elements as an object (repeated names as a list), else its text. */
    private static JsonElement toJson(Element e) {
        if (first(e, null) == null) return new JsonPrimitive(e.getTextContent().trim());
        JsonObject o = new JsonObject();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) continue;
            String k = n.getLocalName();
            JsonElement v = toJson((Element) n), old = o.get(k);
            if (old == null) o.add(k, v);
            else {
                JsonArray a = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
                if (!old.isJsonArray()) a.add(old);
                a.add(v);
                o.add(k, a);
            }
        }
        return o;
    }

    private static Element first(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) return (Element) n;
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
