/*
 * Collects helpers behind one eagerly created instance: trimming display text, MD5 hex digests
 * that sign request parameters, reading streams as UTF-8, reading DOM replies for a status, a
 * sport target, a profile and a bind code, checking network and package state, and dp/px
 * conversion. savePersonInfo writes the parsed profile to PersonInfoDb, and saveTarget and
 * getDefaultTarget read it back to feed getTarget's calorie estimate. The only instance state is
 * bindCode, which parseBindCode resets and parse fills. Some methods synchronize on the instance
 * and others do not.
 */
package com.neusoft.archon.buddy.agent.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.neusoft.archon.buddy.agent.R;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfo;
import com.neusoft.archon.buddy.agent.sport.db.PersonInfoDb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Utils {
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static Utils instance = new Utils();
    private static final String TAG = "Utils";

    /**
     * Latest parseBindCode result; reset before each parse and filled by parse.
     */
    JSONObject bindCode = new JSONObject();

    private Utils() {

	}

    public static Utils getInstance() {
        return instance;
    }

    /**
     * Longer titles keep their first 22 characters plus three dots, 25 in all; null gives an empty
     * string.
     */
    synchronized public String getTitle(String title) {
        String ret = "";
        if (title != null) {
            if (title.length() > 25) {
                ret = title.substring(0, 22) + "...";
            } else {
                ret = title;
            }
        }
        return ret;
    }

    /**
     * A 300-character text becomes its first 245 characters plus three dots, 248 in all; exactly
     * 248 characters pass unchanged and null gives an empty string.
     */
    synchronized public String getContent(String content) {
        String ret = "";
        if (content != null) {
            if (content.length() > 248) {
                ret = content.substring(0, 245) + "...";
            } else {
                ret = content;
            }
        }
        return ret;
    }

    /**
     * Any failure is written to the file logger and replaced by a localized fallback string
     * instead of being thrown.
     */
    public static String getVersion(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            String version = info.versionName;
            return context.getString(R.string.veabuddy_version_name) + " "
                    + version;
        } catch (Exception e) {
            VEABuddyLogger.getInstance(context).error(TAG, e);
            e.printStackTrace();
            return context.getString(R.string.can_not_find_version_name);
        }
    }

    /**
     * Keeps hex digits 8 through 23, the middle 16 of 32; if md5 returns its empty fallback,
     * substring throws StringIndexOutOfBoundsException.
     */
    synchronized public String md5_16(String str) {
        String temp = md5(str);
        temp = temp.substring(8, 24);
        return temp;
    }

    /**
     * Two lowercase hex digits per digest byte, 32 in all, from the string's default-charset
     * bytes; any exception, such as one from a null argument, gives an empty string.
     */
    synchronized private String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte[] md24 = md.digest();
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md24.length; i++) {
                int val = md24[i] & 0xff;
                // After masking with 0xff to get 0 to 255, values under 16 print as one digit and
                // get a leading zero: 10 becomes a, then 0a, so every byte takes exactly two
                // digits.
                if (val < 16) {
                    String temp = Integer.toHexString(val);
                    while (temp.length() < 2) {
                        temp = "0" + temp;
                    }
                    hexValue.append(temp);
                } else {
                    hexValue.append(Integer.toHexString(val));
                }
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The code field is the MD5 of the XML, the user id and a fixed suffix concatenated in that
     * order, so changing any of the three changes the code.
     */
    synchronized public List<NameValuePair> getParas(String resultXml,
            String userId) {
        List<NameValuePair> para = new ArrayList<NameValuePair>();
        BasicNameValuePair resultBnv = new BasicNameValuePair("request",
                resultXml);
        para.add(resultBnv);
        BasicNameValuePair codeBnv = new BasicNameValuePair("code",
                md5(resultXml + userId + "110179"));
        para.add(codeBnv);
        return para;
    }

    /**
     * Decodes all bytes as UTF-8 only after the stream ends, so a multi-byte character split
     * across two 1 KB reads still decodes whole; the stream is left open.
     */
    synchronized public String read(InputStream in) throws IOException {

        ByteArrayOutputStream bout = new ByteArrayOutputStream();

        int len = 0;

        byte[] buf = new byte[1024];

        while ((len = in.read(buf)) != -1) {

            bout.write(buf, 0, len);

        }

        byte[] data = bout.toByteArray();

        return new String(data, "UTF-8");
    }

    /**
     * Returns status as an int, or 0 when setup, parsing or I/O fails, so a status of 0 looks like
     * a failure; a missing or non-numeric status throws an unchecked exception past these catches.
     */
    synchronized public int parseXML(String xml) {
        int ret = 0;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
            Document document = builder.parse(bais);
            Element root = document.getDocumentElement();
            String status = root.getAttributeNode("status").getNodeValue();
            ret = Integer.valueOf(status);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads min from the first data element anywhere below the root; any exception, such as a
     * missing element or attribute, gives an empty string.
     */
    public String parseSportTarget(String xml) {
        String ret = "";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
            Document document = builder.parse(bais);
            Node minNode = document.getDocumentElement().getElementsByTagName("data")
                    .item(0).getAttributes().getNamedItem("min");
            ret = minNode.getNodeValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Loads the stored profile, overwrites it from the first data element's attributes and writes
     * it back; any exception, such as a missing attribute or a non-numeric height, skips
     * updatePersonInfo.
     */
    public void savePersonInfo(String xml, Context context) {
        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
        PersonInfo personInfo = personInfoDb.getPersonInfo();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
            Document document = builder.parse(bais);
            Element root = document.getDocumentElement();
            NodeList nodelist_item = root.getElementsByTagName("data");
            NamedNodeMap namedNodeMap = nodelist_item.item(0).getAttributes();
            String height = namedNodeMap.getNamedItem("height").getNodeValue();
            String weight = namedNodeMap.getNamedItem("weight").getNodeValue();
            String birth = namedNodeMap.getNamedItem("birth").getNodeValue();
            SimpleDateFormat birthSimpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-DD", Locale.getDefault());
            Calendar c = Calendar.getInstance();
            // The current year is read before setTime moves the same calendar to the birth date.
            int currYear = c.get(Calendar.YEAR);
            c.setTime(birthSimpleDateFormat.parse(birth));
            int birthYear = c.get(Calendar.YEAR);
            String sex = namedNodeMap.getNamedItem("sex").getNodeValue();
            personInfo.height = Integer.parseInt(height);
            personInfo.weight = Integer.parseInt(weight);
            // Age counts calendar years only, ignoring month and day, so before this year's
            // birthday it is one above the completed years.
            personInfo.age = currYear - birthYear;
            // Only an exact F maps to 0; any other value, including lower-case f, maps to 1.
            personInfo.sex = sex.equals("F") ? 0 : 1;
            personInfo.birthDay = birth;
            personInfoDb.updatePersonInfo(personInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the reset bindCode field; if a caught exception occurs, it comes back without the
     * code and expire keys.
     */
    public JSONObject parseBindCode(String xml) {
        bindCode = new JSONObject();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
            Document document = builder.parse(bais);
            Element root = document.getDocumentElement();
            // the root element must carry a status attribute
            Attr attr = root.getAttributeNode("status");
            // The value is discarded; the call only makes a reply without status throw a
            // NullPointerException, which these catches do not handle.
            attr.getNodeValue();
            parse(root);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bindCode;
    }

    /**
     * Descends into result element children and reads each child named data; several data nodes
     * write the same keys, so the last wins, and one lacking bindCode or lifeCycle throws
     * NullPointerException.
     */
    private void parse(Element ele) {
        NodeList nodelist = ele.getChildNodes();
        final int size = nodelist.getLength();
        for (int i = 0; i < size; i++) {
            Node chi_node = nodelist.item(i);
            String name = chi_node.getNodeName();
            if (name.equals("result")) {
                if (chi_node.getNodeType() == Element.ELEMENT_NODE) {
                    System.out.println("result：" + name);
                    parse((Element) chi_node);
                }
            }
            if (name.equals("data")) {
                System.out.println("data: " + name);
                NamedNodeMap map = chi_node.getAttributes();
                Node bindCodeNode = map.getNamedItem("bindCode");
                String bindCode = bindCodeNode.getNodeValue();
                System.out.println("bindCode: " + bindCode);
                try {
                    this.bindCode.put("code", bindCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The lifeCycle value is stored under the key expire.
                bindCodeNode = map.getNamedItem("lifeCycle");
                bindCode = bindCodeNode.getNodeValue();
                System.out.println("expire: " + bindCode);
                try {
                    this.bindCode.put("expire", bindCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * With no active network it returns false; a connected network of another type also gives
     * false.
     */
    public boolean isWifiConnect(Context context) {
        boolean ret = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getActiveNetworkInfo();
        if (wifiInfo != null && wifiInfo.isConnected()) {
            if (wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                ret = true;
            }
        }
        return ret;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Names are compared ignoring case, returning on the first match.
     */
    public boolean isInstallPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    public String getAppName(Context context) {
        String appName = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    0);
            appName = pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    public String getAppName(Context context, String packageName) {
        String appName = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            appName = pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Any receiver registered for the fixed action gets the type as a string extra.
     */
    public void sendConnectBroadcast(Context context, String type) {
        Intent showIntent = new Intent("com.buddy.connect");
        showIntent.putExtra("type", type);
        context.sendBroadcast(showIntent);
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 3 dp at density 1.5 is 4.5 + 0.5,
        // giving 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int pix2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Sex-specific basal value, times 1.16 for M or 1.19 for F, then 20 percent of that times the
     * type's factor. For M with weight 70, height 175, age 30 and type 1: BEE = 1701.9705, PAL =
     * 1974.29, sport = 1974.29 * 0.2 * 1.2 = 473.83, returned as 473.9.
     */
    private float getTarget(int height , int weight , int age , String sex , String type){
        double BEE = 0;
        double PAL = 0;
        float sportFactor = 0;
        // A type matching none of these leaves the factor at 0, so sport is 0.
        if (type.equals("0")) {
            sportFactor = (float) 1.1;
        } else if(type.equals("1")){
            sportFactor = (float) 1.2;
        }else if(type.endsWith("2")){
            sportFactor = (float) 1.3;
        }
        double sport = 0;
        if(sex.equals("M")) {
            BEE = 66.473 + 13.751 * weight + 5.0033 * height - 6.755 * age;
            PAL = 1.16 * BEE;
            sport = PAL * 0.2 * sportFactor;
        }else if(sex.equals("F")){
            BEE = 655.0955 + 9.463 * weight + 1.8496 * height - 4.6756 * age;
            PAL = 1.19 * BEE;
            sport = PAL * 0.2 * sportFactor;
        }

        if(age > 60){
            sport = sport - 200;
        }

        // A negative value is made positive and an exact 0 becomes 500; with no matching type or
        // sex and age over 60, 0 - 200 = -200 comes back as 200.
        if(sport < 0){
            sport = Math.abs(sport);
        } else if(sport == 0){
            sport = 500;
        }
        BigDecimal b = new BigDecimal(sport);
        // ROUND_UP rounds away from zero at one decimal, so 473.83 becomes 473.9.
        return  b.setScale(1, BigDecimal.ROUND_UP).floatValue();
    }

    /**
     * Stored sex 1 becomes M and anything else F, matching savePersonInfo's rule of storing F as
     * 0; the result is saved as text under txt_target and logged.
     */
    public void saveTarget(Context context){
        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
        PersonInfo personInfo = personInfoDb.getPersonInfo();
        String height  = String.valueOf(personInfo.height);
        String weight = String.valueOf(personInfo.weight);
        String age = String.valueOf(personInfo.age);
        String sex = String.valueOf(personInfo.sex);
        String type = String.valueOf(personInfo.sportType);
        if(sex.equals("1")){
            sex = "M";
        }else{
            sex="F";
        }
        float target = getTarget(Integer.valueOf(height),Integer.valueOf(weight),Integer.valueOf(age),sex,type);
        SettingsState.setValueByKey(context, "txt_target", String.valueOf(target));
        VEABuddyLogger.getInstance().debug("saveTarget ", String.valueOf(target));
    }

    /**
     * Same calculation as saveTarget, without saving or logging.
     */
    public float getDefaultTarget(Context context){
        PersonInfoDb personInfoDb = PersonInfoDb.getInstance(context);
        PersonInfo personInfo = personInfoDb.getPersonInfo();
        String height  = String.valueOf(personInfo.height);
        String weight = String.valueOf(personInfo.weight);
        String age = String.valueOf(personInfo.age);
        String sex = String.valueOf(personInfo.sex);
        String type = String.valueOf(personInfo.sportType);
        if(sex.equals("1")){
            sex = "M";
        }else{
            sex="F";
        }
        float target = getTarget(Integer.valueOf(height),Integer.valueOf(weight),Integer.valueOf(age),sex,type);
        return target;
    }

    /**
     * A new formatter per call means callers never share a SimpleDateFormat, which is not
     * thread-safe.
     */
    public static SimpleDateFormat getDateFormat(){
        SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mTimeFormat.setTimeZone(TimeZone.getDefault());
        return mTimeFormat;
    }

    /**
     * Formats the current time in the default time zone with a 24-hour clock.
     */
    public static String getCurrentTime(){
        SimpleDateFormat format = getDateFormat();
        Date curDate = new Date(System.currentTimeMillis());
        String currentDate = format.format(curDate);
        return currentDate;
    }
}
