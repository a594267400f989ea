package com.renberen;

import android.os.Build;

import java.io.File;

class RootUtil {
    private static final String[] SuPaths = { "/system/bin/su", "/system/xbin/su", "/sbin/su" };

    /**
     * 0 when the device shows root (a test-keys build or an su binary), else 1.
     */
    public static int deviceRootedState(){
        if(Build.TAGS != null && Build.TAGS.contains("test-keys"))
            return 0;

        for(String path : SuPaths)
            if(new File(path).exists())
                return 0;

        return 1;
    }
}
