package com.study.tlvlibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * TlvFather: the content of a nested TLV, its plain TLVs and its nested ones in their order.
 */
public class TlvFather {
    private final List<Tlv> tlvList = new ArrayList<>();
    private final List<TlvFather> tlvFatherList = new ArrayList<>();

    public List<Tlv> getTlvList() {
        return tlvList;
    }

    public List<TlvFather> getTlvFatherList() {
        return tlvFatherList;
    }
}
