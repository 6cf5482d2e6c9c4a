/*
 * Converts between phone-side Event objects and the byte frames exchanged with a wristband over
 * Bluetooth. Outbound, getByte looks up an event type's header and field tags in EVENT2BYTES,
 * fetches each field's text through getData, and slices the bytes into frames of at most 20 bytes.
 * Each frame has a 4-byte header, and each field segment has a 2-byte tag/length sub-header. The
 * static counters maxSize, currentLength and count carry the slicing state between getByte,
 * getData and updateCurrentBytes, and getByte resets them at the start of each call. Inbound,
 * getEvent maps two-byte command codes to control events, while getBleEvent matches whole frames
 * by length and marker bytes and hands them to parse methods that read per-byte hex strings,
 * mostly little-endian, into comma-separated text.
 */
package com.neusoft.archon.buddy.agent.spp;

import android.content.Context;

import com.main.modify.bracelet.utils.NumberUtils;
import com.neusoft.archon.buddy.agent.event.Event;
import com.neusoft.archon.buddy.agent.services.BluetoothThreadManager;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;
import com.neusoft.archon.buddy.agent.utils.DensityUtil;
import com.neusoft.archon.buddy.agent.utils.MessageUtils;
import com.neusoft.archon.buddy.agent.utils.PhoneUtils;
import com.neusoft.archon.buddy.agent.utils.TimeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 工具类
 *
 */
public class BleSppTools {
    /* 公共参数 */
    private static final int LENGTH = 20;
    /**
     * Size of the per-segment sub-header (tag byte plus length byte); getByte keeps packing a
     * frame capped at LENGTH (20) bytes only while at least this many bytes are free before the
     * cap.
     */
    private static final int SECOND_LENGTH = 2;
    /**
     * Bytes of the current field not yet copied into a frame; it counts down by each segment
     * length, and at zero the next field is loaded.
     */
    private static int currentLength;// 当前事件中还需要处理字节的大小
    /**
     * Maps an event type to its byte rows: row 0 holds the [CMD][TYPE] pair for the frame header,
     * and each later row's first byte is the tag of one field, used both to fetch the field text
     * and as the sub-header tag in frames.
     */
    private static final HashMap<String, byte[][]> EVENT2BYTES = new HashMap<String, byte[][]>();
    /**
     * Byte length of the longest field of the current event, set by getData; it sizes the scratch
     * buffer so any field fits.
     */
    private static int maxSize = 0;
    /**
     * Index of the field being packed; getByte stops building frames when it reaches the field
     * count.
     */
    private static int count = 0;

    static {
        // The number of rows in each array fixes how many fields getData requests for that event
        // type.
        EVENT2BYTES.put("INCOMINGCALL", MessageUtils.BLE_TYPE_INCOMINGCALL);
        EVENT2BYTES.put("INCALL", MessageUtils.BLE_TYPE_INCOMING);
        EVENT2BYTES.put("ENDCALL", MessageUtils.BLE_TYPE_ENDCALL);
        EVENT2BYTES.put("SMS", MessageUtils.BLE_TYPE_SMS);
        EVENT2BYTES.put("MMS", MessageUtils.BLE_TYPE_MMS);
        EVENT2BYTES.put("MUSIC.INFO", MessageUtils.BLE_TYPE_MUSIC);
        EVENT2BYTES.put("EMAIL", MessageUtils.BLE_TYPE_EMAIL);
        EVENT2BYTES.put("CALENDER", MessageUtils.BLE_TYPE_CALENDER);
        EVENT2BYTES.put("MAP.STRAIGHT", MessageUtils.BLE_TYPE_GPS);
        EVENT2BYTES.put("FACEBOOK", MessageUtils.BLE_TYPE_FACEBOOK);
        EVENT2BYTES.put("TWITTER", MessageUtils.BLE_TYPE_TWITTER);
        EVENT2BYTES.put("DATE", MessageUtils.BLE_TYPE_DATE);
        EVENT2BYTES.put("LANGUAGE", MessageUtils.BLE_TYPE_LANGUAGE);
        EVENT2BYTES.put("PHOTO.NONE", MessageUtils.BLE_TYPE_IMAEG_BOF);
        EVENT2BYTES.put("PHOTO.NONE", MessageUtils.BLE_TYPE_IMAEG_EOF);
        EVENT2BYTES.put("DEVICE_INFO", MessageUtils.BLE_TYPE_DEVICE_INFO);
    }

