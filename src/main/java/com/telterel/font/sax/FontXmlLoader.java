/*
 * Parses a font resource with SAX, choosing a handler by Style so that the handler fills the given
 * BitmapFont. Configuration, parse and IO failures are logged and not rethrown, so callers get a
 * font filled only up to the failure.
 */
package com.telterel.font.sax;

import android.util.Log;

import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.Style;
import com.telterel.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FontXmlLoader {

	public static void load(Style type, BitmapFont font, Resource resource) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace awareness makes the reader pass local names, which every handler matches
			// on.
			factory.setNamespaceAware(true);
			SAXParser parser;

			parser = factory.newSAXParser();

			XMLReader xmlReader = parser.getXMLReader();
			// external entities are never loaded
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});

			AbstractFontHandler handler = null;
			// Only Divo, GHL and Angle get a handler; any other Style leaves it null.
			switch (type) {
			case Divo:
				handler = new CharHandler(font);
				break;
			case GHL:
				handler = new TextureFontHandler(font);
				break;
			case Angle:
				handler = new BmFontHandler(font);
			}

			xmlReader.setContentHandler(handler);
			InputStream in = resource.openStream();
			try {
				xmlReader.parse(new InputSource(in));
			} finally {
				// The stream is closed even when parsing throws.
				in.close();
			}
		} catch (ParserConfigurationException e) {
			Log.e("SAX XML", "sax parse error", e);
		} catch (SAXException e) {
			Log.e("SAX XML", "sax error", e);
		} catch (IOException e) {
			Log.e("SAX XML", "sax parse io error", e);
		}
	}
}
