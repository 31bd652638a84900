/*
 * Lets the user pick a city from a sectioned, sorted list and passes the chosen city's JSON record
 * to ActivityResult. initData reads a JSON "data" string from the intent bundle, then builds
 * cityInfos in order: a location row, cached history, cached hot cities and the cached full list.
 * When no full list is cached, it is fetched (type "0" cities, "1" countries) or taken from the
 * caller's "List" (type "2"), and getAndSaveData merges and caches it. The same records are kept
 * as JSON in array and commonJsonArray, so onItemClick can map a tapped name back to its record
 * and store it in history. In multiselect mode a start city and then an arrive city are picked,
 * and only the arrive pick finishes.
 */
package com.fenvetix.credit.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.foundation.cache.CacheMode;
import com.fenvetix.foundation.cache.DataCache;
import com.fenvetix.foundation.cache.KeyboardConfig;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.common.ActivityResult;
import com.fenvetix.platform.request.HomeRequests;
import com.fenvetix.ui.component.NavigationBar.NavigationBarItem;
import com.fenvetix.ui.component.SortListView;
import com.fenvetix.ui.component.SortListView.CityInfo;
import com.fenvetix.ui.component.SortListView.OnItemClickListener;
import com.quanoto.sdk.LocationClient;
import com.quanoto.sdk.LocationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonCityListActivity extends BaseActivity implements
		OnItemClickListener {

	private SortListView searchListView;
	/**
	 * Rows handed to searchListView. When type is not "1", index 0 is the location row cityInfo0,
	 * which the location callbacks and the refresh button rename in place.
	 */
	private ArrayList<CityInfo> cityInfos = new ArrayList<CityInfo>();
	/**
	 * Rows built only from the full city list; getCityInfo searches them to match the GPS city
	 * name.
	 */
	private ArrayList<CityInfo> commonCityInfos = new ArrayList<CityInfo>();
	private CityInfo cityInfo0;
	/**
	 * isHaveLoc, isHaveHis and isHaveHot are passed to setData to say which header sections exist.
	 */
	private boolean isHaveLoc = true;

	private boolean isHaveHis = true;
	private boolean isHaveHot = true;
	private String gpsCity = "";

	/**
	 * Set once a tap on row 0 finds a record in commonJsonArray and never reset, so every later
	 * tap resolves its record through getAreaJson rather than array.
	 */
	private boolean isGpsCityExist = false;
	private boolean isSaveHistory = false;
	private String busid = "";
	private String type = "";
	/**
	 * Cache slots are keyed by busid plus type, so each business and list type keeps its own
	 * history, hot and full lists.
	 */
	private DataCache cache;
	private KeyboardConfig historyKey;
	private KeyboardConfig hotListKey;
	private KeyboardConfig commonListKey;
	private JSONArray historyArray;
	/**
	 * History, hot and full-list records joined in the same order as their rows in cityInfos,
	 * minus the location row; onItemClick searches it by exact Cname.
	 */
	private JSONArray array;
	private JSONArray dataArray;
	/**
	 * The full list's records, searched by getAreaJson with a containment match.
	 */
	private JSONArray commonJsonArray;
	// 地区选择的处理
	private boolean supportMultiselect = false;
	private LinearLayout startLayout;
	private LinearLayout arriveLayout;
	private TextView startText;
	private TextView arriveText;
	private boolean isStartArea = true;
	private String startArea = "";
	private String arriveArea = "";
	private final String START_KEY = "startArea";
	private final String ARRIVE_KEY = "arriveArea";
	/**
	 * Result built in multiselect mode, holding the chosen records under START_KEY and ARRIVE_KEY.
	 */
	private JSONObject selectJson;
	/**
	 * Chooses which slot the next tap fills: true for arrive, false for start.
	 */
	private boolean isArriveSelected = false;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// The cache, array and views are set up before initData, because it reads the cache,
		// appends to array and sets the views' visibility and text.
		setContentView(R.layout.activity_common_sort_list);

		cache = new DataCache(this);
		array = new JSONArray();
		startLayout = (LinearLayout) findViewById(R.id.id_start_layout);
		arriveLayout = (LinearLayout) findViewById(R.id.id_arrive_layout);
		startText = (TextView) findViewById(R.id.id_start_text);
		arriveText = (TextView) findViewById(R.id.id_arrive_text);

		navigationBar.setTitle("城市选择");
		searchListView = (SortListView) findViewById(R.id.search_list);
		searchListView.setOnItemClickListener(this);
		startLayout.setOnClickListener(this);
		arriveLayout.setOnClickListener(this);

		initData();
	}

	private void initData() {
		cityInfos = new ArrayList<CityInfo>();
		ArrayList<CityInfo> historyInfos = new ArrayList<CityInfo>();
		ArrayList<CityInfo> hotInfos = new ArrayList<CityInfo>();
		selectJson = new JSONObject();

		Intent intent = getIntent();
		// Each key is read by reparsing data. A missing "type", "busid" or "history" throws into
		// the catch, which resets type to "". The location row is then still added, but none of
		// the fetch branches below runs.
		Bundle bundle = intent.getBundleExtra("BUSINESS_BUNDLE_KEY");
		if (bundle != null) {
			String data = bundle.getString("data");
			try {
				type = new JSONObject(data).getString("type");// 业务类型
				busid = new JSONObject(data).getString("busid");// 业务id
				isSaveHistory = new JSONObject(data).getBoolean("history");// 是否保存历史选择记录

				if (new JSONObject(data).has("List")) {
					dataArray = new JSONObject(data).getJSONArray("List");
				}

				supportMultiselect = new JSONObject(data).optBoolean(
						"supportMultiselect", false);
				// Example: with isStartArea false the arrive slot is highlighted and
				// isArriveSelected is true, so the first tap fills arrive and finishes.
				if (supportMultiselect) {
					startLayout.setVisibility(View.VISIBLE);
					arriveLayout.setVisibility(View.VISIBLE);
					isStartArea = new JSONObject(data).optBoolean("isStartArea",
							true);
					startArea = new JSONObject(data).optString("startKey");
					arriveArea = new JSONObject(data).optString("arriveKey");
					if (isStartArea) {
						startLayout.setBackgroundColor(getResources().getColor(
								R.color.blue_008BCE));
						arriveLayout.setBackgroundColor(getResources()
								.getColor(R.color.gray_CCCCCC));
					} else {
						isArriveSelected = true;
						startLayout.setBackgroundColor(getResources().getColor(
								R.color.gray_CCCCCC));
						arriveLayout.setBackgroundColor(getResources()
								.getColor(R.color.blue_008BCE));
					}

					startText.setText(startArea);
					arriveText.setText(arriveArea);
				} else {
					startLayout.setVisibility(View.GONE);
					arriveLayout.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				type = "";
			}
		}

		// Type "1" (countries) gets no location row, so isHaveLoc is false and no location request
		// starts.
		if (!"1".equals(type)) {
			cityInfo0 = new CityInfo();// 设置定位城市
			cityInfo0.type = "2";
			cityInfo0.code = "10001";
			cityInfo0.flag = "1";
			cityInfo0.name = "正在定位";
			cityInfo0.pinyin = "beijing";
			cityInfo0.sortCharacter = "定位";
			cityInfos.add(cityInfo0);
			startLocation();// 开启定位

		} else {
			isHaveLoc = false;
		}

		// Example: busid "12" and type "0" give the keys "120_HistorySelectList", "120" and
		// "120_List".
		historyKey = KeyboardConfig.of(busid + type + "_HistorySelectList");
		hotListKey = KeyboardConfig.of(busid + type);
		commonListKey = KeyboardConfig.of(busid + type + "_List");
		JSONArray hotArray = null;
		JSONArray commonArray = null;

		// With an empty busid nothing is read from the cache, so all three lists stay null and the
		// list is fetched.
		if (null != intent && !StringUtil.isEmpty(busid)) {
			// 获取缓存类型的查询记录
			historyArray = (JSONArray) cache.get(historyKey);
			hotArray = (JSONArray) cache.get(hotListKey);
			commonArray = (JSONArray) cache.get(commonListKey);
		}

		// 读取历史缓存记录
		if (isSaveHistory && isJsonArrayNotNull(historyArray)) {
			array = historyArray;
			try {
				historyInfos = jsonString2ListData(historyArray.toString(),
						CityListType.HISTORY);
				if (historyInfos != null && historyInfos.size() > 0) {
					isHaveHis = true;
					cityInfos.addAll(historyInfos);
				} else {
					isHaveHis = false;
				}
			} catch (Exception e) {
			}
		} else {
			isHaveHis = false;
		}

		if (isJsonArrayNotNull(hotArray)) {
			try {
				hotInfos = jsonString2ListData(hotArray.toString(),
						CityListType.HOT);
				if (hotInfos != null && hotInfos.size() > 0) {
					isHaveHot = true;
					cityInfos.addAll(hotInfos);
				} else {
					isHaveHot = false;
				}
			} catch (Exception e) {
			}

			// The length check is needed because isJsonArrayNotNull accepts the empty array, which
			// would otherwise be joined rather than replaced.
			if (isJsonArrayNotNull(array) && array.length() > 0) {
				array = joinJSONArray(array, hotArray);
			} else {
				array = hotArray;
			}
		} else {
			isHaveHot = false;
		}

		if (isJsonArrayNotNull(commonArray)) {
			try {
				commonJsonArray = commonArray;
				commonCityInfos = jsonString2ListData(commonArray.toString(),
						CityListType.COMMON);
				if (commonCityInfos != null && commonCityInfos.size() > 0) {
					cityInfos.addAll(commonCityInfos);
				}

			} catch (Exception e) {
			}

			if (isJsonArrayNotNull(array) && array.length() > 0) {
				array = joinJSONArray(array, commonArray);
			} else {
				array = commonArray;
			}
		}

		// A cached full list is shown at once with no request. Otherwise the list comes from the
		// server or the caller and is shown when getAndSaveData runs.
		if (commonCityInfos != null && commonCityInfos.size() > 0) {
			if (supportMultiselect) {
				try {
					// Pre-fills the result with the records matching the caller's start and arrive
					// names, so finishing after one pick still carries the other slot. A name with
					// no match gives null, which org.json's put treats as removing the key.
					selectJson.put(ARRIVE_KEY, getAreaJson(arriveArea));
					selectJson.put(START_KEY, getAreaJson(startArea));
				} catch (Exception e) {

				}
			}

			searchListView.setData(cityInfos, isHaveLoc, isHaveHis, isHaveHot);

		} else {
			// 获取城市列表
			if ("0".equals(type)) {
				getCityList();
			}
			// 获取国外城市列表
			if ("1".equals(type)) {
				navigationBar.setTitle("旅游目的地");
				getCountryList();
			}
			// The caller's list is wrapped as {"List": ...} so getAndSaveData treats it like a
			// server reply that has no hot list.
			if ("2".equals(type) && isJsonArrayNotNull(dataArray)) {
				try {
					JSONObject json = new JSONObject();
					json.put("List", dataArray);

					getAndSaveData(json);

				} catch (Exception e) {
					LogUtil.logMessage(e.getMessage());
				}
			}
		}
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);

		// The blue slot is the one the next tap fills; this only flips isArriveSelected and the
		// colours.
		switch (v.getId()) {
		case R.id.id_start_layout:
			startLayout.setBackgroundColor(getResources().getColor(
					R.color.blue_008BCE));
			arriveLayout.setBackgroundColor(getResources().getColor(
					R.color.gray_CCCCCC));
			isArriveSelected = false;
			break;
		case R.id.id_arrive_layout:
			startLayout.setBackgroundColor(getResources().getColor(
					R.color.gray_CCCCCC));
			arriveLayout.setBackgroundColor(getResources().getColor(
					R.color.blue_008BCE));
			isArriveSelected = true;
			break;
		default:
			break;
		}

	}

	/**
	 * 功能：开启定位
	 * 
	 */
	private void startLocation() {
		// One-shot request. The labels "正在定位" and "定位失败" written into row 0 also act as states
		// that onItemClick checks before accepting a tap.
		final LocationClient client = LocationClient.getInstance();
		client.setContext(this);
		client.setOnce(true);
		client.setListener(new LocationListener() {
			@Override
			public void onLocation(String province, String cityName, String latitude, String longtitude) {
				gpsCity = cityName;
				updateGpsCityInfo();
			}

			@Override
			public void onFailed() {
				// Failure only relabels row 0; the navigation bar's action item restarts the
				// request.
				cityInfos.get(0).name = "定位失败";
				searchListView.refresh();
			}
		});
		client.start();
	}

	@Override
	public void onItemClick(CityInfo cityInfo, int position) {
		// Taps on row 0 while locating, or after a failure, only show a toast and select nothing.
		if (cityInfo.name.equals("定位失败")) {
			ToastUtil.show(context, "定位失败，点击按钮刷新");
		} else if (cityInfo.name.equals("正在定位")) {
			ToastUtil.show(context, "正在定位，请稍候");
		} else {

			try {
				JSONObject json = getAreaJson(cityInfo.name);

				// Row 0 counts as a served city only when its name matches a record of the full
				// list; see isGpsCityExist.
				if (position == 0 && json != null) {
					isGpsCityExist = true;
				}
				if (isGpsCityExist) {
					searchListView.setSelectedCity(cityInfo.name);

					// saveHistoryData adds fields such as type and saveTime to json itself, which
					// is an element of commonJsonArray, so the result passed back carries them
					// too.
					saveHistoryData(json);

					// In multiselect mode a start pick fills the start slot and moves the
					// highlight to arrive; only an arrive pick finishes with selectJson.
					if (supportMultiselect) {
						if (isArriveSelected) {
							arriveText.setText(cityInfo.name);

							selectJson.put(ARRIVE_KEY,
									getAreaJson(cityInfo.name));

							ActivityResult.finishWithResult(this,
									selectJson.toString());

						} else {
							startText.setText(cityInfo.name);

							selectJson.put(START_KEY, getAreaJson(cityInfo.name));

							startLayout.setBackgroundColor(getResources()
									.getColor(R.color.gray_CCCCCC));
							arriveLayout.setBackgroundColor(getResources()
									.getColor(R.color.blue_008BCE));

							isArriveSelected = true;
						}
					} else {
						ActivityResult.finishWithResult(this, json.toString());
					}
				} else {
					// 处理未定位情况
					if (position != 0) {
						searchListView.setSelectedCity(cityInfo.name);

						JSONObject jo = new JSONObject();
						// The first exact Cname match wins, and history records come first in
						// array. With no match jo stays an empty object, and that empty object is
						// what gets saved and returned.
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							if (cityInfo.name.equals(item.getString("Cname"))) {
								jo = item;
								break;
							}

						}

						saveHistoryData(jo);

						if (supportMultiselect) {
							if (isArriveSelected) {
								arriveText.setText(cityInfo.name);

								selectJson.put(ARRIVE_KEY,
										getAreaJson(cityInfo.name));

								ActivityResult.finishWithResult(this,
										selectJson.toString());

							} else {
								startText.setText(cityInfo.name);

								selectJson.put(START_KEY,
										getAreaJson(cityInfo.name));

								startLayout.setBackgroundColor(getResources()
										.getColor(R.color.gray_CCCCCC));
								arriveLayout.setBackgroundColor(getResources()
										.getColor(R.color.blue_008BCE));

								isArriveSelected = true;
							}
						} else {
							ActivityResult.finishWithResult(this, jo.toString());
						}

					} else {
						// The located city has no record in the full list, so nothing is selected.
						ToastUtil.show(context, "当前城市暂无该业务服务！");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onNavBarItemClick(NavigationBarItem item) {
		// Only the action item refreshes location; other items keep the base behaviour.
		if (item != NavigationBarItem.action) {
			super.onNavBarItemClick(item);
			return;
		}
		// 刷新定位
		cityInfos.get(0).name = "正在定位";
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				searchListView.refresh();
			}
		});
		startLocation();
	}

	/**
	 * Runs from the location callback. Example: the GPS name "深圳市" contains the list name "深圳", so
	 * row 0 takes the list's name, pinyin and code, and later taps on it find the record. With no
	 * match, row 0 keeps the raw GPS name. The refresh is posted to the UI thread because the view
	 * is touched there.
	 */
	private void updateGpsCityInfo() {

		cityInfo0.name = gpsCity;// 设置GPS获取的城市
		cityInfos.get(0).name = gpsCity;
		CityInfo cityInfo = getCityInfo(cityInfo0.name);
		if (cityInfo != null) {
			cityInfos.get(0).name = cityInfo.name;
			cityInfos.get(0).pinyin = cityInfo.pinyin;
			cityInfos.get(0).code = cityInfo.code;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				searchListView.refresh();
			}
		});
	}

	/**
	 * Matches by containment in either direction and returns the first hit in list order. An empty
	 * name on either side matches, since every string contains "".
	 */
	private CityInfo getCityInfo(String cityName) {
		if (commonCityInfos != null && commonCityInfos.size() > 0) {
			for (int i = 0; i < commonCityInfos.size(); i++) {
				if (commonCityInfos.get(i).name.contains(cityName)
						|| cityName.contains(commonCityInfos.get(i).name)) {
					return commonCityInfos.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Same containment rule on the raw records; a record without Cname reads as "" and so matches
	 * any name. Returns null when the full list is absent or nothing matches.
	 */
	private JSONObject getAreaJson(String cityName) {
		if (isJsonArrayNotNull(commonJsonArray)) {
			for (int i = 0; i < commonJsonArray.length(); i++) {
				JSONObject json = commonJsonArray.optJSONObject(i);
				String name = json.optString("Cname", "");
				if (name.contains(cityName) || cityName.contains(name)) {
					return json;
				}
			}
		}
		return null;
	}

	/**
	 * 城市列表类型
	 */
	private static enum CityListType {
		/**
		 * Selects the type code and section header that jsonString2ListData assigns; LOCATION rows
		 * get neither.
		 */
		LOCATION, HISTORY, HOT, COMMON
	}

	/**
	 * Runs only when history is enabled, and for type "2" only with a non-null record. The record
	 * is stamped with type "3", header "历史" and the current time before it is stored.
	 */
	private void saveHistoryData(JSONObject jo) {
		// 将选择的结果保存至历史记录中
		if (isSaveHistory && (jo != null || !type.equals("2"))) {
			// 获取缓存类型的查询记录
			JSONArray hisArray = (JSONArray) cache.get(historyKey);

			try {
				jo.put("type", "3");
				jo.put("sortCharacter", "历史");
				jo.put("saveTime", System.currentTimeMillis());
				if (hisArray != null) {
					// 检查是否已经存在，如果已经存在记录时间，否则插入新元素
					boolean isExist = false;
					int index = -1;
					for (int i = 0; i < hisArray.length(); i++) {
						if (hisArray.optJSONObject(i).optString("Cname")
								.equals(jo.optString("Cname"))) {
							isExist = true;
							index = i;
							break;
						}
					}

					// A city already in history keeps its stored record and only gets a new
					// saveTime.
					if (isExist) {
						hisArray.optJSONObject(index).put("saveTime",
								System.currentTimeMillis());
					} else {
						// At three entries the new record overwrites index 2, so history written
						// here never grows past three.
						if (hisArray.length() == 3) {

							hisArray.put(2, jo);

						} else {

							hisArray.put(hisArray.length(), jo);
						}

					}
				} else {
					hisArray = new JSONArray();
					jo.put("saveTime", System.currentTimeMillis());
					hisArray.put(0, jo);
				}
				// Reordered by saveTime through sortJSONArray before the list is written back as a
				// string.
				hisArray = sortJSONArray(hisArray);

				cache.put(historyKey, CacheMode.of(1),
						hisArray.toString());
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 功能：按saveTime降序排序JSONArray
	 * 
	 * @param jsonArr
	 * @return
	 */
	public JSONArray sortJSONArray(JSONArray jsonArr) {
		// For each position i it reads that element's saveTime once, a missing one counting as 0.
		// It then swaps in each later element whose saveTime is larger than that value, in place.
		// The same array is returned; an exception ends the passes early.
		try {
			for (int i = 0; i < jsonArr.length(); i++) {
				long savetime = jsonArr.optJSONObject(i).optLong("saveTime");
				JSONObject tempJo = new JSONObject();
				for (int j = i + 1; j < jsonArr.length(); j++) {
					if (savetime < jsonArr.optJSONObject(j).optLong(
							"saveTime")) {
						tempJo = jsonArr.optJSONObject(j);
						jsonArr.put(j, jsonArr.optJSONObject(i));
						jsonArr.put(i, tempJo);
					}

				}
			}
		} catch (Exception e) {
		}
		return jsonArr;
	}

	/**
	 * 功能：JSONString转列表数据
	 * 
	 * @param jsonString
	 * @param cityListType
	 * @return
	 */
	public ArrayList<CityInfo> jsonString2ListData(String jsonString,
			CityListType cityListType) {
		// Each element's Cname, Cpy and Ccode become name, pinyin and code. Full-list rows take
		// their header from the first letter of the trimmed pinyin, cased to match the view:
		// "beijing" gives "B" in upper-case mode. Pinyin of two characters or fewer gives "#". A
		// parse failure returns the rows built so far.
		ArrayList<CityInfo> datalists = new ArrayList<CityInfo>();
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				CityInfo cityInfo = new CityInfo();
				cityInfo.name = jsonObject.optString("Cname");
				cityInfo.pinyin = jsonObject.optString("Cpy");
				cityInfo.code = jsonObject.optString("Ccode");
				if (cityListType == CityListType.HISTORY) {
					cityInfo.type = "2";
					cityInfo.sortCharacter = "历史";
				} else if (cityListType == CityListType.HOT) {
					cityInfo.type = "0";
					cityInfo.sortCharacter = "热门";
				} else if (cityListType == CityListType.COMMON) {
					cityInfo.type = "1";
					if (cityInfo.pinyin != null && cityInfo.pinyin.length() > 2) {
						if (searchListView.isUpperCase()) {
							cityInfo.sortCharacter = ("" + cityInfo.pinyin.trim()
									.substring(0, 1).charAt(0)).toUpperCase(Locale.getDefault());
						} else {
							cityInfo.sortCharacter = ("" + cityInfo.pinyin.trim()
									.substring(0, 1).charAt(0)).toLowerCase(Locale.getDefault());
						}

					} else {
						cityInfo.sortCharacter = "#";
					}
				}
				datalists.add(cityInfo);
			}
		} catch (Exception e) {
		}
		return datalists;
	}

	/**
	 * 功能：列表数据转JSONString
	 * 
	 * @param dataLists
	 * @return
	 * @throws Exception
	 */
	public String listData2JsonString(ArrayList<CityInfo> dataLists)
			throws Exception {
		// Inverse of jsonString2ListData, using the same keys and also writing type and
		// sortCharacter.
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < dataLists.size(); i++) {
			CityInfo cityInfo = dataLists.get(i);
			JSONObject josnObject = new JSONObject();
			josnObject.put("type", cityInfo.type);
			josnObject.put("Cname", cityInfo.name);
			josnObject.put("Cpy", cityInfo.pinyin);
			josnObject.put("Ccode", cityInfo.code);
			josnObject.put("sortCharacter", cityInfo.sortCharacter);
			jsonArray.put(i, josnObject);
		}
		return jsonArray.toString();
	}

	/**
	 * 发起获取城市列表请求
	 */
	private void getCityList() {
		// The reply's retData goes to getAndSaveData; only onSuccess is overridden here.
		HomeRequests.cityList((FragmentActivity) context,
				new HttpCallback() {

					@Override
					public void onSuccess(HttpResponse responseData) {
						super.onSuccess(responseData);
						BusinessDefaultResponse response = (BusinessDefaultResponse) responseData;

						JSONObject result = response.retData;

						getAndSaveData(result);

					}

				}, busid).execute();

	}

	/**
	 * 获取国外城市列表
	 */
	private void getCountryList() {
		HomeRequests.countryList((FragmentActivity) context,
				new HttpCallback() {

					@Override
					public void onSuccess(HttpResponse responseData) {
						super.onSuccess(responseData);
						BusinessDefaultResponse response = (BusinessDefaultResponse) responseData;

						JSONObject result = response.retData;

						getAndSaveData(result);

					}

				}, busid).execute();
	}

	private void getAndSaveData(JSONObject result) {
		// "List" holds the full list and "HotList" the hot cities; either may be missing.
		JSONArray colorlist = result.optJSONArray("List");
		JSONArray hotlist = result.optJSONArray("HotList");
		ArrayList<CityInfo> hotInfos = new ArrayList<CityInfo>();
		if (isJsonArrayNotNull(hotlist)) {
			hotInfos = jsonString2ListData(hotlist.toString(),
					CityListType.HOT);
			if (hotInfos.size() > 0) {
				isHaveHot = true;
			} else {
				isHaveHot = false;
			}
			// Hot rows go after any history rows, and array grows in the same order.
			cityInfos.addAll(hotInfos);

			if (isJsonArrayNotNull(array) && array.length() > 0) {
				array = joinJSONArray(array, hotlist);
			} else {
				array = hotlist;
			}

			try {
				// Type "2" lists come from the caller and are never cached.
				if (!type.equals("2")) {
					cache.put(hotListKey,
							CacheMode.of(1), hotlist.toString());
				}

			} catch (Exception e) {
			}

		} else {
			isHaveHot = false;
		}
		if (isJsonArrayNotNull(colorlist)) {
			// 更新List和排序字符
			JSONArray sortedJsonArray = sortJsonArrayByChar(colorlist);
			commonJsonArray = sortedJsonArray;
			ArrayList<CityInfo> commonInfos = jsonString2ListData(
					sortedJsonArray.toString(), CityListType.COMMON);
			commonCityInfos.addAll(commonInfos);
			cityInfos.addAll(commonCityInfos);

			if (isJsonArrayNotNull(array) && array.length() > 0) {
				array = joinJSONArray(array, sortedJsonArray);
			} else {
				array = sortedJsonArray;
			}

			try {
				if (!type.equals("2")) {
					cache.put(commonListKey,
							CacheMode.of(1),
							sortedJsonArray.toString());
				}
			} catch (Exception e) {
			}
		}
		if (cityInfos != null) {
			if (supportMultiselect) {
				try {
					selectJson.put(ARRIVE_KEY, getAreaJson(arriveArea));
					selectJson.put(START_KEY, getAreaJson(startArea));
				} catch (Exception e) {

				}
			}
			// setData runs after every reply, even when both lists were absent.
			searchListView.setData(cityInfos, isHaveLoc, isHaveHis, isHaveHot);
		}
	}

	/**
	 * Sorts by the first character of Cpy only, and records with empty pinyin or pinyin "#" go
	 * last. Collections.sort is stable, so cities sharing a first letter keep the server's order.
	 * Example: "beijing" comes before "shanghai" since 'b' < 's'. The raw char comparison puts
	 * uppercase letters before lowercase.
	 */
	private JSONArray sortJsonArrayByChar(JSONArray colorlist) {
		ArrayList<JSONObject> datalist = new ArrayList<JSONObject>();
		for (int i = 0; i < colorlist.length(); i++) {
			datalist.add(colorlist.optJSONObject(i));

		}
		// 按拼音首字母排序，无拼音的排在最后
		Collections.sort(datalist, new Comparator() {

			@Override
			public int compare(Object lhs, Object rhs) {
				int result = 0;

				result = compareByPinyin((JSONObject) lhs, (JSONObject) rhs);

				return result;
			}

			public int compareByPinyin(JSONObject t1, JSONObject t2) {
				String s1 = t1.optString("Cpy");
				String s2 = t2.optString("Cpy");
				if (StringUtil.isEmpty(s1)) {
					s1 = "#";
				}
				if (StringUtil.isEmpty(s2)) {
					s2 = "#";
				}
				if (s1.equals("#") || s2.equals("#")) {
					if (s1.equals("#")) {
						return 1;

					} else if (s2.equals("#")) {
						return -1;
					}

					return 0;
				} else {

					if (s1.charAt(0) > s2.charAt(0)) {
						return 1;
					} else if (s1.charAt(0) < s2.charAt(0)) {
						return -1;
					} else {

						return 0;
					}
				}
			}
		});
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < datalist.size(); i++) {
			jsonArray.put(datalist.get(i));
		}
		return jsonArray;
	}

	/**
	 * An empty JSONArray prints as "[]", so this is true for any non-null array, empty ones
	 * included; callers that care check length() themselves.
	 */
	private boolean isJsonArrayNotNull(JSONArray jsonArray) {
		boolean isNotNull = false;

		if (jsonArray != null && !StringUtil.isEmpty(jsonArray.toString())) {
			isNotNull = true;
		}

		return isNotNull;
	}

	@Override
	public void finish() {

		// The list view is released before the base finish runs.
		searchListView.release();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Joins both arrays' elements as text and reparses them, so the result holds fresh copies and
	 * later changes to the input objects don't show in it. An element that isn't a JSONObject, or
	 * any parse failure, makes it return null.
	 */
	public JSONArray joinJSONArray(JSONArray mData, JSONArray mOtherUser) {
		StringBuffer mStringBuffer = new StringBuffer();
		JSONArray result = null;
		try {
			int mSize = mData.length();

			for (int i = 0; i < mSize; i++) {
				JSONObject mJSONObject = (JSONObject) mData.get(i);
				if (i == mSize - 1) {
					mStringBuffer.append(mJSONObject.toString());
				} else {
					mStringBuffer.append(mJSONObject.toString()).append(",");
				}
			}

			int mSize2 = mOtherUser.length();
			if (mSize2 > 0) {
				mStringBuffer.append(",");
			}

			for (int j = 0; j < mSize2; j++) {
				JSONObject mJSONObject = (JSONObject) mOtherUser.get(j);
				if (j == mSize2 - 1) {
					mStringBuffer.append(mJSONObject.toString());
				} else {
					mStringBuffer.append(mJSONObject.toString()).append(",");
				}
			}

			mStringBuffer.insert(0, "[").append("]");

			result = new JSONArray(mStringBuffer.toString());

		} catch (Exception e) {
		}
		return result;
	}

}
