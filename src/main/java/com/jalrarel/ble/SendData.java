/*
 * Builds command byte arrays by placing opcode bytes in front of caller-supplied bytes with
 * NumberUtils.combineBytes. The exception is getWeatherInfoValue2, which leaves framing to
 * MyPeripheral.getProtocol2Bytes with type 0x6A. The dial query methods return one fixed opcode
 * byte each. The dial file command is laid out as CD 01 nameLength, then startNum, fileName and
 * data.
 */
package com.jalrarel.ble;

import com.jalrarel.utils.NumberUtils;

public class SendData {

    //表盘更新开始
    public static byte[] getDialUpdateStartValue(byte controlId,byte dialId,byte[] fileCrc){
        byte[] datas = new byte[]{0x53,controlId,dialId,};
        datas = NumberUtils.combineBytes(datas,fileCrc);
        return datas;
    }

    /**
     * 表盘更新文件
     * @param startNum 起始位置
     * @param fileName 文件名
     * @param data  文件内容hex数组
     * @return 文件更新的指令数组
     */
    public static byte[] getDialUpdateFileValue(byte[] startNum,byte[] fileName,byte[] data){
        byte[] datas = NumberUtils.combineBytes(startNum,fileName);
        datas = NumberUtils.combineBytes(datas,data);
        // The byte cast keeps only the low 8 bits of the name length, so a 300-byte name would be
        // written as 44.
        byte[] datasHead = new byte[]{(byte) (0xCD),(byte) (0X01),(byte) (fileName.length),};
        datasHead = NumberUtils.combineBytes(datasHead,datas);
        return datasHead;
    }

    //同步完成
    public static byte[] getDialUpdateFinishValue(byte[] data){
        return NumberUtils.combineBytes(new byte[]{0x55},data);
    }


    public static byte[] getWeatherInfoValue(byte[] data){
        return NumberUtils.combineBytes(new byte[]{0x56},data);
    }

public static byte[] getWeatherInfoValue2(byte[] data){
        byte type = (byte) 0x6A;
        return  MyPeripheral.getProtocol2Bytes(type, data);
    }


    //获取表盘时钟信息
    public static byte[] getDialClockInfo(){
        return new byte[]{0x52};
    }

    //查询表盘更新状态
    public static byte[] getDialUpdateStatus(){
        return new byte[]{0X54};
    }

}
