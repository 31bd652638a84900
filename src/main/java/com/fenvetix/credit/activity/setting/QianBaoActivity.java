/*
 * Wallet screen that asks the server for wallet information on every resume while the session is
 * logged in, and otherwise shows the field defaults. Buttons call BusinessLauncher by name, except
 * transfer, which first requires both a payment password and a security question, and the card
 * button, which picks a target from the last loaded card count. A progress bar and a tappable
 * retry text follow the request's progress, and the retry text sends the request again.
 */
package com.fenvetix.credit.activity.setting;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.bll.business.wallet.WalletRequests;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.activity.paypwd.PayPwdHelper;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.ui.component.SingleLineTextView;

import org.json.JSONObject;

/**
 * Wallet home screen. It shows the balance, bank card count and gift count, and routes to wallet
 * pages by name through BusinessLauncher.
 */
public class QianBaoActivity extends AppBaseActivity {
    private TextView balanceText;
    private TextView retryReminder;
    private ProgressBar progressBar;

    private SingleLineTextView rechargeButton; //充值
    private SingleLineTextView transferButton; //转账
    private SingleLineTextView recordButton; //交易记录
    private SingleLineTextView myCardsButton; //我的卡包
    private SingleLineTextView giftButton; //红包

    /**
     * Preference key cleared to an empty string when the wallet request fails.
     */
    private final String intervalTimeKey = "UserInfoIntervalTime";

    /**
     * Values held until a response arrives; with bankCardCount at "0" the card button leads to the
     * card-binding flow before any data loads.
     */
    private String balance = "",bankCardCount = "0", giftNum = "0";

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_qianbao);
        navigationBar.setTitle("云杉钱包");
        initViews();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume refreshes the numbers after returning from recharge, transfer or
        // card pages.
        if(ApplicationEx.getInstance().session.loggedIn){
            loadUserInfo();
        }
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.fragement_qianabo_loading_progressbar);
        balanceText = (TextView) findViewById(R.id.fragement_qianbao_user_balance);
        balanceText.getPaint().setFakeBoldText(true);
        retryReminder = (TextView) findViewById(R.id.fragement_qianbao_retry_reminder);
        rechargeButton = (SingleLineTextView) findViewById(R.id.id_chognzhi);
        transferButton = (SingleLineTextView) findViewById(R.id.id_zhuanchu);
        recordButton = (SingleLineTextView) findViewById(R.id.id_record);
        myCardsButton = (SingleLineTextView)findViewById(R.id.id_my_cards);
        giftButton = (SingleLineTextView)findViewById(R.id.id_hongbao);
    }

    //展示余额的方法
    private void showBalance(String balance){
        // For example, "12.50" becomes "¥ 12.50" in dark grey, with the amount in a larger font.
        String formatBalance = "<font color=\"#333333\">¥ <big>" + balance
                + "</big></font>";
        balanceText.setText(Html.fromHtml(formatBalance));
    }

    //展示银行卡数量的方法
    private void showCardCount(String cardCount){
        // For example, "2" shows as "2张"; an empty count shows only the unit.
        myCardsButton.setRightText(cardCount+"张");
    }

    //展示红包数量的方法
    private void showGiftCount(String giftCount){
        giftButton.setRightText(giftCount+"个");
    }

    private void setClickListeners() {
        rechargeButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        myCardsButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);

        // The retry text is clickable too, so after a failure the user can send the request again.
        retryReminder.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view){
        super.onViewClick(view);
        switch (view.getId()){
            case R.id.fragement_qianbao_retry_reminder:
               loadUserInfo();
                break;
            case R.id.id_chognzhi:
                BusinessLauncher.launch(this,"walletRechargeSelf");
                break;
            case R.id.id_zhuanchu://支出
                openTransfer();
                break;
            case R.id.id_record://查看账单
                BusinessLauncher.launch(this,"TransactionRecords");
                break;
            case R.id.id_my_cards://打开我的银行卡包
                openMyCards();
                break;
            case R.id.id_hongbao://钱包的礼品，即红包
                BusinessLauncher.launch(this,"gift");
                break;
        }
    }

    private void openTransfer(){
        // The payment password is checked first, then the security question; each missing item
        // opens its own setup dialog, and the transfer opens only when both are present.
        if (PayPwdHelper.isPayPasswordSet()) {
            //密保问题设置和交易密码设置都存在的情况下，就可以打开交易界面
            if (!PayPwdHelper.isSecurityQuestionSet()) {
                PayPwdHelper.showSetSecurityQuestionDialog(this, getString(R.string.wallet_question_prompt));
            } else {
                BusinessLauncher.launch(this,"walletTransferWallet");
            }
        } else {
            PayPwdHelper.showSetPayPasswordDialog(this, getString(R.string.plat_set_pay_password_notice_wallet));
        }
    }

    private void openMyCards(){
        // A blank or unparsable count stays 0: " 3 " becomes 3 and opens mycard, while "abc"
        // throws, the exception is swallowed, and shortcutsign opens.
        int cardCount = 0;
        try{
            if (StringUtil.isNotBlank(bankCardCount)) {
                cardCount = Integer.parseInt(StringUtil.trimOrEmpty(bankCardCount));
            }
        }catch (Exception e){

        }

        if(cardCount == 0){
            BusinessLauncher.launch(this,"shortcutsign");
        }else{
            BusinessLauncher.launch(this,"mycard");
        }
    }

    private void loadUserInfo() {
        WalletRequests.queryWalletInfo(this, new HttpCallback() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(HttpResponse data) {
                super.onSuccess(data);
                updateLoadingState(true);
                // optString returns an empty string for missing keys, so an absent BankCardCount
                // makes openMyCards treat the count as 0.
                JSONObject map = ((BusinessDefaultResponse)data).retData;
                balance = map.optString("WalletBalance");
                // The balance is formatted with StringUtil.formatAmount before it is shown and
                // stored.
                balance = StringUtil.formatAmount(balance);

                bankCardCount = map.optString("BankCardCount");
                giftNum = map.optString("GiftNum");

                showBalance(balance);
                showCardCount(bankCardCount);
                showGiftCount(giftNum);
            }

            @Override
            public void onFailure(HttpResponse data, Throwable error) {
                super.onFailure(data, error);
                // Clearing this key on failure keeps the stored time from lingering after a failed
                // load.
                LklPreferences.getInstance().putString(intervalTimeKey, "");
                updateLoadingState(false);
            }
        }).execute();
    }

    private synchronized void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        retryReminder.setVisibility(View.GONE);
    }

    private synchronized void updateLoadingState(boolean success) {
        progressBar.setVisibility(View.GONE);
        // Success hides both the progress bar and the retry text; failure hides the progress bar
        // and shows the retry text.
        retryReminder.setVisibility(success ? View.GONE : View.VISIBLE);
    }
}
