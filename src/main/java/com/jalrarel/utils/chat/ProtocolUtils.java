/*
 * Builds the type 104 frame that adds one contact. It holds index byte 0, the id from
 * longToBytes_Little, one length byte and the UTF-8 nickname.
 */
package com.jalrarel.utils.chat;

import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.utils.NumberUtils;

import java.nio.charset.StandardCharsets;

public class ProtocolUtils {
    public static byte[] getAddUserBytes(Long userId,String nickName){
        byte index = 0x00;
        byte[] indexBytes = new byte[]{index};
        byte[] userIdBytes = NumberUtils.longToBytes_Little(userId);
        byte[] nickNameBytes = nickName.getBytes(StandardCharsets.UTF_8);

        // Only the low 8 bits of the length are kept, so a 300-byte nickname is recorded as 44.
        return MyPeripheral.getProtocol2Bytes(104,NumberUtils.combineBytes(indexBytes,userIdBytes,new byte[]{(byte) nickNameBytes.length},nickNameBytes));
    }
}
