/*
 * Every process method reads a point's numbers through field(), which gives 0 for anything
 * missing. Respiration, RRI and SpO2 values are written to JSON text with Gson and handed to the
 * bean constructors, which parse them back through toList, so each call yields one bean covering
 * all points. Temperature averages the points into one bean; sleep gives one bean per point. Each
 * method except the sleep one needs a non-empty list, as it takes the start time from the first
 * point.
 */
package com.study.wearlink.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.json.JsonSanitizer;
import com.study.tlvlibrary.DictionaryPointStruct;
import com.study.wearlink.model.sync.RespRateBean;
import com.study.wearlink.model.sync.RriDataBean;
import com.study.wearlink.model.sync.SleepStateBean;
import com.study.wearlink.model.sync.Spo2DataBean;
import com.study.wearlink.model.sync.TemperatureBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Turns the points of a sport watch's pages (one minute of them at a time) into the sync beans. In a
 * point, field 1 holds the value and field 2 its confidence; a sleep point spans its start and end,
 * with the end type in field 1 and the sleep index in field 2. Data read this way is periodic (type 1).
 */
public final class DataTools {
    private static final int FIELD_VALUE = 1;
    private static final int FIELD_CONFIDENCE = 2;
    private static final int PERIODIC = 1;

    private DataTools() {
    }

    /** A JSON array text such as "[1,2]" as a list; null or "" gives an empty list. */
    public static <T> List<T> toList(String arrStr, Class<T> type) {
        if (arrStr == null || arrStr.isEmpty()) {
            return new ArrayList<>();
        }
        // The parameterized type makes "[1,2]" read with Integer.class give Integer elements; with
        // a raw List type, Gson would give Doubles.
        return new Gson().fromJson(JsonSanitizer.sanitize(arrStr), TypeToken.getParameterized(List.class, type).getType());
    }

    public static List<RespRateBean> processRespData(LinkedList<DictionaryPointStruct> points) {
        List<Float> values = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            // Kept as float without rounding, so 16.5 stays 16.5, where values() would round it to
            // 17.
            values.add((float) field(point, FIELD_VALUE));
        }
        // getFirst throws NoSuchElementException on an empty list, so there must be at least one
        // point; the count is points.size() and the start time is the first point's.
        return Collections.singletonList(new RespRateBean(points.size(), new Gson().toJson(values),
                new Gson().toJson(confidences(points)), points.getFirst().getStartTime(), PERIODIC));
    }

    public static List<RriDataBean> processRriData(LinkedList<DictionaryPointStruct> points) {
        // RR intervals pass through values(), so a field of 812.6 becomes 813 before the bean's
        // constructor parses the JSON back into a list.
        return Collections.singletonList(new RriDataBean(points.size(), new Gson().toJson(values(points)),
                new Gson().toJson(confidences(points)), points.getFirst().getStartTime(), PERIODIC));
    }

    public static List<Spo2DataBean> processSpo2Data(LinkedList<DictionaryPointStruct> points) {
        return Collections.singletonList(new Spo2DataBean(points.size(), new Gson().toJson(values(points)),
                new Gson().toJson(confidences(points)), points.getFirst().getStartTime(), PERIODIC));
    }

    /**
     * One bean a minute: the mean of its points goes to the body (900001), skin (1000001) or
     * ambient (1100001) part, with the mean confidence.
     */
    public static List<TemperatureBean> processTemperatureData(int digitTypeId, LinkedList<DictionaryPointStruct> points) {
        // For example, values 365 and 366 average to 731 / 2 = 365.5, which rounds to 366.
        int value = mean(values(points));
        int confidence = mean(confidences(points));
        TemperatureBean bean = new TemperatureBean();
        // Any id other than the two checked here, an unknown one included, goes to the ambient
        // part.
        if (digitTypeId == 900001) {
            bean.setBodyTemperature(value);
            bean.setBodyConfidence(confidence);
        } else if (digitTypeId == 1000001) {
            bean.setSkinTemperature(value);
            bean.setSkinConfidence(confidence);
        } else {
            bean.setAmbientTemperature(value);
            bean.setAmbientConfidence(confidence);
        }
        // Runs after the means, so an empty list gets past mean (which gives 0) and then throws
        // NoSuchElementException here.
        bean.setStartTemperaTimeStamp(points.getFirst().getStartTime());
        bean.setStartTimeStamp(points.getFirst().getStartTime());
        bean.setDataType(PERIODIC);
        return Collections.singletonList(bean);
    }

    public static List<SleepStateBean> processSleepData(LinkedList<DictionaryPointStruct> points) {
        List<SleepStateBean> beans = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            // The casts truncate rather than round: a field value of 2.7 gives 2; an empty list
            // gives an empty result.
            beans.add(new SleepStateBean(point.getStartTime(), point.getEndTime(),
                    (int) field(point, FIELD_VALUE), (int) field(point, FIELD_CONFIDENCE), PERIODIC));
        }
        return beans;
    }

    private static double field(DictionaryPointStruct point, int fieldId) {
        HashMap<Integer, Double> fields = point.getFieldsValueData();
        // A point without a field map, or without this field, reads as 0, so a missing confidence
        // shows up as 0 rather than failing.
        Double value = fields == null ? null : fields.get(fieldId);
        return value == null ? 0 : value;
    }

    private static List<Integer> values(List<DictionaryPointStruct> points) {
        List<Integer> values = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            values.add((int) Math.round(field(point, FIELD_VALUE)));
        }
        return values;
    }

    private static List<Integer> confidences(List<DictionaryPointStruct> points) {
        List<Integer> confidences = new ArrayList<>();
        for (DictionaryPointStruct point : points) {
            confidences.add((int) Math.round(field(point, FIELD_CONFIDENCE)));
        }
        return confidences;
    }

    private static int mean(List<Integer> values) {
        // The sum is a long, so many large values can't overflow int before the division.
        long sum = 0;
        for (int value : values) {
            sum += value;
        }
        // The float division keeps the fraction for Math.round, which rounds half up.
        return values.isEmpty() ? 0 : Math.round((float) sum / values.size());
    }
}
