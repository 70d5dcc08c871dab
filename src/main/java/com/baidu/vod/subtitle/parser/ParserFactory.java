package com.baidu.vod.subtitle.parser;

/**
 * Gives the parser for a subtitle type. Type 0 is SRT, the only one known.
 */
public class ParserFactory {

    public static ParserFactory newInstance() {
        return new ParserFactory();
    }

    /**
     * Returns null for a type without a parser.
     */
    public ISubtitle createParser(int type) {
        if (type == 0) {
            return new SrtParser();
        }
        return null;
    }
}
