/*
 * Builds and drives the home screen: the view is inflated once in onCreate and handed back from
 * onCreateView. Session state picks between a login prompt and a score panel, and onResume and a
 * broadcast receiver keep that choice current. Network requests run in chains, each next request
 * started from the onRequest hook of the previous callback: score, then loan amount, then
 * percentage; banners, then advertisements; loan products, then hot activities, then the message
 * icon. A banner carousel with wrap-around padding pages is advanced by a Timer thread through a
 * Handler, sharing an AtomicInteger index with the page listener.
 */
package com.fenvetix.credit.activity.main.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.model.ActivityItem;
import com.fenvetix.credit.model.BannerItem;
import com.fenvetix.credit.model.LoanItem;
import com.fenvetix.credit.activity.main.Search;
import com.fenvetix.credit.activity.common.CommonUtils;
import com.fenvetix.ui.common.Dimension;
import com.fenvetix.credit.activity.main.adapter.ActivityAdapter;
import com.fenvetix.credit.activity.main.adapter.BannerPagerAdapter;
import com.fenvetix.credit.activity.main.adapter.LoanAdapter;
import com.fenvetix.credit.activity.main.SearchGridViewAdapter;
import com.fenvetix.credit.activity.main.dialog.NoviceTaskDialog;
import com.fenvetix.credit.activity.main.tool.BusinessTimeHelper;
import com.fenvetix.credit.activity.main.tool.HomeDataParser;
import com.fenvetix.credit.activity.main.view.KLListView;
import com.fenvetix.credit.activity.main.view.ObservableScrollView;
import com.fenvetix.credit.activity.main.view.ObservableScrollView.OnScrollChangedListener;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.credit.view.RiseNumberTextView;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpRequest;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.FileUpgrade.UpgradeEvents;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.http.RequestHandler;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.request.HomeRequests;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.dialog.DialogUtil.DialogPage;
import com.fenvetix.ui.dialog.DialogUtil.DialogPageListener;
import com.squareup.picasso.Picasso;

import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the top shortcut buttons and the account icon, and
 * OnScrollChangedListener to fade the curtain as the page scrolls.
 */
public class QuanotoMainFragment extends BaseFragment implements OnClickListener,OnScrollChangedListener{
	private GridView middleGridView;
	private SearchGridViewAdapter middleAdapter;
	
	private ViewPager bannerPager;
	private BannerPagerAdapter bannerAdapter;
	private LinearLayout indicatorLayout;
	private ImageView[] indicatorViews;
	private ImageView defaultBanner;
	
	private HomeBroadcastReceiver homeReceiver;
	private FragmentActivity activity;
	private View rootView;
	private LayoutInflater inflater;
	private ObservableScrollView scrollView;
	
	private LinearLayout loginPromptLayout;
	private RelativeLayout scorePromoteLayout;	
	private RelativeLayout loanGoLayout;
	private RelativeLayout creditDetailLayout;
	    private RiseNumberTextView numbersText;
	    private TextView scoreButton;
	private TextView scoreTipText;
	private RelativeLayout leftLayout;
		private View scoreView;
	    private RiseNumberTextView scoreText;
	    private TextView gradeText;
		private TextView creditSumText;
		private ImageView circleImage;
		
		private ImageView advImage;
		private RelativeLayout advLayout;		
		
	
	/**
	 * Created in initViews and scheduled in setupBannerView only when there is more than one
	 * banner; onDestroy cancels it.
	 */
	private Timer bannerTimer; 
	private ImageView accountImage;
	private RelativeLayout accountLayout;
	private RelativeLayout curtainLayout;
	/**
	 * Holds 40dp in pixels; onScrollChanged makes the curtain fully opaque once the scroll offset
	 * reaches twice this value.
	 */
	private float scrollThreshold;
	private TextView noMoreText;
	
	/**
	 * With refreshInterval at 0, the elapsed-time test in onResume always passes, so a visible
	 * score is reloaded on every resume; needsRefresh starts true so the first resume loads it
	 * too.
	 */
	private long lastRefreshTime = 0;
	private int refreshInterval = 0;  //查询积分时间间隔，毫秒，<=0表每次都重新查询
	private boolean needsRefresh = true;
	private HomeDataParser dataHelper;
	
	private KLListView loanListView,activityListView;
	private LinearLayout loanTitleLayout,hotTitleLayout;
	
	private ArrayList<Search> middleItems;
	private ArrayList<BannerItem> banners;
	private List<View> bannerViews;
	/**
	 * Shared between the Timer thread and the pager callbacks on the UI thread, which is why it is
	 * atomic; it holds the pager position of the current real banner, from 1 to the banner count.
	 */
	private AtomicInteger bannerIndex;
	/**
	 * Banner and activity card size in pixels: for a 1080px wide screen at density 3, cardWidth is
	 * 1080 - 30 = 1050 and cardHeight is 1050 * 160 / 750 = 224.
	 */
	private int cardWidth ,cardHeight;
	/**
	 * Cleared while the banner is being touched; the timer task sends no page change while it is
	 * false.
	 */
	private boolean autoScroll = true;
	
	/**
	 * Stays null until loadAdvertisements succeeds; the business check and the dialog both treat
	 * null or empty as no advertisements.
	 */
	private ArrayList<DialogPage>  advertisements;
	
	/**
	 * The lists are created here because hideHomeLists, updateNoMoreTip and the click listeners
	 * read them before any network response has arrived.
	 */
	public QuanotoMainFragment(){
		dataHelper = new HomeDataParser();
		middleItems = new ArrayList<Search>();
		banners = new ArrayList<BannerItem>();
		bannerViews = new ArrayList<View>();
		bannerIndex = new AtomicInteger(0);
		
		loanItems = new ArrayList<LoanItem>();
		activityItems = new ArrayList<ActivityItem>();
	}
	
