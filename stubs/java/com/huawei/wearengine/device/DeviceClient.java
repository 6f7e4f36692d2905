package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the watch engine's device client (not served): one paired watch, read from the system
 * properties wear.name (empty: none paired), wear.connected and wear.software at each call.
 */
public class DeviceClient {
    public Task<List<Device>> getBondedDevices() {
        List<Device> devices = new ArrayList<>();
        String name = System.getProperty("wear.name", "HUAWEI WATCH 3-A1B");
        if (!name.isEmpty()) {
            String uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
            devices.add(new Device(name, uuid, Boolean.parseBoolean(System.getProperty("wear.connected", "true")),
                    System.getProperty("wear.software", "2.0.0.120")));
        }
        TaskCompletionSource<List<Device>> source = new TaskCompletionSource<>();
        source.setResult(devices);
        return source.getTask();
    }
}
