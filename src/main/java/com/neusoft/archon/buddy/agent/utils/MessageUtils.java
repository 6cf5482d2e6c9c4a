/*
 * Holds only constants, with no methods or state, for exchanges with a Bluetooth LE device. The
 * TYPE_ strings tag message kinds, and the BLE_TYPE_ tables describe records as a header row plus
 * field tag rows. The int codes pack a group byte and an action byte, and the ORDER_ arrays are
 * fixed five-byte commands.
 */
package com.neusoft.archon.buddy.agent.utils;

public class MessageUtils {

	/**
	 * Tags are plain text compared as written. Most related kinds share a dotted prefix such as
	 * MUSIC., PHONE., MAP. or BLE., while DEVICE_INFO, PHOTO_DATA and NEW_SMS use underscores.
	 */
	public final static String TYPE_RECSUCCESS = "RECSUCCESS";
	public final static String TYPE_ENDCALL = "ENDCALL";
	public final static String TYPE_INCOMINGCALL = "INCOMINGCALL";
	public final static String TYPE_INCALL = "INCALL";
	public final static String TYPE_MISSEDCALL = "MISSEDCALL";
	public final static String TYPE_SMS = "SMS";
	public final static String TYPE_MMS = "MMS";
	public final static String TYPE_MUSIC_INFO = "MUSIC.INFO";
	public final static String TYPE_MUSIC_STOP = "MUSIC.STOP";
	public final static String TYPE_EMAIL = "EMAIL";
	public final static String TYPE_PERSONAL_INFO = "BLE.PERSONAL.INFO";
	public final static String TYPE_TOATAL_SLEEP_INFO = "BLE.TOATAL.SLEEP.INFO";
	public final static String TYPE_SLEEP_INFO = "BLE.SLEEP.INFO";
	public final static String TYPE_SPORT_TOTAL = "BLE.SPORT.TOTAL";
	public final static String TYPE_SPORT_MINUTE = "BLE.SPORT.MINUTE";
	public final static String TYPE_ADD_CARE_REMIND = "BLE.ADD.CARE.REMIND";
	public final static String TYPE_FAIL_CARE_REMIND = "BLE.FAIL.CARE.REMIND";
	public final static String TYPE_DEL_CARE_REMIND = "BLE.DEL.CARE.REMIND";
	public final static String TYPE_DEL_ALL_REMIND = "BLE.DEL.ALL.REMIND";
	public final static String TYPE_BATTERY_INFO = "BLE.BATTERY.INFO";
	public final static String TYPE_GET_DEVICE_INFO = "GET.DEVICE.INFO";
	public final static String TYPE_DEVICE_INFO = "DEVICE_INFO";
	public final static String TYPE_CAMERA = "CAMERA";
	public final static String TYPE_DATE = "DATE";
	public final static String TYPE_LANGUAGE = "LANGUAGE";
	/**
	 * The three MAP tags line up with BLE_TYPE_GPS, BLE_TYPE_GPS_LEFT and BLE_TYPE_GPS_RIGHT,
	 * whose second header bytes are 0x01, 0x02 and 0x03.
	 */
	public final static String TYPE_GOOGLEMAP = "MAP.STRAIGHT";
	public final static String TYPE_GOOGLEMAP_LEFT = "MAP.LEFT";
	public final static String TYPE_GOOGLEMAP_RIGHT = "MAP.RIGHT";
	public final static String TYPE_FACEBOOK = "FACEBOOK";
	public final static String TYPE_TWITTER = "TWITTER";
	public final static String TYPE_CALENDER = "CALENDER";
	public final static String TYPE_NOTIFICATION = "NOTIFICATION";
	public final static String TYPE_SYNC_TIME_INFO = "BLE.SYNC.TIME.INFO";
	public final static String TYPE_MUSIC_DEC = "MUSIC.VOLUMEDEC";
	public final static String TYPE_MUSIC_INC = "MUSIC.VOLUMEINC";
	public final static String TYPE_MUSIC_PRE = "MUSIC.PRE";
	public final static String TYPE_MUSIC_NEXT = "MUSIC.NEXT";
	public final static String TYPE_MUSIC_PAUSE = "MUSIC.PAUSE";
	public final static String TYPE_MUSIC_START = "MUSIC.START";
	public final static String TYPE_TOPNEWS = "TOPNEWS";
	public final static String TYPE_PHOTO_LIST = "PHOTO.list";
	/**
	 * PHOTO. is a prefix of PHOTO.list, PHOTO.end and PHOTO.BEGIN:, so a startsWith test on it
	 * matches all of them; only exact equality tells them apart.
	 */
	public final static String TYPE_PHOTO_START = "PHOTO.";
	public final static String TYPE_PHOTO_END = "PHOTO.end";
	public final static String TYPE_PHOTO_DATA = "PHOTO_DATA";
	public final static String TYPE_PHONE_OUTGOINGCALL = "PHONE.OUTGOINGCALL";
	public final static String TYPE_PHONE_OUTGOINGCALLEND = "PHONE.OUTGOINGCALLEND";
	public final static String TYPE_PHONE_INCOMINGCALLANSWER = "PHONE.INCOMINGCALLANSWER";
	public final static String TYPE_PHONE_INCOMINGCALLEND = "PHONE.INCOMINGCALLEND";
	public final static String TYPE_SYNC = "SYNC";
	public final static String TYPE_SPORT = "SPORT";
	public final static String TYPE_SMS_ANSWER = "SMS.ANSWER";
	public final static String TYPE_WECHAT = "WECHAT";
	public final static String TYPE_SHOUSHOU = "SHOUSHOU";
	public final static String TYPE_SYNC_PERSONAL_INFO = "BLE.SYNC.PERSONAL.INFO";
	public final static String TYPE_SYNC_TARGET_INFO = "BLE.SYNC.TARGET.INFO";
	public final static String TYPE_NOTI = "NOTI";
	public final static String TYPE_NEW_SMS = "NEW_SMS";
	public final static String TYPE_ASSIST_SERVICE_DOWN = "ASSIST.DOWN";
	public final static String TYPE_OFF_CARE_REMIND = "BLE.OFF.CARE.REMIND";
	public final static String TYPE_OPEN_CARE_REMIND = "BLE.OPEN.CARE.REMIND";
	public final static String TYPE_WARN = "WARN";
	public final static String TYPE_RECFAULT = "RECFAULT";
	/**
	 * SPORT is likewise a prefix of SPORT.REMIND and SPORT.REQUEST.
	 */
	public final static String TYPE_REMIND = "SPORT.REMIND";
	public final static String TYPE_SPORT_REQUEST = "SPORT.REQUEST";
	
