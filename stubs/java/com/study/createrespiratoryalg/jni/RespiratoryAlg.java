package com.study.createrespiratoryalg.jni;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;
import com.study.createrespiratoryalg.bean.AlgInsenseInputDataBean;
import com.study.createrespiratoryalg.bean.AlgInsenseOutputBean;
import com.study.createrespiratoryalg.bean.RespActivePhysiFeatureBean;
import com.study.createrespiratoryalg.bean.RespAppOutputActive;
import com.study.createrespiratoryalg.bean.RespAppOutputInsenseBean;
import com.study.createrespiratoryalg.bean.RespCoughResOutputBean;
import com.study.createrespiratoryalg.bean.RespPhysiFeatureBean;
import com.study.createrespiratoryalg.bean.RespRespRateBufferBean;
import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriDataBufferBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2DataBufferBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureBufferBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the maker's native respiratory algorithm (not served). Rule: the breathing rate is
 * the mean of the rate values with a confidence above 0, SpO2 the mean of the values with an SQI
 * above 0, the temperature the mean body temperature (0.1 °C units), RRI the mean and standard
 * deviation. Fever is 37.3 °C or more, abnormal breathing a rate outside 12..24 per minute, low
 * oxygen an SpO2 below 95 %. Probabilities: infectious = 0.5 x cough-infectious share + 0.25 x
 * fever + 0.25 x abnormal breathing; URTI = 0.6 x cough-URTI share + 0.2 x fever + 0.2 x abnormal
 * breathing; pneumonia = 0.5 x cough-pneumonia share + 0.3 x low oxygen + 0.2 x abnormal breathing
 * (the periodic run has no cough: shares 0). With the threshold 0.5 the level is 3 when pneumonia
 * reaches it, else 2 when infectious or URTI do, else 1; the level shown is 101 (measure again)
 * below 10 valid rate values. No valid rate: errorCode 4; active run without cough result: 3;
 * unreadable input: 1; else 2. A period spans its rate buffers, each one minute long.
 */
public class RespiratoryAlg {
    private static final RespiratoryAlg INSTANCE = new RespiratoryAlg();
    private static final float THRESHOLD = 0.5f;
    private final Gson gson = new Gson();

    public static RespiratoryAlg getInstance() {
        return INSTANCE;
    }

    public String CalRespAppResultActive(String input) {
        AlgActiveInputDataBean in = parse(input, AlgActiveInputDataBean.class);
        if (in == null) {
            return gson.toJson(new AlgActiveOutputBean(1, null));
        }
        Vitals v = new Vitals(listOf(in.getRespRateBuffer()), listOf(in.getSpo2Buffer()),
                listOf(in.getRriBuffer()), listOf(in.getTemperatureBuffer()));
        RespCoughResOutputBean cough = in.getCoughResultBuffer();
        int error = v.rates.isEmpty() ? 4 : cough == null ? 3 : 2;
        if (error != 2) {
            return gson.toJson(new AlgActiveOutputBean(error, null));
        }
        float[] p = v.probabilities(share(cough.getPredictResPieceInfect()), share(cough.getPredictResPieceURTI()),
                share(cough.getPredictResPiecePneumonia()));
        long start = in.getRespRateBuffer().getStartTimeStamp();
        int level = level(p);
        int shown = v.shownLevel(level);
        RespActivePhysiFeatureBean features = new RespActivePhysiFeatureBean(v.spo2Feature(start),
                v.rriFeature(start), v.rateFeature(start), v.tempFeature(start));
        return gson.toJson(new AlgActiveOutputBean(2, new RespAppOutputActive(start, level, shown,
                shown == 101 ? 0 : level, v.temperature, v.rate, p[0], p[1], p[2], THRESHOLD, features)));
    }

    public String CalRespAppResultInsense(String input) {
        AlgInsenseInputDataBean in = parse(input, AlgInsenseInputDataBean.class);
        if (in == null) {
            return gson.toJson(new AlgInsenseOutputBean(1, null));
        }
        List<RespRespRateBufferBean> rateBuffers = orEmpty(in.getRespRateBufferArr());
        Vitals v = new Vitals(rateBuffers, orEmpty(in.getSpo2BufferArr()), orEmpty(in.getRriBufferArr()),
                orEmpty(in.getTemperatureBufferArr()));
        if (v.rates.isEmpty()) {
            return gson.toJson(new AlgInsenseOutputBean(4, null));
        }
        long start = Long.MAX_VALUE;
        long end = 0;
        for (RespRespRateBufferBean buffer : rateBuffers) {
            start = Math.min(start, buffer.getStartTimeStamp());
            end = Math.max(end, buffer.getStartTimeStamp() + 60000L);
        }
        float[] p = v.probabilities(0, 0, 0);
        int level = level(p);
        int shown = v.shownLevel(level);
        List<RespRriFeatureBean> rri = listOf(v.rriFeature(start));
        List<RespSpo2FeatureBean> spo2 = listOf(v.spo2Feature(start));
        List<RespRespRateFeatureBean> rate = listOf(v.rateFeature(start));
        List<RespTemperatureFeatureBean> temp = listOf(v.tempFeature(start));
        RespPhysiFeatureBean features = new RespPhysiFeatureBean(rri.size(), spo2.size(), rate.size(), temp.size(),
                rri, spo2, rate, temp);
        return gson.toJson(new AlgInsenseOutputBean(2, new RespAppOutputInsenseBean(start, end, THRESHOLD, level,
                shown, shown == 101 ? 0 : level, features, p[0], p[1], p[2])));
    }

