package unnamed;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Interface for parsing XML
 */
public interface XmlParser {

    /**
     * Parse the supplied XML
     *
     * @param source XML source
     * @param defaultHandler SAX parser callback handler
     *
     * @throws IOException if unable to parse the source
     * @throws SAXException if unable to parse the source
     */
    void parse(String source, DefaultHandler defaultHandler) throws IOException, SAXException;
}