    /**
     * 将event转换成byte
     *
     * @param event
     *            事件
     */
    public static ArrayList<byte[]> getByte(Event event) {
        // The shared counters are reset first, because getData only ever raises maxSize and
        // updateCurrentBytes only ever advances count.
        maxSize = 0;
        currentLength = 0;
        count = 0;
        ArrayList<byte[]> arr = new ArrayList<byte[]>();
        // Null when the type has no entry in EVENT2BYTES; that path is handled only for SYNC
        // below.
        String[] data = getData(event); // 转换
        if (data != null) {
            if (data.length > 0) {
                // Scratch buffer holding the unsent bytes of the current field, shifted left after
                // each segment; lengths use the platform default charset of getBytes().
                byte[] current = new byte[maxSize];
                currentLength = data[count].getBytes().length;
                System.arraycopy(data[count].getBytes(), 0, current, 0, currentLength);
                int index;
                int maxLength;
                // Each pass builds one frame. With one 30-byte field: frame 1 gets header 4 +
                // sub-header 2 + 14 data bytes = 20, leaving 16; frame 2 is the same, leaving 2;
                // frame 3 gets 6 + 2 = 8 bytes, count reaches 1 and the loop ends, giving frames
                // of 20, 20 and 8 bytes.
                while (count < data.length) {
                    byte[] child = new byte[LENGTH];
                    // Segments keep being appended while at least SECOND_LENGTH bytes are free, so
                    // a frame may carry the end of one field and the start of the next.
                    for (index = 0; index < LENGTH - SECOND_LENGTH && count < data.length; index += maxLength) {
                        if (index == 0) {
                            // Only the first segment of a frame gets the 4-byte header; its
                            // sequence number is 1-based from the frames already built, and the
                            // total in byte 2 is filled in later by adjustArr.
                            index += initByte(child, EVENT2BYTES.get(event.getType())[0], arr.size() + 1);
                        }
                        // Writes the field tag and a placeholder, advancing index by 2 so that
                        // index - 1 is the length slot and index is where data starts.
                        index += initTwoByte(child, index, EVENT2BYTES.get(event.getType())[count + 1][0]);
                        // The segment takes whatever fits in the frame or whatever is left of the
                        // field, whichever is smaller; an empty field gives 0 and simply moves on
                        // to the next field.
                        maxLength = Math.min(LENGTH - index, currentLength);
                        child[index - 1] = (byte) maxLength;// 该部分长度
                        currentLength -= maxLength;// 该事件的剩余长度
                        // Copies the segment; when the field is used up, count is incremented,
                        // which ends both loops after the last field.
                        updateCurrentBytes(data, current, child, index, maxLength);
                    }

                    // Trims the unused tail, so a frame that stops early is shorter than LENGTH.
                    byte[] newChild = new byte[index];
                    System.arraycopy(child, 0, newChild, 0, index);
                    arr.add(newChild);
                }
                // The frame count is known only now, so it is written into byte 2 of every frame
                // afterwards; the byte cast keeps only the low 8 bits of counts over 255.
                adjustArr(arr);// 调整各字节位置
                return arr;
            } else {
                // Types whose array has only the header row send that two-byte row as the whole
                // message.
                arr.add(EVENT2BYTES.get(event.getType())[0]);
            }
        } else if (event.getType().equals("SYNC")) {
            byte[] temp = new byte[LENGTH];
            // SYNC frame layout: byte 0 is the command, byte 1 a language code from the default
            // locale (zh 0x01, fr 0x04, any other 0x02), bytes 2 to 5 fixed values, then the time
            // text.
            temp[0] = 0x0A;
            String la = Locale.getDefault().getLanguage();
            if (la.equals("zh")) {
                temp[1] = 0x01;
            } else if (la.equals("fr")) {
                temp[1] = 0x04;
            } else {
                temp[1] = 0x02;
            }
            temp[2] = 0x01;
            temp[3] = 0x01;
            temp[4] = 0x05;
            temp[5] = 0x0e;
            // The field tagged 0x05 is encoded with the thread manager's charset and copied from
            // offset 6; anything beyond 14 bytes is cut off, and a shorter value leaves the
            // remaining bytes zero.
            byte[] time = event.getValueByBLE((byte) 0x05).getBytes(BluetoothThreadManager.CHARSET);
            for (int i = 6; i < temp.length && i < time.length + 6; i++) {
                temp[i] = time[i - 6];
            }
            arr.add(temp);
        }
        return arr;
    }

