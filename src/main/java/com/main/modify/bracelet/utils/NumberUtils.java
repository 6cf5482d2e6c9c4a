package com.main.modify.bracelet.utils;

/**
 * 字节与十六进制字符串的转换（大写，每字节两位）
 */
public class NumberUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 每个字节一个两位十六进制字符串，如 {0x6E, 0x01} -> {"6E", "01"}；null 返回 null
     */
    public static String[] bytes2HexStringComma(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String[] result = new String[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = new String(new char[] { HEX[(bytes[i] >> 4) & 0x0F], HEX[bytes[i] & 0x0F] });
        }
        return result;
    }

    /**
     * 无分隔符的十六进制字符串，如 "6E0114018F"
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (String hex : bytes2HexStringComma(bytes)) {
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 两位一个字节；奇数长度时前面补 0（"7E8" -> 07 E8）
     */
    public static byte[] hexStringToBinary(String hexString) {
        if (hexString.length() % 2 != 0) {
            hexString = "0" + hexString;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
