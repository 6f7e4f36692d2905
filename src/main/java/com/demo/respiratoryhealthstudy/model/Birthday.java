package com.demo.respiratoryhealthstudy.model;

/**
 * A date for the date picker: year, month (1-12) and day; -1 means not set yet.
 */
public class Birthday {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
