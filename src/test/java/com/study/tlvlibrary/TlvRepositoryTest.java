/*
 * Checks that TlvRepository builds a request as a TLV byte message and parses replies into
 * DictionaryInfo with its DictionaryPointStruct entries. Replies that are malformed, of another
 * message type or empty give null, and lengths above one 7-bit group are handled. Expected bytes
 * are written as hex strings, with nested containers built from the inside out so len can give
 * each container the length of its content.
 */
package com.study.tlvlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TlvRepositoryTest {
    private final TlvRepository repository = new TlvRepository();

    @Test
    public void requestCarriesTypeIdAndTimes() {
        byte[] request = repository.buildSendMessage(1, 600001, 100L, 200L);
        // Lowercased so the check doesn't depend on which case byteToHex writes.
        assertEquals("01" + "010101" + "02030927c1" + "05080000000000000064" + "060800000000000000c8",
                HEXUtils.byteToHex(request).toLowerCase());
        // the request read back as a reply: its type and id, no points
        DictionaryInfo info = repository.processTlvData(request);
        // Reading the request back gives its type id and an empty point list.
        assertEquals(600001, info.getDigitTypeId());
        assertTrue(info.getPointStruct().isEmpty());
    }

    @Test
    public void replyPointsCarryTimesValuesAndMetadata() {
        // Built innermost first because each container's length prefix depends on the full hex of
        // what it holds.
        String field = "090101" + "0a083ff0000000000000" + "0b03616263";
        String fields = "88" + len(field) + field;
        String point = "05080000000000000064" + "060800000000000000c8" + "87" + len(fields) + fields;
        String points = "84" + len(point) + point;
        String reply = "01" + "010101" + "02030927c1" + "83" + len(points) + points;

        DictionaryInfo info = repository.processTlvData(HEXUtils.hexToBytes(reply));

        List<DictionaryPointStruct> structs = info.getPointStruct();
        assertEquals(1, structs.size());
        DictionaryPointStruct struct = structs.get(0);
        assertEquals(600001, struct.getmDigitTypeId());
        assertEquals(100L, struct.getStartTime());
        assertEquals(200L, struct.getEndTime());
        // Field 1 gives both a number and a text metadata value.
        assertEquals(1.0, struct.getFieldsValueData().get(1), 0.0);
        assertEquals("abc", struct.getFieldsMetaData().get(1));
    }

    @Test
    public void malformedOrForeignRepliesGiveNothing() {
        // a value running past the end
        assertNull(repository.processTlvData(HEXUtils.hexToBytes("01" + "010101" + "0205ffff")));
        // a message type other than 1
        assertNull(repository.processTlvData(HEXUtils.hexToBytes("01" + "010102" + "02030927c1")));
        // Empty input gives null too.
        assertNull(repository.processTlvData(new byte[0]));
    }

    @Test
    public void longLengthsUseSevenBitGroups() throws TlvException {
        StringBuilder value = new StringBuilder();
        // 200 bytes of 0xab, written as 400 hex characters.
        for (int i = 0; i < 200; i++) {
            value.append("ab");
        }
        // 200 is above 127, the most one 7-bit group holds, so the length prefix takes more than
        // one byte.
        TlvFather father = new TlvUtils().builderTlvList("0a" + HEXUtils.getTotalLengthHex(200) + value);
        assertEquals(200, father.getTlvList().get(0).getLength());
        assertEquals(value.toString(), father.getTlvList().get(0).getValue());
    }

    private static String len(String hex) {
        // Two hex characters per byte, so a 6-character string is 3 bytes.
        return HEXUtils.getTotalLengthHex(hex.length() / 2);
    }
}
