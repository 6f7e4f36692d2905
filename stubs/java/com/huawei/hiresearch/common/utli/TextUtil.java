package com.huawei.hiresearch.common.utli;

/** Stand-in for the HiResearch SDK's text helper (not served). */
public final class TextUtil {
    private TextUtil() {
    }

    /** True for a non-empty text of ASCII digits only, e.g. "10" but not "1.5" or "-2". */
    public static boolean isDigits(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
