/*
 * Binds each measurement record to one list row: a coloured state label chosen by the record's
 * level, the record's display time, and a header text that shows only on rows flagged for it.
 */
package com.demo.respiratoryhealthstudy.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.demo.respiratoryhealthstudy.model.MeasuredData;
import com.study.respiratory.R;

/**
 * Adapter for the measurement page
 *
 */
public class ActiveMeasureAdapter extends BaseQuickAdapter<MeasuredData, BaseViewHolder> {
    /**
     * Used only inside convert, to resolve the label colours and strings.
     */
    private Context context;

    public ActiveMeasureAdapter(Context context) {
        // Every row is inflated from this one layout, so convert can rely on the state, time and
        // list_head ids being present.
        super(R.layout.item_active_result);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MeasuredData item) {
        // Only levels 1, 101 and 3 have a state label. Any other level clears the text a recycled
        // row may still show.
        switch (item.getLevel()) {
            case 1:
                helper.setTextColor(R.id.state, context.getColor(R.color.active_green));
                helper.setText(R.id.state, context.getString(R.string.risk_intro_normal));
                break;
            case 101:
                helper.setTextColor(R.id.state, context.getColor(R.color.active_yellow));
                helper.setText(R.id.state, context.getString(R.string.level_remind_one));
                break;
            case 3:
                helper.setTextColor(R.id.state, context.getColor(R.color.active_red));
                helper.setText(R.id.state, context.getString(R.string.high_risk));
                break;
            default:
                helper.setText(R.id.state, "");
                break;
        }
        helper.setText(R.id.time, item.getShowTime());
        helper.setText(R.id.list_head, item.getHead());
        // In this adapter library, setGone keeps the header visible when the flag is true and sets
        // it to GONE otherwise, so unflagged rows take no header space even though their text was
        // set just above.
        helper.setGone(R.id.list_head, item.isShowHead());
    }
}
