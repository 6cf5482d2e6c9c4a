/*
 * Data record for one phone event, such as a notification or a playing track, holding a type,
 * date, content, address, title, message, track details and a numeric id. Events built from a
 * Context draw their id from a counter kept in the "agent" preferences, while the other
 * constructor takes a given id. equals compares ids only. getValueByBLE picks one field by a byte
 * code for sending over BLE. The type, date, content, address, title and message getters return an
 * empty string for null, while artist, album and track are returned as stored.
 */
package com.neusoft.archon.buddy.agent.event;

import android.content.Context;
import android.content.SharedPreferences;

import com.neusoft.archon.buddy.agent.utils.PhoneUtils;

import java.util.Date;

public class Event
{
    public static final  String TITLE = "Title: ";
    public static final  String CONTENT = "Content: ";
    
    /**
     * Request codes run from 0x00 to 0x0B and response codes from 0x0C to 0x19, so all twenty-six
     * values are distinct.
     */
    public static final int TYPE_REQUEST_DELALLREMIND = 0x00;
    public static final int TYPE_REQUEST_DELSYNCREMIND = 0x01;
    public static final int TYPE_REQUEST_BATTERYINFO = 0x02;
    public static final int TYPE_REQUEST_DEVICEINFO = 0x03;
    public static final int TYPE_REQUEST_PERSONINFO = 0x04;
    public static final int TYPE_REQUEST_SLEEPINFO = 0x05;
    public static final int TYPE_REQUEST_SPORTMINUTE = 0x06;
    public static final int TYPE_REQUEST_SPORTTOTAL = 0x07;
    public static final int TYPE_REQUEST_SYNCPERSONINFO = 0x08;
    public static final int TYPE_REQUEST_SYNCTARGET = 0x09;
    public static final int TYPE_REQUEST_SYNCTIME = 0X0A;
    public static final int TYPE_REQUEST_SYNCREMIND = 0x0B;

    public static final int TYPE_RESPONSE_PERSON_INFP = 0x0C;
    public static final int TYPE_RESPONSE_TOTAL_SPORT = 0x0D;
    public static final int TYPE_RESPONSE_SPORTMINUTE = 0x0E;
    public static final int TYPE_RESPONSE_SPORTTOTAL = 0x0F; // 总运动
    public static final int TYPE_RESPONSE_BATTERYINFO = 0x10; // 电池信息
    public static final int TYPE_RESPONSE_PERSONINFO   = 0x11; // 个人信息
    public static final int TYPE_RESPONSE_SYNCTIME = 0X12; // 同步时间
    public static final int TYPE_RESPONSE_SYNCTARGET = 0X13; // 目标设置
    public static final int TYPE_RESPONSE_SYNCREMIND = 0X14; // 提醒设置
    public static final int TYPE_RESPONSE_DELREMIND = 0X15; // 删除提醒返回
    public static final int TYPE_RESPONSE_FAILEDREMIND = 0X16; // 提醒失败
    public static final int TYPE_RESPONSE_SLEEPINFO = 0x17;
    public static final int TYPE_RESPONSE_SLEEPTOTALINFO = 0x18;
    public static final int TYPE_RESPONSE_DELALLREMIND = 0x19;
    
    /**
     * Held as a string, not as one of the integer codes above.
     */
    private String type;
    private String date;
    private String content;
    private String address; 
    private String title;
    private String message;
    private String artist;
    private String album;
    private String track;
    private int id;
    

    public Event(Context context, String type, String phoneAddress, String date, String content){
    	this.type = type;
        this.date = date;
        this.address = phoneAddress;
        this.content = content;
        // Reads and advances the shared counter, so each event made through this constructor uses
        // up one id.
        setId(context);
    }
    
    public Event(String type, String address, String date, String content, int id) {
        this.type = type;
        this.date = date;
        this.address = address;
        this.content = content;
        this.id = id;
    }

    public String getAddress(){
        return address == null ? "" : address;
    }

    public String getContent(){
        return content == null ? "" : content;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    /**
     * True only when both address and content are null or empty; the title, message and track
     * fields are not considered.
     */
    public boolean isEmpty(){
        return (address == null || address.isEmpty())
                && (content == null || content.isEmpty());
    }
    /**
     * 获得Notification传过来的title
     * @return
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * 获得Notification传来的message
     * @return
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * 获取歌曲的歌手名称
     * @return
     */
    public String getArtist() {
        return artist;
    }
    
    public void setArtist(String artist) {
        this.artist = artist;
    }
    /**
     * 获取专辑名
     * @return
     */
    public String getAlbum() {
        return album;
    }
    
    public void setAlbum(String album) {
        this.album = album;
    }
    /**
     * 歌曲名称
     * @return
     */
    public String getTrack() {
        return track;
    }
    
    public void setTrack(String track) {
        this.track = track;
    }
    
    public int getId() {
        return id;
    } 
    
    private void setId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("agent", Context.MODE_PRIVATE);
        // A counter that has not been stored yet starts at 1.
        this.id = sp.getInt("id", 1);
        SharedPreferences.Editor edit = sp.edit();
        // Ids cycle through 1 to 999. Id 5 stores 6, while id 999 gives 1000, which is not below
        // 1000, so 1 is stored; ids therefore repeat every 999 events.
        int nextId = (id + 1) < 1000 ? (id + 1) : 1;
        edit.putInt("id", nextId);
        // commit writes synchronously, so the next event built reads the advanced value.
        edit.commit();
    }
    
    /**
     * 获取指定值
     * @param result
     * @return
     */
    public String getValueByBLE(byte result) {
        // Codes without a case return this empty string.
        String value = "";
        switch (result) {
            // These cases read the fields directly, not through the getters, so a field never set
            // comes back as null.
            case 0x02:
            case 0x06:
                value =  content; 
              break;
            case 0x01:
                value =  address; 
                break;
            case 0x03:
                value = title;
                break;
            case 0x04:
                value = message;
                break;
            case 0x05:
                // Code 0x05 gives the current time in the BLE date format, not the stored date.
                value = PhoneUtils.getBLEDateFormat().format(new Date());
                break;
            case 0x07:
                value =  track;
                break;
            case 0x08:
                value =  artist;
                break;
            case 0x09:
                value =  album;
                break;
        }
        return value;
    }
    
    @Override
    public boolean equals(Object event) {
        if (event instanceof Event) {
            // Only the ids are compared, so two events with the same id count as equal whatever
            // their other fields hold.
            return this.id == ((Event)event).getId(); 
        }
        // Arguments that are not an Event fall back to Object's identity check.
        return super.equals(event);
    }

}
