/*
 * Bridges a Weex call to GalsanexService.start: start parses the JSON parameter string into
 * location, coordinate type, extra text, type and an extra key/value map, then reports the service
 * result through one of two JS callbacks. The parsed values live in fields, so a key left out of
 * one call keeps the value from an earlier call on the same module instance.
 */
package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.galsanex.sdkservice.GalsanexService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalsanexModule extends WXModule {
	
	private FragmentActivity activity;
	private String latitude = "";
	private String longitude = "";
	/**
	 * This and type below are the defaults used until a parameter supplies coorType or type.
	 */
	private String coorType = "gcj02ll";
	private String appendParameters = "";//附加信息
	private HashMap extraMap;//附加键值对
	private int type = 2;
	
	@JSMethod
	public void start(String uniqueId,String parameter, final JSCallback successCallback,
			final JSCallback failedCallback) {
		activity = (FragmentActivity) mWXSDKInstance.getContext();
		try {
			// Parsing comes before the uniqueId check, so invalid JSON ends in the catch below
			// with neither callback invoked, even when uniqueId is empty.
			JSONObject jsonobject = new JSONObject(parameter);
			
			if(TextUtils.isEmpty(uniqueId)){
				Map map = new HashMap();
				map.put("errorMsg", "缺少用户唯一标识");
				failedCallback.invoke(map);
			}else{
				
				// Only keys that are present and not JSON null overwrite the fields; for example
				// {"latitude":"30.5"} changes latitude and leaves longitude as it was.
				if(!jsonobject.isNull("latitude")){
					latitude = jsonobject.optString("latitude");
				}
				if(!jsonobject.isNull("longitude")){
					longitude = jsonobject.optString("longitude");
				}
				if(!jsonobject.isNull("coorType")){
					coorType = jsonobject.optString("coorType");
				}
				if(!jsonobject.isNull("appendParameters")){
					appendParameters = jsonobject.optString("appendParameters");
				}
				if(!jsonobject.isNull("type")){
					type = jsonobject.optInt("type");
				}
				if(!jsonobject.isNull("extraMap")){
					String extraMapJson = jsonobject.optString("extraMap");
					JSONObject extraObject = new JSONObject(extraMapJson);
					if(extraObject != null && extraObject.length() > 0){
						// The map is created once and never cleared, so keys from earlier calls
						// remain and a repeated key takes the newest value.
						if(extraMap == null){
							extraMap = new HashMap();
						}
						Iterator<String> iterator = extraObject.keys();
						while (iterator.hasNext()) {
							String key = (String) iterator.next();
							extraMap.put(key, extraObject.optString(key));
						}
					}
				}
				
				GalsanexService.getInstance();
				// Status 0 goes to successCallback with uniqueId, taskId and params, status 1 to
				// failedCallback; any other status invokes neither.
				GalsanexService.start(activity, uniqueId, latitude, longitude, coorType, appendParameters, extraMap, type, new GalsanexService.TFSCallBack() {
					
					@Override
					public void excute(int p_resultStatus,String p_uniqueId, String p_taskId, String p_params) {
						// 0 is success, 1 is failure
						if(p_resultStatus == 0){
							Map map = new HashMap();
							map.put("uniqueId", p_uniqueId);
							map.put("taskId", p_taskId);
							map.put("params", p_params);
							successCallback.invoke(map);
						}else if(1 == p_resultStatus){
							Map map = new HashMap();
							map.put("errorMsg", "请求失败");
							failedCallback.invoke(map);
						}
					}
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
