/*
 * Scans text code point by code point and reports whether any falls in the ranges treated as
 * emoji.
 */
package com.demo.respiratoryhealthstudy.utils;

/**
 * Finds emoji in user text.
 */
public final class EmojiUtils {
    private EmojiUtils() {
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Walking by code point keeps surrogate pairs whole. In "a😀", index 1 yields 0x1F600,
            // which is at least 0x1F000, so the result is true.
            if (codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
