package com.neusoft.archon.buddy.agent.services;

import java.nio.charset.Charset;

/**
 * 蓝牙数据的字符集
 */
public class BluetoothThreadManager {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
