package com.study.tlvlibrary;

/**
 * TlvUtils: parses a hex string of TLVs. A tag is one byte; a tag with the high bit set holds
 * nested TLVs. The length is in bytes, in the 7-bit groups that HEXUtils.getTotalLengthHex writes.
 */
public class TlvUtils {
    private static final int NESTED_TAG = 0x80;
    private static final int LENGTH_GROUP = 0x7F;
    private static final int BYTE_HEX_LENGTH = 2;

    /**
     * builderTlvList
     *
     * @param hexString hex digits, two a byte
     * @return TlvFather holding the TLVs of the string
     * @throws TlvException when a tag, length or value runs past the end of the string
     */
    public TlvFather builderTlvList(String hexString) throws TlvException {
        TlvFather tlvFather = new TlvFather();
        int position = 0;
        while (position < hexString.length()) {
            String tag = readByte(hexString, position);
            position += BYTE_HEX_LENGTH;
            int length = 0;
            int lengthByte;
            do {
                lengthByte = CommonUtil.parseIntByRadix(readByte(hexString, position));
                position += BYTE_HEX_LENGTH;
                length = (length << 7) | (lengthByte & LENGTH_GROUP);
            } while ((lengthByte & NESTED_TAG) != 0);
            int end = position + length * BYTE_HEX_LENGTH;
            if (end > hexString.length()) {
                throw new TlvException("value of tag " + tag + " runs past the end");
            }
            String value = hexString.substring(position, end);
            position = end;
            if ((CommonUtil.parseIntByRadix(tag) & NESTED_TAG) != 0) {
                tlvFather.getTlvFatherList().add(builderTlvList(value));
            } else {
                tlvFather.getTlvList().add(new Tlv(tag, length, value));
            }
        }
        return tlvFather;
    }

    private static String readByte(String hexString, int position) throws TlvException {
        if (position + BYTE_HEX_LENGTH > hexString.length()
                || CommonUtil.parseIntByRadix(hexString.substring(position, position + BYTE_HEX_LENGTH)) < 0) {
            throw new TlvException("no byte at " + position);
        }
        return hexString.substring(position, position + BYTE_HEX_LENGTH);
    }
}
