package com.zendaren.livepartiture.Live;

import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Save file format of the recordings: an ordered list of key/value entries written as XML. A key
 * may be added any number of times; XmlDataReader gives its values back in the order added.
 */
public class XmlDataWriter {

    final List<String[]> entries = new ArrayList<>();

    public void addInt(int value, String key) {
        entries.add(new String[]{"int", key, String.valueOf(value)});
    }

    public void addString(String value, String key) {
        entries.add(new String[]{"string", key, value});
    }

    public void writeTo(OutputStream out) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "data");

        for (String[] entry : entries) {
            serializer.startTag(null, entry[0]);
            serializer.attribute(null, "key", entry[1]);
            serializer.text(entry[2] == null ? "" : entry[2]);
            serializer.endTag(null, entry[0]);
        }

        serializer.endTag(null, "data");
        serializer.endDocument();
        serializer.flush();
    }
}