	/**
	 * Order matters here: middleItems must be loaded before initViews sets the grid column count
	 * from its size; initViews must run before setListeners, updateLoginView and
	 * registerHomeReceiver because they use the views and the activity field it assigns; the
	 * banner request comes last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(getActivity());
		rootView = inflater.inflate(R.layout.activity_fragment_main, null, false);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 10dp is taken off the screen width for the card margins, and the height keeps a 750:160
		// ratio.
		cardWidth = dm.widthPixels - Dimension.dpToPx(10, getActivity());
		cardHeight = cardWidth*160/750;
		
		loadMiddleItems();
		
		initViews(rootView);		
		
		setListeners();
		updateLoginView();
		registerHomeReceiver();
		
		loadBanners();
	}

	/**
	 * Runs on every return to the screen: it recolours the curtain, then, for a logged-in user,
	 * updates the loan entry, reloads the score if it is shown and stale, and starts the loan list
	 * chain for userFlag "2"; a logged-out user gets the lists hidden; the novice task check runs
	 * in both cases.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateCurtain();
		if(ApplicationEx.getInstance().session.loggedIn){
			HomeDataParser.updateLoanEntry(leftLayout, loanGoLayout);
			if(scoreView.getVisibility() == View.VISIBLE){
				// Example: with refreshInterval 0, an elapsed time of 500 ms satisfies 500 >= 0,
				// so the reload runs even when needsRefresh is false.
				if(new Date().getTime() - lastRefreshTime >= refreshInterval || needsRefresh){
					needsRefresh = false;
					// The user id is passed as both the customer number and the user id, so the
					// score cached under custNo + "score" is the same key that loadScore and
					// loadLoanAmount read back as userId + "score".
					loadScore(ApplicationEx.getInstance().session.user.userId,ApplicationEx.getInstance().session.user.userId);
				}
			}
			// Only userFlag "2" loads loan products, and that request chains on to hot activities
			// and the message icon.
			if(ApplicationEx.getInstance().session.user.userFlag.equals("2"))
			loadLoanItems();
		}else{
			hideHomeLists();
		}
		showNoviceTaskDialog();
	}
	
	/*更新帷幕标志*/
	private void updateCurtain(){
		if(ApplicationEx.getInstance().session.loggedIn)
			curtainLayout.setBackgroundColor(getResources().getColor(R.color.blue_0068b7));
		else
			curtainLayout.setBackgroundColor(getResources().getColor(R.color.blue_448aca));
	}
	
	/**
	 * Clearing both lists makes updateNoMoreTip hide the footer text, since it is shown only when
	 * at least one list has items.
	 */
	private void hideHomeLists(){
		loanTitleLayout.setVisibility(View.GONE);
		loanListView.setVisibility(View.GONE);		
		hotTitleLayout.setVisibility(View.GONE);
		activityListView.setVisibility(View.GONE);
		loanItems.clear();
		activityItems.clear();
		updateNoMoreTip();
	}
	
