/*
 * Stand-in for Hashon (com.mob.tools.utils), part of ShareSDK's closed vendor tools that can't be had
 * here: writes a map as JSON text.
 */
package com.mob.tools.utils;

import org.json.JSONObject;

import java.util.HashMap;

public class Hashon {

    public String a(HashMap map) {
        return new JSONObject(map).toString();
    }
}
