/*
 * Process-wide entry point reached through the lazily created instance(). initialize stores the
 * Activity and builds the ParametersProvider, and trackEvent then builds an event through
 * EventMessageFactory and sends it with NetworkProvider. initialize must run before trackEvent,
 * because both the player id and full-report data come from that provider.
 */
package com.renberen;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

public class RenbeRen {

    private static RenbeRen _instance;
    private Activity _activity;
    private boolean _initialized;
    private String _playerId;
    private ParametersProvider _parameters;

    public void configurateServer(String ip, int port)
    {
        NetworkProvider.setServerData(ip, port);
    }

    public void initialize(Activity activity, String playerId)
    {
        this._activity = activity;
        this._playerId = playerId;
        // Initialization counts as done only when an Activity is given, but the provider is
        // created either way.
        this._initialized = activity != null;
        this._parameters = new ParametersProvider(_activity);
        System.out.println("Initialized " + playerId);
    }

    public void uninitialize(){
        // The ParametersProvider keeps its own Activity reference and is not cleared here.
        this._activity = null;
        this._initialized = false;
    }

    public ParametersProvider getParameters(){
        return this._parameters;
    }

    public boolean isInitialized(){
        return this._initialized;
    }

    public void trackEvent(String eventType, HashMap<String, String> eventParameters){
        // The message's player id is the Android ID, not the stored _playerId. JSON and network
        // errors are printed and swallowed, so callers never see a failed send.
        EventMessage eventMessage = EventMessageFactory.createMessage(_parameters.getAndroidId(), eventType, eventParameters);

        try {
            NetworkProvider.sendBytes(eventMessage.serialize());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static RenbeRen instance(){
        if(_instance == null)
            _instance = new RenbeRen();
        return _instance;
    }
}
