package com.demo.respiratoryhealthstudy.devices.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.study.respiratory.R;

/**
 * Rows of watches: the name without its serial suffix, and whether it is a smart or a sport watch.
 */
public class DeviceAdapter extends BaseQuickAdapter<Watch, BaseViewHolder> {
    public DeviceAdapter() {
        super(R.layout.item_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, Watch item) {
        String name = item.getDevice().getName();
        int dash = name.lastIndexOf('-');
        helper.setText(R.id.tv_device_name, dash > 0 ? name.substring(0, dash) : name);
        helper.setText(R.id.tv_device_type, helper.itemView.getContext().getString(item instanceof GalileoWatch ? R.string.smart_watch : R.string.sport_watch));
    }
}
