// Stands in for the Android platform's SAX parser under Robolectric: Android's parser fills localName even when
// not asked for namespaces (the app's handlers, e.g. FaceHelper's, read it), the JVM's leaves it empty. This factory
// gives the JVM's parser with namespace awareness on; BackEnd selects it (system property javax.xml.parsers.SAXParserFactory).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class AndroidSaxParserFactory extends SAXParserFactory {
    private final Map<String, Boolean> features = new LinkedHashMap<>();

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        SAXParserFactory f = SAXParserFactory.newDefaultInstance();
        f.setNamespaceAware(true);
        f.setValidating(isValidating());
        for (Map.Entry<String, Boolean> e : features.entrySet()) f.setFeature(e.getKey(), e.getValue());
        return f.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        features.put(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        Boolean v = features.get(name);
        return v != null ? v : SAXParserFactory.newDefaultInstance().getFeature(name);
    }
}
