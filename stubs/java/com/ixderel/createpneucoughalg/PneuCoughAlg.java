package com.ixderel.createpneucoughalg;

import com.google.gson.Gson;
import com.ixderel.createpneucoughalg.bean.AlgInputDataBean;
import com.ixderel.createpneucoughalg.bean.AlgOutputRstBean;
import com.ixderel.createpneucoughalg.bean.AlgPneuCoughFeatureOutput;
import com.ixderel.createpneucoughalg.bean.AlgPneuCoughRst;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's native cough algorithm (not served). Rule: coughData is 16-bit
 * little-endian PCM, cut into one-second pieces of frequency x channel samples. A piece whose peak
 * reaches 1/4 of full scale is a cough piece; one whose RMS reaches 1/64 of full scale holds voice.
 * A cough piece's confidence is its peak over full scale (0 for other pieces); it is labelled
 * infectious from 0.5, URTI from 0.6 and pneumonia from 0.75. predictRes is [any pneumonia, any
 * infectious, any URTI, any cough], pci the cough pieces' share, coughFeature each piece's RMS over
 * full scale. No data, or a run before PneuCoughInitial, gives errorCode 1.
 */
public class PneuCoughAlg {
    private static final PneuCoughAlg INSTANCE = new PneuCoughAlg();
    private static final double FULL_SCALE = 32768;
    private volatile boolean initialised;

    public static PneuCoughAlg getInstance() {
        return INSTANCE;
    }

    public String GetAlgVersion() {
        return "stand-in 1.0";
    }

    public boolean PneuCoughInitial() {
        initialised = true;
        return true;
    }

    public String PneuCoughRun(AlgInputDataBean input) {
        List<Byte> data = input == null ? null : input.getCoughData();
        if (!initialised || data == null || data.size() < 2) {
            return new Gson().toJson(new AlgOutputRstBean(1, null));
        }
        int pieceLength = Math.max(1, input.getFrequency() * Math.max(1, input.getChannel()));
        int samples = data.size() / 2;
        List<Integer> infect = new ArrayList<>();
        List<Integer> urti = new ArrayList<>();
        List<Integer> pneumonia = new ArrayList<>();
        List<Double> confidence = new ArrayList<>();
        List<Double> feature = new ArrayList<>();
        int coughPieces = 0;
        int voicePieces = 0;
        for (int start = 0; start < samples; start += pieceLength) {
            int end = Math.min(samples, start + pieceLength);
            double peak = 0;
            double energy = 0;
            for (int i = start; i < end; i++) {
                int sample = (short) ((data.get(2 * i) & 0xFF) | (data.get(2 * i + 1) << 8));
                peak = Math.max(peak, Math.abs(sample));
                energy += (double) sample * sample;
            }
            double rms = Math.sqrt(energy / (end - start)) / FULL_SCALE;
            double conf = peak / FULL_SCALE >= 0.25 ? Math.min(1, peak / FULL_SCALE) : 0;
            coughPieces += conf > 0 ? 1 : 0;
            voicePieces += rms >= 1 / 64.0 ? 1 : 0;
            infect.add(conf >= 0.5 ? 1 : 0);
            urti.add(conf >= 0.6 ? 1 : 0);
            pneumonia.add(conf >= 0.75 ? 1 : 0);
            confidence.add(conf);
            feature.add(rms);
        }
        int pieces = feature.size();
        AlgPneuCoughFeatureOutput output = new AlgPneuCoughFeatureOutput(pieces, coughPieces, infect, urti,
                pneumonia, (double) coughPieces / pieces, confidence, confidence, confidence, feature, voicePieces);
        List<Integer> predictRes = Arrays.asList(pneumonia.contains(1) ? 1 : 0, infect.contains(1) ? 1 : 0,
                urti.contains(1) ? 1 : 0, coughPieces > 0 ? 1 : 0);
        return new Gson().toJson(new AlgOutputRstBean(0, new AlgPneuCoughRst(1, 0, predictRes, output)));
    }
}
