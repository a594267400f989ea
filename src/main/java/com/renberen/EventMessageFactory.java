/*
 * Builds EventMessage objects and always supplies a parameter map, even when none is passed. For
 * the "FullReport" event type it adds device details read from the ParametersProvider held by the
 * RenbeRen singleton. Entries the caller supplied take precedence, because a device value is added
 * only when its key is absent and the value is non-empty.
 */
package com.renberen;

import java.util.HashMap;

public class EventMessageFactory {
    public static EventMessage createMessage(String playerId, String eventType, HashMap<String, String> eventParameters)
    {
        if(eventParameters == null)
            eventParameters = new HashMap<String, String>();

        // eventType must not be null. The match is exact and case-sensitive, so "fullreport" gets
        // no device data.
        if(eventType.equals("FullReport"))
            addFullReportParameters(eventParameters);

        return new EventMessage(playerId, eventType, eventParameters);
    }

    private static void addFullReportParameters(HashMap<String, String> eventParameters) {
        // This provider is created only by RenbeRen.initialize, so a full report needs initialize
        // to have run first.
        ParametersProvider detector = RenbeRen.instance().getParameters();

        AddParameterIfHaveValue(eventParameters, "Brand",         detector.getBrand());
        AddParameterIfHaveValue(eventParameters, "Manufacturer",  detector.getManufacturer());
        AddParameterIfHaveValue(eventParameters, "Model",         detector.getModel());
        AddParameterIfHaveValue(eventParameters, "Product",       detector.getProduct());
        AddParameterIfHaveValue(eventParameters, "OsVersion",     detector.getOsVersion());
        AddParameterIfHaveValue(eventParameters, "AndroidId",     detector.getAndroidId());
        AddParameterIfHaveValue(eventParameters, "UserAgent",     detector.getUserAgent());
        AddParameterIfHaveValue(eventParameters, "Language",      detector.getLanguage());
        AddParameterIfHaveValue(eventParameters, "Operator",      detector.getOperator());
        AddParameterIfHaveValue(eventParameters, "Carrier",       detector.getCarrier());
        // Booleans become "true" or "false", which are never empty, so this key and the two below
        // are always added unless the caller already set them.
        AddParameterIfHaveValue(eventParameters, "WifiIsOn",      String.valueOf(detector.isWifiOn()));
        AddParameterIfHaveValue(eventParameters, "Processor",     detector.getCpu());
        AddParameterIfHaveValue(eventParameters, "IsRooted",      String.valueOf( detector.isRooted() ));
        AddParameterIfHaveValue(eventParameters, "IsXposed",      String.valueOf( detector.appInstalled("de.robv.android.xposed.installer")));
    }

    /**
     * For example, a caller map of {"Model":"X"} keeps "X" for Model, and a null or "" device
     * value adds no key.
     */
    private static void AddParameterIfHaveValue(HashMap<String, String> eventParameters, String key, String value){
        if(value != null)
            if(value.length() > 0)
                if(!eventParameters.containsKey(key))
                    eventParameters.put(key, value);
    }
}
