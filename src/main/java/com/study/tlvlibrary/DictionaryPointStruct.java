/*
 * Carries one decoded point: its start and end times, the digit type id copied from the enclosing
 * dictionary, and two maps keyed by field id, one for numeric values and one for metadata text.
 */
package com.study.tlvlibrary;

import java.util.HashMap;

/**
 * DictionaryPointStruct
 */

public class DictionaryPointStruct {
    private long mStartTime;

    private long mEndTime;

    private int mDigitTypeId;

    /**
     * Doubles rebuilt from the 64-bit bit pattern in a tag 10 child, keyed by the id from the
     * preceding tag 9 child.
     */
    private HashMap<Integer, Double> mFieldsValueData;

    /**
     * Text decoded as UTF-8 from the hex in a tag 11 child, keyed the same way as the values.
     */
    private HashMap<Integer, String> mFieldsMetaData;

    public long getEndTime() {
        return mEndTime;
    }

    public HashMap<Integer, String> getFieldsMetaData() {
        return mFieldsMetaData;
    }

    public HashMap<Integer, Double> getFieldsValueData() {
        return mFieldsValueData;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getmDigitTypeId() {
        return mDigitTypeId;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setFieldsMetaData(HashMap<Integer, String> fieldsMetaData) {
        mFieldsMetaData = fieldsMetaData;
    }

    public void setFieldsValueData(HashMap<Integer, Double> fieldsValueData) {
        mFieldsValueData = fieldsValueData;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setmDigitTypeId(int digitTypeId) {
        mDigitTypeId = digitTypeId;
    }

    @Override
    public String toString() {
        return "{" +
                "mStartTime:" + mStartTime +
                ",mEndTime:" + mEndTime +
                ",mDigitTypeId=" + mDigitTypeId +
                ",mFieldsValueData:" + (mFieldsValueData == null ? null : mFieldsValueData.toString()) +
                ",mFieldsMetaData:" + (mFieldsMetaData == null ? null : mFieldsMetaData.toString()) +
                '}';
    }
}
