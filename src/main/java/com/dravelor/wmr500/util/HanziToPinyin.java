/*
 * Turns text into an ordered list of tokens by walking it one Unicode code point at a time. Runs
 * of non-Han code points are collected into a single LATIN token, and each Han code point becomes
 * its own PINYIN token. All callers share one instance, which creates its ICU transliterator only
 * when the first Han character is met.
 */
package com.dravelor.wmr500.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token carrying its pinyin,
 * every other run of characters comes back as it is.
 */
public class HanziToPinyin {

    /**
     * Shared by all callers, so the transliterator is built at most once per process.
     */
    private static final HanziToPinyin sInstance = new HanziToPinyin();

    private Transliterator mTransliterator;

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // Null and empty input both give an empty list rather than an error.
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder other = new StringBuilder();
        // i moves by charCount, so a character outside the Basic Multilingual Plane (a surrogate
        // pair) is read as one code point and is never split.
        for (int i = 0; i < input.length(); ) {
            int codePoint = input.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                // The pending run is flushed before the Han token to keep input order: "A中b" gives
                // LATIN "A", PINYIN "中", LATIN "b".
                if (other.length() > 0) {
                    tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
                    other.setLength(0);
                }
                tokens.add(new Token(Token.PINYIN, character, transliterator().transliterate(character)));
            } else {
                other.append(character);
            }
            i += Character.charCount(codePoint);
        }
        // Adds any text left after the last Han character as a final LATIN token.
        if (other.length() > 0) {
            tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
        }
        return tokens;
    }

    /**
     * Synchronized so that concurrent get calls cannot each build a transliterator.
     */
    private synchronized Transliterator transliterator() {
        if (mTransliterator == null) {
            // Pinyin without tone marks, e.g. 中 -> zhong.
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return mTransliterator;
    }
}
