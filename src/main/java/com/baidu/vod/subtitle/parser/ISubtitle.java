package com.baidu.vod.subtitle.parser;

import java.io.InputStream;
import java.util.List;

/**
 * A subtitle parser. Both forms return the cues ordered by start time.
 */
public interface ISubtitle {

    /**
     * Told on the sync thread whenever the cue to show changes; null clears the text.
     */
    interface SubtitleCallback {
        void onSubtitleChanged(Item item);
    }

    List<Item> parse(InputStream source);

    List<Item> parseFromString(String content);
}
