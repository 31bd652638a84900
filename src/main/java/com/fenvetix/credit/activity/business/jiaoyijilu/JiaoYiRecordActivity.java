/*
 * Lists transaction records grouped into sections and paged from the server, filtered by a period
 * (taken from the "choosePosition" extra or the title dropdown) and a type filter. Loads go
 * through the Handler: a refreshCode message carries the start index in arg1 and calls
 * queryRecords, and an HTTP success hands the JSON to a QueryTask. Each QueryTask does its work
 * off the UI thread and updates the adapter in onPostExecute, with an action code of "0" for a
 * server page, "1" for a delete, "2" for the cache and "3" for a section toggle. loadedCount and
 * remoteTotal drive paging, and the first page is cached under a digest key of user, endpoint and
 * filters, which is shown at startup before the network refresh. Leaving the screen returns
 * selectedPosition to the caller as "choosePosition".
 */
package com.fenvetix.credit.activity.business.jiaoyijilu;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.business.jiaoyixiangqing.JiaoYiDetailActivity;
import com.fenvetix.credit.bll.business.jiaoyijilu.PinneedSectionRereshListView;
import com.fenvetix.credit.bll.business.jiaoyijilu.RecordAdapter;
import com.fenvetix.credit.bll.business.jiaoyijilu.RecordOptions;
import com.fenvetix.credit.bll.business.jiaoyijilu.RecordPage;
import com.fenvetix.credit.bll.business.jiaoyijilu.RecordRequests;
import com.fenvetix.credit.bll.business.jiaoyijilu.RecordSection;
import com.fenvetix.credit.bll.business.jiaoyixiangqing.RecordDetail;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.exception.BusinessException;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.http.BusinessHttpRequest;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.ui.component.KeyboardConfig;
import com.fenvetix.ui.component.NavigationBar;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：交易流水记录
 */
public class JiaoYiRecordActivity extends BaseActivity {

    /**
     * 删除数据 ： 2000
     */
    public static final int DELETE_DATA = 2000;

    /**
     * Message code for a row tap: arg1 carries the section and arg2 the position inside it, where
     * -1 marks a section header.
     */
    public static final int CLICK_ITEM = 3000;

    private JiaoYiRecordActivity activity;
    private PinneedSectionRereshListView listView;

    /**
     * 选择周期
     * 设置交易状态过滤条件
     */
    private String periodFilter = "", filterType = "";
    /**
     * Message code for a server query; arg1 is the start offset, 0 for a fresh query or
     * loadedCount for the next page.
     */
    private final int refreshCode = 1000;
    /**
     * Records loaded so far, which is also the next start offset. With 45 records on the server
     * and pages of 20, it goes 20, then 40, then 45, after which onLoadMore only shows the
     * no-more-data toast.
     */
    private int loadedCount = 0;//	当前已经获得的数据量
    private int remoteTotal = 0;//	服务器总数据量
    /**
     * Sent as a string request parameter, the number of records asked for per page.
     */
    private String pageSize = "20";//每页请求的数据条数
    private LinearLayout noDataLayout;//数据异常的好时候，显示此加载源
    private ProgressBar progressBar;//数据网络请求时候，显示的加载框
    /**
     * Kept so that cancelRequests can stop an in-flight query or delete before a new one starts.
     */
    private BusinessHttpRequest queryRequest, deleteRequest;//网络请求的Request，用于请求过程中取消请求。

    /**
     * Each new task cancels the previous one if it is still running, and the onPause override
     * cancels it too.
     */
    private QueryTask loadTask;//异步加载数据的线程

    /**
     * Loaded once when the class is initialised and shared by all instances through
     * getConfigJsonObject.
     */
    private static JSONObject configJson = ConfigFileManager.getInstance().loadConfig("business_launcher");//获取配置文件信息
    private LklPreferences dataCache;//交易流水记录的本地存储

    private RecordAdapter recordAdapter;//交易流水记录的数据适配器
    /**
     * selectedPosition is the period that has been committed and is returned to the caller.
     * initialPosition is the one chosen last; parseAndCache copies it into selectedPosition when a
     * first page parses, and onFailure rolls the menu back when the two differ.
     */
    private int initialPosition, selectedPosition;//第一次，选择交易流水的位置