    /**
     * 更新移动后的字节
     *
     * @param data 待移动的字符串
     * @param current 当前剩余未转换的字节
     * @param child 当前可用的byte
     * @param index 索引
     * @param maxLength 该事件可移动的最大长度
     */
    private static void updateCurrentBytes(String[] data, byte[] current, byte[] child, int index, int maxLength) {
        // Segment data is always taken from the front of current, because consumed bytes are
        // shifted out after each copy.
        System.arraycopy(current, 0, child, index, maxLength);// 移动复制数据到child
        // When the field is used up, count moves to the next field and loads it into current,
        // which is sized by maxSize so it fits; after the last field, count equals data.length and
        // nothing is loaded.
        if (currentLength == 0) {
            count++; // 加1
            if (count < data.length) {
                System.arraycopy(data[count].getBytes(), 0, current, 0, data[count].getBytes().length);
                currentLength = data[count].getBytes().length;
            }
        } else {
            // Shifts the remaining currentLength bytes to the front; System.arraycopy handles the
            // overlapping range as if through a temporary copy. For example, 30 bytes with 14 sent
            // moves bytes 14..29 to 0..15.
            System.arraycopy(current, maxLength, current, 0, currentLength);
        }
    }

    /**
     * 如果有多组事件将数据转换成不同的事件数据
     *
     * @param e 事件
     * @return ascii
     */
    private static String[] getData(Event e) {
        // Stays null for unmapped types, which getByte then treats as the SYNC-or-nothing path.
        String[] date = null;
        if (EVENT2BYTES.containsKey(e.getType())) {
            byte[][] flag = EVENT2BYTES.get(e.getType());
            // One string per field row, skipping row 0, which is the header.
            date = new String[flag.length - 1];
            for (int i = 0; i < date.length; i++) {
                // The field tag doubles as the key for getValueByBLE, and maxSize tracks the
                // longest encoded value.
                date[i] = e.getValueByBLE(flag[i + 1][0]);
                maxSize = Math.max(maxSize, date[i].getBytes().length);
            }
        }
        return date;
    }

    /**
     * 调整个各字节对应的位置
     *
     * @param arr
     */
    private static void adjustArr(ArrayList<byte[]> arr) {
        for (byte[] bytes : arr) {
            // Byte 2 of every frame, zeroed by initByte, becomes the total frame count, so each
            // frame carries its sequence number in byte 3 and the total in byte 2.
            bytes[2] = (byte) arr.size();
        }
    }

    /**
     * 初始化Byte数组信息[CMD][TYPE][NUMBER][INDEX]
     *
     * @param bytes 待设置的字节
     * @param b 对应的字节[CMD][TYPE]
     * @param size 那一组信息
     */
    private static int initByte(byte[] bytes, byte[] b, int size) {
        // Layout is [CMD][TYPE][COUNT placeholder][sequence]; returning 4 lets the caller's index
        // skip the header.
        bytes[0] = b[0];
        bytes[1] = b[1];
        bytes[2] = (byte) 0x00;
        bytes[3] = (byte) size;
        return 4;
    }

    /**
     * 初始化次字节
     *
     * @param bytes 待赋值的字节数组
     * @param index 索引
     * @param byte2 新增的字节
     * @return 写入的字节数
     */
    private static int initTwoByte(byte[] bytes, int index, byte byte2) {
        // Writes the tag at index and zero at index + 1; getByte overwrites that zero with the
        // segment length once it knows it.
        bytes[index++] = byte2;
        bytes[index] = (byte) 0x00;
        return 2;
    }

