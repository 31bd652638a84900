/*
 * Runs the app's home screen: a side drawer with the user's avatar and account links, an
 * auto-rotating ad banner filled from a first-page request, and a grid of feature tiles built from
 * the "main_advertising" config. initContent wires the views, starts the ad request, builds the
 * grid (or starts a poll that builds it later) and starts an upgrade check. The banner's
 * background thread only posts page indices to pageHandler, while touchListener and the page
 * listener share autoScroll and currentPage with it, and destroyed stops it. Avatar changes flow
 * from the drawer's head image through camera or album, crop, onActivityResult and uploadAvatar,
 * which saves the file under quanotoDir and records its createTime in preferences so later drawer
 * openings can load it from disk.
 */
package com.fenvetix.credit.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.activity.common.CommonUtils;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.credit.external.XiaoMiDolbyUtil;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.ImageUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.FileUpgrade.UpgradeResultHandler;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.AppDoubleBackExit;
import com.fenvetix.platform.common.AppUpgradeController;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.platform.statistic.StatisticManager;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity; taps on feature tiles and drawer entries arrive through onClick, whose switch
 * keys on view ids.
 */
public class MainActivity extends AppBaseActivity implements OnClickListener {

    // 主页面
    private ImageButton leftButton;
    /**
     * Sized to the banner height together with advPager; when the ad request fails it only gets
     * the default banner background.
     */
    LinearLayout advLayout;
    /**
     * Shown in the drawer when a session is logged in; onDrawerOpened swaps it with unloginLayout
     * on every opening.
     */
    LinearLayout loginLayout;
    LinearLayout unloginLayout;
    private GridView searchGridView;
    ViewPager advPager;
    
    TextView phoneText;
    TextView nameText;
    ImageView headImage;
    
    DrawerLayout drawerLayout;
    /**
     * Built only after the ads arrive, so it stays null if the ad request fails.
     */
    AdvAdapter advAdapter;
    
    private ViewGroup pointContainer;
    private AppUpgradeController upgradeController;
    private UpgradeResultHandler upgradeResultHandler;
    
    /**
     * One indicator dot per ad, index-aligned with the banner pages; null until initAdvPoints
     * runs, and the scroll thread reads its length to wrap around.
     */
    ImageView[] pointViews = null;
    private ImageView currentPointView = null;
    /**
     * Cleared by touchListener while a finger is down or moving and set again on release; the
     * scroll thread posts pages only while it is true.
     */
    boolean autoScroll = true;
    /** Set at destroy; ends the banner's scroll thread. */
    volatile boolean destroyed = false;
    /**
     * Index of the next page the scroll thread will post; it is written both by that thread and by
     * onPageSelected on the main thread, hence an atomic.
     */
    AtomicInteger currentPage = new AtomicInteger(0);
    /**
     * Chooses the album flow: ACTION_OPEN_DOCUMENT followed by an explicit crop on KitKat and
     * later, CommonUtils.pickImage before that.
     */
    final boolean kitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    
    // 相册、相机及截图
    Uri tempImageUri = Uri.parse("file:///sdcard/temp.temp");
    
    /**
     * Folder for the saved avatar; uploadAvatar and DownLoadAvatar clear it before writing, so at
     * most the newest avatar file remains.
     */
    public static String quanotoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/quanoto";
    /**
     * Full path of the saved avatar, static so it outlives one activity instance within the
     * process; empty until an upload or a download sets it, and onDrawerOpened uses it only when
     * it is non-empty and contains the createTime stored under KEY_HEAD_IMAGE.
     */
    public static String headImagePath = "";
    
    /**
     * Root for tmp_image.jpeg, the file the KitKat crop writes into and the NO_ACTION_FROM_ALBUM
     * branch decodes.
     */
    static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Banner page views, one per parsed ad in the same order, handed to AdvAdapter together with
     * the ad list.
     */
    final List advViews = new ArrayList();
    
    @Override
	protected final boolean requiresLogin() {
        return false;
    }

