package com.study.tlvlibrary;

import java.util.List;

/**
 * Tlv
 */
public class Tlv {
    /**
     * tag
     */
    private String tag;

    /**
     * length
     */
    private int length;

    /**
     * value
     */
    private String value;

    /**
     * The three-argument and no-argument constructors leave childList null.
     */
    private List<Tlv> childList;

    /**
     * constructor
     *
     * @param tag1 tag1
     * @param length1 length1
     * @param value1 value1
     * @param childList1 childList1
     */
    public Tlv(String tag1, int length1, String value1, List<Tlv> childList1) {
        // The constructors assign the fields directly, while the setters route each value through
        // ResultUtils.commonFunc.
        this.tag = tag1;
        this.length = length1;
        this.value = value1;
        childList = childList1;
    }

    /**
     * constructor
     *
     * @param tag1 tag1
     * @param length1 length1
     * @param value1 value1
     */
    public Tlv(String tag1, int length1, String value1) {
        this.tag = tag1;
        this.length = length1;
        this.value = value1;
    }

    /**
     * constructor
     */
    public Tlv() {
        //do nothing
    }

    /**
     * getChildList
     *
     * @return List
     */
    public List<Tlv> getChildList() {
        // Every getter also routes its value through ResultUtils.commonFunc rather than returning
        // the field directly.
        return ResultUtils.commonFunc(childList);
    }

    /**
     * getLength
     *
     * @return int
     */
    public int getLength() {
        return ResultUtils.commonFunc(length).intValue();
    }

    /**
     * getTag
     *
     * @return String
     */
    public String getTag() {
        return ResultUtils.commonFunc(tag);
    }

    /**
     * getValue
     *
     * @return String
     */
    public String getValue() {
        return ResultUtils.commonFunc(value);
    }

    /**
     * setChildList
     *
     * @param childList1 childList1
     */
    public void setChildList(List<Tlv> childList1) {
        this.childList = ResultUtils.commonFunc(childList1);
    }

    /**
     * setLength
     *
     * @param length1 length1
     */
    public void setLength(int length1) {
        this.length = ResultUtils.commonFunc(length1).intValue();
    }

    /**
     * setTag
     *
     * @param tag1 tag1
     */
    public void setTag(String tag1) {
        this.tag = ResultUtils.commonFunc(tag1);
    }

    /**
     * setValue
     *
     * @param value1 value1
     */
    public void setValue(String value1) {
        this.value = ResultUtils.commonFunc(value1);
    }

    @Override
    public String toString() {
        // Reads the fields directly and bypasses ResultUtils.commonFunc, so it may differ from
        // what the getters return.
        return "Tlv{" +
                "tag='" + tag + '\'' +
                ", length=" + length +
                ", value='" + value + '\'' +
                ", childList=" + childList +
                '}';
    }
}