    /**
     * 解析电池电量信息
     *
     * @param contentArr 字符串
     * @return 电量信息
     */
    private static String parseBatteryInfo(String[] contentArr) {
        String content;
        // Byte 3 holds the level as a hex string; "01" and "21" are checked as text before the
        // numeric range, so 0x21 (33) reads as charging rather than 100%.
        String batt = contentArr[3];
        int bt = Integer.parseInt(batt, 16);
        if (batt.equals("01")) {
            content = "0%";
        } else if (batt.equals("21")) {
            content = "正在充电";
        } else if (bt > 20) {
            content = "100%";
        } else {
            // Scales 0..20 to a percentage: 0x0A = 10 gives 0.5, formatted as "50%", and 0x00
            // gives "0%".
            double d = bt * 1.0 / 20D;
            DecimalFormat df = new DecimalFormat("0%");
            content = df.format(d);
        }
        return content;
    }

    /**
     * 解析每一分钟信息
     *
     * @param contentArr 字符串
     * @return 运动信息
     */
    private static String parseMinuteData(Context context, String[] contentArr) {
        // Byte 3 is the step type, emitted last as a decimal string.
        String stepType = String.valueOf(Integer.parseInt(contentArr[3], 16));
        String beginTime;
        // Bytes 4 to 7 are a little-endian count of seconds: their hex strings joined from byte 7
        // down to byte 4 form the big-endian hex value, which is multiplied by 1000 for Date and
        // formatted in the default time zone.
        String timeStr = contentArr[7] + contentArr[6] + contentArr[5] + contentArr[4];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        beginTime = sdf.format(new Date(Integer.parseInt(timeStr, 16) * 1000L));
        // Bytes 8 to 11, little-endian, are the step count; for example, 10 27 00 00 joins to
        // "00002710" = 10000 steps.
        timeStr = contentArr[11] + contentArr[10] + contentArr[9] + contentArr[8];
        int intep = Integer.parseInt(timeStr, 16);
        // Bytes 12 to 15 are appended unchanged as a decimal string.
        timeStr = contentArr[15] + contentArr[14] + contentArr[13] + contentArr[12];
        String expended = String.valueOf(Integer.parseInt(timeStr, 16));

        timeStr = contentArr[19] + contentArr[18] + contentArr[17] + contentArr[16];
        double calorieD = 0;
        // Bytes 16 to 19 are divided by 1000, so a raw 52000 becomes 52.0; this value also selects
        // the activity type.
        calorieD = Integer.parseInt(timeStr, 16) / 1000.0D;
        String calorieStr = String.valueOf(calorieD);
        // Both helpers read the stored PersonInfo through context.
        String distance = getDistance(context, intep);
        String type = getType(context, calorieD);
        // Output order: activity type, start time, steps, distance, the bytes 12 to 15 value,
        // calories, step type.
        StringBuffer contentSF = new StringBuffer();
        contentSF.append(type);
        contentSF.append(",");
        contentSF.append(beginTime);
        contentSF.append(",");
        contentSF.append(intep);
        contentSF.append(",");
        contentSF.append(distance);
        contentSF.append(",");
        contentSF.append(expended);
        contentSF.append(",");
        contentSF.append(calorieStr);
        contentSF.append(",");
        contentSF.append(stepType);
        String content = contentSF.toString();
        return content;
    }

    /**
     * 解析睡眠信息
     *
     * @param contentArr 字符串
     * @return 睡眠
     */
    private static String parseSleepData(String[] contentArr) {
        String content;
        // Byte 3 is the sleep type.
        String sleepType = String.valueOf(Integer.parseInt(contentArr[3], 16));
        String beginTime;
        // Uses the same little-endian seconds layout as the minute data; the sample in main, fb 07
        // c6 54, joins to "54c607fb".
        String timeStr = contentArr[7] + contentArr[6] + contentArr[5] + contentArr[4];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        beginTime = sdf.format(new Date(Integer.parseInt(timeStr, 16) * 1000L));

        StringBuffer contentSF = new StringBuffer();

        contentSF.append(sleepType);
        contentSF.append(",");
        contentSF.append(beginTime);
        contentSF.append(",");
        // Appends the frame's strings with no separators, since the commas, spaces and brackets of
        // Arrays.toString are stripped.
        contentSF.append(Arrays.toString(contentArr).replace(",", "").replace(" ", "").replace("[", "").replace("]", ""));

        content = contentSF.toString();

        return content;
    }

