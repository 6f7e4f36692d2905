package com.huawei.hiresearch.bridge;

/** Stand-in for the HiResearch SDK's bridge-stack base class (not served); the app's subclass does the set-up. */
public abstract class HiResearchBridgeStack {
}