    @Override
    protected final void onSessionActive() {
    	super.onSessionActive();
        if (upgradeResultHandler == null) {
            upgradeResultHandler = new UpgradeResultHandler(this);
        }
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_main);
    	navigationBar.setVisibility(View.GONE);
    	nameText = (TextView) findViewById(R.id.id_leftpage_name);
    	headImage = (ImageView) findViewById(R.id.id_main_leftpage_head);
    	phoneText = (TextView) findViewById(R.id.id_leftpage_phone);
    	advPager = (ViewPager) findViewById(R.id.id_main_viewpager);
    	advLayout = (LinearLayout) findViewById(R.id.id_main_advLayout);
    	drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
    	loginLayout = (LinearLayout) findViewById(R.id.id_leftpage_login_layout);
    	unloginLayout = (LinearLayout) findViewById(R.id.id_leftpage_unlogin_layout);
    	searchGridView = (GridView) findViewById(R.id.id_main_search_gridview);
        pointContainer = (ViewGroup) findViewById(R.id.id_main_viewgroup);
    	
    	leftButton = (ImageButton) findViewById(R.id.id_main_left_button);
    	leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    	// Drawer contents are rebuilt on every opening, so a login or logout made elsewhere shows
    	// up without recreating this screen.
    	drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
    		
    		@Override
    		public void onDrawerStateChanged(int state) {
    		}
    	
    		@Override
    		public void onDrawerSlide(View drawerView, float slideOffset) {
    		}
    	