	/**
	 * Shows the red message icon when the server returns result "00" with a positive number, and
	 * the plain icon when the number is empty or not positive; any other result leaves the icon as
	 * it is.
	 */
	private void refreshMessageIcon(){
		HomeRequests.queryUnreadMessageCount(activity, new HttpCallback(){
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				JSONObject json = ((BusinessDefaultResponse) response).retData;
				String result = json.optString("result");
				String num = null;
				if(result.equals("00")){
					num = json.optString("number");
					if(!num.equals("") && Integer.parseInt(num)>0)
						accountImage.setBackgroundResource(R.drawable.quanoto_credit_top_message_red);
					else
						accountImage.setBackgroundResource(R.drawable.quanoto_credit_top_message); 
				}
			}
			@Override
			public void onFailure(HttpResponse response, Throwable throwable) {
				super.onFailure(response, throwable);
			}
		}).execute();
	}
	

	/**
	 * Replaces the list reference rather than filling the existing list, so any adapter built on
	 * the old list must be rebuilt, as onBusinessUpdated does.
	 */
	private void loadMiddleItems(){
		middleItems = HomeDataParser.getMainMenuItems();
	}
	
	/**
	 * Binds every view field and attaches the list click handlers; it runs from onCreate and again
	 * from onEventMainThread with the event's view, and each call creates a new banner Timer.
	 */
	private void initViews(View rootView) {
		activity = getActivity();

		loanGoLayout = (RelativeLayout) rootView.findViewById(R.id.main_go);//现金贷按钮
		creditDetailLayout = (RelativeLayout) rootView.findViewById(R.id.id_main_top_creditDetail);//征信报告
		scorePromoteLayout = (RelativeLayout) rootView.findViewById(R.id.id_main_top_scorePromote);//分数提升
		
		creditDetailLayout.setOnClickListener(this);
		scorePromoteLayout.setOnClickListener(this);
		loanGoLayout.setOnClickListener(this);
		
		leftLayout = (RelativeLayout) rootView.findViewById(R.id.rlay_left);
		accountImage = (ImageView) rootView.findViewById(R.id.img_account);
		scoreTipText = (TextView) rootView.findViewById(R.id.id_main_score_tip);
		accountLayout = (RelativeLayout) rootView.findViewById(R.id.rlay_account);
		scrollView = ((ObservableScrollView) rootView.findViewById(R.id.scrool_view));
		accountLayout.setOnClickListener(this);
		curtainLayout = ((RelativeLayout) rootView.findViewById(R.id.rlay_curtain));
		
		scrollThreshold = Dimension.dpToPx(40, getActivity());
		
		loginPromptLayout = (LinearLayout)rootView.findViewById(R.id.view_before_login);
		int screenwidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The prompt and score panels share a 1125:960 ratio: a 1080px wide screen gives 1080 *
		// 960 / 1125 = 921px of height.
		int height = screenwidth * 960 / 1125;
		// -1 is MATCH_PARENT, so the panel spans the full width.
		loginPromptLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
		
		scoreView = rootView.findViewById(R.id.view_score);
		scoreView.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
		
		middleGridView = (GridView) rootView.findViewById(R.id.id_main_middle_gridView);
		// One column per menu item puts the whole menu in a single row.
		middleGridView.setNumColumns(middleItems.size());
		middleAdapter = new SearchGridViewAdapter(getActivity(),middleItems);
		middleGridView.setAdapter(middleAdapter);
		
		bannerPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicatorGroup);
		defaultBanner = (ImageView) rootView.findViewById(R.id.img_advertising_default);
		bannerTimer = new Timer();
		
		advLayout = (RelativeLayout) rootView.findViewById(R.id.rlay_adv);
		advImage = (ImageView) rootView.findViewById(R.id.iv_adv);
		
		noMoreText = (TextView)rootView.findViewById(R.id.id_main_noMore);
		
		loanListView = (KLListView) rootView.findViewById(R.id.id_main_loan_listView);
		loanTitleLayout = (LinearLayout) rootView.findViewById(R.id.id_main_loan_title_layout);
		loanTitleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				
				BusinessLauncher.launch(getActivity(), "myCreditProduct", bundle);
			}
		});
		
		loanListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle b = new Bundle();
				// The tapped loan item is serialised to JSON and passed as the "data" extra of the
				// dispatch page.
				b.putString("data", loanItems.get(position).toJson().toString());
				BusinessLauncher.launch(getActivity(), "mainDispatchPage", b);
			}
			
		});
		
		activityListView = (KLListView) rootView.findViewById(R.id.id_main_activity_listView);
		hotTitleLayout = (LinearLayout) rootView.findViewById(R.id.id_main_hot_title_layout);
	
		
		activityListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 8 map to statistic events "Home-10-1" to "Home-10-9"; a later
				// position records no event but still navigates below.
				String str = "";
				switch(position){
					case 0:						
						str = "Home-10-1";
						break;
					case 1:		
						str = "Home-10-2";
						break;
					case 2:
						str = "Home-10-3";
						break;
					case 3:
						str = "Home-10-4";
						break;
					case 4:
						str = "Home-10-5";
						break;
					case 5:
						str = "Home-10-6";
						break;
					case 6:
						str = "Home-10-7";
						break;
					case 7:
						str = "Home-10-8";
						break;
					case 8:
						str = "Home-10-9";
						break;
					default:
						break;
				}
				if(!str.isEmpty())
					StatisticManager.getInstance(activity).onEvent("Home",str, "1", "");
				
				// targetMark "0" opens the item's target as a URL in the Web page, "2" launches
				// the target as a business with parsed parameters, and any other mark does nothing
				// on tap.
				if (activityItems.get(position).getTargetMark().equals("0")) {
					try {
						JSONObject j = new JSONObject();
						j.put("url", activityItems.get(position).getTarget());
						Bundle b = new Bundle();
						b.putString("data", j.toString());
						BusinessLauncher.launch(activity, "Web", b);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (activityItems.get(position).getTargetMark().equals("2")) {
					String parameter = activityItems.get(position).getTargetParam();
					Bundle b = new Bundle();
					// The parameter string becomes a flat JSON object: "a=1&b=2" gives
					// {"a":"1","b":"2"} and "a=1" gives {"a":"1"}; a string with neither "&" nor
					// "=" leaves the bundle without a data extra.
					if (parameter.contains("&")) {
						String[] s = parameter.split("&");
						JSONObject j = new JSONObject();
						for (int i = 0; i < s.length; i++) {
							// Each pair must contain "=". A pair without a value is logged and
							// skipped by the catch below.
							String[] param = s[i].split("=");
							try {
								j.put(param[0], param[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						b.putString("data", j.toString());
					} else if (parameter.contains("=")) {
						String[] s = parameter.split("=");
						JSONObject j = new JSONObject();
						try {
							j.put(s[0], s[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						b.putString("data", j.toString());
					}

					BusinessLauncher.launch(activity, activityItems.get(position).getTarget(), b);
				}
			}
		});
		disableFocus();
	}
	
	/**
	 * Stops the grid and the two lists from taking focus, and gives focus to the scroll view, so
	 * the scroll view is not moved to a child list when that list gets focus.
	 */
	private void disableFocus() {
		middleGridView.setFocusable(false);
		loanListView.setFocusable(false);
		activityListView.setFocusable(false);
		scrollView.setFocusable(true);
		scrollView.requestFocus();
	}
	
	/**
	 * Only a logged-in user with userFlag "2" sees the score panel; every other case shows the
	 * login prompt.
	 */
	private void updateLoginView() {
		if (!ApplicationEx.getInstance().session.loggedIn)
			showLoginPrompt();
		else if (ApplicationEx.getInstance().session.user.userFlag.equals("2"))
			showScoreView();
		else
			showLoginPrompt();
	}

	/**
	 * Looks up the counter and button on each call and starts a new user-count request each time
	 * the prompt is shown.
	 */
	private void showLoginPrompt() {
		loginPromptLayout.setVisibility(View.VISIBLE);
		scoreView.setVisibility(View.GONE);
		numbersText = (RiseNumberTextView) rootView.findViewById(R.id.numbers);
		scoreButton = (TextView) rootView.findViewById(R.id.iv_my_credit_score);
		scoreButton.setOnClickListener(this);
		loadUserCount(numbersText);
	}
	
	/**
	 * Resets lastRefreshTime, which onResume compares against refreshInterval. The score views are
	 * looked up here; creditSumText must be set before the loan amount response uses it. That
	 * holds because loadScore only runs while the score panel is visible, which is only after this
	 * method has run.
	 */
	private void showScoreView() {
		lastRefreshTime = (new Date()).getTime();
		loginPromptLayout.setVisibility(View.GONE);
		scoreView.setVisibility(View.VISIBLE);
		 	scoreText = (RiseNumberTextView) rootView.findViewById(R.id.score);
		 	gradeText = (TextView) rootView.findViewById(R.id.grade);
			creditSumText = (TextView) rootView.findViewById(R.id.creditSum);
			circleImage = (ImageView) rootView.findViewById(R.id.img_logined_circle);
		
		HomeDataParser.showScore(scoreText, gradeText, creditSumText, circleImage, activity);
		
	}

	/**
	 * The counter animates to countUsers over 2000 ms, and start is skipped if an animation is
	 * already running, so repeated responses do not restart it.
	 */
	private void loadUserCount(final RiseNumberTextView mUserCount) {
		HomeRequests.queryUserCount(activity, new HttpCallback() {
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				
				JSONObject json = ((BusinessDefaultResponse) response).retData;
				
				if (mUserCount != null) {
					// countUsers is read with optInt, so a missing or non-numeric value gives 0.
					mUserCount.setNumber(json.optInt("countUsers"));
	                mUserCount.setDuration(2000);
	                if (!mUserCount.isAnimating()) {
	                	mUserCount.start();
	                }
				}
			}
			
			@Override
			public void onFailure(HttpResponse response, Throwable throwable) {
				super.onFailure(response, throwable);
			}
		}).execute();
	}
	
	/**
	 * On success the score and grade are cached under custNo + "score" and custNo + "grade".
	 * Success and failure both call showScoreView, so the panel redraws either way. onRequest
	 * starts the loan amount query with whatever score is cached when it runs, which can be the
	 * value from an earlier load.
	 */
	private void loadScore(String custNo, String userId) {
		HomeRequests.queryCreditScore(activity, new HttpCallback(){
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				JSONObject json = ((BusinessDefaultResponse) response).retData;
				LklPreferences.getInstance().putInt(custNo + "score", json.optInt("score"));
				LklPreferences.getInstance().putString(custNo + "grade", json.optString("grade"));
				showScoreView();
			}
			@Override
			public void onFailure(HttpResponse response, Throwable throwable) {
				super.onFailure(response, throwable);
				showScoreView();
			}
			@Override
			public void onRequest(HttpRequest request) {
				super.onRequest(request);
				loadLoanAmount(Integer.toString(LklPreferences.getInstance().getInt(ApplicationEx.getInstance().session.user.userId + "score")));
			}
		},custNo,userId).execute();
	}

	/**
	 * An empty loanAmount is cached as "0" and shown; a result other than "00" leaves the cached
	 * amount and the view unchanged. onRequest chains on to the percentage query with the cached
	 * score.
	 */
	private void loadLoanAmount(String score) {
		HomeRequests.queryLoanAmount(activity, new HttpCallback(){
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				JSONObject json = ((BusinessDefaultResponse) response).retData;
				if (json != null && json.optString("result").equals("00")) {
					if(json.optString("loanAmount").equals(""))
						LklPreferences.getInstance().putString("loanAmount", "0");
					else
						LklPreferences.getInstance().putString("loanAmount", json.optString("loanAmount"));
					HomeDataParser.showLoanAmount(LklPreferences.getInstance().getString("loanAmount"),creditSumText);
				}
			}
			@Override
			public void onRequest(HttpRequest request) {
				super.onRequest(request);
				loadUserPercentage(Integer.toString(LklPreferences.getInstance().getInt(ApplicationEx.getInstance().session.user.userId + "score")));
			}
		}, score).execute();
	}
	
	/**
	 * The percentage is cached under the same "userPrecentage" key the server uses; the tip text
	 * is set from the score and percentage only when the result is "00" and the score string is
	 * not empty.
	 */
	private void loadUserPercentage(final String score) {
		HomeRequests.queryUserPercentage(activity, new HttpCallback(){
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				JSONObject json = ((BusinessDefaultResponse) response).retData;
				if (json != null && json.optString("result").equals("00")) {
					if(json.optString("userPrecentage").equals(""))
						LklPreferences.getInstance().putString("userPrecentage", "0");
					else
						LklPreferences.getInstance().putString("userPrecentage", json.optString("userPrecentage"));
					

					String percent = LklPreferences.getInstance().getString("userPrecentage");
					if(score.isEmpty()){
						
					}
					else{
						scoreTipText.setText(CommonUtils.getScorePercentTip(score, percent));
					}
				}
			}
		}, score).execute();

	}
	
	/**
	 * Listens for the fragment's own action and the push action; it uses the activity field
	 * assigned in initViews, and onDestroy unregisters it from the same activity.
	 */
	void registerHomeReceiver(){
		homeReceiver = new HomeBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvetix.credit.quanoto.credit.fragment");
		filter.addAction("com.fenvetix.klzx.action.push");  //收到小铃铛通知来更新消息标图标
		activity.registerReceiver(homeReceiver, filter);
	}
	
	/**
	 * Returns the view built in onCreate, so the inflater and container passed in are not used.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;
	}
	
	/**
	 * A menu tap first reports the item's description through CommonUtils.sendMainItem, then
	 * launches the business named by that description with the item's params as its data.
	 */
	private void setListeners() {
		middleGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Search item = middleItems.get(position);
				Bundle b = new Bundle();
				String mainMenu = item.getDescription();
				String str = item.getParams();
				b.putString("data", str);
				new CommonUtils();
				CommonUtils.sendMainItem(mainMenu);
				
				BusinessLauncher.launch(getActivity(), mainMenu, b);
			}
		});
		
		// The advertisement entry opens the dialog only after the business-hours check in
		// BusinessCheckTask.
		advLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showAdvertisementDialog();
			}
		});
		
		scrollView.setOnScrollChangedListener(this);
		
	}
	
	/**
	 * Dispatches by view id; the iv_my_credit_score listener is attached only in showLoginPrompt,
	 * so that case is reachable only after the prompt has been shown.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.id_main_top_creditDetail :
				//征信报告
				BusinessLauncher.launch(getActivity(), "creditDetails");
				StatisticManager.getInstance(activity).onEvent("Home","Home-23-3", "1", "");
				break;
			case R.id.id_main_top_scorePromote : 
				//分数提升
				BusinessLauncher.launch(getActivity(), "creditScorePromote");
				StatisticManager.getInstance(activity).onEvent("Home","Home-23-4", "1", "");
				break;
			case R.id.main_go:
				//申请贷款 = 现金贷列表
				BusinessLauncher.launch(getActivity(), "personLoanList");
				StatisticManager.getInstance(activity).onEvent("Home","Home-23-2", "1", "");
				
				break;
			case R.id.iv_my_credit_score:
				//现金贷信用登录
				BusinessLauncher.launch(getActivity(), "personCredit");
				break;
			case R.id.rlay_account:
				JSONObject j = new JSONObject();
				try {
					j.put("type", "list");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Bundle b = new Bundle();
				b.putString("data", j.toString());
				BusinessLauncher.launch(getActivity(), "myMsg", b);
				StatisticManager.getInstance(activity).onEvent("Home","Home-23-8", "1", "");
				break;
		}
	}
	
	/**
	 * Opacity grows linearly with the vertical offset: with a 120px threshold, y = 120 gives 0.5
	 * and y = 240 gives 1.0.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
            int oldx, int oldy) {
		float factor = y / (2 * scrollThreshold);
		curtainLayout.setAlpha(factor);
	}
	
	/**
	 * The push action refreshes the message icon only for a logged-in session. The "flag" extra is
	 * checked separately from the action. "loginAndGetScore" sets needsRefresh so the next
	 * onResume reloads the score. "login" only switches panels, and "logout" returns to the prompt
	 * only if the score panel is showing.
	 */
	class HomeBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(ApplicationEx.getInstance().session.loggedIn && "com.fenvetix.klzx.action.push".equals(intent.getAction())){
				LogUtil.logMessage("－－－》首页更新消息标志");
				refreshMessageIcon();
			}
			String flag = intent.getStringExtra("flag");
			if("loginAndGetScore".equals(flag)) {
				if(ApplicationEx.getInstance().session.user.userFlag.equals("2")) {
					needsRefresh = true;
					showScoreView();
				}
			}else if("login".equals(flag)) {
				if(ApplicationEx.getInstance().session.user.userFlag.equals("2"))
					showScoreView();
			}else if("logout".equals(flag)) {
				if(scoreView.getVisibility() == View.VISIBLE) {
					showLoginPrompt();
				}
			}
		}
	}
	
	/**
	 * The preference flag gates the request. It is cleared only after the "list" array parses, so
	 * a response without "list" leaves it set and the request repeats on the next resume. Once
	 * cleared, the dialog is not requested again while the flag stays false.
	 */
	private void showNoviceTaskDialog() {
		if(LklPreferences.getInstance().getBoolean("KEY_HOME_NOVICE_TASK")){
			HomeRequests.queryNoviceTask(activity,new HttpCallback(){
				@Override
				public void onSuccess(HttpResponse response) {
					super.onSuccess(response);
					BusinessDefaultResponse jsonResp = (BusinessDefaultResponse)response;
					try {
						final JSONArray jsonArray = jsonResp.retData.getJSONArray("list");
						LklPreferences.getInstance().putBoolean("KEY_HOME_NOVICE_TASK", false); //当tag为true的时候，显示弹窗一次
						
						// The dialog image comes from the first list entry; with an empty list
						// this throws after the flag is cleared, and the outer catch skips the
						// dialog.
						String imgUrl = jsonArray.getJSONObject(0).optString("icon");
						
						final NoviceTaskDialog dialog = new NoviceTaskDialog(activity,R.style.select_phone_style,imgUrl);
						Window window = dialog.getWindow();
						window.setGravity(Gravity.CENTER);
						window.getDecorView().setPadding(0, 0, 0, 0);
						WindowManager.LayoutParams lp = window.getAttributes();
						lp.width = WindowManager.LayoutParams.MATCH_PARENT;
						lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
						window.setAttributes(lp);
						window.setWindowAnimations(R.style.dialogStyle);
						dialog.show();
						dialog.setOnCloseListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
						dialog.setOnConfirmListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// Confirm applies the same targetMark handling as the activity
								// list, but reads busTarget and targetParam from the first entry;
								// the dialog is dismissed whatever the outcome.
								if(jsonArray.length()>0){
									try {
										JSONObject obj = jsonArray.getJSONObject(0);
										String targetMark = obj.optString("targetMark");
										if (targetMark.equals("0")) {
											try {
												JSONObject j = new JSONObject();
												j.put("url", obj.optString("busTarget"));
												Bundle b = new Bundle();
												b.putString("data", j.toString());
												BusinessLauncher.launch(activity, "Web", b);
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else if (targetMark.equals("2")) {
											String parameter = obj.optString("targetParam");
											Bundle b = new Bundle();
											if (parameter.contains("&")) {
												String[] s = parameter.split("&");
												JSONObject j = new JSONObject();
												for (int i = 0; i < s.length; i++) {
													String[] param = s[i].split("=");
													try {
														j.put(param[0], param[1]);
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
												b.putString("data", j.toString());
											} else if (parameter.contains("=")) {
												String[] s = parameter.split("=");
												JSONObject j = new JSONObject();
												try {
													j.put(s[0], s[1]);
												} catch (Exception e) {
													e.printStackTrace();
												}
												b.putString("data", j.toString());
											}
											BusinessLauncher.launch(activity, obj.optString("busTarget"), b);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								dialog.dismiss();
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).execute();
		}
	}
	
	/**
	 * The check runs in an AsyncTask so the business-time lookup happens off the UI thread.
	 */
	private void showAdvertisementDialog() {
		new BusinessCheckTask().execute("");
	}
	
	/**
	 * doInBackground first takes the business-hours result, then forces it closed when the first
	 * advertisement's day difference is not above 1. So the dialog shows only during business time
	 * and when that difference exceeds one day.
	 */
	class BusinessCheckTask extends AsyncTask<String, String, String>{
		boolean isBusinessOpen = false;
		@Override
		protected String doInBackground(String... params) {
			isBusinessOpen = BusinessTimeHelper.isBusinessTime();
			if (advertisements != null && advertisements.size() != 0) {
				boolean b = BusinessTimeHelper.getDayDiff(advertisements.get(0).getTime()) > 1;
				if(!b) isBusinessOpen = b;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A closed result shows a toast, guarded by isAdded because getString needs the
			// fragment attached.
			if(!isBusinessOpen) {
				try {
					if(isAdded())
						ToastUtil.show(activity, getString(R.string.business_time));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (advertisements != null && advertisements.size() != 0) {
					DialogController.getInstance().showPagerDialog(activity, false, false, advertisements, new DialogPageListener() {
						@Override
						public void onPageClick(int position, ArrayList<DialogPage> pages,
								ArrayList<View> views) {
							// With more than one view, pager positions map to page indexes: for 3
							// pages and 5 views, position 0 maps to 2, position 4 maps to 0 and
							// position 2 maps to 1.
							if (views.size() > 1) {
								if (position == 0)
									position = pages.size() - 1;
								else if (position == views.size() - 1)
									position = 0;
								else
									position = position - 1;
							}
							HomeDataParser.openAdvertisement(activity, position, pages.get(position));
						}
					});
				}
			}
		}
	}
	
	
	/**
	 * Each response replaces this list with a freshly parsed one and builds a new adapter around
	 * it.
	 */
	private ArrayList<LoanItem> loanItems;  //现金贷列表返回的信息
	private LoanAdapter loanAdapter;  //现金贷适配器
	
	private ArrayList<ActivityItem> activityItems;  //热门活动返回的信息
	private ActivityAdapter activityAdapter;  //热门活动适配器
	
	/**
	 * Clears the old list, takes the parsed list, and shows the section only when it has items;
	 * onRequest starts the hot activities query.
	 */
	private void loadLoanItems() {
		HomeRequests.queryLoanProducts(getActivity(), new HttpCallback(){
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				BusinessDefaultResponse jsonResp = (BusinessDefaultResponse) response;
				
				loanItems.clear(); 
				loanItems = HomeDataParser.parseLoanItems(jsonResp.retData);
				if(loanItems.size()>0){
					loanTitleLayout.setVisibility(View.VISIBLE);
					loanListView.setVisibility(View.VISIBLE);
					
					loanAdapter = new LoanAdapter(activity, loanItems);
					loanListView.setAdapter(loanAdapter);
					loanAdapter.notifyDataSetChanged();
				}
				else{
					loanTitleLayout.setVisibility(View.GONE);
					loanListView.setVisibility(View.GONE);
				}				
				updateNoMoreTip();
				
			}
			
			public void onRequest(HttpRequest request) {
				super.onRequest(request);
				loadActivityItems();
			}
		}
		).execute();
	}
	
	/**
	 * Mirrors loadLoanItems for hot activities, sizing cards with cardWidth and cardHeight;
	 * onRequest refreshes the message icon for a logged-in userFlag "2" user.
	 */
	private void loadActivityItems() {
		HomeRequests.queryHotActivities(getActivity(), new HttpCallback(){
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				BusinessDefaultResponse jsonResp = (BusinessDefaultResponse) response;
				
				activityItems.clear(); 
				activityItems = HomeDataParser.parseActivityItems(jsonResp.retData);
				if(activityItems.size()>0){
					hotTitleLayout.setVisibility(View.VISIBLE);
					activityListView.setVisibility(View.VISIBLE);					
					
					activityAdapter = new ActivityAdapter(activity, activityItems,cardWidth, cardHeight);
					activityListView.setAdapter(activityAdapter);
					activityAdapter.notifyDataSetChanged();
				}
				else{
					hotTitleLayout.setVisibility(View.GONE);
					activityListView.setVisibility(View.GONE);
				}				
				updateNoMoreTip();				
			}
			
			public void onRequest(HttpRequest request) {
				super.onRequest(request);
				if(ApplicationEx.getInstance().session.loggedIn && ApplicationEx.getInstance().session.user.userFlag.equals("2"))
					refreshMessageIcon();
			}
			
		}
		
		).execute();
	}

	/**
	 * The footer text comes from the "noMoreTip" entry of the "main_advertising" config. It is
	 * shown only when at least one list has items and the tip is non-empty; otherwise it is
	 * hidden.
	 */
	private void updateNoMoreTip(){
		JSONObject jsonObject = ConfigFileManager.getInstance().loadConfig("main_advertising");
		String temp = jsonObject.optString("noMoreTip");
		if(activityItems.size()<=0 && loanItems.size()<=0)
			noMoreText.setVisibility(View.GONE);
		else if(temp != null && !temp.isEmpty()){
			noMoreText.setText(temp);
			noMoreText.setVisibility(View.VISIBLE);
		}
		else
			noMoreText.setVisibility(View.GONE);
	}
	
	/**
	 * An empty or null banner list keeps the default image; otherwise the default is hidden and
	 * the carousel is built. onRequest starts the advertisement query.
	 */
	private void loadBanners() {
		HomeRequests.queryBanners(getActivity(), 
				new HttpCallback() {
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				BusinessDefaultResponse jsonResp = (BusinessDefaultResponse) response;
				banners = HomeDataParser.parseBanners(jsonResp.retData);
				if (banners == null || banners.size() == 0) {
					//使用默认图片
					defaultBanner.setImageDrawable(getResources().getDrawable(R.drawable.main_banner_default));
				} else {
					defaultBanner.setVisibility(View.GONE);
					setupBannerView();
				}
			}
			@Override
			public void onRequest(HttpRequest request) {
				super.onRequest(request);
				loadAdvertisements();
			}
		}
		).execute();
	}
	
	/**
	 * For n banners with n > 1 the pager gets n + 2 views: a copy of the last banner, all n
	 * banners, then a copy of the first. For n = 3 that is [b2, b0, b1, b2, b0]. With one banner
	 * only the single front view is added.
	 */
	private void setupBannerView() {
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, cardHeight);
		bannerPager.setLayoutParams(imgParams);
		
		if(banners != null && banners.size() != 0){
			ImageView rearImageView = new ImageView(getActivity());
			rearImageView.setAdjustViewBounds(true);
			rearImageView.setScaleType(ScaleType.CENTER_CROP);
			Picasso.with(getActivity()).load(banners.get(banners.size()-1).getImageUrl()).placeholder(R.drawable.common_advertising_default)
					.resize(cardWidth, cardHeight).centerCrop().into(rearImageView);
			bannerViews.add(rearImageView);
			
			if (banners.size() > 1) // 如果只有一个图片则不需要特殊处理
			{
				for (int i = 0; i < banners.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ScaleType.CENTER_CROP);
					Picasso.with(getActivity()).load(banners.get(i).getImageUrl()).placeholder(R.drawable.common_advertising_default)
							.resize(cardWidth, cardHeight).centerCrop().into(imageView);
					bannerViews.add(imageView);
				}
				
				ImageView backImageView = new ImageView(getActivity());
				backImageView.setAdjustViewBounds(true);
				backImageView.setScaleType(ScaleType.CENTER_CROP);
				Picasso.with(getActivity()).load(banners.get(0).getImageUrl()).placeholder(R.drawable.common_advertising_default)
						.resize(cardWidth, cardHeight).centerCrop().into(backImageView);
				bannerViews.add(backImageView);
			}
			
			bannerAdapter = new BannerPagerAdapter(bannerViews, banners, getActivity());
			setupIndicators(banners);
			bannerPager.setAdapter(bannerAdapter);
			middleAdapter.notifyDataSetChanged();
			
			// Starting at position 1 shows the first real banner instead of the leading copy.
			if(bannerViews.size() > 1)
				bannerPager.setCurrentItem(1);
			
			bannerPager.addOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// The two padding pages leave the indicators alone; real page p lights
					// indicator p - 1, so page 2 greys dot 1 and whitens the rest.
					if (position == 0 || position == bannerViews.size() - 1)
						return;
					
					for (int i = 0; i < indicatorViews.length; i++) {
						indicatorViews[position - 1].setBackgroundResource(R.drawable.common_point_grey);
						if (position - 1 != i) 
							indicatorViews[i].setBackgroundResource(R.drawable.common_point_white);
						
					}
				}
				@Override
				public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
					// When the pager settles on the leading copy it jumps without animation to the
					// real last banner, and past the last real banner it jumps back to 1. For n =
					// 3: position 0 jumps to 3 and position 4 jumps to 1; other positions are
					// stored as the current index.
					if(bannerViews.size() > 1){
						if (position < 1 && positionOffset == 0) {
							int count = banners.size();
							bannerPager.setCurrentItem(count, false);
							bannerIndex.set(count);
						} else if (position > banners.size()) {
							bannerPager.setCurrentItem(1, false);
							bannerIndex.set(1);
						} else
							bannerIndex.set(position);
					}
				}
				
				@Override
				public void onPageScrollStateChanged(int position) {
					
				}
			});
			
			bannerPager.setOnTouchListener(touchListener);
			// Ticks every 6000 ms with no initial delay. The Timer runs on its own thread, so it
			// posts the index to bannerHandler rather than moving the pager itself, then advances
			// the index.
			if(banners.size() > 1)
				bannerTimer.schedule(new TimerTask() {	
					@Override
					public void run() {
						if(autoScroll){
							bannerHandler.sendEmptyMessage(bannerIndex.get());
							advanceBannerIndex();
						}
					}
				}, 0, 6000);  //自动轮播图的处理
		}
	}
	
	/**
	 * Bound to the Looper of the thread that constructs the fragment; it moves the pager to the
	 * position after the index it receives.
	 */
	private final Handler bannerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Example with 3 banners: the index starts at 0, so the first tick shows position 1
			// (b0); an index of 3 moves to position 4, the trailing copy, which onPageScrolled
			// turns back into position 1.
			bannerPager.setCurrentItem(msg.what + 1);
		}
	};
	
	
	/**
	 * Keeps the index within 1 to n by wrapping: for n = 3, 3 becomes 4, which is above 3, so 3 is
	 * subtracted to give 1.
	 */
	private void advanceBannerIndex() {
		bannerIndex.incrementAndGet();
		if(bannerIndex.get() > banners.size())
			bannerIndex.getAndAdd(-banners.size());
	}
	
	/**
	 * Down and move pause auto-scrolling, and up or any other action resumes it; returning false
	 * leaves the touch for the pager to handle.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					autoScroll = false;
					break;
				case MotionEvent.ACTION_UP:
					autoScroll = true;
					break;
				default:
					autoScroll = true;
					break;
			}
			return false;
		}
	};
	
	/**
	 * One dot per banner, with the first grey as the selected one and the rest white. Each dot has
	 * a 10px right margin, and the row is shifted 15px to the right.
	 */
	private void setupIndicators(ArrayList<BannerItem> banners) {
		
		indicatorViews = new ImageView[banners.size()];
		for (int i = 0; i < banners.size(); i++) {
			indicatorViews[i] = new ImageView(getActivity());
			LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			pointParams.setMargins(0, 0, 10, 0);
			indicatorViews[i].setLayoutParams(pointParams);
			if (i == 0)
				indicatorViews[i].setBackgroundResource(R.drawable.common_point_grey);
			else
				indicatorViews[i].setBackgroundResource(R.drawable.common_point_white);
			indicatorLayout.addView(indicatorViews[i]);
		}
		indicatorLayout.offsetLeftAndRight(15);
	}
	
	/**
	 * Undoes the setup from onCreate: the receiver registered there is unregistered, and the
	 * banner timer is cancelled so no further ticks reach the handler.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(homeReceiver);
		bannerTimer.cancel();
		bannerTimer = null;
	}
	
	/**
	 * Shows the advertisement entry when the list is non-empty. The dialog opens on its own only
	 * when the server's updateTime differs from the stored one; the new time is stored first, so
	 * each update pops the dialog once. A failed request hides the entry.
	 */
	private void loadAdvertisements() {
		HomeRequests.queryAdvertisements(getActivity(), new HttpCallback(){
			@Override
			public void onSuccess(HttpResponse response) {
				super.onSuccess(response);
				BusinessDefaultResponse jsonResp = (BusinessDefaultResponse) response;
				
				advertisements = HomeDataParser.parseAdvertisements(jsonResp.retData);
				if (advertisements != null && advertisements.size() != 0) {
					advLayout.setVisibility(View.VISIBLE);
					String update = jsonResp.retData.optString("updateTime", "");
					String loadedupdate = LklPreferences.getInstance().getStringOrDefault("MAIN_ADV_UPDATE_TIME", "");
					if(!loadedupdate.equals(update)) {  //当广告图的信息有更新的时候，才显示弹窗
						LklPreferences.getInstance().putString("MAIN_ADV_UPDATE_TIME", update);
						showAdvertisementDialog();
					}
				}else
					advLayout.setVisibility(View.GONE);
				
			}
			
			@Override
			public void onFailure(HttpResponse response, Throwable throwable) {
				super.onFailure(response, throwable);
				advLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onRequest(HttpRequest request) {
				super.onRequest(request);
			}
		}
		
		).execute();
	}
	
	/**
	 * The view is built in onCreate and returned from onCreateView, so these BaseFragment hooks
	 * return 0 or do no work here.
	 */
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void onInitView(View rootView) {
		
	}

	@Override
	protected void onLazyLoad() {
		
	}

	/**
	 * Rebuilds the menu grid with a new column count and a new adapter, because loadMiddleItems
	 * replaces the list reference. It then reloads the request bundle version, statistics and
	 * launcher configuration, and refreshes the loan entry.
	 */
	@Override
	public void onBusinessUpdated(String extra) {
		ToastUtil.show(activity, "更新业务成功");
		middleItems.clear();
		loadMiddleItems();
		middleGridView.setNumColumns(middleItems.size());				
		middleAdapter = new SearchGridViewAdapter(getActivity(), middleItems);
		middleGridView.setAdapter(middleAdapter);		
		middleAdapter.notifyDataSetChanged();
		RequestHandler.updateBundleVersion();
		StatisticManager.reload();
		BusinessLauncher.reload();
		HomeDataParser.updateLoanEntry(leftLayout, loanGoLayout);
	}

	/**
	 * Named for EventBus main-thread delivery. It rebinds the views to the event's view through
	 * initViews, then removes the sticky event so it is not delivered again.
	 */
	public void onEventMainThread(UpgradeEvents.UpgradeEvent event){
		initViews(event.view);
		EventBus.getDefault().removeStickyEvent(event);
	}
}
