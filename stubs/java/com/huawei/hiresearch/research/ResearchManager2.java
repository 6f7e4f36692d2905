package com.huawei.hiresearch.research;

import android.content.Context;

import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.research.config.ResearchConfig;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the HiResearch SDK's research-content entry (not served): one ResearchManager per project code. */
public final class ResearchManager2 {
    private static ResearchManager2 instance;
    private final Map<String, ResearchManager> projects = new HashMap<>();

    private ResearchManager2() {
    }

    /** Keeps the projects already added when called again. */
    public static synchronized void init(Context context) {
        StandInCloud.init(context);
        if (instance == null) {
            instance = new ResearchManager2();
        }
    }

    /** Null before init. */
    public static synchronized ResearchManager2 getInstance() {
        return instance;
    }

    /** Null before init or for a project that was not added. */
    public static synchronized ResearchManager getInstance(String projectCode) {
        return instance == null ? null : instance.getResearchManager(projectCode);
    }

    public synchronized ResearchManager getResearchManager(String projectCode) {
        return projects.get(projectCode);
    }

    public synchronized void addStudyProject(ResearchConfig config) {
        projects.put(config.getProjectCode(), new ResearchManager());
    }
}