    /**
     * Runs parseSleepData on a sample 9-byte frame with the 0x6E start, 0x13 in byte 2 and 0x8F
     * end that getBleEvent routes to it, and prints the result.
     */
    public static void main(String[] args) {
        String[] contentArr = NumberUtils.bytes2HexStringComma(new byte[]{0x6E, 0x01, 0x13, 0x01, (byte) 0xfb, 0x07, (byte) 0xc6, 0x54, (byte) 0x8F});
        String aa = parseSleepData(contentArr);
        System.out.println(aa);
    }

    /**
     * 解析睡眠总的信息
     *
     * @param contentArr 字符串
     * @return 睡眠
     */
    private static String parseSleepTotalData(Context context, String[] contentArr) {
        // Byte 3 is the quality score; the following pairs are little-endian 16-bit values passed
        // to TimeUtils.minut2Hour as minutes, so bytes 4 and 5 of 1E 00 give 0x001E = 30.
        int sleepQulity = Integer.parseInt(contentArr[3], 16);
        int gotoSleepTime = Integer.parseInt(contentArr[5] + contentArr[4], 16);//上床时间
        int wakeSleepTime = Integer.parseInt(contentArr[7] + contentArr[6], 16);//清醒
        int lowSleepTime = Integer.parseInt(contentArr[9] + contentArr[8], 16);//浅睡
        int deepSleepTime = Integer.parseInt(contentArr[11] + contentArr[10], 16);//深睡
        int wakeUpSleepTime = Integer.parseInt(contentArr[13] + contentArr[12], 16);//醒来
        int totalSleepTime = Integer.parseInt(contentArr[15] + contentArr[14], 16);//睡眠总时间
        StringBuffer contentSF = new StringBuffer();
        contentSF.append(sleepQulity);
        contentSF.append(",");
        contentSF.append(TimeUtils.minut2Hour(gotoSleepTime));
        contentSF.append(",");
        contentSF.append(TimeUtils.minut2Hour(wakeSleepTime));
        contentSF.append(",");
        contentSF.append(TimeUtils.minut2Hour(lowSleepTime));
        contentSF.append(",");
        contentSF.append(TimeUtils.minut2Hour(deepSleepTime));
        contentSF.append(",");
        contentSF.append(TimeUtils.minut2Hour(wakeUpSleepTime));
        contentSF.append(",");
        contentSF.append(TimeUtils.minut2Hour(totalSleepTime));
        contentSF.append(",");
        // The raw frame follows as one unseparated run, as in parseSleepData.
        contentSF.append(Arrays.toString(contentArr).replace(",", "").replace(" ", "").replace("[", "").replace("]", ""));
        String content = contentSF.toString();
        return content;
    }

    /**
     * 解析人物基本信息
     *
     * @param contentArr 字符串
     * @return 人物信息
     */
    private static String parsePersonInfo(String[] contentArr) {
        // Byte 3 is the sex code, emitted as decimal.
        String sex = String.valueOf(Integer.parseInt(contentArr[3], 16));

        StringBuffer birthdaySf = new StringBuffer();
        // The birthday is built as year, month, day: the year is the little-endian pair at bytes 4
        // and 5, so CF 07 gives 0x07CF = 1999, and with month 5 and day 12 the text is "19990512".
        birthdaySf.append(String.valueOf(Integer.parseInt(contentArr[5] + contentArr[4], 16)));
        birthdaySf.append(int2ZeroStr(Integer.parseInt(contentArr[6], 16)));
        birthdaySf.append(int2ZeroStr(Integer.parseInt(contentArr[7], 16)));

        String birthday = birthdaySf.toString();

        String height = String.valueOf(Integer.parseInt(contentArr[8], 16));
        StringBuffer weightSf = new StringBuffer();
        // Bytes 9 and 10 are a little-endian weight in hundredths; integer division drops the
        // fraction, so 0x1964 = 6500 gives 65, and 6599 also gives 65.
        int weightG = Integer.parseInt(contentArr[10] + contentArr[9], 16) / 100;
        weightSf.append(String.valueOf(weightG));
        String weight = weightSf.toString();
        // Output order: sex, birthday, height, weight.
        StringBuffer contentSF = new StringBuffer();
        contentSF.append(sex);
        contentSF.append(",");
        contentSF.append(birthday);
        contentSF.append(",");
        contentSF.append(height);
        contentSF.append(",");
        contentSF.append(weight);
        String content = contentSF.toString();
        return content;
    }

