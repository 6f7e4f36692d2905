package com.huawei.wearengine.p2p;

import java.io.File;

/** Stand-in for the watch engine's peer message (not served): bytes (type 1) or a file (type 2). */
public class Message {
    private int type;
    private byte[] data;
    private File file;

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    /** Builds a message of bytes or of a file. */
    public static class Builder {
        private final Message message = new Message();

        public Builder setPayload(byte[] data) {
            message.type = 1;
            message.data = data;
            return this;
        }

        public Builder setPayload(File file) {
            message.type = 2;
            message.file = file;
            return this;
        }

        public Message build() {
            return message;
        }
    }
}
