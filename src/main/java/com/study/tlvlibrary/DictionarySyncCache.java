/*
 * Mutable record of one dictionary sync request: whether a reply has come, the message type, the
 * digit type id, the time window and how many retransmissions have been made. Every field starts
 * at its Java default (false or 0) until it is set.
 */
package com.study.tlvlibrary;

/**
 * DictionarySyncCache
 */

public class DictionarySyncCache {
    /**
     * Exposed through isReply and setIsReply rather than a get/set pair.
     */
    private boolean mIsReply;
    private int mDigitTypeId;
    private int mMsgType;
    private long mStartTime; // POINT结构体起始时间
    private long mEndTime;
    private int mRetryCount; // 当前重传次数

    public int getDigitTypeId() {
        return mDigitTypeId;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setDigitTypeId(int digitTypeId) {
        mDigitTypeId = digitTypeId;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
    }

    public boolean isReply() {
        return mIsReply;
    }

    public void setIsReply(boolean reply) {
        mIsReply = reply;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }
}
