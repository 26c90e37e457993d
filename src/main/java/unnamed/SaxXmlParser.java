package unnamed;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XmlParser over the platform's SAX parser.
 */
public class SaxXmlParser implements XmlParser {
	@Override
	public void parse(String source, DefaultHandler defaultHandler) throws IOException, SAXException {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(source)), defaultHandler);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}
}
