package com.demo.respiratoryhealthstudy.model;

/**
 * The breathing-rate range of one hour of the night, kept as JSON in RespRateResult.
 */
public class ItemResp {
    private int minValue;
    private int maxValue;

    public ItemResp(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
