/*
 * Builds request messages and decodes dictionary notifications. buildSendMessage writes a leading
 * 01 byte followed by tags 1, 2, 5 and 6. processTlvData drops the leading byte, parses the rest
 * with the shared TlvUtils, checks the first top-level TLV and fills a DictionaryInfo. Decoding
 * reads the digit type id from top-level tag 2, then walks two levels of nested children, making
 * one DictionaryPointStruct per item with its times from tags 5 and 6 and its field data from tags
 * 9, 10 and 11. Tag strings are parsed as hex before comparison, so tag 0a matches 10.
 */
package com.study.tlvlibrary;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * TlvRepository
 */
public class TlvRepository {
    /**
     * Static, so one parser instance is shared by every TlvRepository.
     */
    private static TlvUtils mTlvUtils = new TlvUtils();
    private static final String TAG = "TlvRepository";
    private static final int DEFAULT_INDEX = 0;

    /**
     * A group whose nested list is null ends the loop, so later groups are skipped; the maps are
     * filled in place.
     */
    private void createFieldsData(List<TlvFather> fieldsList, HashMap<Integer, Double> fieldValueData,
                                  HashMap<Integer,String> fieldMetaData) {
        if (fieldsList == null) {
            return;
        }

        for (TlvFather fieldTlvFather : fieldsList) {
            List<TlvFather> fieldListData = fieldTlvFather.getTlvFatherList();
            if (fieldListData == null) {
                break;
            }
            processFieldData(fieldListData, fieldValueData, fieldMetaData);
        }
    }

    /**
     * Tag 5 sets the start time and tag 6 the end time, each parsed as hex. An unparsable value
     * stores -1, and a repeated tag keeps the last value.
     */
    private void createHiHealthDataInfo(DictionaryPointStruct hiHealthDataInfo,List<Tlv> dataTlvs) {
        if (dataTlvs == null) {
            return;
        }

        for (Tlv dataTlv : dataTlvs) {
            int timeTag = CommonUtil.parseIntByRadix(dataTlv.getTag()) ;
            String timeValue = dataTlv.getValue();

            if (timeTag == 5) {
                hiHealthDataInfo.setStartTime(CommonUtil.parseLongByRadix(timeValue));
            } else if(timeTag == 6) {
                hiHealthDataInfo.setEndTime(CommonUtil.parseLongByRadix(timeValue));
            }
        }
    }

    private DictionaryInfo processDataDictionaryMessage(int msgTypeTag, String msgType,
                                                       TlvFather masterTlvFather) {
        // Only messages whose type tag and type both parse to 1 produce a dictionary; anything else
        // yields null.
        if (msgTypeTag != 1 ||
            CommonUtil.parseIntByRadix(msgType) != 1) {
            return null;
        }

        if(masterTlvFather == null) {
            return null;
        }

        DictionaryInfo dictionaryInfo = new DictionaryInfo();

        // Must run before processPointData, which copies the digit type id into every point; in
        // the reverse order every point would carry 0.
        processDigitTypeId(dictionaryInfo, masterTlvFather);

        processPointData(dictionaryInfo, masterTlvFather);
        return dictionaryInfo;
    }

    /**
     * The first tag 2 entry wins; without one the id stays at its default of 0.
     */
    private void processDigitTypeId(DictionaryInfo dictionaryInfo, TlvFather masterTlvFather) {
        if (masterTlvFather == null) {
            return;
        }

        List<Tlv> masterTlvList = masterTlvFather.getTlvList();
        if (masterTlvList == null) {
            return;
        }

        for (Tlv masterTlv : masterTlvList) {
            String value = masterTlv.getValue() ;
            int tag = CommonUtil.parseIntByRadix(masterTlv.getTag()) ;
            if (tag == 2) {
                dictionaryInfo.setDigitTypeId(CommonUtil.parseIntByRadix(value));
                break;
            }
        }
    }

    /**
     * A null TLV list returns at once, so the remaining entries of this group are not read.
     */
    private void processFieldData(List<TlvFather> fieldListData,
                                  HashMap<Integer, Double> fieldValueData,
                                  HashMap<Integer,String> fieldMetaData) {
        for (TlvFather tlvFather: fieldListData) {
            List<Tlv> tlvList = tlvFather.getTlvList();
            if (tlvList == null) {
                return;
            }
            processFieldValue(tlvList, fieldValueData, fieldMetaData);
        }
    }

    /**
     * Children are read in order: a tag 9 id applies to the tag 10 and 11 siblings after it.
     * Values seen before any id, or after an id that fails to parse, are dropped. Tag 10 holds a
     * 64-bit IEEE pattern, so 3FF0000000000000 stores 1.0; tag 11 holds hex text. A repeated id
     * overwrites the earlier entry.
     */
    private void processFieldValue(List<Tlv> tlvList,
                                   HashMap<Integer, Double> fieldValueData,
                                   HashMap<Integer, String> fieldMetaData) {
        int fieldId = -1;
        int id = 9;
        int value = 10;
        int metaData = 11;

        for (Tlv childTlv : tlvList) {
            int childTag = CommonUtil.parseIntByRadix(childTlv.getTag());
            String childValue = childTlv.getValue();
            if (childTag == id) {
                fieldId = CommonUtil.parseIntByRadix(childValue);
            } else if (childTag == value) {
                if (fieldId != -1) {
                    double fieldValue = Double.longBitsToDouble(CommonUtil.parseLongByRadix(childValue));
                    fieldValueData.put(fieldId, fieldValue);
                }
            } else if (childTag == metaData){
                if (fieldId != -1) {
                    String fieldValue = HEXUtils.hexToString(childValue);
                    fieldMetaData.put(fieldId, fieldValue);
                }
            }
        }
    }

