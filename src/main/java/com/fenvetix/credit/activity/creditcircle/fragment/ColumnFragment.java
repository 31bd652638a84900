/*
 * Shows one column of the credit circle. Its status and id travel in the fragment's arguments. An
 * open column loads its content list from the server on creation and on each pull-to-refresh, and
 * the results fill a list shared with the adapter. Tapping a row launches the creditCircle
 * business with the column id and the row's goodsId. Any status other than "1" shows only the
 * message view.
 */
package com.fenvetix.credit.activity.creditcircle.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.creditcircle.view.XListView;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.common.BaseListAdapter;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.PlatformRequests;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用圈的一个栏目: 栏目开通(status "1")时列出栏目内容, 可下拉刷新; 点击一项进入信用圈业务并带上栏目和内容编号。
 * 未开通的栏目只显示提示。
 */
public class ColumnFragment extends Fragment {
	private XListView listView;
	/**
	 * One list object, filled by loadItems and read by ColumnAdapter and the click handler. It is
	 * cleared and refilled in place, so the adapter's reference stays current.
	 */
	private final ArrayList<JSONObject> items = new ArrayList<JSONObject>();
	private BaseAdapter adapter;

	/**
	 * The framework recreates a fragment through its public no-argument constructor, and the state
	 * then comes back from the saved arguments.
	 */
	public ColumnFragment() {
	}

	/**
	 * 栏目的状态和编号放进 arguments, 页面重建时仍在
	 */
	public ColumnFragment(Activity activity, String status, String columnId) {
		Bundle args = new Bundle();
		args.putString("status", status);
		args.putString("columnId", columnId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_column, container, false);
		listView = (XListView) rootView.findViewById(R.id.id_column_list);
		// A null or missing status also counts as not open. In that case no adapter is created and
		// nothing is loaded.
		if (!"1".equals(getArguments().getString("status"))) {
			listView.setVisibility(View.GONE);
			rootView.findViewById(R.id.id_column_message).setVisibility(View.VISIBLE);
			return rootView;
		}
		adapter = new ColumnAdapter(inflater);
		listView.setAdapter(adapter);
		// Pull-to-refresh reloads the whole list. Loading more does nothing, so only the first
		// reply's items are ever shown.
		listView.setRefreshListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadItems();
			}

			@Override
			public void onLoadMore() {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0条是列表头部
				JSONObject item = items.get(position - 1);
				// For column "c1" and item goodsId "g9", the data becomes
				// {"columnId":"c1","goodsId":"g9"}. It is passed as a string under "data".
				JSONObject data = new JSONObject();
				try {
					data.put("columnId", getArguments().getString("columnId"));
					data.put("goodsId", item.optString("goodsId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Bundle bundle = new Bundle();
				bundle.putString("data", data.toString());
				BusinessLauncher.launch(getActivity(), "creditCircle", bundle);
			}
		});
		// The first load starts as soon as the view exists. The adapter is set before this call
		// because the callback calls notifyDataSetChanged on it.
		loadItems();
		return rootView;
	}

	private void loadItems() {
		PlatformRequests.queryColumnContent(getActivity(), new HttpCallback() {
			@Override
			public void onSuccess(HttpResponse response) {
				// A reply without a "list" array leaves items empty, and the view is refreshed to
				// show no rows.
				JSONArray list = ((BusinessDefaultResponse) response).retData.optJSONArray("list");
				items.clear();
				for (int i = 0; list != null && i < list.length(); i++) {
					items.add(list.optJSONObject(i));
				}
				adapter.notifyDataSetChanged();
				// The refresh indicator is stopped on both success and failure, so a failed
				// request doesn't leave it spinning.
				listView.stopRefresh();
			}

			@Override
			public void onFailure(HttpResponse response, Throwable throwable) {
				listView.stopRefresh();
			}
		}, getArguments().getString("columnId")).execute();
	}

	private class ColumnAdapter extends BaseListAdapter {

		ColumnAdapter(LayoutInflater inflater) {
			// Gives the base adapter the fragment's own items list, so changes made by loadItems
			// appear after notifyDataSetChanged.
			super(inflater.getContext(), ColumnFragment.this.items, R.layout.column_item);
			this.inflater = inflater;
		}

		@Override
		protected View getItemView(Object obj, View convertView) {
			JSONObject item = (JSONObject) obj;
			((TextView) convertView.findViewById(R.id.id_column_item_title)).setText(item.optString("title"));
			((TextView) convertView.findViewById(R.id.id_column_item_desc)).setText(item.optString("description"));
			ImageView image = (ImageView) convertView.findViewById(R.id.id_column_item_image);
			// The image is loaded only when the row has a non-empty "image" url.
			if (!TextUtils.isEmpty(item.optString("image"))) {
				Picasso.with(context).load(item.optString("image")).into(image);
			}
			return convertView;
		}
	}
}