    		@Override
    		public void onDrawerOpened(View drawerView) {
    			// Logged in: show the account block and decide where the avatar comes from. Not
    			// logged in: default head, not clickable, and the login prompt instead.
    			if (ApplicationEx.getInstance().session.loggedIn) {
    				headImage.setClickable(true);
    				loginLayout.setVisibility(View.VISIBLE);
    				unloginLayout.setVisibility(View.GONE);
    				User user = ApplicationEx.getInstance().session.user;
    				// A blank name is shown as an empty string rather than as the raw value.
    				if (StringUtil.isBlank(user.customerName)) {
    					nameText.setText("");
    				} else {
    					nameText.setText(user.customerName);
    				}
    				phoneText.setText(user.mobilePhone);
    				// Disk path: a saved file is known and its path contains the stored
    				// createTime, e.g. ".../quanoto/T.jpeg" with stored "T"; SetHeadAsyncTask then
    				// reads the bitmap off the main thread. Otherwise the server is asked for the
    				// avatar.
    				if (!MainActivity.headImagePath.equals("") && 
    						MainActivity.headImagePath.contains(LklPreferences.getInstance().getStringOrDefault("KEY_HEAD_IMAGE", ""))) {
    					new SetHeadAsyncTask(MainActivity.this).execute("");
    				} else {
    					CommonRequestFactory.queryUserAvatar(MainActivity.this, new HttpCallback() {
    						@Override
    	            	        public final void onSuccess(HttpResponse response) {
    	        	    		super.onSuccess(response);
    		            	JSONObject retData = ((BusinessDefaultResponse) response).retData;	            	
    		            	// No avatar data from the server: default head image and the account
    		            	// block made invisible.
    		            	if (retData == null) {
    	            	        	headImage.setImageResource(R.drawable.common_image_head);
    	            	        	loginLayout.setVisibility(View.INVISIBLE);
    	            	        } else{	
    	            	        	try {
    	            	        		// Stored createTime plus ".jpeg", so a stored "T" gives
    	            	        		// "T.jpeg"; it is compared below with the full
    	            	        		// headImagePath.
    	            	        		String head = LklPreferences.getInstance().getStringOrDefault("KEY_HEAD_IMAGE", "")+".jpeg";
    	    		            	 	File dir = new File(MainActivity.headImagePath);
    	    		            	 	if (head.equals("")) {
    	    		            	 		new DownLoadAvatar(MainActivity.this).execute(retData.getString("avatar"), retData.getString("createTime"));
    	    		            	 	}else {
    	    		            	 		// The file is loaded from disk only when headImagePath
    	    		            	 		// equals that string and the file exists; every other
    	    		            	 		// case downloads a fresh copy with the avatar URL and
    	    		            	 		// createTime, deleting the file at headImagePath first
    	    		            	 		// when the names differ.
    	    		            	 		if (head.equals(MainActivity.headImagePath)) {
    	    		            	 			if (dir.exists()) {
    	    		            	 				new SetHeadAsyncTask(MainActivity.this).execute("");
    	    		            	 			}else {
    	    		            	 				new DownLoadAvatar(MainActivity.this).execute(retData.getString("avatar"), retData.getString("createTime"));
    	    		            	 			}
    	    		            	 		} else {
    	    		            	 			dir.delete();
    	    		            	 			new DownLoadAvatar(MainActivity.this).execute(retData.getString("avatar"), retData.getString("createTime"));
    	    		            	 		}
    	    		            	 	}
    	            	        	} catch (Exception e) {
    	    		      				e.printStackTrace();
    	    		      			}	            	        	
    	            			}
    	        	    	}

    						@Override
    						public final void onFailure(HttpResponse response, Throwable error) {
    	        	    		super.onFailure(response, error);
    	        	    	}
    	    	        }).execute();
    				}
    			} else {
    				headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.common_image_head));
    				headImage.setClickable(false);
    				loginLayout.setVisibility(View.GONE);
    				unloginLayout.setVisibility(View.VISIBLE);
    			}
    		}
    	
    		@Override
    		public void onDrawerClosed(View drawerView) {
    		}
    	});
    	// Builds the feature-tile grid from config, despite what the method's name suggests.
    	getStatusBarHeight();
    	// Banner request; on success pages, dots, size, adapter, listeners and the scroll thread
    	// are set up in that order, and the thread relies on pointViews already existing.
    	CommonRequestFactory.queryFirstPage(MainActivity.this, new HttpCallback() {
    		@Override
    		public final void onSuccess(HttpResponse response) {
    			super.onSuccess(response);
    			ArrayList<Advertising> useInfo = new ArrayList<Advertising>();
    			BusinessDefaultResponse rsp = (BusinessDefaultResponse) response;
	            // parseAdvertisings gives an empty list for a null or malformed retData, which
	            // yields a banner with no pages and no dots.
	            useInfo = parseAdvertisings(rsp.retData);
	            for (int i = 0; i < useInfo.size(); i++) {
	            	ImageView view = new ImageView(MainActivity.this);
	                // Advertising.title carries the photo URL here; Picasso loads it
	                // asynchronously and shows the default banner image until it arrives.
	                Picasso.with(MainActivity.this).load(useInfo.get(i).title)
	                        .placeholder(R.drawable.common_advertising_default).into(view, null);
	                advViews.add(view);
				}
	            
	            advAdapter = new AdvAdapter(advViews, useInfo, MainActivity.this);
                initAdvPoints(useInfo);
            	DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The banner keeps a 300:1080 height-to-width ratio at full screen width, e.g.
                // widthPixels 1080 gives 1080*300/1080 = 300 and 720 gives 200.
                int variableAdvHeight = 300;
            	int fixedAdvHeight = 1080;
            	int height_ = metrics.widthPixels * variableAdvHeight / fixedAdvHeight;
            	LinearLayout.LayoutParams advLinearLayout = new LinearLayout.LayoutParams(metrics.widthPixels,height_);
            	advLayout.setLayoutParams(advLinearLayout);
    			advPager.setLayoutParams(advLinearLayout);
				advPager.setAdapter(advAdapter);
				advAdapter.notifyDataSetChanged();
                // 绑定回调
				advPager.setOnPageChangeListener(new GuidePageChangeListener());
				advPager.setOnTouchListener(touchListener);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// This thread runs until the screen is destroyed. It only posts page
						// indices through pageHandler, so the pager itself is always touched on
						// the main thread.
						while (!destroyed) {
							if (autoScroll) {
								// Posting the current index before advancing it means three ads
								// show pages 0, 1, 2, 0, ... one every five seconds.
								pageHandler.sendEmptyMessage(currentPage.get());// 更新界面
								currentPage.incrementAndGet();
								// 超过最后一页后回到第一页
								if (currentPage.get() > pointViews.length -1) {
									currentPage.set(0);
								}
								try {
									Thread.sleep(5000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}else {
								continue;
							}
						}
					}
				}).start();
	        }
			
	    	@Override
	        public final void onFailure(HttpResponse response, Throwable error) {
	    		super.onFailure(response, error);
	    		// No pager, dots or scroll thread are set up on failure; the layout only shows the
	    		// default banner image.
	    		advLayout.setBackgroundResource(R.drawable.common_advertising_default);
	    	}
		}).execute();
    	// Copies the bundled share logo to external storage on the default serial AsyncTask
    	// executor.
    	new copyShareLoge(this).execute("");
    	this.upgradeController = new AppUpgradeController(this);
        ApplicationEx.getInstance().locked = false;
        this.upgradeController.checkUpgrade(false, false);
        // A "goToLogin" extra sends the user straight to the Login business once the home screen
        // is built.
        if (this.getIntent().getBooleanExtra("goToLogin", false)) {
        	BusinessLauncher.launch(MainActivity.this, "Login");
        }
        StatisticManager.getInstance(this).onEvent(StatisticManager.EVENT_TYPE, "Home-1", "0", "");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns false so the pager still gets every touch and can scroll; the listener only toggles
     * autoScroll, and cancel or any other action resumes it like ACTION_UP.
     */
    OnTouchListener touchListener = new OnTouchListener()
    {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				autoScroll = false;
				break;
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
     * Created during construction on the main thread, so handleMessage runs there; msg.what
     * carries the page index sent by the scroll thread.
     */
    final Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	advPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    
    @Override
    public void onClick(View v) {
        // Feature tiles launch a business by key and log a home event; drawer entries close the
        // drawer first so it is shut when the user returns.
        switch (v.getId()) {
            case R.id.id_person_credit_layout:
                BusinessLauncher.launch(this, "personCredit");
                StatisticManager.getInstance(this).onEvent(StatisticManager.EVENT_TYPE, "Home-2", "0", "");
                break;
            case R.id.id_credit_cirle_layout:
                BusinessLauncher.launch(this,"creditCircle");
                StatisticManager.getInstance(this).onEvent(StatisticManager.EVENT_TYPE, "Home-4", "0", "");
                break;
            case R.id.id_merchant_credit_layout:
                BusinessLauncher.launch(this,"merchantCredit");
                StatisticManager.getInstance(this).onEvent(StatisticManager.EVENT_TYPE, "Home-3", "0", "");
                break;
            case R.id.id_credit_borrow_layout:
                BusinessLauncher.launch(this,"creditProduct");
                StatisticManager.getInstance(this).onEvent(StatisticManager.EVENT_TYPE, "Home-5", "0", "");
                break;
            case R.id.id_main_leftpage_head:
            	// Bottom sheet offering camera or album, stretched to full width with its padding
            	// removed.
            	final SelectPhoneDialog dialog = new SelectPhoneDialog(this);
				Window dialogWindow = dialog.getWindow() ;
				dialogWindow.setGravity(Gravity.BOTTOM);
				dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes() ;
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				dialogWindow.setAttributes(lp);
				dialog.show();
				dialog.cancelLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.cameraText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the previous temp picture; the camera then writes into
						// tempImageUri and the result returns as CROP_FROM_CAMERA.
						FileUtil.deleteRecursively("file:///sdcard/temp.temp");
						Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
								tempImageUri);
						startActivityForResult(intentFromCapture,
								CROP_FROM_CAMERA);
						dialog.dismiss();
					}
				});
				dialog.photoText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						FileUtil.deleteRecursively("file:///sdcard/temp.temp");
						if (kitKatOrLater) {
							// tmp_image.jpeg must exist because the crop started later in
							// onActivityResult writes into it; a failure to create it is only
							// logged.
							File imageFile = new File(externalStorageDir, "tmp_image.jpeg");
							try {
								if (!imageFile.exists()) {
									imageFile.createNewFile();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
				    		// The loop body runs once: the break leaves it right after the
				    		// document picker is started.
				    		do {
				    			startActivityForResult(intent, CROP_FROM_ALBUM_KITKAT_PHOTOVIEW);
				    	        break;
				    		} while(true);
						} else {
							// Before KitKat, picking and cropping go through CommonUtils with the
							// shared temp URI.
							CommonUtils.pickImage(MainActivity.this, tempImageUri);
						}
						dialog.dismiss();
					}
				});
            	break;
			case R.id.id_leftpage_unlogin_layout:
				drawerLayout.closeDrawers();
				// The login screen is opened directly rather than through BusinessLauncher.
				startActivity(new Intent(this, LoginActivity.class));
	            break;
			case R.id.id_leftpage_membership_data:
				drawerLayout.closeDrawers();
				BusinessLauncher.launch(MainActivity.this, "fillUserInfo");
            	break;
			case R.id.id_leftpage_credit_cirle:
				drawerLayout.closeDrawers();
				BusinessLauncher.launch(MainActivity.this,"myCreditCircle");
            	break;
			case R.id.id_leftpage_my_credit_borrow:
				drawerLayout.closeDrawers();
				BusinessLauncher.launch(MainActivity.this,"myCreditProduct");
            	break;
			case R.id.id_leftpage_setting:
				drawerLayout.closeDrawers();
				BusinessLauncher.launch(MainActivity.this, "setting");
            	break;
            default:
                break;
        }
    }
    
    /**
     * Reads the "main_advertising" config and turns each entry into a tile; only entries whose
     * icon file decodes to a bitmap are kept.
     */
    final void getStatusBarHeight() {
    	final ArrayList<Search> data = new ArrayList<Search>();
    	final ArrayList<Search> searches = new ArrayList<Search>();
    	SearchGridViewAdapter searchAdapter = new SearchGridViewAdapter(MainActivity.this, data);
    	JSONObject config = ConfigFileManager.getInstance().loadConfig("main_advertising");
    	// When the config is not loaded yet, a background task polls for it and calls this method
    	// again once it exists. No grid is set up until then. The poll runs on the pool, beside the
    	// serial queue, so the avatar and logo tasks are not held behind it.
    	if (config == null) {
    		new MiddleConfigFileAsyncTask(MainActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    	} else {
    		try {
    			// Each entry needs "number", "title", "icon" and "action"; a missing field stops
    			// the loop at that entry but keeps the tiles already added.
    			JSONArray configArray = config.getJSONArray("config");
    			for (int i = 0; i < configArray.length(); i++) {
    				JSONObject object = configArray.getJSONObject(i);
    				Search search = new Search();
    				search.setIndex(object.getInt("number"));
    				search.setText(object.getString("title"));
    				// Icons come from the package images directory, named by the entry's "icon"
    				// value; the full path is also kept as the tile's key.
    				String iconPath = PackageFileManager.getInstance().getImagesDir() + "/" + object.getString("icon");
    				search.setKey(iconPath);
    				Bitmap icon = BitmapFactory.decodeFile(iconPath);
    				search.setIcon(icon);
    				// This action string is what BusinessLauncher receives when the tile is
    				// tapped.
    				search.setDescription(object.getString("action"));
    				
    				if (icon != null) {
    					search.setIcon(icon);
    					data.add(search);
    					searches.add(search);
    				}
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		
    		// data is sorted by number and feeds both the adapter and the click lookup; searches
    		// keeps the unsorted copy and only supplies the tile count.
    		Collections.sort(data, new SortByNumber());
    		searchAdapter.notifyDataSetChanged();
    		
    		// At least four columns in one row: on a 1080-pixel screen six tiles give columnWidth
    		// 270 and gridWidth 1620, wider than the screen, while four tiles give exactly 1080.
    		int numColumns = searches.size();
    		if (numColumns <= 4) {
    			numColumns = 4;
    		}
    		
    		DisplayMetrics metrics = new DisplayMetrics();
    		getWindowManager().getDefaultDisplay().getMetrics(metrics);
    		int columnWidth = metrics.widthPixels / 4;   		
    		int gridWidth = columnWidth * numColumns;
    		if (gridWidth < metrics.widthPixels) {
    			gridWidth = metrics.widthPixels;
    			columnWidth = metrics.widthPixels / numColumns;
    		}
    		// Fewer than four tiles are spread over the width: three tiles on 1080 pixels keep
    		// numColumns 4 but get columnWidth 360.
    		if (searches.size() < 4 && searches.size() > 0) {
    			columnWidth = metrics.widthPixels / searches.size();
    		}
    		LayoutParams searchLinearLayout = new LayoutParams(gridWidth, LayoutParams.WRAP_CONTENT);
    		searchGridView.setLayoutParams(searchLinearLayout);
    		searchGridView.setColumnWidth(columnWidth);
    		searchGridView.setStretchMode(GridView.NO_STRETCH);
    		searchGridView.setNumColumns(numColumns);
    		searchGridView.setAdapter(searchAdapter);
    		searchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					// Event names count from five, so position 0 logs "Home5"; the launch target
					// comes from the sorted data at the same position.
					String path = "Home" + (position + 5);
            		StatisticManager.getInstance(MainActivity.this).onEvent(StatisticManager.EVENT_TYPE, path, "0", "");
    				BusinessLauncher.launch(MainActivity.this, data.get(position).getDescription());
				}
    		});
    	}
    }
    
    @SuppressWarnings("rawtypes")
    static ArrayList parseAdvertisings(JSONObject source) {
        ArrayList<Advertising> advs = new ArrayList<Advertising>();
        try {
            JSONArray jsonArray = source.getJSONArray("list");

            for (int i = 0; i < jsonArray.length(); i++) {
                Advertising advl = new Advertising();
                String accessUrl = "";
                if (jsonArray.getJSONObject(i).has("accessUrl")) {
                    accessUrl = jsonArray.getJSONObject(i).getString("accessUrl");
                }
                String photoUrl = jsonArray.getJSONObject(i).getString("photoUrl");
                String targetFlag = "";
                if (jsonArray.getJSONObject(i).has("targetFlag")) {
                	targetFlag = jsonArray.getJSONObject(i).getString("targetFlag");
                }
                String price = "";
                if (jsonArray.getJSONObject(i).has("parameter2")) {
                	price = jsonArray.getJSONObject(i).getString("parameter2");
                }
                advl.setTitle(photoUrl);
                advl.setUrl(accessUrl);
                advl.setType(targetFlag);
                advl.setParams(price);
                advs.add(advl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advs;
    }

	@Override
	public void onBackPressed() {
		// Back presses go to the double-back exit helper instead of finishing the activity
		// directly.
		AppDoubleBackExit.handleBackPress(this);
	}
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        try {
            Bundle extras = intent.getBundleExtra("BUSINESS_BUNDLE_KEY");
            if (extras != null) {
                String business = extras.getString("Tag");
                if (business != null) {
                    BusinessLauncher.launch(this, business);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        XiaoMiDolbyUtil xiaoMiDolbyUtil = XiaoMiDolbyUtil.getInstance(this);
        // Unregistering a receiver that is not registered throws, so that failure is swallowed.
        try {
        	xiaoMiDolbyUtil.context.unregisterReceiver(xiaoMiDolbyUtil.receiver);
        } catch (Exception e) {
		}
    }

	/**
	 * Only onPageSelected acts; scroll progress and state changes are ignored.
	 */
	final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrollStateChanged(int state) {
        	
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public final void onPageSelected(int index) {
        	// Stores the chosen page so the scroll thread continues from it, then marks that dot
        	// grey and every other dot white.
        	currentPage.getAndSet(index);
            for (int i = 0; i < pointViews.length; i++) {
            	pointViews[index].setBackgroundResource(R.drawable.common_point_grey);
                if (index != i) {
                	pointViews[i].setBackgroundResource(R.drawable.common_point_white);
                }
            }
        }
    }
    
    /**
     * 生成广告指示点
     * 
     * @param useinfo 广告列表
     */
    private void initAdvPoints(ArrayList useinfo) {
        // Sizes the dot array to the ad count; with no ads it is empty and no dot is added. The
        // first dot starts grey to match page 0, and each dot gets a 30-pixel right margin.
        pointViews = new ImageView[useinfo.size()];
        for (int i = 0; i < useinfo.size(); i++) {        	
            currentPointView = new ImageView(this);
            pointViews[i] = currentPointView;
            LayoutParams imageLinearLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	imageLinearLayout.setMargins(0, 0, 30, 0);
            pointViews[i].setLayoutParams(imageLinearLayout);

            if (i == 0) {
            	pointViews[i].setBackgroundResource(R.drawable.common_point_grey);
            } else {
            	pointViews[i].setBackgroundResource(R.drawable.common_point_white);
            }
            pointContainer.addView(pointViews[i]);
        }
        pointContainer.offsetLeftAndRight(15);
    }
    
    /**
     * Compresses to JPEG at quality 100 and uploads it with fileExt; on success the server's
     * createTime names the saved file and is stored as KEY_HEAD_IMAGE, which lets later drawer
     * openings take the disk path.
     */
    private void uploadAvatar(String fileExt, final Bitmap bmp) {
    	// A crop that left no readable picture has nothing to upload.
    	if (bmp == null) {
    		return;
    	}
    	ByteArrayOutputStream compressedBitmapStream = new ByteArrayOutputStream();
    	bmp.compress(Bitmap.CompressFormat.JPEG, 100, compressedBitmapStream);
    	CommonRequestFactory.uploadAvatar(MainActivity.this, new HttpCallback() {
    		@Override
    		public final void onSuccess(HttpResponse response) {
    			super.onSuccess(response);
    			JSONObject retData = ((BusinessDefaultResponse) response).retData;
    	       	try {   	    		
		            headImagePath = quanotoDir + "/" + retData.getString("createTime") + ".jpeg";
		            // The whole quanoto folder is cleared first, so only the newest avatar stays on
		            // disk.
		            FileUtil.deleteRecursively(quanotoDir);     
		            ImageUtil.saveBitmap(bmp, headImagePath, Bitmap.CompressFormat.JPEG);
		            // A rounded version is shown; the source bitmap is recycled right after, so
		            // nothing may use bmp once this callback has run.
		            headImage.setImageBitmap(ImageUtil.toRoundedBitmap(bmp));
		            LklPreferences.getInstance().putString("KEY_HEAD_IMAGE", retData.getString("createTime"));
		            if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                        System.gc();
                    }
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
			}

			@Override
			public final void onFailure(HttpResponse response, Throwable error) {
				super.onFailure(response, error);
			}
    	}, fileExt, new ByteArrayInputStream(compressedBitmapStream.toByteArray())).execute();
    }
    
	/**
	 * Request codes routing each step of the picture flows back into onActivityResult; each value
	 * is distinct.
	 */
	final static int CROP_FROM_ALBUM = 1002;
	final static int CROP_FROM_CAMERA = 1001;
	final static int CROP_FROM_ALBUM_KITKAT = 1003;
	final static int CROP_FROM_ALBUM_KITKAT_PHOTOVIEW = 1004;
	final static int NO_ACTION_FROM_ALBUM = 1005;

	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera output in tempImageUri is handed on to a crop; its result comes back
                // under one of the album codes below.
                case CROP_FROM_CAMERA:
                    CommonUtils.cropImage(this, tempImageUri);
                    break;
                // Both album codes decode the cropped picture from tempImageUri and upload it as
                // JPEG.
                case CROP_FROM_ALBUM:
                	uploadAvatar(Bitmap.CompressFormat.JPEG.name().toLowerCase(Locale.getDefault()), 
                			CommonUtils.decodeBitmap(this, tempImageUri));
                    break;
                case CROP_FROM_ALBUM_KITKAT:
                	uploadAvatar(Bitmap.CompressFormat.JPEG.name().toLowerCase(Locale.getDefault()), 
                			CommonUtils.decodeBitmap(this, tempImageUri));
                	break;
                case CROP_FROM_ALBUM_KITKAT_PHOTOVIEW:
                	// Resolves the picked document to a file URI and starts a square 180x180 crop
                	// that writes into tmp_image.jpeg instead of returning data; its result
                	// returns as NO_ACTION_FROM_ALBUM.
                	if (data != null) {   	
                		
                		Uri uri = Uri.fromFile(new File(CommonUtils.getPathFromUri(getApplicationContext(), data.getData())));
                		Intent intentKitKat = new Intent("com.android.camera.action.CROP");
        		        intentKitKat.setDataAndType(uri, "image/*");
        		        // crop为true是设置在开启的intent中设置显示的view可以剪裁
                		intentKitKat.putExtra("crop", "true");
        		        intentKitKat.putExtra("aspectX", 1);
        		        intentKitKat.putExtra("aspectY", 1);
        		        intentKitKat.putExtra("outputX", 180);
        		        intentKitKat.putExtra("outputY", 180);
                		intentKitKat.putExtra("scale", true);
                        // return-data为false时不直接返回bitmap数据,结果写入保存路径
                		intentKitKat.putExtra("return-data", false);
                		// 保存路径
                		intentKitKat.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(externalStorageDir, "tmp_image.jpeg")));
        		        intentKitKat.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                		intentKitKat.putExtra("noFaceDetection", true);
                		
                		startActivityForResult(intentKitKat, NO_ACTION_FROM_ALBUM);
                	}
                    break;
                case NO_ACTION_FROM_ALBUM:
                	// Reads the cropped file back and uploads it; a file that cannot be opened
                	// gives null, which uploadAvatar ignores.
                	uploadAvatar(Bitmap.CompressFormat.JPEG.name().toLowerCase(Locale.getDefault()), 
 		        		decodeUri(Uri.fromFile(new File(externalStorageDir, "tmp_image.jpeg"))));
	                break;
                default:
                    break;
            }
        }
    }

    /**
     * Gives null instead of throwing when the URI cannot be opened.
     */
    private Bitmap decodeUri(Uri uri) {
        Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream((getContentResolver().openInputStream(uri)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        return bitmap;
    }
    
	/**
	 * Downloads the avatar from params[0], clears quanotoDir, saves it as createTime.jpeg using
	 * params[1] and stores that createTime; Picasso's get() blocks, so this runs in
	 * doInBackground.
	 */
	final class DownLoadAvatar extends AsyncTask<String, Void, String> {
		Bitmap avatarBitmap = null;
		private boolean finished = false;
    	final MainActivity activity;
    	DownLoadAvatar(MainActivity activity) {
    		this.activity = activity;
    	}
    	
		@Override
		protected String doInBackground(String... params) {
			try {
				String avatar = params[0];
				avatarBitmap = Picasso.with(activity).load(avatar).get();
				FileUtil.deleteRecursively(quanotoDir);     				
           	 	headImagePath = quanotoDir + "/" + params[1] + ".jpeg";
           	 	ImageUtil.saveBitmap(avatarBitmap, headImagePath, Bitmap.CompressFormat.JPEG);
				LklPreferences.getInstance().putString("KEY_HEAD_IMAGE", params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set after the try block, so onPostExecute runs its display step whether or not the
			// download succeeded.
			finished = true;
	        return null;
		}
		
	    @Override
	    protected void onPostExecute(String object) {
	    	super.onPostExecute(object); 
	    	// Runs on the main thread: shows a rounded copy of the downloaded bitmap, then
	    	// recycles the original.
	    	if (this.finished) {
	    		activity.headImage.setImageBitmap(ImageUtil.toRoundedBitmap(avatarBitmap));
	    		if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
	    			avatarBitmap.recycle();
	    			System.gc();
	    		}
	    	}
		}
	}
	
	/**
	 * Reads the file at headImagePath off the main thread; a null result leaves the head image
	 * unchanged.
	 */
	final class SetHeadAsyncTask extends AsyncTask<String, Void, String> {
		Bitmap headBitmap = null;
    	final MainActivity activity;
    	SetHeadAsyncTask(MainActivity activity) {
    		this.activity = activity;
    	}
    	
		@Override
		protected String doInBackground(String... params) {
			headBitmap = ImageUtil.loadBitmap(headImagePath);
			return null;
		}
		
	    @Override
	    protected void onPostExecute(String headBitmap1) {
	    	super.onPostExecute(headBitmap1);
    		if (headBitmap != null) {
    			activity.headImage.setImageBitmap(ImageUtil.toRoundedBitmap(headBitmap));
    			if (headBitmap != null && !headBitmap.isRecycled()) {
                    headBitmap.recycle();
                    System.gc();
                }
    		}	    	
		}
	}
	
	/**
	 * doInBackground blocks until loadConfig returns a config; onPostExecute then reruns the grid
	 * builder on the main thread, which this time takes the branch that builds the tiles.
	 */
	final class MiddleConfigFileAsyncTask extends AsyncTask<String, Void, String> {
    	final MainActivity activity;
    	MiddleConfigFileAsyncTask(MainActivity activity) {
    		this.activity = activity;
    	}
    	
		@Override
		protected String doInBackground(String... params) {
			while (ConfigFileManager.getInstance().loadConfig("main_advertising") == null) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
	    @Override
	    protected void onPostExecute(String object) {
	    	super.onPostExecute(object); 
			activity.getStatusBarHeight();
		}
	}
	
	/**
	 * Decodes the bundled share logo and writes it again as JPEG on external storage; nothing is
	 * returned or shown.
	 */
	final class copyShareLoge extends AsyncTask<String, Void, String> {
    	final MainActivity activity;
    	copyShareLoge(MainActivity activity) {
    		this.activity = activity;
    	}
    	
		@Override
		protected String doInBackground(String... params) {
			ImageUtil.saveBitmap(BitmapFactory.decodeFile("/data/data/com.fenvetix.credit/files/assets/www/images/kaolaredit_share_logo.png"), "/sdcard/kaolaredit_share_logo.png", Bitmap.CompressFormat.JPEG);
			return null;
		}
	}
	
	/**
	 * Orders tiles by ascending index; applied to data before the grid adapter is attached.
	 */
	class SortByNumber implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
        	Search i1 = (Search) o1;
        	Search i2 = (Search) o2;
            return i1.getIndex() > i2.getIndex() ? 1 : -1; 
        }

    }
}