	/**
	 * Field tag bytes 0x01 to 0x09, each of which appears as a one-byte row in the BLE_TYPE_
	 * tables.
	 */
	public final static byte BLE_PHONE_NUMBER = 0x01;
	public final static byte BLE_CONTACT = 0x02;
	public final static byte BLE_TITLE = 0x03;
	public final static byte BLE_MESSAGE = 0x04;
	public final static byte BLE_TIME = 0x05;
	public final static byte BLE_LANGUAGE = 0x06;
	public final static byte BLE_TRACK = 0x07;
	public final static byte BLE_ARTIST = 0x08;
	public final static byte BLE_ALBUM = 0x09;
	/**
	 * 0xF00 is 0x0F00: the camera group byte 0x0F from the next line sits in the high byte and
	 * 0x00 in the low byte, the same pattern as 0x0C00 and 0x0E00 further down.
	 */
	public final static int BLE_RECEIBER_CAMERA_ = 0xF00;
	private final static byte BLE_RECEIVER_CAMERA = 0x0F;
	/**
	 * BOF and EOF below hold the same text, PHOTO.NONE, so an equality test against one also
	 * matches the other.
	 */
	public final static String SEND_IMAEG_BEGIN = "PHOTO.BEGIN:";
	public final static String SEND_IMAEG_BOF = "PHOTO.NONE";
	public final static String SEND_IMAEG_EOF = "PHOTO.NONE";