    /**
     * Each child of the master is a point group and each child of a group is one point, whose own
     * TLVs give its times and whose nested children give its fields.
     */
    private void processPointData(DictionaryInfo dictionaryInfo,
                                  TlvFather masterTlvFather) {
        if (masterTlvFather == null) {
            return;
        }

        List<TlvFather> pointTlvList = masterTlvFather.getTlvFatherList();
        final int capacity = 16;
        List<DictionaryPointStruct> dictionaryPointStructList = new ArrayList<>(capacity);

        for (TlvFather pointParent : pointTlvList) {
            List<TlvFather> pointChildTlvList = pointParent.getTlvFatherList();

            for (TlvFather pointItem : pointChildTlvList) {
                List<Tlv> hiHealthDataTlvList = pointItem.getTlvList();

                // Fresh maps per point, so points never share field data.
                HashMap<Integer, String> fieldsMetaData = new HashMap<>(DEFAULT_INDEX);
                HashMap<Integer, Double> fieldsValueData = new HashMap<>(DEFAULT_INDEX);

                DictionaryPointStruct hiHealthDataInfo = new DictionaryPointStruct();
                createHiHealthDataInfo(hiHealthDataInfo, hiHealthDataTlvList);   // create startTime endTime

                List<TlvFather> fieldsList = pointItem.getTlvFatherList();
                createFieldsData(fieldsList, fieldsValueData, fieldsMetaData);

                hiHealthDataInfo.setFieldsValueData(fieldsValueData);
                hiHealthDataInfo.setFieldsMetaData(fieldsMetaData);
                hiHealthDataInfo.setmDigitTypeId(dictionaryInfo.getDigitTypeId());
                dictionaryPointStructList.add(hiHealthDataInfo);
            }
        }
        dictionaryInfo.setPointStruct(dictionaryPointStructList);
    }

    /**
     * buildSendMessage
     *
     * @param msgType message type
     * @param digitTypeId digit type id
     * @param startTimeS start time
     * @param endTimeS end time
     * @return byte[]
     */
    public byte[] buildSendMessage(int msgType,int digitTypeId, long startTimeS,long endTimeS) {
        // Layout: 01, then tag 1 message type, tag 2 digit type id, tag 5 start and tag 6 end,
        // each written as tag, length, value in hex. With msgType 1 and digitTypeId 300 the
        // message starts 01 01 01 01 02 02 01 2c.
        StringBuffer msgBuffer = new StringBuffer(16)
                .append("01");
        String conMsgType = HEXUtils.intToHex(msgType);
        // The length counts bytes: intToHex always returns whole bytes, so half the digit count is
        // exact.
        String msgTypeLen = HEXUtils.getTotalLengthHex(conMsgType.length() / 2);
        msgBuffer.append(HEXUtils.intToHex(1)).append(msgTypeLen)
                .append(conMsgType);
        String conDigitTypeId = HEXUtils.intToHex(digitTypeId);
        String digitTypeLen = HEXUtils.getTotalLengthHex(conDigitTypeId.length() / 2);
        msgBuffer.append(HEXUtils.intToHex(2)).append(digitTypeLen)
                .append(conDigitTypeId);
        // Times always take 8 bytes, so their length byte is 08.
        String startTime = HEXUtils.int2Uint64Hex(startTimeS);
        String startTimeLen = HEXUtils.getTotalLengthHex(startTime.length() / 2);
        msgBuffer.append(HEXUtils.intToHex(5)).append(startTimeLen)
                .append(startTime);
        String endTime = HEXUtils.int2Uint64Hex(endTimeS);
        String endTimeLen = HEXUtils.getTotalLengthHex(endTime.length() / 2);
        msgBuffer.append(HEXUtils.intToHex(6)).append(endTimeLen)
                .append(endTime);
        return HEXUtils.hexToBytes(msgBuffer.toString());
    }

    public DictionaryInfo processTlvData(byte[] notifyMessage) {
        if (notifyMessage == null || notifyMessage.length == 0) {
            return null;
        }
        // The first byte is not parsed as TLV data and is dropped as two hex digits.
        String message = HEXUtils.byteToHex(notifyMessage).substring(2);
        DictionaryInfo dictionaryInfo = null;
        // Two bytes or fewer after that give null.
        if (TextUtils.isEmpty(message) ||
                message.length() <= 4) {
            return dictionaryInfo;
        }
        try {
            TlvFather masterTlvFather = mTlvUtils.builderTlvList(message);
            List<Tlv> masterTlvList = masterTlvFather.getTlvList();
            // Needs at least two top-level TLVs; the first one supplies the tag and value checked
            // by processDataDictionaryMessage.
            if (masterTlvList != null && masterTlvList.size() >= 2) {
                String msgType = masterTlvList.get(0).getValue();
                String msgTypeTag = masterTlvList.get(0).getTag();
                dictionaryInfo = processDataDictionaryMessage(CommonUtil.parseIntByRadix(msgTypeTag),
                        msgType, masterTlvFather);
            }
        } catch (TlvException tlvError) {
            // malformed data yields null
        }
        return dictionaryInfo;
    }
}
