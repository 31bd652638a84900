/*
 * A FAQ screen that does not need login: it sets the title and a feedback action on the navigation
 * bar, requests the FAQ list from the server and shows it in a ListView when the reply arrives.
 * The bar's action item opens the feedback screen and logs an event, and its back item finishes
 * this activity. faqList is only filled inside the success callback, so it stays null until a
 * valid reply has been parsed.
 */
package com.fenvetix.credit.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.activity.main.adapter.FaqListAdapter;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.bean.FaqItem;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.HomeRequests;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.component.NavigationBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常见问题界面
 */
public class FAQActivity extends AppBaseActivity {

    private ListView listView;

    private ArrayList<FaqItem> faqList;

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_faq);
        navigationBar.setTitle(R.string.setting_faq);
        navigationBar.setActionBtnText(R.string.setting_feedback);

        initViews();
    }

    @Override
    protected void onSessionResume() {
        super.onSessionResume();
    }


    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);

        // This one listener handles both the action item and the back item; any other item does
        // nothing.
        navigationBar.onNavBarClickListener = new NavigationBar.OnNavBarClickListener() {

            @Override
            public void onNavBarItemClick(NavigationBar.NavigationBarItem navBarItem) {
                if (navBarItem == NavigationBar.NavigationBarItem.action) {
                    Intent intent = new Intent();
                    intent.setClass(FAQActivity.this, SettingFeedbackActivity.class);
                    startActivity(intent);
                    StatisticManager.getInstance(FAQActivity.this)
                            .onEvent("MY", "MY-10-1-1", "1", "");
                } else if (navBarItem == NavigationBar.NavigationBarItem.back) {
                    finish();
                }
            }

        };

        // The list fills only when the response has rsgCode "00". Any other code shows the
        // server's message field as a toast. onFailure only calls the parent handler.
        HomeRequests.getFaqList(this, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                // This cast assumes the response is always a BusinessDefaultResponse.
                JSONObject jsonObject = (((BusinessDefaultResponse) response).retData);

                // rsgCode must equal "00" for the list to be parsed. A missing rsgCode gives an
                // empty string and falls to the else branch.
                if (jsonObject.optString("rsgCode") != "" && (jsonObject.optString("rsgCode").equals("00"))) {
                    // Any exception while reading dataList, parsing it or building the adapter is
                    // caught and only printed, so the screen shows no entries.
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        faqList = parseFaqList(jsonArray);
                        FaqListAdapter adapter = new FaqListAdapter(FAQActivity.this, faqList);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The toast shows the reply's message field. If that field is absent,
                    // optString returns an empty string and the toast is blank.
                    Toast.makeText(FAQActivity.this, jsonObject.optString("message"), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(HttpResponse response, Throwable throwable) {
                super.onFailure(response, throwable);
            }
        }).execute();
    }


    /**
     * Maps each element of dataList to a FaqItem and keeps their order. The title joins rw and
     * title with a dot, so rw "3" and title "Fees" give "3.Fees". A missing key yields an empty
     * string, so with both keys missing the title is ".". The description is read from the key
     * direscription.
     */
    private ArrayList<FaqItem> parseFaqList(JSONArray jsonArray) {

        ArrayList<FaqItem> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FaqItem faq = new FaqItem();
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            faq.setTitle(jsonObj.optString("rw") + "." + jsonObj.optString("title"));
            faq.setDescription(jsonObj.optString("direscription"));
            list.add(faq);
        }
        return list;
    }
}
