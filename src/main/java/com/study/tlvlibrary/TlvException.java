package com.study.tlvlibrary;

/**
 * TlvException: the hex string is not a well-formed TLV sequence.
 */
public class TlvException extends Exception {
    public TlvException(String message) {
        super(message);
    }
}
