/*
 * Parses SubRip text by scanning for timing lines. Each match opens a cue whose text is the
 * following non-blank lines, and the cues are then sorted by start time. parse reads its stream
 * fully, decodes it as UTF-8 and hands the text to parseFromString. Number lines and any other
 * lines outside a cue are skipped because they do not match the timing pattern.
 */
package com.baidu.vod.subtitle.parser;

import com.baidu.vod.util.NetDiskLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SubRip parser. A cue is an optional number line, a "00:01:02,500 --> 00:01:04,000" line and
 * text lines up to a blank line. Markup tags such as &lt;i&gt; are dropped from the text.
 */
class SrtParser implements ISubtitle {

    private static final String TAG = "SrtParser";

    /**
     * Groups 1 to 4 hold the start hour, minute, second and fraction; groups 5 to 8 hold the end.
     */
    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    @Override
    public List<Item> parse(InputStream source) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = source.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return parseFromString(out.toString("UTF-8"));
        } catch (IOException e) {
            NetDiskLog.e(TAG, "read subtitle failed", e);
            return new ArrayList<Item>();
        }
    }

    @Override
    public List<Item> parseFromString(String content) {
        ArrayList<Item> items = new ArrayList<Item>();
        if (content == null) {
            return items;
        }
        // Strips byte order mark characters and splits on any of the three line endings.
        String[] lines = content.replace("\uFEFF", "").split("\r\n|\r|\n");
        int i = 0;
        while (i < lines.length) {
            Matcher m = TIME_LINE.matcher(lines[i]);
            // Advances before testing, so a line that does not match is simply passed over.
            i++;
            // find rather than matches, so text around the timing, such as position hints, is
            // allowed.
            if (!m.find()) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            // A timing line followed directly by a blank line gives a cue with empty text.
            while (i < lines.length && lines[i].trim().length() > 0) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(lines[i].replaceAll("<[^>]*>", "").trim());
                i++;
            }
            items.add(new Item(toMillis(m, 1), toMillis(m, 5), text.toString()));
        }
        // The sort is stable, so cues with equal starts keep their file order.
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return a.getStart() - b.getStart();
            }
        });
        return items;
    }

    private static int toMillis(Matcher m, int group) {
        // Pads on the right: "5" becomes "500", "50" becomes "500", and "500" stays, all as
        // milliseconds.
        String fraction = (m.group(group + 3) + "00").substring(0, 3);
        // "00:01:02,500" gives 0 + 60000 + 2000 + 500 = 62500.
        return Integer.parseInt(m.group(group)) * 3600000 + Integer.parseInt(m.group(group + 1)) * 60000
                + Integer.parseInt(m.group(group + 2)) * 1000 + Integer.parseInt(fraction);
    }
}
