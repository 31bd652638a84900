/*
 * Builds a tabbed column browser. On first view creation it checks the network, requests the
 * column list, and turns each returned column into a radio-button tab plus a ColumnFragment page.
 * titles, statuses and columnIds are parallel lists filled by parseColumns and read by setupTabs
 * and TabPagerAdapter, so they must stay index-aligned. Tab checks and pager swipes drive each
 * other through bindTabListeners, which also moves an indicator image and scrolls the tab strip.
 * With no network, a failed request or a result other than "00", showMessage hides the tabs and
 * pager and shows a text view instead.
 */
package com.fenvetix.credit.activity.main.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.creditcircle.fragment.ColumnFragment;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.PlatformRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditCircleFragment extends Fragment {
	
	private RadioGroup navGroup;//标签radiogroup
	private HorizontalScrollView navScrollView;//滚动视图
	
	private ImageView indicator;// 动画图片
	/**
	 * The indicator's last animated x position; each tab change animates from here to the new
	 * tab's left edge.
	 */
	private int indicatorOffset = 0;// 动画图片偏移量
	private int itemWidth;// 动画图片宽度
	/**
	 * Defaults to 5 visible tabs; setupTabs lowers it to the tab count when fewer than 4 columns
	 * come back.
	 */
	private int visibleTabCount = 5;// 一屏中显示的标签数
	
	private ViewPager viewPager;//标签内容视图
	private RelativeLayout tabLayout;
	private TextView messageView;
	/**
	 * Set in onCreateView and used for the request, the window metrics and the inflater, and
	 * passed to every ColumnFragment.
	 */
	private FragmentActivity activity;// Fragment所在的Activity
	private View rootView;//对应于当前Fragment的xml文件
	
	private ArrayList<String> titles = new ArrayList<>();//返回的栏目标题
	private ArrayList<String> statuses = new ArrayList<>();//返回的status
	private ArrayList<String> columnIds = new ArrayList<>();//返回的columnId
	
	/**
	 * Fragment生命周期函数
	 */
	@Override
	public void onAttach(Activity activity) {// 把activity和当前fragment绑定起来(关联起来)
		super.onAttach(activity);
	}
	/**
	 * Fragment生命周期函数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Fragment生命周期函数
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is built once and kept, and later calls return the same view, so the
		// column request runs only on the first call for this instance.
		activity = getActivity();
		if (rootView == null) {//首次执行该函数时
			//先绑定Fragment对应的xml文件中的组件
			
			rootView = inflater.inflate(R.layout.activity_fragment_creditcircle, container, false);
			bindViews(rootView);
			//后在组件里加载内容
			loadColumns(activity);
		}
		
		return rootView;
	}
	
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}
	
	/**
	 * 绑定完fragment的视图组件后，异步加载tab标签内容 
	 * @param mActivity Activity
	 */
	private void loadColumns(Context mActivity) {
		// With no network, fall back to the message view with its layout text.
		if (!DeviceUtil.isNetworkAvailable(mActivity.getApplicationContext())) {//如果没网，显示提示信息
			showMessage("");
			return;
		}
		//如果此时有网络，则异步加载标签内容
		PlatformRequests.queryColumnList(activity, new HttpCallback() {//第1个参数就是Fragment所在的Activity，而非CreditCircleFragment的实例
			@Override
			public void onSuccess(HttpResponse result) {
				super.onSuccess(result);
				BusinessDefaultResponse httpResponse = (BusinessDefaultResponse) result;
				JSONObject jsonObject = httpResponse.retData;
				try {
					// getString throws when "result" is missing; the catch below prints the
					// exception and the view stays as inflated.
					if("00".equals(jsonObject.getString("result"))) {//如果JSON数据中有个键值为"result"的数据项，且其值为"00"
						//解析标签内容
						JSONArray columnListArray = jsonObject.getJSONArray("columnList");//从json对象中取出columnList对应的数组
						// parseColumns must fill the lists before setupTabs sizes and labels tabs
						// from them.
						parseColumns(columnListArray);
						//给标签绑定监听器，点击哪个标签，就显示哪个标签对应的fragment的UI内容
						setupTabs();
						bindTabListeners();
					} else {
						showMessage(getString(R.string.business_shutdown_earnmoney));//业务未开通
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpResponse result, Throwable error) {
				super.onFailure(result, error);
				// An empty string keeps the message view's existing text.
				showMessage("");
			}
		}, "20001").execute();
	}

	/**
	 * 在没网或者获取不到标签内容时调用此函数
	 * @param info 要设置到messageView的字符串
	 */
	private void showMessage(String info) {
		// Hides the tab strip and pager and shows the message; an empty info leaves the text
		// unchanged.
		tabLayout.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);
		if (!info.isEmpty()) {
			messageView.setText(info);
		}
	}
	
	/**
	 * Initial tabs content and animation.
	 */
	private void setupTabs() {
		
		// Get the screen's width.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// If tabs's num is less than 4.
		if (titles.size() < 4) {
			visibleTabCount = titles.size();
		}
		// Tab width is screen width divided by the visible count. At 1080 px, 3 columns give 360;
		// with 4 or more columns the count stays 5 and gives 216, and the strip scrolls. With no
		// columns the count becomes 0 and the division throws ArithmeticException, which the catch
		// in loadColumns prints, so no tabs are built.
		itemWidth = dm.widthPixels / visibleTabCount;
		ViewGroup.LayoutParams params = indicator.getLayoutParams();
		// The indicator is exactly one tab wide.
		params.width = itemWidth;
		indicator.setLayoutParams(params);
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 生成标签内容
		navGroup.removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			RadioButton button = (RadioButton) inflater.inflate(R.layout.nav_rg_item, null);
			LinearLayout.LayoutParams params_width = new  LinearLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.MATCH_PARENT);
			button.setLayoutParams(params_width);
			// The id equals the index, so checkedId in the listener is both the child index and
			// the pager page.
			button.setId(i);
			button.setText(titles.get(i));
			navGroup.addView(button);
		}
		
		// 标签内容与fragment的连接适配器
		TabPagerAdapter mFragmentPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(mFragmentPagerAdapter);
		// Set first button to be in a checked state.
		((RadioButton) navGroup.getChildAt(0)).setChecked(true);
	}
	
	/**
	 * 获取返回的标签数据和内容
	 * @param array 返回并传递进来的JSON数据
	 */
	private void parseColumns(JSONArray array) throws Exception {
		for(int index = 0; index < array.length(); index++) {
			titles.add(array.getJSONObject(index).getString("columnName"));
			statuses.add(array.getJSONObject(index).getString("status"));
			columnIds.add(array.getJSONObject(index).getString("columnId"));
		}
	}

	/**
	 * 标签绑定监听器，点击哪个标签，就显示哪个标签对应的fragment的UI内容
	 */
	private void bindTabListeners() {
		// Bind listener
		navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				navGroup.check(checkedId);
				// Get the chk button's left boundary value.
				int chkLeft = ((RadioButton) navGroup.getChildAt(checkedId)).getLeft();
				
				// Make indicator's animation.
				TranslateAnimation anim = new TranslateAnimation(indicatorOffset, chkLeft, 0, 0);
				anim.setInterpolator(new LinearInterpolator());
				anim.setDuration(300);
				anim.setFillAfter(true);
				indicator.startAnimation(anim);
				
				// Change indicator offset.
				indicatorOffset = navGroup.getChildAt(checkedId).getLeft();
				// Change ViewPager's current item.
				viewPager.setCurrentItem(checkedId);
				// Get target scroll position.
				int target = 0;
				if (checkedId > 0) {
					target = ((RadioButton) navGroup.getChildAt(checkedId)).getLeft();
				}
				// Scrolls so the tab before the checked one sits at the left edge: the target is
				// the checked tab's left minus the second tab's left, which is one tab width. With
				// width 216, tab 3 at 648 gives 432; for the first tab the target is -216.
				target = target - ((RadioButton) navGroup.getChildAt(1)).getLeft();
				navScrollView.smoothScrollTo(target, 0);
				
			}
		});
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A swipe clicks the matching tab, which checks it if it is not already checked
				// and so runs the checked-change listener. This keeps the indicator and scroll in
				// step with the page.
				if (navGroup != null) {
					navGroup.getChildAt(position).performClick();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
	}
	
	/**
	 * Must run before loadColumns, since showMessage and setupTabs use these views.
	 */
	private void bindViews(View view_frag) {
		// Find HorizontalScrollView.
		navScrollView = (HorizontalScrollView) view_frag.findViewById(R.id.sv_nav);
		// Find RadioGroup.
		navGroup = (RadioGroup) view_frag.findViewById(R.id.rg_nav);
		// Find indicator's ImageView.
		indicator = (ImageView) view_frag.findViewById(R.id.iv_nav_indicator);
		// Find viewpager.
		viewPager = (ViewPager) view_frag.findViewById(R.id.vp);
		tabLayout = (RelativeLayout) view_frag.findViewById(R.id.rl_tab);
		messageView = (TextView) view_frag.findViewById(R.id.id_creditcircle_textview);
	}
	
	
	
	/**
	 * Each page comes from the parallel lists at the same index as its tab.
	 */
	class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * 当要连接标签内容对应的fragment时，返回对应的fragment实例
		 */
		@Override
		public Fragment getItem(int position) {

			LogUtil.logMessage("tabStatus  ----> " + statuses.get(position) + "  ,tabColumnId ---> " + columnIds.get(position));
			// Each page gets its column's status and id strings, which parseColumns added in the
			// same order as the titles.
			ColumnFragment fragment = new ColumnFragment(activity, statuses.get(position), columnIds.get(position));
			return fragment;
		}

		/**
		 * 返回标签数量，列表为空时返回0
		 */
		@Override
		public int getCount() {
			return (titles != null) ? titles.size() : 0;
		}

	}
}