    /**
     * 数字转字符串，小于10时前面补0
     *
     * @param param
     * @return String
     */
    private static String int2ZeroStr(int param) {
        // Pads single digits so month and day take two characters, so 5 becomes "05".
        return param < 10 ? "0" + String.valueOf(param) : String.valueOf(param);
    }

    /**
     * 解析运动数据总量
     *
     * @param contentArr 字符串
     * @return 运动总量
     */
    private static String parseSportDataTotal(String[] contentArr) {
        StringBuffer sbBuffer = new StringBuffer();
        // Bytes 7 to 10, little-endian, are the calorie total and bytes 11 to 14 the step total;
        // the result is "calorie,steps".
        String calorie = String.valueOf(Integer.parseInt(contentArr[10] + contentArr[9] + contentArr[8] + contentArr[7], 16));
        sbBuffer.append(calorie);
        sbBuffer.append(",");
        String steps = String.valueOf(Integer.parseInt(contentArr[14] + contentArr[13] + contentArr[12] + contentArr[11], 16));
        sbBuffer.append(steps);
        return sbBuffer.toString();
    }

    /**
     * 获得步行距离 单位 m
     *
     * @param steps 步数
     * @return 步行距离 单位ｍ
     */
    private static String getDistance(Context context, int steps) {
        String mileage = "";
        // Zero steps returns "0" without touching the database.
        if (steps == 0) {
            mileage = String.valueOf(0);
        } else {
            float stepLength = 0.0f;
            PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
            PersonInfo personInfo = personInfoDb.getPersonInfo();
            // The height is turned into text so that an empty value can select the default stride.
            String heightStr = String.valueOf(personInfo.height);

            // Sex code 0 uses 0.415 × height and any other code 0.413 × height; height 170 with
            // code 0 gives 70.55.
            if (personInfo.sex == 0) {
                if ("".equals(heightStr)) {
                    stepLength = 70.55f;
                } else {
                    stepLength = (float) (Float.parseFloat(heightStr) * 0.415);
                }
            } else {
                if ("".equals(heightStr)) {
                    stepLength = 66.08f;
                } else {
                    stepLength = (float) (Float.parseFloat(heightStr) * 0.413);
                }
            }
            // Dividing by 100 gives metres when height is in centimetres, so 70.55 × 1000 / 100 =
            // 705.5.
            float s = stepLength * steps / 100;
            mileage = String.valueOf(s);
        }
        return mileage;
    }

    /**
     * 获取运动类型 1 散步 2 快走 3 跑
     *
     * @param calorie 卡路里
     * @return 运动类型
     */
    public static String getType(Context context,double calorie) {
		/*
		 *  运动强度 = 卡路里 / （ 体重( 默认 65 ) × 10 ）
		    运动状态:
		    0 ≤运动强度< 0.0175》散步
		    0.0175 ≤运动强度<0. 07》散步
		    0.07 ≤运动强度<0. 105》快走
		    0.105 ≤运动强度》跑步
		 */

        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
        // Weight comes from the stored PersonInfo, and empty text falls back to 65.
        PersonInfo personInfo = personInfoDb.getPersonInfo();
        String weightStr = String.valueOf(personInfo.weight);

        double weight = weightStr.isEmpty() ? 65 : Double.parseDouble(weightStr);
        String type = "";
        // With 50 calories at 65 kg, 50 / 650 ≈ 0.077 lands in the 0.07..0.105 band and gives "2".
        // The two lowest bands both give "1", and a negative strength matches no band and returns
        // the empty string.
        double strength = calorie / (weight * 10);
        if (strength >= 0 && strength < 0.0175) {
            type = "1";
        } else if (strength >= 0.0175 && strength < 0.07) {
            type = "1";
        } else if (strength >= 0.07 && strength < 0.105) {
            type = "2";
        } else if (strength >= 0.105) {
            type = "3";
        }

        return type;
    }

