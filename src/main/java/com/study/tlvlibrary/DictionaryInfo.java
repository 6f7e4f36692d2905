/*
 * Holds one decoded dictionary reply: the digit type id read from top-level tag 2, and the point
 * structs that TlvRepository builds from nested TLVs. Setters keep the given list reference as is.
 */
package com.study.tlvlibrary;

import java.util.List;

/**
 * DictionaryInfo
 */
public class DictionaryInfo {
    private int mDigitTypeId;
    private List<DictionaryPointStruct> mPointStruct;

    public int getDigitTypeId() {
        return mDigitTypeId;
    }

    public List<DictionaryPointStruct> getPointStruct() {
        return mPointStruct;
    }

    public void setDigitTypeId(int digitTypeId) {
        mDigitTypeId = digitTypeId;
    }

    public void setPointStruct(List<DictionaryPointStruct> pointStruct) {
        mPointStruct = pointStruct;
    }

    @Override
    public String toString() {
        return "{" +
                "mDigitTypeId:" + mDigitTypeId +
                ";mPointStruct:" + mPointStruct +
                '}';
    }
}
