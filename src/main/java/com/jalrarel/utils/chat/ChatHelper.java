/*
 * Sums bytes as unsigned values, so {0xFF, 0x01} gives 256; both chat directions compare such
 * sums.
 */
package com.jalrarel.utils.chat;

import com.jalrarel.utils.NumberUtils;

public class ChatHelper {
    public static int calCheckCode(byte[] chatDatas){
        int checkCode = 0;
        for (byte byteData : chatDatas) {
           checkCode += NumberUtils.getUnsignedByte(byteData);
        }
        return checkCode;
    }
}
