/*
 * Gathers device, locale, display, telephony and clock details as strings through one lazily
 * created shared instance from getInstance. Values come from Build constants, from the application
 * context held by BaseApplication, or from a TelephonyManager looked up from the caller's Context.
 * The telephony getters return an empty string when no TelephonyManager is available. Beyond the
 * singleton there is no shared state, so the getters can be called in any order.
 */
package melvelor.teacher.common;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import melvelor.teacher.base.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PhoneInformationUtils {

    public static final String HONOR = "HONOR";
    public static final String XIAOMI = "XIAOMI";
    public static final String HUAWEI = "HUAWEI";




    /**
     * Shared instance, created on the first getInstance call; the shown code never clears it.
     */
    private static PhoneInformationUtils mInformationUtils;

    public static PhoneInformationUtils getInstance(){
        // Every call takes the class lock, so two threads racing on the first call cannot each
        // build an instance.
        synchronized(PhoneInformationUtils.class){
            if(mInformationUtils == null){
                mInformationUtils = new PhoneInformationUtils();
            }
        }
        return mInformationUtils;
    }
    public  String getPhoneId(){
        ContentResolver cr = BaseApplication.getContext().getContentResolver();
        // Reads the ANDROID_ID value through the application-wide context, so no caller context is
        // needed.
        return Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
    }
    public  String getPhoneProduct(){
        Build build = new Build();
        // PRODUCT is a static Build field, so the instance created above has no effect on the
        // value.
        return build.PRODUCT;
    }
    public  String getDeviceBrand() {
        return Build.BRAND;
    }
    public String getLanguage(Context mContext){
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        // Only the language code is checked: "zh" maps to "0", and any other code, such as "en",
        // maps to "1".
        if(language.endsWith("zh")){
            language = "0";
        }else{
            language ="1";
        }
        return language;
    }
    public String getMetrics(){
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // Height comes first: a display 1920 pixels high and 1080 wide gives "1920*1080".
        String  metrics = height+"*"+width;
        return metrics;
    }
    public String phoneAndroidCode(){
        // Returns the user-visible Android release string, not the numeric API level.
        return android.os.Build.VERSION.RELEASE;
    }
    public String getDeviceId(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        // Without a telephony service the method returns the empty string instead of null.
        if (tm==null)
            return deviceId;

        // Appending to the empty string turns a null id into the four-character text "null".
        deviceId += tm.getDeviceId();

        return deviceId;
    }
    public String getNetworkOperatorName(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String NetworkOperatorName = "";
        if (tm == null)
            return NetworkOperatorName;
        // As in getDeviceId, a null name comes back as the text "null".
        NetworkOperatorName += tm.getNetworkOperatorName();

        return NetworkOperatorName;
    }
    public String getSimSerialNumber(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String SimSerialNumber = "";
        if (tm == null)
            return SimSerialNumber;
        SimSerialNumber += tm.getSimSerialNumber();

        return SimSerialNumber;
    }
    public String getSubscriberId (Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String SubscriberId = "";
        if (tm == null)
            return SubscriberId;
        SubscriberId += tm.getSubscriberId();

        return SubscriberId;
    }
    public String getNetworkCountryIso(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String NetworkCountryIso = "";
        if (tm == null)
            return NetworkCountryIso;
        NetworkCountryIso += tm.getNetworkCountryIso();

        return NetworkCountryIso;
    }
    public String getNetworkOperator(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String NetworkOperator = "";
        if (tm==null)
            return NetworkOperator;
        // This getter assigns the value directly instead of appending it, so a null operator value
        // is returned as null.
        NetworkOperator = tm.getNetworkOperator();

        return NetworkOperator;
    }
    public String getPhoneModel(Context mContext){
        String mPhoneModel = "";
        Build build = new Build();
        mPhoneModel = build.MODEL;
        return mPhoneModel;
    }
    public String getPhoneProduct(Context mContext){
        String mPhoneProduct = "";
        Build build = new Build();
        mPhoneProduct = build.PRODUCT;
        return mPhoneProduct;
    }
    /**
     * Same "height*width" format as getMetrics(), but it reads the resources of the given context.
     */
    public String getMetrics(Context mContext){
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        String  metrics = height+"*"+width;
        return metrics;
    }
    public String getTimeZone(Context mContext){
        TimeZone tz = TimeZone.getDefault();
        String ss = tz.getID();
        // Also prints the zone ID to standard output before returning it.
        System.out.println(ss);
        return ss;
    }
    @SuppressLint("SimpleDateFormat")
    public String getDateAndTime(Context mContext){
        // Formats the local time in the default time zone as year-month-day, then
        // hours:minutes:seconds on a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
