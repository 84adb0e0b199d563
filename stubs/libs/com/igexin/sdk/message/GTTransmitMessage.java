package com.igexin.sdk.message;

import java.io.Serializable;

/** Stand-in for the Getui push SDK: a transmitted (pass-through) message and its payload. */
public class GTTransmitMessage implements Serializable {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