    public static JSONObject getConfigJsonObject() {
        return configJson;
    }

    /**
     * 设置右侧图标
     *
     * @param resId
     */
    private void setRightIcon(int resId) {
        navigationBar.setTitleDrawables(0, 0, resId, 0);
    }

    /**
     * 设置导航栏的子选项菜单内容
     */
    private void setupNavigationMenu() {
        // Option list 1 holds the periods; the entry at selectedPosition is shown as selected in
        // the dropdown.
        List<KeyboardConfig.OptionItem> items = RecordOptions.getOptions(1);
        MenuCallback ctrOptionCallback = new MenuCallback(0);
        navigationBar.setDropDownMenu(NavigationBar.NavItem.title, items, selectedPosition, ctrOptionCallback, ctrOptionCallback);
        // Deriving periodFilter from the same index keeps the dropdown and the query filter in
        // agreement, including when a failed query rolls them back.
        periodFilter = RecordOptions.getOptionValue(1, selectedPosition);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragement_jiaoyi);
        // queryRecords and deleteRecord return early while this reference is null.
        activity = this;
        initListView();
        setListeners();
        // Must run before loadFromCache, because it sets periodFilter, which buildCacheKey uses,
        // and assigns dataCache, which the cache task reads.
        initNavigationBar();
        // Cached data is shown first; onSessionResume then starts a network refresh while the
        // adapter is still empty.
        if (recordAdapter.getCount() == 0) {//数据未加载，加载数据异常，或者交易流水无数据，显示加载框，也显示加载异常字样
            loadFromCache();
        }
    }

    /**
     * 导航栏的初始化，导航栏字样的加载过程
     */
    private void initNavigationBar() {
        navigationBar.setTitle(getString(R.string.jiaoyi_jilu));
        // 8 equals View.GONE, so the action item is hidden.
        navigationBar.setActionVisibility(8);
        setRightIcon(R.drawable.jiaoyi_jilu_center_menu_down_icon);
        // Without the extra, selectedPosition keeps its default of 0, so the first period option
        // is used.
        if(getIntent()!=null && getIntent().hasExtra("choosePosition")){
            selectedPosition = getIntent().getIntExtra("choosePosition", 0);
            initialPosition = selectedPosition;
        }
        setupNavigationMenu();
        dataCache = LklPreferences.getInstance();
    }

    /**
     * Activity可见时调用。
     */
    @Override
    protected void onSessionResume() {
        super.onSessionResume();
        // Only an empty list triggers startRefresh, so coming back to a screen that already shows
        // records does not reload it.
        if (recordAdapter != null && recordAdapter.getCount() == 0){
            listView.startRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // cancel(true) makes AsyncTask skip onPostExecute, so a cache or parse result still
        // pending when the screen pauses is dropped.
        if ((loadTask != null) && (!loadTask.isCancelled())) {
            loadTask.cancel(true);
        }

    }

    /**
     * 开启异步线程，初始化数据适配器，并且为数据适配器添加点击监听线程， 与自定义下拉刷新框框添加监听（页面加载，下拉刷新功能，上拉分页）. 添加导航栏的点击监听，回退点击监听
     */
    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                int headerViewsCount = listView.getHeaderViewsCount();// 获取headerview的数目
                // Pull-to-refresh header rows shift ListView positions. For example, with one
                // header view, tapping ListView position 3 maps to adapter item 2.
                int adapterPosition = position - headerViewsCount;// 减去ListView的HeaderView数目，得到的结果就是adapter中item的position值了。
                if (adapterPosition < 0
                        || adapterPosition >= recordAdapter.getCount()) {// 数据索引范围没有数据就不作操作
                    return;
                }
                RecordAdapter.RecordItem item = recordAdapter.getRecordItem(adapterPosition);
                // Drops any tap not yet handled, so a quick double tap is acted on once.
                handler.removeMessages(CLICK_ITEM);
                // For a header row, item.position is -1, as set in buildItemList, which the
                // handler treats as a section toggle.
                handler.sendMessage(handler.obtainMessage(CLICK_ITEM, item.section, item.position));
                listView.setSelectionFromTop(adapterPosition + headerViewsCount, view.getTop());//选中内容置顶
            }
        });
        listView.setOnRefreshListener(new PinneedSectionRereshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {//下拉刷新请求数据--内容置为第一条
                // The in-flight request is cancelled and a pending query dropped before restarting
                // at offset 0, so replies from an older query cannot mix with the new one.
                cancelRequests();
                handler.removeMessages(refreshCode);
                handler.sendMessage(handler.obtainMessage(refreshCode, 0, -1));
            }

            @Override
            public void onLoadMore() {//上拉加载下一页
                // Stops paging once every record on the server is loaded.
                if (remoteTotal <= loadedCount && loadedCount != 0) {
                    ToastUtil.show(JiaoYiRecordActivity.this, R.string.jiaoyi_jilu_no_more_data, 200);
                    listView.onLoadComplete();// 隐藏listview底部的加载布局，移除对应的footerview
                    return;
                }
                cancelRequests();
                handler.removeMessages(refreshCode);
                // The next page starts at loadedCount, so offsets follow the number of records
                // actually received rather than a page count.
                handler.sendMessage(handler.obtainMessage(refreshCode, loadedCount, -1));
            }
        });
        navigationBar.onNavBarClickListener = new NavigationBar.OnNavBarClickListener() {
            @Override
            public void onNavBarItemClick(NavigationBar.NavigationBarItem navBarItem) {
                if (navBarItem == NavigationBar.NavigationBarItem.back) {
                    // The navigation back button ends the screen the same way as the hardware back
                    // key, so the caller always receives a result.
                    finishWithResult();
                }
            }

        };
    }

    /**
     * 初始化自定义列表界面相应组件，以及组建的数据适配器，并且为列表添加适配器（此时并为加载数据）
     */
    private void initListView() {
        listView = (PinneedSectionRereshListView) findViewById(R.id.fragement_jiaoyi_pinnedListView);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshEnabled(true);
        noDataLayout = (LinearLayout) findViewById(R.id.fragement_jiaoyi_pinelist_no_data_linear);
        progressBar = (ProgressBar) findViewById(R.id.fragement_jiaoyi_progressbar);
        recordAdapter = new RecordAdapter(this);
        // The handler field is built by a field initializer during construction, so it is already
        // non-null here.
        recordAdapter.setHandler(handler);
        listView.setAdapter(recordAdapter);
    }

    /**
     * handler 集合
     */
    private Handler handler = new Handler() {
        // All loads, deletes and taps go through this handler on the main thread; each what code
        // reads its own use of arg1 and arg2.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case refreshCode:
                    queryRecords(msg.arg1);//初始加载，刷新数据，上拉加载更多都用到此处   需要传递参数
                    break;

                case DELETE_DATA:
                    deleteRecord(msg.arg1, msg.arg2);
                    break;
                case CLICK_ITEM:
                    // A header tap starts a QueryTask with action "3" and the section index, and
                    // the section is toggled when the task completes.
                    if (msg.arg2 == -1) {
                        if (loadTask != null
                                && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                            loadTask.cancel(true);
                        }
                        loadTask = new QueryTask();
                        loadTask.execute("3", msg.arg1 + "");
                    } else {
                        itemClick(msg.arg1, msg.arg2);
                    }
                    break;
            }
        }
    };

    /**
     * 导航栏下拉菜单的选项与开合回调
     */
    private class MenuCallback implements KeyboardConfig.OptionListener,
            KeyboardConfig.MenuListener {
        /**
         * 0、交易流水，1、筛选交易类型，
         */
        private int mode = -1;

        /**
         * @param mode 0、交易流水，1、筛选交易类型，
         */
        public MenuCallback(int mode) {
            // setupNavigationMenu is the only place shown that creates a callback, always with
            // mode 0, so the type-filter branch is reached only for mode 1.
            this.mode = mode;
        }

        /**
         * 点下拉导航菜单弹出的子项，对应数值的状态给出传递
         */
        @Override
        public void onSubMenuOptionClick(int optionIndex, KeyboardConfig.OptionItem item) {
            switch (mode) {
                case 0:// 选择查询周期
                    // Unlike the type branch, the period branch cancels in-flight requests before
                    // queueing a query from offset 0.
                    cancelRequests();
                    periodFilter = RecordOptions
                            .getOptionValue(1,
                                    optionIndex);
                    handler.sendMessage(handler.obtainMessage(refreshCode, 0, -1));
                    // The choice stays pending in initialPosition; it becomes selectedPosition
                    // only when the first page of the new query parses.
                    initialPosition = optionIndex;
                    break;
                case 1:// 选择交易类型
                    filterType = RecordOptions.getOptionValue(
                            2, optionIndex);
                    handler.sendMessage(handler.obtainMessage(refreshCode, 0, -1));
                    break;
            }
        }

        @Override
        public void open() {
            // Swaps the title arrow between up and down icons as the dropdown opens and closes.
            if (mode == 0) {
                setRightIcon(R.drawable.jiaoyi_jilu_center_menu_up_icon);
            }
        }

        @Override
        public void close() {
            if (mode == 0) {
                setRightIcon(R.drawable.jiaoyi_jilu_center_menu_down_icon);
            }
        }
    }

    /**
     * 取消数据加载线程的方法，立即中断请求
     */
    private void cancelRequests() {
        // The request references are not cleared afterwards, so a later call cancels the same
        // object again.
        if (this.queryRequest != null)
            this.queryRequest.cancel();

        if (this.deleteRequest != null)
            this.deleteRequest.cancel();

    }

    /**
     * 点击回退时，可能的销毁工作，以及退回到主页
     */
    private void finishWithResult() {
        Intent data=new Intent();
        // JiaoYiChooseActivity reads this extra in onActivityResult to move its checkmark.
        data.putExtra("choosePosition",this.selectedPosition);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 按键监听，按下返回键，默认时结束此Activity，这里需要另外处理一下。
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * 数据请求，请求成功之后的数据结果处理，失败之后的数据结果处理
     *
     * @param startIndex 起始位置
     */
    private void queryRecords(final int startIndex) {
        if (activity == null)
            return;

        String start = String.valueOf(startIndex);
        queryRequest = RecordRequests.query(this, new HttpCallback() {

            @Override
            public void onStart() {
                super.onStart();
                // Pull-to-refresh and load-more show their own indicators, so the central progress
                // bar appears only for other loads, such as a menu selection or the first refresh.
                if (listView.isRefreshing() || listView.isLoadingMore()) {
                    updateLoadingState(false, false);
                } else {
                    updateLoadingState(true, false);
                }
            }


            @Override
            public void onSuccess(HttpResponse responseData) {
                super.onSuccess(responseData);
                BusinessDefaultResponse jsonResponse = (BusinessDefaultResponse) responseData;
                JSONObject data = jsonResponse.retData;
                // Parsing is handed to a fresh QueryTask with action "0", and the start index is
                // passed as text so parseAndCache can tell a first page from a later one. A null
                // retData is sent as an empty string, which leaves the task's page null.
                if ((loadTask != null)
                        && (loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
                    loadTask.cancel(true);
                }
                loadTask = new QueryTask();
                loadTask.execute("0", data == null ? "" : data.toString(), "" + startIndex);
            }

            @Override
            public void onFailure(HttpResponse responseData,Throwable error) {
                super.onFailure(responseData,error);
                // Hides the loading footer and the progress bar, but mid=false leaves the no-data
                // layout as it was.
                listView.onLoadComplete();// 移除对应的footerview
                updateLoadingState(false, false);

                if (error instanceof BusinessException) {
                    BusinessException exception = (BusinessException) error;
                    String errorMessage = exception.getErrorMessage();
                    if(!TextUtils.isEmpty(errorMessage) && activity != null){
                    }
                }

                //如果用户点了选项之后，使用了失败,就不存储这次设置
                if (initialPosition != selectedPosition) {
                    // Resets the dropdown and periodFilter to the committed selectedPosition, so
                    // the next query uses the last period that loaded successfully.
                    setupNavigationMenu();
                }
            }

            @Override
            public void onRequest(com.fenvetix.foundation.net.HttpRequest request) {
                super.onRequest(request);
            }

        }, periodFilter, filterType, start, pageSize, "0");

        queryRequest.execute();
    }

    /**
     * 从配置文件里面去获取数据，并且加上相应的周期和过滤条件成为本地缓存数据，
     */
    private void loadFromCache() {
        // Action "2" reads the cached first page on a background thread and adds it to the adapter
        // when it finishes.
        loadTask = new QueryTask();
        loadTask.execute("2");
    }

    /**
     * 加载过程的请求，获取数据，与结果的加载显示。
     * action：0、从服务器获取交易流水信息，1、删除交易记录，2、从数据缓存中获取信息，3、新的页面的加载
     */
    private class QueryTask extends AsyncTask<String, Object, Void> {
        /**
         * These fields are written in doInBackground on a worker thread and read by applyResult on
         * the UI thread; each task is executed only once, so they start at their defaults.
         */
        int action = -1;//0、从服务器获取交易流水信息，失败时不另外处理，1、删除交易记录，2、从数据缓存中获取信息，3、新的页面的加载
        int section = -1;//1与3 时使用  删除某条交易记录时，需要修改的section
        int position = -1;//1 时使用   删除交易记录时，需要修改的position
        RecordPage page = null;//0与2 时使用  得到的数据内容
        @Override
        protected Void doInBackground(String... params) {
            return runOperation(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            applyResult(result);
        }

        /**
         * 根据传递的action类型，请求后台数据，或者从本地存储数据获取信息
         *
         * @param params
         */
        protected Void runOperation(String... params) {
            // params[0] selects the action; the parameters that follow depend on it: section and
            // position for 1, JSON and start index for 0, and the section for 3.
            action = Integer.parseInt(params[0]);
            switch (action) {
                // Only the indices are parsed here; the record is removed from the adapter on the
                // UI thread in applyResult.
                case 1:
                    section = Integer.parseInt(params[1]);
                    position = Integer.parseInt(params[2]);
                    break;
                case 0://json数据转化为page，page解析为dataList ， 数据表的内容  取出总的数据内容，写入存储，方便下次查询
                    parseAndCache(params);
                    break;
                case 2://从本地存储文件提取数据信息
                    // The key depends on the current periodFilter and filterType, so each filter
                    // pair has its own cached first page; a missing entry leaves page null and
                    // nothing is shown.
                    String jsonStr = dataCache.getStringOrDefault(buildCacheKey(), null);
                    if (jsonStr != null) {
                        page = new RecordPage();
                        try {
                            page.load(new JSONObject(jsonStr));
                            remoteTotal = page.getTotal();//获得总的数据量
                            // Adds to loadedCount instead of setting it, so cached records count
                            // toward the next load-more offset.
                            loadedCount = loadedCount + page.getSize();//提取本次存储加载的数据总数目
                        } catch (Exception e) {
                        }
                    }
                    break;
                case 3:
                    // The section is toggled and the list redrawn on the UI thread in
                    // applyResult.
                    section = Integer.parseInt(params[1]);//当前点击的section
                    break;
            }
            return null;
        }

        /**
         * actiontype : 0:开始加载推进过来的数据， 1： 修改数据的基础属性状态之后的处理结果 2： 加载本地存储的数据内容显示
         * 3：组件状态的改变
         *
         * @param
         */
        protected void applyResult(Void result) {
            switch (action) {
                case 1:
                    // Both indices stay at -1 unless action 1 parsed them, so this guard skips the
                    // removal otherwise.
                    if (section != -1 && position != -1) {
                        recordAdapter.removeRecord(section, position);
                        // The flat row list is rebuilt after the removal so that the later rows'
                        // flat indices and positions shift down by one.
                        recordAdapter.setSections(buildItemList(recordAdapter.getSections()));
                        recordAdapter.notifyDataSetChanged();
                        // A query from offset 0 follows, so the list and remoteTotal are reloaded
                        // from the server.
                        handler.sendMessage(handler.obtainMessage(refreshCode, 0, -1));
                    }
                    break;
                case 0:
                    applyLoadedPage();
                    break;
                case 2:
                    if (page != null) {
                        recordAdapter.addSections(page.getSections());
                        recordAdapter.setSections(buildItemList(recordAdapter.getSections()));
                        recordAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    recordAdapter.toggleSection(section);
                    recordAdapter.notifyDataSetChanged();
                    // Holds only when the toggled section is the last one, since size == section +
                    // 1 already implies size > section.
                    if (section != -1
                            && recordAdapter.getSections() != null
                            && recordAdapter.getSections().size() > section
                            && recordAdapter.getSections().size() == section + 1) {
                        if (((RecordSection) recordAdapter.getSections().get(section))
                                .hasMore()) {
                            // If that last section's hasMore() is true, the list scrolls to the
                            // bottom 200 ms later through the handler.
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    listView.scrollToBottom();
                                }
                            }, 200);
                        }
                    }
                    break;
            }

        }

        /**
         * 数据的分页，从json对象加载成为分页对象，需要对初始化的数据进行处理，如果需要新的数据，那么加载完需要本地缓存存储
         *
         * @param para ：para[0]:推进过来的para数组，para[1]:存储信息json字符串，
         * 需要页面的解析，para[2]:加载的数据页面数目
         */
        private synchronized void parseAndCache(String[] para) {
            // This value is the start offset, not a page number: 0 means a fresh query or a
            // refresh, and 20 means the second page when pages hold 20.
            int pageIndex = Integer.parseInt(para[2]);//当前刷新页数为0， 代表第一次加载，或者刷新
            if (pageIndex == 0) {
                loadedCount = 0;
            }
            if (!TextUtils.isEmpty(para[1])) {//有数据，分析出pageSize，初始化page,化为page
                page = new RecordPage();
                try {
                    page.load(new JSONObject(para[1]));
                    // loadedCount is 0 only for a fresh query, so the period choice is committed
                    // and remoteTotal taken from that response alone. A parse exception skips
                    // both.
                    if (loadedCount == 0) {
                        selectedPosition = initialPosition;
                        remoteTotal = page.getTotal();
                    }
                } catch (Exception e) {
                }
            }
            if (pageIndex == 0) {//查询第一条数据的时候，先写入page集合
                // Only the raw response for offset 0 is stored, so the cache always holds just the
                // first page for the current filters.
                dataCache.putString(buildCacheKey(), para[1]);
            }
        }

        /**
         * 添加新加载的数据明细，主要修改loadedCount，如果是一次新的查询，清除数据。
         */
        private synchronized void applyLoadedPage() {
            // parseAndCache reset loadedCount to 0 for offset 0, so a fresh query clears the old
            // records before the new ones are added.
            if (loadedCount == 0) {
                recordAdapter.clear();
            }
            if (page != null) {
                loadedCount = loadedCount + page.getSize();
                recordAdapter.addSections(page.getSections());
            }
            // The flat list is rebuilt even when page is null, so clearing for an empty first page
            // also empties the rows.
            recordAdapter.setSections(buildItemList(recordAdapter.getSections()));
            // mid=true shows the no-data layout exactly when the adapter count is 0 after this
            // load.
            updateLoadingState(false, true);
            listView.onLoadComplete();// 隐藏listview底部的加载布局，移除对应的footerview
            recordAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 从section集合获取展示的item集合
     *
     * @param sections
     */
    private List<RecordAdapter.RecordItem> buildItemList(List<RecordSection> sections) {
        // Flattens the sections into header and record rows. For sections with 2 and 1 records,
        // this gives header 0 (flat 0, position -1), rows at flat 1 and 2 (positions 0 and 1),
        // header 1 (flat 3) and a row at flat 4 (position 0).
        List<RecordAdapter.RecordItem> items = new ArrayList<RecordAdapter.RecordItem>();
        int s1 = 0;
        int globalPosition = 0;
        int sectionsSize = sections == null ? 0 : sections.size();
        for (int section = 0; section < sectionsSize; section++, s1++) {
            // add this header
            RecordAdapter.RecordItem item = new RecordAdapter.RecordItem(1);
            item.section = s1;
            // Headers use post-increment here, while record rows advance globalPosition in the
            // loop header, so flat indices run without gaps.
            item.flatIndex = globalPosition++;
            item.position = -1;
            items.add(item);
            // add all item within this section
            int position = 0;
            // A null section adds only its header; every record is counted whatever the section's
            // toggle state.
            int recordSize = sections.get(section) == null ? 0 : sections.get(section).getRecords().size();
            for (int i = 0; i < recordSize; i++, globalPosition++) {
                item = new RecordAdapter.RecordItem(0);
                item.section = s1;
                item.flatIndex = globalPosition;
                item.position = position++;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 点击一条交易流水记录查看相信详要
     *
     * @param section  当前点击的section
     * @param position 点击的点击的条目
     */
    public void itemClick(int section, int position) {
        RecordDetail record = recordAdapter.getRecord(section, position);
        if (record == null || this == null)
            return;
        Intent intent = new Intent(this,
                JiaoYiDetailActivity.class);
        intent.putExtra(
                "INTENT_DATA_OBJECT_TYPE", record);
        // REORDER_TO_FRONT brings an existing detail screen to the front instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * 删除一条交易记录
     *
     * @param section  json子集合所在的父对象的索引
     * @param position
     */
    private void deleteRecord(final int section, final int position) {
        final RecordDetail record = recordAdapter.getRecord(section, position);
        if (record == null||activity == null) {
            return;
        }
        // Records with status "2" cannot be deleted; the user gets a toast and no request is sent.
        if(record.getStatus().equals("2")){//成功状态，不能删除
            ToastUtil.show(this, getString(R.string.jiaoyi_record_no_delete_alert_message));
            return;
        }
        DialogUtil.createAlertDialog(getSupportFragmentManager(),0,getString(R.string.jiaoyi_reminder), getString(R.string.jiaoyi_delete_alter_message), getString(R.string.com_cancel),getString(R.string.com_confirm),"", new AlertDialog.Builder.AlertDialogClickListener() {
            @Override
            public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
                dialog.dismiss();
                // Only the right button, labelled confirm, sends the delete; cancel just closes
                // the dialog.
                if (buttonType== AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON) {
                    /**
                     * 数据删除发出删除请求，请求成功，修改基础操作，失败，则不操作
                     */
                    deleteRequest = RecordRequests.delete(JiaoYiRecordActivity.this, new HttpCallback() {
                        @Override
                        public void onSuccess(HttpResponse responseData) {
                            super.onSuccess(responseData);
                            if (loadTask != null
                                    && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                loadTask.cancel(true);
                            }
                            loadTask = new QueryTask();
                            // The section and position captured when the dialog opened are used to
                            // remove the row once the server confirms the delete.
                            loadTask.execute("1", section + "", position + "");
                        }

                        @Override
                        public void onFailure(HttpResponse responseData, Throwable error) {
                            super.onFailure(responseData,error);
                            if (error instanceof BusinessException) {
                                BusinessException exception = (BusinessException) error;
                                String errorMessage = exception.getErrorMessage();
                                if(!TextUtils.isEmpty(errorMessage) && JiaoYiRecordActivity.this != null){
                                    ToastUtil.show(JiaoYiRecordActivity.this, errorMessage);
                                }
                            }
                        }
                    }, record.getId());
                    deleteRequest.execute();
                }
            }
        }).showDialog();

    }

    /**
     * 切换加载框与无数据提示的显示状态
     *
     * @param left 是否显示加载框
     * @param mid  隐藏加载框时是否根据数据量更新无数据提示
     */
    private synchronized void updateLoadingState(boolean left, boolean mid) {
        // Showing the progress bar leaves the no-data layout unchanged; it is updated only when
        // the bar is hidden and mid is true.
        if (left) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            if (mid) {
                if (recordAdapter.getCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);

                }
            }
        }
    }

    /**
     * Builds the key from userId, the query endpoint name and both filters joined by "|", and
     * hashes it with Digest.digest. This gives each user and filter pair a separate cache entry.
     */
    private String buildCacheKey() {
        StringBuffer sb = new StringBuffer();
        sb.append(ApplicationEx.getInstance().session.user.userId);
        sb.append("|").append("queryTransInfoList.do");
        sb.append("|").append(periodFilter);
        sb.append("|").append(filterType);
        return Digest.digest(sb.toString());
    }
}
