/*
 * Holds one tracked event (player id, event type, string parameters) and turns it into a network
 * payload. serialize builds a JSON object with the keys PlayerId and EventType and a nested
 * EventParameters object built from the map.
 */
package com.renberen;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EventMessage {
    private String _playerId;
    private String _eventType;
    private HashMap<String, String> _eventParameters;

    public EventMessage(String playerId, String eventType, HashMap<String, String> eventParameters)
    {
        _playerId = playerId;
        _eventType = eventType;
        _eventParameters = eventParameters;
    }

    public String getPlayerId() { return _playerId; }
    public String getEventType() { return _eventType; }
    public HashMap<String, String> getParameters() { return _eventParameters; }

    public byte[] serialize() throws JSONException {
        JSONObject jsonMessage = new JSONObject();

        jsonMessage.put("PlayerId", getPlayerId());
        jsonMessage.put("EventType", getEventType());
        jsonMessage.put("EventParameters", new JSONObject(getParameters()));

        // getBytes() with no argument encodes the JSON text in the platform default charset.
        return jsonMessage.toString().getBytes();
    }
}
