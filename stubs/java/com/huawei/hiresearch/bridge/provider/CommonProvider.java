package com.huawei.hiresearch.bridge.provider;

/** Stand-in for the HiResearch SDK's common provider (not served); the app only fetches it. */
public class CommonProvider {
}
