/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the city picker's
 * lists (HomeRequests.cityList / countryList), read from stubs/data/server/cities.json: the common
 * list (List) and the hot list (HotList) of cities at home and of destinations abroad.
 */
package com.fenvetix.stubs;

import org.json.JSONObject;

public final class CityEndpoints {

    private static JSONObject data;

    private CityEndpoints() {
    }

    static void register() throws java.io.IOException {
        try {
            data = new JSONObject(AppEndpoints.resource("/server/cities.json"));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
        StubServer.register("cityList", call -> list(call, "cities"));
        StubServer.register("countryList", call -> list(call, "countries"));
    }

    private static JSONObject list(StubServer.Call call, String kind) throws Exception {
        call.require("busid");
        JSONObject lists = data.getJSONObject(kind);
        return new JSONObject().put("List", lists.getJSONArray("List")).put("HotList", lists.getJSONArray("HotList"));
    }
}
