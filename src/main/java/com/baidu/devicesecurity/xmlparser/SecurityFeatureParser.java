/*
 * Reads a compiled XML resource and collects attribute values into one list, in document order.
 * Each FeatureConfig element adds its version attribute, and each feature element adds its path
 * attribute; tag names match without regard to case. The caller passes a resource id to
 * getFeatureList, which opens the parser, hands it to parseFeatures and always closes it
 * afterwards. A null parser or any parse or read error yields null rather than a partial list.
 */
package com.baidu.devicesecurity.xmlparser;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SecurityFeatureParser {

    public static final String MANIFEST_META_DATA = "feature_config";

    public static final String ELEMENT_FEATURE = "FeatureConfig";

    public static final String ATTR_FEATURE = "feature";

    public static final String ATTR_VERSION = "version";

    public static final String ATTR_FEATURE_DES = "path";

    private SecurityFeatureParser () {
    }

    private static ArrayList<String> parseFeatures (XmlResourceParser parser) {
        if (parser == null) {
            return null;
        }

        ArrayList<String> features = new ArrayList<String>();
        try {
            // The loop advances with next() until END_DOCUMENT, and only START_TAG events are
            // inspected.
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    // A start tag with no name is skipped, so it never reaches equalsIgnoreCase.
                    if (tag == null) {
                        parser.next();
                        continue;
                    }

                    if (tag.equalsIgnoreCase(ELEMENT_FEATURE)) {
                        String version = parser.getAttributeValue(null, ATTR_VERSION);
                        // getAttributeValue returns null when the attribute is absent, and that
                        // null is added to the list as is.
                        features.add(version);

                    } else if (tag.equalsIgnoreCase(ATTR_FEATURE)) {
                        String path = parser.getAttributeValue(null, ATTR_FEATURE_DES);
                        features.add(path);

                    } else {
                        // Any other start tag is passed over without adding anything.
                        parser.next();
                        continue;
                    }

                }
                parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return features;
    }

    public static ArrayList<String> getFeatureList (Context ctx, int resId) {
        XmlResourceParser xml = ctx.getResources().getXml(resId);
        try {
            return parseFeatures(xml);
        } finally {
            // The finally block closes the parser on every path, including a null result from
            // parseFeatures.
            xml.close();
        }
    }

}