    /**
     * 将byte转换成事件
     *
     * @param bytes
     */
    public static Event getEvent(byte[] bytes) {
        if (bytes == null || bytes.length < 2) {
            return null;
        }
        int number;
        // An 0xFF second byte counts as 0x00, so {0x0C, 0xFF} gives 0x0C00 and the WARN event.
        if (bytes[1] == (byte) 0xFF) {
            number = bytes[0] << 8;
        } else {
            // Java bytes are signed, so a second byte from 0x80 to 0xFE sign-extends and makes
            // number negative, which matches no case and returns null; {0x04, 0x05} gives 0x0405,
            // MUSIC.NEXT.
            number = bytes[0] << 8 | (bytes[1]);
        }
        Event event = null;
        // Codes not listed leave event null.
        switch (number) {
            case 0x0101:
                //接听电话  
                event = new Event("PHONE.INCOMINGCALLANSWER", "", "", "", -1);
                break;
            case 0x0102:
                //结束电话  
                event = new Event("PHONE.INCOMINGCALLEND", "", "", "", -1);
                break;
            case 0x0103://拨打电话
                // Byte 4 is the number length; the ASCII digits follow it from offset 5.
                if (bytes.length > 4 && bytes[4] >= 0 && bytes[4] <= bytes.length - 5) {
                    String telephone = new String(bytes, 5, bytes[4]);
                    event = new Event("PHONE.OUTGOINGCALL", telephone, "", "", -1);
                }
                break;
            case 0x0404: //上一曲。
                event = new Event("MUSIC.PRE", "", "", "", -1);
                break;
            case 0x0405:  //下一曲
                event = new Event("MUSIC.NEXT", "", "", "", -1);
                break;
            case 0x0406: //暂停/播放
                event = new Event("MUSIC.PAUSE", "", "", "", -1);
                break;
            case 0x0407: //调大音量
                event = new Event("MUSIC.VOLUMEINC", "", "", "", -1);
                break;
            case 0x0408: //调小音量
                event = new Event("MUSIC.VOLUMEDEC", "", "", "", -1);
                break;
            case 0x0C00: //丢失报警。
                event = new Event("WARN", "", "", "", -1);
                break;
            case 0xD09://图片开始
            case 0xD0A://图片结束
            case 0xD0B://图片id 四个字节
                // The three photo codes share one decode: bytes 4 to 7 become an int through
                // DensityUtil.byteArray2Int and form the type "PHOTO.<id>", and frames shorter
                // than 8 bytes return null.
                byte[] photoByte = new byte[4];
                if (bytes.length >= 4 + photoByte.length) {
                    System.arraycopy(bytes, 4, photoByte, 0, photoByte.length);
                    event = new Event("PHOTO." + DensityUtil.byteArray2Int(photoByte), "", "", "", -1);
                }
                break;
            case 0x0F00:
                event = new Event("CAMERA", "", "", "", -1);
                break;

            case 0x0E00:
                event = new Event("DEVICE_INFO", "", "", "", -1);
                break;
        }
        return event;
    }