    private <T> T parse(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static int level(float[] p) {
        return p[2] >= THRESHOLD ? 3 : p[0] >= THRESHOLD || p[1] >= THRESHOLD ? 2 : 1;
    }

    private static float share(List<Integer> labels) {
        if (labels == null || labels.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (Integer label : labels) {
            sum += label;
        }
        return (float) sum / labels.size();
    }

    private static <T> List<T> listOf(T item) {
        return item == null ? Collections.emptyList() : Collections.singletonList(item);
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? Collections.emptyList() : list;
    }

    private static float mean(List<Float> values) {
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return values.isEmpty() ? 0 : sum / values.size();
    }

    /** The valid values of every buffer of one measurement window. */
    private static class Vitals {
        final List<Float> rates = new ArrayList<>();
        final List<Float> spo2 = new ArrayList<>();
        final List<Float> rri = new ArrayList<>();
        final List<Float> body = new ArrayList<>();
        final List<Float> skin = new ArrayList<>();
        final float rate;
        final float temperature;

        Vitals(List<RespRespRateBufferBean> rateBuffers, List<RespSpo2DataBufferBean> spo2Buffers,
               List<RespRriDataBufferBean> rriBuffers, List<RespTemperatureBufferBean> tempBuffers) {
            for (RespRespRateBufferBean b : rateBuffers) {
                addValid(rates, b.getRespRateDataArr(), b.getConfidenceArr());
            }
            for (RespSpo2DataBufferBean b : spo2Buffers) {
                addValid(spo2, b.getSpo2DataArr(), b.getSpo2SqiArr());
            }
            for (RespRriDataBufferBean b : rriBuffers) {
                addValid(rri, b.getRriDataArr(), b.getSqiResultArr());
            }
            for (RespTemperatureBufferBean b : tempBuffers) {
                body.add(b.getBodyTemperature() / 10f);
                skin.add(b.getSkinTemperature() / 10f);
            }
            rate = mean(rates);
            temperature = mean(body);
        }

        private static void addValid(List<Float> out, List<? extends Number> values, List<Integer> quality) {
            for (int i = 0; values != null && i < values.size(); i++) {
                if (quality == null || i >= quality.size() || quality.get(i) > 0) {
                    out.add(values.get(i).floatValue());
                }
            }
        }

        float[] probabilities(float coughInfect, float coughUrti, float coughPneumonia) {
            float fever = temperature >= 37.3f ? 1 : 0;
            float breathing = rate < 12 || rate > 24 ? 1 : 0;
            float lowOxygen = !spo2.isEmpty() && mean(spo2) < 95 ? 1 : 0;
            return new float[]{Math.min(1, 0.5f * coughInfect + 0.25f * fever + 0.25f * breathing),
                    Math.min(1, 0.6f * coughUrti + 0.2f * fever + 0.2f * breathing),
                    Math.min(1, 0.5f * coughPneumonia + 0.3f * lowOxygen + 0.2f * breathing)};
        }

        int shownLevel(int level) {
            return rates.size() < 10 ? 101 : level;
        }

        RespSpo2FeatureBean spo2Feature(long start) {
            return spo2.isEmpty() ? null : new RespSpo2FeatureBean(2, start, Arrays.asList(mean(spo2), Collections.min(spo2)));
        }

        RespRriFeatureBean rriFeature(long start) {
            if (rri.isEmpty()) {
                return null;
            }
            float mean = mean(rri);
            float squares = 0;
            for (float value : rri) {
                squares += (value - mean) * (value - mean);
            }
            return new RespRriFeatureBean(2, start, Arrays.asList(mean, (float) Math.sqrt(squares / rri.size())));
        }

        RespRespRateFeatureBean rateFeature(long start) {
            return new RespRespRateFeatureBean(2, start, Arrays.asList(rate, Collections.max(rates)));
        }

        RespTemperatureFeatureBean tempFeature(long start) {
            return body.isEmpty() ? null : new RespTemperatureFeatureBean(2, start, Arrays.asList(temperature, mean(skin)));
        }
    }
}