	/**
	 * Row 0 is a header. Its first byte groups records (0x01 for all three call tables), and its
	 * second byte tells them apart (0x03 here against 0x01 and 0x02). Later rows list field tags
	 * in order, so this record carries the phone number and then the contact.
	 */
	public final static byte[][] BLE_TYPE_INCOMINGCALL = { { 0x01, 0x03 }, { BLE_PHONE_NUMBER }, { BLE_CONTACT } };
	public final static byte[][] BLE_TYPE_INCOMING = { { 0x01, 0x01 }, { BLE_PHONE_NUMBER }, { BLE_CONTACT } };
	public final static byte[][] BLE_TYPE_ENDCALL = { { 0x01, 0x02 }, { BLE_PHONE_NUMBER }, { BLE_CONTACT } };
	/**
	 * Values above 0x7F need the (byte) cast because Java bytes are signed; 0xFF is stored as -1.
	 */
	public final static byte[][] BLE_TYPE_SMS = { { 0x02, (byte) 0xFF }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_MMS = { { 0x03, (byte) 0XFF }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_MUSIC = { { 0x04, (byte) 0XFF }, { BLE_TRACK }, { BLE_ARTIST }, { BLE_ALBUM } };
	public final static byte[][] BLE_TYPE_EMAIL = { { 0x05, (byte) 0XFF }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_CALENDER = { { 0x06, (byte) 0XFF }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_GPS = { { 0x07, (byte) 0X01 }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_GPS_LEFT = { { 0x07, (byte) 0X02 }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_GPS_RIGHT = { { 0x07, (byte) 0X03 }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_FACEBOOK = { { 0X08, (byte) 0XFF }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_TWITTER = { { 0X09, (byte) 0xFF }, { BLE_TITLE }, { BLE_MESSAGE } };
	public final static byte[][] BLE_TYPE_DATE = { { 0X0A, (byte) 0xFF }, { BLE_TIME } };
	public final static byte[][] BLE_TYPE_LANGUAGE = { { 0X0b, (byte) 0xFF }, { BLE_LANGUAGE } };
	/**
	 * These 0x0E and 0x0D tables have one four-byte row and no field rows. ANDROID_DEVICE and
	 * DEVICE_INFO hold identical bytes, and the two image tables differ only in their second byte.
	 */
	public final static byte[][] BLE_TYPE_ANDROID_DEVICE = { { 0X0e, (byte) 0x01, (byte) 0x01, (byte) 0x01 } };
	public final static byte[][] BLE_TYPE_IOS_DEVICE = { { 0X0e, (byte) 0x02, (byte) 0x01, (byte) 0x01 } };
	public final static byte[][] BLE_TYPE_IMAEG_BOF = { { 0X0d, (byte) 0x01, (byte) 0x01, (byte) 0x01 } };
	public final static byte[][] BLE_TYPE_IMAEG_EOF = { { 0X0d, (byte) 0x02, (byte) 0x01, (byte) 0x01 } };
	public final static byte[][] BLE_TYPE_DEVICE_INFO = { { 0X0e, (byte) 0x01, (byte) 0x01, (byte) 0x01 } };
	
	//Bluetooth devices control command
	public final static int BLE_RECEIVER_PHONE_ANSWER_ = 0x0101;
	/**
	 * Like ANSWER's 0x0101 above, each phone code puts the group byte BLE_RECEIVER_PHONE (0x01) in
	 * the high byte and the action byte from the private constants below in the low byte, so
	 * HANG_UP's 0x02 gives 0x0102.
	 */
	public final static int BLE_RECEIVER_PHONE_HANG_UP_ = 0x0102;
	public final static int BLE_RECEIVER_PHONE_CALL_ = 0x0103;
	private final static byte BLE_RECEIVER_PHONE_ANSWER = 0x01;
	private final static byte BLE_RECEIVER_PHONE_HANG_UP = 0x02;
	private final static byte BLE_RECEIVER_PHONE_CALL = 0x03;	
	
	private final static byte BLE_RECEIVER_PHONE = 0x01;
    
	/**
	 * Music codes pack group 0x04 the same way: PRE 0x04 gives 0x0404 and DEC 0x08 gives 0x0408.
	 */
	public final static int BLE_RECEIVER_MUSIC_PRE_ = 0x0404;
	public final static int BLE_RECEIVER_MUSIC_NEXT_ = 0x0405;
	public final static int BLE_RECEIVER_MUSIC_PLAY_ = 0x0406;
	public final static int BLE_RECEIVER_MUSIC_INC_ = 0x0407;
    public final static int BLE_RECEIVER_MUSIC_DEC_ = 0x0408;
	/**
	 * The group byte and the PRE action byte are both 0x04.
	 */
	private final static byte BLE_RECEIVER_MUSIC = 0x04;//Music
	private final static byte BLE_RECEIVER_MUSIC_PRE = 0x04;//Previous music
	private final static byte BLE_RECEIVER_MUSIC_NEXT = 0x05;//NextMusic
	private final static byte BLE_RECEIVER_MUSIC_PLAY = 0x06;//PlayMusic
	private final static byte BLE_RECEIVER_MUSIC_INC = 0x07; //+
	private final static byte BLE_RECEIVER_MUSIC_DEC = 0x08; //-

	/**
	 * Picture codes pack group 0x0D with START 0x09, PRE 0x0A and NEXT 0x0B. 0x0D is also the
	 * first header byte of the two BLE_TYPE_IMAEG tables.
	 */
	public final static int BLE_RECEIVER_PICTURE_START_ = 0x0D09;
	public final static int BLE_RECEIVER_PICTURE_PRE_ = 0x0D0A;
	public final static int BLE_RECEIVER_PICTURE_NEXT_ = 0x0D0B;
	
	private final static byte BLE_RECEIVER_PICTURE = 0x0D;
	private final static byte BLE_RECEIVER_PICTURE_START = 0x09;
	private final static byte BLE_RECEIVER_PICTURE_PRE = 0x0A;
	private final static byte BLE_RECEIVER_PICTURE_NEXT = 0x0B;
	
	/**
	 * These two codes have 0x00 as their low byte, the value of BLE_RECEIVER_DEFAULT.
	 */
	public final static int BLE_RECEIVER_FIND_PHONE_ = 0x0C00;
	public final static int BLE_RECEIVER_DEVICE_ = 0x0E00;
	
	private final static byte BLE_RECEIVER_FIND_PHONE = 0x0C;
	private final static byte BLE_RECEIVER_DEVICE = 0x0E;
	private final static byte BLE_RECEIVER_DEFAULT = 0x00;
	
	//Commands sent to the device
	public final static byte[] ORDER_PERSONAL_INFO = {0x6E, 0x01, 0x14, 0x01, (byte) 0x8f };
	/**
	 * Like ORDER_PERSONAL_INFO above, each command is five bytes that start with 0x6E, 0x01 and
	 * end with 0x01, 0x8f, differing only in the third byte (0x1B here against 0x14). Java lets
	 * any caller overwrite elements of these shared arrays, so they must be sent as they are.
	 */
	public final static byte[] ORDER_SPORT_TOTAL = {0x6E, 0x01, 0x1B, 0x01, (byte) 0x8f };
	public final static byte[] ORDER_SPORT_MINUTE = {0x6E, 0x01, 0x06, 0x01, (byte) 0x8f };
	public final static byte[] ORDER_BATTERY_INFO = {0x6E, 0x01, 0x0f, 0x01, (byte) 0x8f };
	public final static byte[] ORDER_SLEEP_INFO = {0x6E, 0x01, 0x31, 0x01, (byte) 0x8f };
	public final static byte[] ORDER_DEL_ALL_REMIND = {0x6E, 0x01, 0x21, 0x01, (byte) 0x8f };
	public final static byte[] ORDER_GET_DEVICE_ID = {0x6E, 0x01, 0x04, 0x01, (byte) 0x8f };

}
