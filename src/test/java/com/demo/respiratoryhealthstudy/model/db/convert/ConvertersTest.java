/*
 * Round-trips greenDAO property converters between entity values and JSON text columns: integer
 * lists, algorithm feature lists holding NaN, and wearable Device objects, including a null
 * device.
 */
package com.demo.respiratoryhealthstudy.model.db.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.wearengine.device.Device;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ConvertersTest {

    @Test
    public void columnsRoundTripThroughJson() {
        ListIntConvert ints = new ListIntConvert();
        // The exact text is pinned, so stored columns are compact JSON with no spaces.
        assertEquals("[3,4]", ints.convertToDatabaseValue(Arrays.asList(3, 4)));
        assertEquals(Arrays.asList(3, 4), ints.convertToEntityProperty("[3,4]"));

        // algorithm features may hold NaN, which plain Gson refuses to write
        RespRriFeatureConvert features = new RespRriFeatureConvert();
        String column = features.convertToDatabaseValue(Collections.singletonList(
                new RespRriFeatureBean(2, 1000L, Arrays.asList(1.5f, Float.NaN))));
        List<RespRriFeatureBean> back = features.convertToEntityProperty(column);
        assertEquals(1000L, back.get(0).getStartTimeStamp());
        assertTrue(Float.isNaN(back.get(0).getRriFeatureArr().get(1)));

        WatchConvert watches = new WatchConvert();
        Device device = watches.convertToEntityProperty(
                watches.convertToDatabaseValue(new Device("WATCH GT-A1B", "uuid-1", true)));
        assertEquals("uuid-1", device.getUuid());
        // A null device is written and read back as null.
        assertNull(watches.convertToEntityProperty(watches.convertToDatabaseValue((Device) null)));
    }
}
