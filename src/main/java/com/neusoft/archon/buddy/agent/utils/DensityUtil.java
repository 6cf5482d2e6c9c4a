package com.neusoft.archon.buddy.agent.utils;

import android.content.Context;

/**
 * dp 与 px 的换算，以及 int 与 4 字节数组（大端，高位在前）的互换
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return Utils.getInstance().dip2px(context, dpValue);
    }

    public static byte[] int2ByteArray(int value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }

    public static int byteArray2Int(byte[] bytes) {
        return (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
    }
}
