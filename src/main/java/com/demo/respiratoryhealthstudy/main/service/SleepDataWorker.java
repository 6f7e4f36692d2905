/*
 * A WorkManager job that sums up one night of breathing rate. It reads the user's sleep records
 * whose end time lies within one day after the input start time, and spans them from the first
 * returned record's start to the latest end. It then sorts the breathing-rate values recorded in
 * that span into clock-hour buckets, and saves per-hour ranges plus the overall minimum, maximum
 * and mean as one result for the day the sleep ends. Every return reports success, including the
 * early ones when no sleep or no accepted value is found.
 */
package com.demo.respiratoryhealthstudy.main.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateData;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepData;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.db.RespRateDataDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.db.SleepDataDB;
import com.misanix.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sums up the breathing rate of the night that ends within a day from "startTime" (s, the start
 * of a period result, which may lie after the night began): the range of every clock hour of the
 * sleep (null for an hour without values), minimum, maximum and mean, kept as the RespRateResult
 * of the day the night ends.
 */
public class SleepDataWorker extends Worker {
    /**
     * One hour in milliseconds, the width of each bucket.
     */
    private static final long HOUR = TimeUnit.HOURS.toMillis(1L);

    public SleepDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The input is seconds read as an int; multiplying by 1000L widens to long first, so the
        // product cannot overflow an int. A missing key gives 0.
        long from = getInputData().getInt("startTime", 0) * 1000L;
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        // Sleep records of this user whose end time falls between from and one day later.
        List<SleepData> sleeps = AlgorithmWorker.query(SleepDataDB.getInstance().getDao(),
                SleepDataDao.Properties.HealthCode.eq(healthCode), null, SleepDataDao.Properties.EndTime,
                from, from + TimeUnit.DAYS.toMillis(1L));
        if (sleeps.isEmpty()) {
            return Result.success();
        }
        // The span starts at the first returned record's start; sleepEnd starts there too, so the
        // loop can only widen it to the latest end.
        long sleepStart = sleeps.get(0).getStartTime();
        long sleepEnd = sleepStart;
        for (SleepData sleep : sleeps) {
            sleepEnd = Math.max(sleepEnd, sleep.getEndTime());
        }
        long dayStart = TimeUtils.getDailyStartTime(sleepStart);
        // Rounds sleepStart down to its clock hour by whole-hour division from the day start; a
        // start at 23:40 gives 23:00.
        long firstHour = dayStart + (sleepStart - dayStart) / HOUR * HOUR;
        // Counts the partial last hour as well: from 23:00 to an end at 06:10 is 7 h 10 min, so 7
        // + 1 = 8 buckets.
        int hours = (int) ((sleepEnd - firstHour) / HOUR) + 1;
        float[] low = new float[hours];
        float[] high = new float[hours];
        // low starts at Float.MAX_VALUE so the first value wins; high stays 0, which later marks
        // an hour with no accepted value.
        Arrays.fill(low, Float.MAX_VALUE);
        float min = Float.MAX_VALUE;
        float max = 0;
        float sum = 0;
        int count = 0;
        for (RespRateData data : AlgorithmWorker.query(RespRateDataDB.getInstance().getDao(),
                RespRateDataDao.Properties.HealthCode.eq(healthCode), RespRateDataDao.Properties.DataType,
                RespRateDataDao.Properties.StartTimeStamp, sleepStart, sleepEnd)) {
            // The bucket comes from the record's start only. In the example above, a record
            // stamped 05:59 lands in bucket 6, and all its values go there however long it runs.
            int hour = (int) ((data.getStartTimeStamp() - firstHour) / HOUR);
            List<Float> values = data.getRespRateDataArr();
            List<Integer> confidences = data.getConfidenceArr();
            for (int i = 0; values != null && i < values.size(); i++) {
                float value = values.get(i);
                // Skips non-positive values, and values whose confidence is non-positive where one
                // exists; a value past the end of the confidence list is kept.
                if (value <= 0 || (confidences != null && i < confidences.size() && confidences.get(i) <= 0)) {
                    continue;
                }
                low[hour] = Math.min(low[hour], value);
                high[hour] = Math.max(high[hour], value);
                min = Math.min(min, value);
                max = Math.max(max, value);
                sum += value;
                count++;
            }
        }
        // Nothing is saved when no value passed the filter.
        if (count == 0) {
            return Result.success();
        }
        List<ItemResp> items = new ArrayList<>();
        for (int i = 0; i < hours; i++) {
            // Hours without an accepted value become null, so the list stays aligned with clock
            // hours from firstHour; the bounds are rounded to whole numbers.
            items.add(high[i] > 0 ? new ItemResp(Math.round(low[i]), Math.round(high[i])) : null);
        }
        // The result belongs to the day the sleep ends; the id is the health code, "_" and that
        // day, so a rerun for the same user and day gives the same id.
        long day = TimeUtils.getDailyStartTime(sleepEnd);
        RespRateResultDB.getInstance().save(new RespRateResult(healthCode + "_" + day, healthCode, day, sleepStart,
                sleepEnd, count, items, min, max, sum / count, System.currentTimeMillis(), false, false));
        return Result.success();
    }
}
