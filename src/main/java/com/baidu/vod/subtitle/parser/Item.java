package com.baidu.vod.subtitle.parser;

/**
 * One subtitle cue: shown from start to end (milliseconds of playback) with its text.
 */
public class Item {

    private final int start;

    private final int end;

    private final String content;

    public Item(int start, int end, String content) {
        this.start = start;
        this.end = end;
        this.content = content;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getContent() {
        return content;
    }
}
