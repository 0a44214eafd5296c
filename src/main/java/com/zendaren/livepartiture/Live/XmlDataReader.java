/*
 * Loads key/value data in one pass of a pull parser and serves it from a map. parse2 walks every
 * event to the end of the document and stores the text of each element that has a "key" attribute
 * under that key. The tag name is dropped, so whether a value is an int or a string depends only
 * on which getter reads it.
 */
package com.zendaren.livepartiture.Live;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a file written by XmlDataWriter. Every key gives all its values in file order, or null
 * when the file has no entry with that key.
 */
public class XmlDataReader {

    final Map<String, List<String>> values = new HashMap<>();

    public static XmlDataReader parse2(InputStream in) throws Exception {
        XmlDataReader reader = new XmlDataReader();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "key") != null) {
                String key = parser.getAttributeValue(null, "key");
                // nextText returns the element's text and leaves the parser on its end tag; the
                // next() below then moves past it.
                String text = parser.nextText();

                if (!reader.values.containsKey(key)) {
                    reader.values.put(key, new ArrayList<String>());
                }

                reader.values.get(key).add(text);
            }

            event = parser.next();
        }

        in.close();
        return reader;
    }

    public List<Integer> getInts(String key) {
        List<String> list = values.get(key);

        if (list == null) {
            return null;
        }

        List<Integer> ints = new ArrayList<>();

        for (String value : list) {
            // trim allows whitespace around the number; any other text throws
            // NumberFormatException.
            ints.add(Integer.valueOf(value.trim()));
        }

        return ints;
    }

    public List<String> getStrings(String key) {
        return values.get(key);
    }
}