    /**
     * 处理来自手环的消息
     *
     * @param bytes 待处理字节
     */
    public static Event getBleEvent(Context context, byte[] bytes) {
        // Returns null for null input or for any frame matching none of the shapes below.
        Event event = null;
        if (bytes != null) {
            // Every frame is turned into per-byte strings up front, though only the parse branches
            // use them.
            String[] contentArr = NumberUtils.bytes2HexStringComma(bytes);
            String content = null;
            // Each branch identifies a frame by its exact length, the 0x6E first byte, the value
            // in byte 2 (plus byte 3 and sometimes byte 4 for short replies) and the 0x8F last
            // byte; byte 1 is never checked, and the last Event argument is a numeric code that
            // tells results apart.
            if (bytes.length == 12 && bytes[0] == 0x6E && bytes[2] == 0x0B && bytes[11] == (byte) 0x8F) {//解析人物基本信息
                content = parsePersonInfo(contentArr);
                event = new Event("BLE.PERSONAL.INFO", "", PhoneUtils.getCurrentDate(), content, 0X0C);
            } else if (bytes.length == 20 && bytes[0] == 0x6E && bytes[2] == 0x0F && bytes[19] == (byte) 0x8F) {//解析运动数据总量
                content = parseSportDataTotal(contentArr);
                event = new Event("BLE.SPORT.TOTAL", "", PhoneUtils.getCurrentDate(), content, 0X0D);
            } else if (bytes.length == 21 && bytes[0] == 0x6E && bytes[2] == 0x05 && bytes[20] == (byte) 0x8F) {//解析每一分钟总量
                content = parseMinuteData(context, contentArr);
                event = new Event("BLE.SPORT.MINUTE", "", PhoneUtils.getCurrentDate(), content, 0X0E);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x06 && bytes[5] == (byte) 0x8F) {
                //通信状态量数据的确认指令	ID:0x06
                content = "";
                // This acknowledgement reuses the BLE.SPORT.MINUTE type, so only code 0x0F tells
                // it apart from a minute-data event, which has code 0x0E.
                event = new Event("BLE.SPORT.MINUTE", "", PhoneUtils.getCurrentDate(), content, 0X0F);
            } else if (bytes.length == 5 && bytes[0] == 0x6E && bytes[2] == 0x00 && bytes[4] == (byte) 0x8F) {
                //获得电池电量信息
                content = parseBatteryInfo(contentArr);
                event = new Event("BLE.BATTERY.INFO", "", PhoneUtils.getCurrentDate(), content, 0X10);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x12 && bytes[5] == (byte) 0x8F) {
                //成功
                content = "";
                event = new Event("BLE.SYNC.PERSONAL.INFO", "", PhoneUtils.getCurrentDate(), content, 0X11);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x15 && bytes[5] == (byte) 0x8F) {
                //成功
                content = "";
                event = new Event("BLE.SYNC.TIME.INFO", "", PhoneUtils.getCurrentDate(), content, 0X12);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x0D && bytes[5] == (byte) 0x8F) {
                //成功
                content = "";
                event = new Event("BLE.SYNC.TARGET.INFO", "", PhoneUtils.getCurrentDate(), content, 0X13);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x40 && bytes[4] == 0x04 && bytes[5] == (byte) 0x8F) {
                //失败
                content = "";
                // The two failure shapes, with byte 4 of 0x04 or 0x01, must stay ahead of the
                // general byte-3 0x40 test below; otherwise they would be reported as
                // BLE.ADD.CARE.REMIND.
                event = new Event("BLE.FAIL.CARE.REMIND", "", PhoneUtils.getCurrentDate(), content, 0X16);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x40 && bytes[4] == 0x01 && bytes[5] == (byte) 0x8F) {
                //失败
                content = "";
                event = new Event("BLE.FAIL.CARE.REMIND", "", PhoneUtils.getCurrentDate(), content, 0X16);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x40 && bytes[5] == (byte) 0x8F) {
                //成功
                content = "";
                // Any other byte 4 with byte 3 of 0x40 counts as a successful add.
                event = new Event("BLE.ADD.CARE.REMIND", "", PhoneUtils.getCurrentDate(), content, 0X14);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x09 && bytes[5] == (byte) 0x8F) {
                //成功
                content = "";
                event = new Event("BLE.DEL.CARE.REMIND", "", PhoneUtils.getCurrentDate(), content, 0X15);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x01 && bytes[5] == (byte) 0x8F) {
                //成功
                content = "";
                // Byte 3 values 0x09 and 0x01 both produce BLE.DEL.CARE.REMIND with code 0x15.
                event = new Event("BLE.DEL.CARE.REMIND", "", PhoneUtils.getCurrentDate(), content, 0X15);
            } else if (bytes.length == 9 && bytes[0] == 0x6E && bytes[2] == 0x13 && bytes[8] == (byte) 0x8F) {
                //解析睡眠信息
                content = parseSleepData(contentArr);
                event = new Event("BLE.SLEEP.INFO", "", PhoneUtils.getCurrentDate(), content, 0x17);
            } else if (bytes.length == 17 && bytes[0] == 0x6E && bytes[2] == 0x14 && bytes[16] == (byte) 0x8F) {
                //解析睡眠总的信息
                content = parseSleepTotalData(context, contentArr);
                event = new Event("BLE.TOATAL.SLEEP.INFO", "", PhoneUtils.getCurrentDate(), content, 0x18);
            } else if (bytes.length == 6 && bytes[0] == 0x6E && bytes[2] == 0x01 && bytes[3] == 0x21 && bytes[5] == (byte) 0x8F) {
                content = "";
                // Byte 3 of 0x21 yields the delete-all reply with code 0x19.
                event = new Event("BLE.DEL.ALL.REMIND", "", PhoneUtils.getCurrentDate(), content, 0x19);
            }
        }
        return event;
    }

}
