package com.demo.respiratoryhealthstudy.measure.collect;

import com.demo.respiratoryhealthstudy.measure.contract.SmartDevicePresenter;
import com.huawei.wearengine.p2p.Message;
import com.study.wearlink.BltError;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;

/**
 * Opens the app on the watch and waits for its answer: activated, or the microphone permission
 * the watch still needs. Watch messages come on the main thread.
 */
public class ConnectPresenter extends SmartDevicePresenter implements HiWearKitManager.OnReceiveMsgListener {

    @Override
    public void startConnect() {
        HiWearKitManager.getInstance().registerReceiver(this);
        HiWearKitManager.getInstance().sendActiveForApp();
        view.onWaitingForDevice();
    }

    /** The value of a watch status message (type 0x02 or 0x7F), or -1 for any other message. */
    static int statusValue(Message message) {
        byte[] data = message.getData() == null ? null : HiWearParams.splitReceiveData(message.getData());
        if (data == null || data.length == 0 || (data[0] != 0x02 && data[0] != 0x7F)) {
            return -1;
        }
        return HiWearParams.getValueByHex(data);
    }

    @Override
    public void onReceiveMsgWithTime(long receiveTime, Message message) {
        int value = statusValue(message);
        if (view == null) {
            return;
        }
        if (value == BltError.COMMAND_ACTIVE_SUCCESS) {
            view.onProgressUpdate(100);
            view.onDeviceAwakened();
        } else if (value == BltError.ERROR_WITHOUT_RECORD_PERMISSION || value == BltError.ERROR_USER_REFUSE_RECORD) {
            view.onMicPermissionNeeded();
        }
    }

    @Override
    public void detachView() {
        HiWearKitManager.getInstance().removeListener(this);
        super.detachView();
    }
}
