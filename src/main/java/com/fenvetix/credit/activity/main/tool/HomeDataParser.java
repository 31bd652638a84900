/*
 * Turns home-page data into the items the screen shows. The menu comes from the local
 * main_advertising config with icons from the package images directory. Banners, loans, activities
 * and ad pages come from the "list" array of server replies. The score, grade and loan amount come
 * from preferences. Every click on a banner or ad goes through openTarget, which launches either
 * the web page or a business with a JSON "data" bundle.
 */
package com.fenvetix.credit.activity.main.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.credit.activity.main.Search;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.credit.model.ActivityItem;
import com.fenvetix.credit.model.BannerItem;
import com.fenvetix.credit.model.LoanItem;
import com.fenvetix.credit.view.RiseNumberTextView;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.dialog.DialogUtil.DialogPage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据: 菜单来自首页配置 main_advertising, 其余解析服务端的 list; 分数从本地缓存显示;
 * 点击去向 targetMark "0" 打开网页地址, "2" 打开业务并把 a=b&c=d 参数转成 JSON 放进 data。
 */
public class HomeDataParser {

	public static ArrayList<Search> getMainMenuItems() {
		ArrayList<Search> items = new ArrayList<Search>();
		// A missing config or a missing "config" array yields an empty menu.
		JSONObject config = ConfigFileManager.getInstance().loadConfig("main_advertising");
		JSONArray array = config == null ? null : config.optJSONArray("config");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			Search item = new Search();
			// The Search fields are reused for menu data: description holds the action, key holds
			// the icon path, and icon holds the decoded bitmap.
			item.setIndex(obj.optInt("number"));
			item.setText(obj.optString("title"));
			item.setDescription(obj.optString("action"));
			item.setParams(obj.optString("params"));
			// The icon name is resolved against the package images directory, for example
			// "&lt;imagesDir&gt;/loan.png".
			String iconPath = PackageFileManager.getInstance().getImagesDir() + "/" + obj.optString("icon");
			item.setKey(iconPath);
			item.setIcon(BitmapFactory.decodeFile(iconPath));
			items.add(item);
		}
		return items;
	}

	public static ArrayList<BannerItem> parseBanners(JSONObject data) {
		ArrayList<BannerItem> banners = new ArrayList<BannerItem>();
		for (JSONObject obj : list(data)) {
			banners.add(fill(new BannerItem(), obj));
		}
		return banners;
	}

	/** 图片和点击去向 */
	private static <T extends BannerItem> T fill(T item, JSONObject obj) {
		item.setImageUrl(obj.optString("imageUrl"));
		item.setTargetMark(obj.optString("targetMark"));
		item.setTarget(obj.optString("target"));
		item.setTargetParam(obj.optString("targetParam"));
		return item;
	}

	public static ArrayList<LoanItem> parseLoanItems(JSONObject data) {
		ArrayList<LoanItem> loans = new ArrayList<LoanItem>();
		for (JSONObject obj : list(data)) {
			loans.add(new LoanItem(obj));
		}
		return loans;
	}

	public static ArrayList<ActivityItem> parseActivityItems(JSONObject data) {
		ArrayList<ActivityItem> activities = new ArrayList<ActivityItem>();
		for (JSONObject obj : list(data)) {
			ActivityItem item = fill(new ActivityItem(), obj);
			item.setTitle(obj.optString("title"));
			activities.add(item);
		}
		return activities;
	}

	public static ArrayList<DialogPage> parseAdvertisements(JSONObject data) {
		ArrayList<DialogPage> pages = new ArrayList<DialogPage>();
		for (JSONObject obj : list(data)) {
			// The whole JSON object stays with the page, and openAdvertisement later reads the
			// target fields from it.
			pages.add(new DialogPage(obj.optString("imageUrl"), obj.optString("time"), obj));
		}
		return pages;
	}

	/**
	 * 显示当前用户缓存的分数(数字从 0 涨到分数)、等级和可借额度; 圆环按分数在 0..1000 中的位置转动
	 */
	public static void showScore(RiseNumberTextView scoreText, TextView gradeText, TextView creditSumText,
			ImageView circleImage, Activity activity) {
		String userId = ApplicationEx.getInstance().session.user.userId;
		// Score and grade are stored per user, keyed by the user id followed by "score" or
		// "grade". The loan amount key is shared by all users.
		int score = LklPreferences.getInstance().getInt(userId + "score");
		scoreText.setNumber(score);
		scoreText.setDuration(1500);
		// A running count-up animation is not restarted.
		if (!scoreText.isAnimating()) {
			scoreText.start();
		}
		gradeText.setText(LklPreferences.getInstance().getString(userId + "grade"));
		showLoanAmount(LklPreferences.getInstance().getString("loanAmount"), creditSumText);
		// The ring turns 360 degrees per 1000 points, so a score of 650 turns it 234 degrees.
		circleImage.setRotation(score * 360f / 1000);
	}

	public static void showLoanAmount(String loanAmount, TextView creditSumText) {
		creditSumText.setText(loanAmount);
	}

	/**
	 * 借款入口只在业务配置里有现金贷(personLoanList)时显示; 没有时分数一栏占满整行
	 */
	public static void updateLoanEntry(View scoreLayout, View loanEntry) {
		JSONObject config = ConfigFileManager.getInstance().loadConfig("business_launcher");
		// The entry is shown only when the business_launcher config has a "config" object
		// containing a personLoanList key.
		boolean open = config != null && config.optJSONObject("config") != null
				&& config.optJSONObject("config").has("personLoanList");
		loanEntry.setVisibility(open ? View.VISIBLE : View.GONE);
	}

	public static void openAdvertisement(Activity activity, int position, DialogPage page) {
		// Ad events number pages from 1, for example "Home-ad-2" for position 1.
		StatisticManager.getInstance(activity).onEvent(StatisticManager.ADVERTISING_EVENT, "Home-ad-" + (position + 1), "1", "");
		JSONObject data = page.getData();
		openTarget(activity, data.optString("targetMark"), data.optString("target"), data.optString("targetParam"));
	}

	public static void openTarget(Context context, String targetMark, String target, String targetParam) {
		Bundle bundle = new Bundle();
		JSONObject data = new JSONObject();
		try {
			// Mark "0" opens the Web business with {"url": target}. Any mark other than "0" or "2"
			// does nothing.
			if ("0".equals(targetMark)) {
				data.put("url", target);
				bundle.putString("data", data.toString());
				BusinessLauncher.launch(context, "Web", bundle);
			} else if ("2".equals(targetMark)) {
				// For targetParam "a=1&b=x=y" the data is {"a":"1","b":"x=y"}, because the split
				// stops at the first "=". Pairs without "=" are skipped, and a repeated key keeps
				// its last value.
				for (String pair : targetParam.split("&")) {
					String[] param = pair.split("=", 2);
					if (param.length == 2) {
						data.put(param[0], param[1]);
					}
				}
				bundle.putString("data", data.toString());
				BusinessLauncher.launch(context, target, bundle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives every object of the "list" array, skipping non-object entries. A null data object or a
	 * missing list gives an empty result.
	 */
	private static ArrayList<JSONObject> list(JSONObject data) {
		ArrayList<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray array = data == null ? null : data.optJSONArray("list");
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optJSONObject(i) != null) {
				out.add(array.optJSONObject(i));
			}
		}
		return out;
	}
}
