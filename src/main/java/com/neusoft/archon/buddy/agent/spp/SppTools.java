package com.neusoft.archon.buddy.agent.spp;

import android.content.Context;

import com.neusoft.archon.buddy.agent.event.Event;

import java.util.ArrayList;

/**
 * 手表链路的报文: 手表走 BLE, 一个事件的报文就是 BleSppTools.getByte 切出的包 (没有对应表的类型为空)。
 */
public class SppTools {

    public static ArrayList<byte[]> getProtocol(Event e, Context context) {
        return BleSppTools.getByte(e);
    }
}
