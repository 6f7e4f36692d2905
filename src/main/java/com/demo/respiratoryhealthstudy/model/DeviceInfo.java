package com.demo.respiratoryhealthstudy.model;

/**
 * The device facts that ResearchHelper.uploadDeviceInfo takes; nothing builds one yet.
 */
public class DeviceInfo {
}
