/*
 * Holds one input record for the cough algorithm, filled by Gson from an asset JSON file in
 * MainActivity and passed to PneuCoughRun.
 */
package com.ixderel.createpneucoughalg.bean;

import java.util.List;

/**
 * @Title AlgInputDataBean
 * @Description 算法输入数据Bean
 */
public class AlgInputDataBean {
    /**
     * channel : 咳嗽通道
     * frequency : 采样频率
     * dataSize : 咳嗽数据长度
     * coughData : 咳嗽数据
     */

    private int channel;
    private int frequency;
    private int dataSize;
    /**
     * Raw cough samples as boxed bytes; nothing here checks that the list length matches dataSize.
     */
    private List<Byte> coughData;

    /**
     * Gson does not go through this constructor, because no no-argument one exists; JSON keys that
     * are missing leave the ints at 0 and the list null.
     */
    public AlgInputDataBean(int channel, int frequency, int dataSize, List<Byte> coughData) {
        this.channel = channel;
        this.frequency = frequency;
        this.dataSize = dataSize;
        this.coughData = coughData;
    }

    public int getChannel() {
        return channel;
    }

    public List<Byte> getCoughData() {
        return coughData;
    }

    public int getDataSize() {
        return dataSize;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCoughData(List<Byte> coughData) {
        this.coughData = coughData;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
