/*
 * Converts text to pinyin by asking the HanziToPinyin singleton for tokens, taking each token's
 * target when its type is PINYIN and its source otherwise, and returning the pieces either as a
 * lowercased list or as one joined lowercase string.
 */
package com.dravelor.wmr500.util;

import java.util.ArrayList;
import java.util.List;

public class PinYinUtil {
    public static List<String> getPinYinSet(String text){
        List<String> ret=new ArrayList<>();
        List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(text);
        // A null or empty token list gives an empty result instead of failing.
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    ret.add(token.target.toLowerCase());
                } else {
                    ret.add(token.source.toLowerCase());
                }
            }
        }
        return ret;
    }

    public static String getPinYin(String text){
        List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(text);
        StringBuilder sb=new StringBuilder();
        if (tokens != null && tokens.size() > 0) {
            for (HanziToPinyin.Token token : tokens) {
                if (HanziToPinyin.Token.PINYIN == token.type) {
                    sb.append(token.target);
                } else {
                    sb.append(token.source);
                }
            }
        }
        // Lowercasing runs once on the joined text, whereas getPinYinSet lowercases each piece
        // separately.
        return sb.toString().toLowerCase();
    }
}
