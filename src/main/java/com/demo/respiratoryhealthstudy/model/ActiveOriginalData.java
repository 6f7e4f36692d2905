package com.demo.respiratoryhealthstudy.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The records of the active measurement under way, by type, until they are uploaded together.
 */
public class ActiveOriginalData {
    private static final ActiveOriginalData INSTANCE = new ActiveOriginalData();
    private final HashMap<Integer, Object> activeMap = new HashMap<>();

    public static ActiveOriginalData getInstance() {
        return INSTANCE;
    }

    /** Raw data (types 20 to 23) is uploaded as lists, so a single record of it is kept as a list of one. */
    public synchronized void setActiveMap(int type, Object data) {
        activeMap.put(type, type >= 20 && !(data instanceof List) ? Collections.singletonList(data) : data);
    }

    public synchronized HashMap<Integer, Object> getActiveMapData() {
        return new HashMap<>(activeMap);
    }

    public synchronized void clearActiveMapData() {
        activeMap.clear();
    }
}
