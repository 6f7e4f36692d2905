package com.huawei.hiresearch.sensor.model;

/** Stand-in for the HiResearch SDK's health profile (not served), as UserProvider answers it. */
public class ProfileUserInfo {
    /** kg */
    private double weight;
    /** cm */
    private int height;
    /** 0 female, 1 male */
    private int gender;
    /** yyyyMMdd */
    private int birthday;

    public double getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getGender() {
        return gender;
    }

    public int getBirthday() {
        return birthday;
    }
}
