/*
 * Each parse method splits one hex frame into a start time and a list of uint16 values, then wraps
 * them in the matching frame bean. parseTotalTemp picks the first three values by position. Short
 * input never throws: a string under 16 digits yields start time 0 and an empty value list.
 */
package com.study.wearlink.model.dataparse;

import com.study.tlvlibrary.CommonUtil;
import com.study.wearlink.model.dataparse.bean.RespFrameData;
import com.study.wearlink.model.dataparse.bean.RriFrameData;
import com.study.wearlink.model.dataparse.bean.Spo2FrameData;
import com.study.wearlink.model.dataparse.bean.TempFrameData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the real-time frames of an active measurement: 16 hex digits of start time (ms), then the
 * values, 4 hex digits (uint16) each; a temperature frame holds body, skin and ambient in that order.
 */
public final class ActiveDataParser {
    private static final int TIME_LENGTH = 16;
    private static final int VALUE_LENGTH = 4;

    private ActiveDataParser() {
    }

    public static RespFrameData parseResp(String hex) {
        return new RespFrameData(startTime(hex), values(hex));
    }

    public static RriFrameData parseRri(String hex) {
        return new RriFrameData(startTime(hex), values(hex));
    }

    public static Spo2FrameData parseSpo2(String hex) {
        return new Spo2FrameData(startTime(hex), values(hex));
    }

    public static TempFrameData parseTotalTemp(String hex) {
        List<Integer> values = values(hex);
        return new TempFrameData(startTime(hex), value(values, 0), value(values, 1), value(values, 2));
    }

    private static long startTime(String hex) {
        // The length check returns 0 where substring would otherwise throw on a truncated frame.
        return hex.length() < TIME_LENGTH ? 0 : CommonUtil.parseLongByRadix(hex.substring(0, TIME_LENGTH));
    }

    private static List<Integer> values(String hex) {
        List<Integer> values = new ArrayList<>();
        // Only whole 4-digit groups are read. For example, a 26-digit string gives values from
        // digits 16 to 20 and 20 to 24, and its last 2 digits are dropped.
        for (int i = TIME_LENGTH; i + VALUE_LENGTH <= hex.length(); i += VALUE_LENGTH) {
            values.add(CommonUtil.parseIntByRadix(hex.substring(i, i + VALUE_LENGTH)));
        }
        return values;
    }

    private static int value(List<Integer> values, int index) {
        // A missing position reads as 0, so a frame holding only body and skin readings gets
        // ambient 0.
        return index < values.size() ? values.get(index) : 0;
    }
}
