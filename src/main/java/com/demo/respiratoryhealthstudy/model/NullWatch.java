package com.demo.respiratoryhealthstudy.model;

/**
 * No watch, or none of the supported models.
 */
public class NullWatch extends Watch {
    public NullWatch() {
        super(null, false);
    }
}
