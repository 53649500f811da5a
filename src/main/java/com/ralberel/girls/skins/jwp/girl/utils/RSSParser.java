/*
 * Streams the feed through a SAX handler that buffers each element's text, collects an item's
 * children into a map by tag name, and turns the map into an RSSEntry when the item closes.
 * Elements outside any item, such as the channel's own title, are ignored.
 */
package com.ralberel.girls.skins.jwp.girl.utils;

import com.ralberel.girls.skins.jwp.girl.models.rss.RSSEntry;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an RSS 2.0 feed into one RSSEntry per item, in the feed's order.
 */
public class RSSParser {

    public List<RSSEntry> parse(InputSource source)
            throws ParserConfigurationException, SAXException, IOException {
        final List<RSSEntry> entries = new ArrayList<RSSEntry>();
        SAXParserFactory.newInstance().newSAXParser().parse(source, new DefaultHandler() {
            // Child elements of the current item by name; null outside an item.
            private Map<String, String> item;
            private final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                // Cleared at every start tag, so the buffer holds only the text since the latest
                // opening tag: for <title>A</title> it ends as "A".
                text.setLength(0);
                // Items are expected not to nest; a second item start would replace the map being
                // filled.
                if (qName.equals("item")) {
                    item = new HashMap<String, String>();
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                if (qName.equals("item")) {
                    // Only title, link and description are kept; a tag missing from the item gives
                    // a null field.
                    entries.add(new RSSEntry(item.get("title"), item.get("link"), item.get("description")));
                    item = null;
                } else if (item != null) {
                    // Keyed by the qualified name, such as "dc:creator". If a child appears twice,
                    // the last value wins.
                    item.put(qName, text.toString().trim());
                }
            }
        });
        return entries;
    }
}
