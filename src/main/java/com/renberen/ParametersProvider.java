/*
 * Gathers device and environment details for full reports. It reads Build constants, a system
 * property, Settings.Secure values, TelephonyManager names and the package manager, the last three
 * through the Activity given at construction. Each getter queries its source again on every call,
 * and nothing is cached.
 */
package com.renberen;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

class ParametersProvider {

    /**
     * Source of system services, the content resolver and the package manager; every getter that
     * uses it needs it to be non-null.
     */
    private Activity _activity;

    public ParametersProvider(Activity activity){
        this._activity = activity;
    }

    public String getUserAgent(){
        return System.getProperty("http.agent");
    }

    public String getOperator(){
        TelephonyManager manager = (TelephonyManager) this._activity.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperatorName();
    }

    public String getCarrier(){
        TelephonyManager manager = (TelephonyManager) this._activity.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getNetworkOperatorName();
    }

    public boolean isRooted(){
        // True only when RootUtil reports state 0; any other state counts as not rooted.
        return (getRootedState() == 0);
    }

    public int getRootedState(){
        return RootUtil.deviceRootedState();
    }

    public boolean isWifiOn(){
        ContentResolver cr = this._activity.getContentResolver();
        // A missing or non-numeric "wifi_on" value makes parseInt throw NumberFormatException,
        // which is not caught here.
        return Integer.parseInt(Settings.Secure.getString(cr, "wifi_on")) == 1;
    }

    public String getBrand(){
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() { return Build.MODEL; }

    public String getProduct(){
        return Build.PRODUCT;
    }

    public String getCpu(){

        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));

                // Only the first line of cpuinfo is inspected
                String aLine = br.readLine(); String result;
                br.close();
                // For example, "Processor : ARMv7 Processor rev 3 (v7l)" yields "ARMv7 Processor
                // rev 3 (v7l)". A first line without "Processor" falls through to Build.CPU_ABI.
                if (aLine.contains("Processor")) {
                    result = aLine.substring(aLine.indexOf(":")+1);
                    return result.trim();
                }

            } catch (IOException e) {
                // A read failure is printed, and the method then falls back to Build.CPU_ABI.
                e.printStackTrace();
            }
        }

        return Build.CPU_ABI;
    }

    public String getOsVersion(){
        // For example, release "11" on SDK 30 gives "Android OS 11 / API-30".
        return "Android OS " + Build.VERSION.RELEASE + " / API-" + Build.VERSION.SDK_INT;
    }

    public String getAndroidId(){
        return Settings.Secure.getString(this._activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns true only when the package has a launch intent.
     */
    public boolean appInstalled(String packageName){
        PackageManager pm = this._activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        return (intent != null);
    }

    public String getLanguage(){
        // Locale.toString gives forms such as "en_US".
        return Locale.getDefault().toString();
    }
}
