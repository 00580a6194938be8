/*
 * Carries the one integer watch command returned after speech recognition; with no setter or
 * constructor, cmd stays 0 unless deserialization fills it.
 */
package com.jalrarel.api;

/**
 * 语音识别后的手表指令
 */
public class VoiceCmdResponse {

    private int cmd;

    public int getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "VoiceCmdResponse{" +
                "cmd=" + cmd +
                '}';
    }
}
