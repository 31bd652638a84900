/*
 * Shows a sorted list of cities with a letter index bar, a search box and a floating letter
 * overlay. setData and the search path both call updateList. On the unfiltered path it records the
 * full list and builds the search pool, then creates a SortListAdapter whose constructor
 * recomputes the letter-to-row map the index bar uses. Typing, or tapping the search icon, filters
 * the pool by index letter, pinyin prefix or name substring and shows the result without section
 * headers. Touching the index bar shows the letter in a window overlay that hides 300 ms later and
 * jumps the list to that letter's first row.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SortListView extends RelativeLayout {
	/**
	 * One list row: sortCharacter decides which index letter and section header the row falls
	 * under, and flag "1" marks a pinned row that the search pool leaves out.
	 */
	public static class CityInfo implements Serializable,Comparable {
	
		/**
		 * 显示名称
		 */
		public String name;
		/**
		 * 排序字母
		 */
		public String sortCharacter;
		/**
		 * 拼音
		 */
		public String pinyin;
		
		/**
		 * 优先显示
		 * 0:正常排序
		 * 1:优先显示
		 */
		public String flag = "0";
		
		/**
		 * 数据排序值
		 */
		public long order;

		/**
		 * 列表类型
		 */
		public String type;

		/**
		 * 城市编码
		 */
		public String code;


		/**
		 * Orders by the order field: the result is this.order minus the other's, cast to int, so
		 * orders 3 and 5 give -2 and the first sorts ahead.
		 */
		public int compareTo(Object another) {
			CityInfo item = (CityInfo) another;

			return (int) (this.order - item.order);

		}
	}

	/**
	 * 条目点击
	 */
	public interface OnItemClickListener {
		/**
		 * Receives the CityInfo from the adapter's current list, which is the filtered list while
		 * a search is active, together with its list position.
		 */
		void onItemClick(CityInfo cityInfo, int position);
	}

	private OnItemClickListener onItemClickListener;

	Context context;

	/**
	 * The last list passed on the unfiltered path; clearing the search text shows it again.
	 */
	ArrayList sourceList = new ArrayList();

	ListView listView;
	EditText searchBox;

	/**
	 * Maps each index letter to the first row of its run in the adapter's list; every new
	 * SortListAdapter replaces it.
	 */
	HashMap letterPositions;

	private ImageView searchIcon;

	Handler handler;
	OverlayThread overlayThread;
	TextView overlayText;
	TextView emptyView;

	IndexLayout indexLayout;

	/**
	 * Sized to the adapter's list; it holds the letter only at the first row of each run and null
	 * elsewhere.
	 */
	String[] sectionLetters;

	/**
	 * The search pool: each non-pinned city once, built from sourceList only while this list is
	 * empty.
	 */
	ArrayList pinnedList = new ArrayList();
	/**
	 * Reused by every search: cleared, refilled and handed to the adapter as its list.
	 */
	ArrayList filteredList = new ArrayList();

	/**
	 * True while the adapter shows search results; getView then hides every section header.
	 */
	boolean filtering = false;
	SortListAdapter adapter;

	/**
	 * Holds a color, or a resource id when the color attribute reads as 0; 0 means getView uses
	 * the light gray default.
	 */
	int indexTextBackground = 0;
	float indexTextSize = 0;
	int indexTextColor = 0;
	float listItemTextSize = 0;
	int listItemTextColor = 0;

	/**
	 * A row whose name equals this text is drawn blue; empty means no highlight.
	 */
	String highlightText = "";

	public SortListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		LayoutInflater.from(this.context).inflate(R.layout.ui_sort_list, this);
		emptyView = (TextView) this.findViewById(R.id.null_text);
		searchIcon = (ImageView) findViewById(R.id.id_search);
		listView = (ListView) this.findViewById(R.id.list_view);

		indexLayout = (IndexLayout) this.findViewById(R.id.index_layout);
		indexLayout.touchEnabled = true;
		indexLayout.letterChangedListener = new LetterListViewListener(this);

		searchBox = (EditText) this.findViewById(R.id.search_box);
		searchBox.addTextChangedListener(searchWatcher);
		
		// Tapping the search icon repeats the filtering of afterTextChanged on the box's current
		// text.
		searchIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String text = searchBox.getText().toString();
				if (text.length() > 0) 
				{
					// Clearing adapter makes updateList build a new adapter bound to the filtered
					// list instead of only notifying the old one.
					adapter = null;
					indexLayout.setVisibility(View.GONE);
					filteredList.clear();
					for(int i=0; i<pinnedList.size(); i++){
						CityInfo data = (CityInfo)pinnedList.get(i);
						if(startsWithIgnoreCase(data.sortCharacter, text)){
							filteredList.add(data);
						}else if(startsWithIgnoreCase(data.pinyin, text)){
							filteredList.add(data);
						}else if(data.name.contains(text)){
							filteredList.add(data);
						}
					}
					
					ArrayList result = filteredList;
					
					// The empty message shows only when the list has no header views and nothing
					// matched.
					if(listView.getHeaderViewsCount() == 0 && result.size() == 0){
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView.setVisibility(View.GONE);
					}
					
					updateList(result, true);
					
				} else 
				{
					adapter = null;
					indexLayout.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					updateList(sourceList, false);
				}
				
			}
		});

		letterPositions = new HashMap();

		handler = new Handler();
		overlayThread = new OverlayThread(this);
		overlayText = (TextView) LayoutInflater.from(this.context).inflate(
				R.layout.l_list_item_overlay, null);
		// Transparent background and invisible until a letter is touched.
		overlayText.setBackgroundColor(0);
		overlayText.setVisibility(View.INVISIBLE);

		// The overlay is its own window, not a child of this layout; it takes no touches or focus,
		// so the index bar and list keep receiving input.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		// Added once here; release is the only place that removes it.
		windowManager.addView(overlayText, lp);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (onItemClickListener != null) {
					// adapter is read at click time, so the item comes from whichever list is
					// currently shown.
					onItemClickListener.onItemClick((CityInfo) adapter.items.get(position), position);
				}
			}
		});


		// For each of these values, 0 means unset, and every consumer checks for 0 before applying
		// it.
		if (attrs != null) {

			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.SortListView);
			
			indexTextBackground = a.getColor(R.styleable.SortListView_indexTextBackground,0);	
			indexTextColor = a.getColor(R.styleable.SortListView_indexTxtColor, 0);
			indexTextSize = a.getDimension(R.styleable.SortListView_indexTxtSize, 0);
			listItemTextSize = a.getDimension(R.styleable.SortListView_listItemTextSize, 0);
			listItemTextColor = a.getColor(R.styleable.SortListView_listItemTextColor, 0);
			
			if(indexTextBackground == 0){
				// Fallback: when the color reads as 0, the same attribute is read again as a
				// resource id.
				indexTextBackground = a.getResourceId(R.styleable.SortListView_indexTextBackground, 0);
			}
			
			String searchHintText = a.getString(R.styleable.SortListView_searchHintText);
			if (searchHintText != null) {
				searchBox.setHint(searchHintText);
			}

			float searchTextSize = a.getDimension(R.styleable.SortListView_searchTextSize, 0);
			if (searchTextSize != 0) {
				searchBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchTextSize);
			}
			
			float overlayTextSize = a.getDimension(R.styleable.SortListView_overlayTextSize, 0);
			if(overlayTextSize != 0){
				overlayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, overlayTextSize);
			}
			
			int overlayTextColor = a.getColor(R.styleable.SortListView_overlayTextColor, 0);
			if(overlayTextColor != 0){
				overlayText.setTextColor(overlayTextColor);
			}

			a.recycle();

		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/**
	 * 设置列表数据; 有定位、历史、热门分区时, 索引条在字母前加上对应的索引项
	 */
	public void setData(ArrayList<CityInfo> list, boolean hasLocation, boolean hasHistory, boolean hasHot) {
		// Index bar order: the optional "定位", "历史" and "热门" entries come first, then
		// IndexLayout.LETTERS; hasLocation plus hasHot gives "定位", "热门", then the letters.
		ArrayList<String> letters = new ArrayList<String>();
		if (hasLocation) {
			letters.add("定位");
		}
		if (hasHistory) {
			letters.add("历史");
		}
		if (hasHot) {
			letters.add("热门");
		}
		letters.addAll(Arrays.asList(IndexLayout.LETTERS));
		indexLayout.letters = letters.toArray(new String[letters.size()]);
		indexLayout.invalidate();
		// Clearing both adapter and pool makes updateList build a fresh adapter and rebuild the
		// search pool from the new list.
		adapter = null;
		pinnedList.clear();
		updateList(list, false);
	}

	/** 高亮选中的城市 */
	public void setSelectedCity(String name) {
		// Affects only rows redrawn after refresh notifies the adapter; with no adapter yet,
		// nothing is redrawn.
		highlightText = name;
		refresh();
	}

	/** 数据内容改变后刷新列表 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 索引字母为大写 */
	public boolean isUpperCase() {
		// Always true.
		return true;
	}

	/** 移除字母提示浮层 */
	public void release() {
		// Cancels any pending hide, then removes the overlay window the constructor added; call it
		// once, when the view is done.
		handler.removeCallbacks(overlayThread);
		windowManager.removeView(overlayText);
	}

	/**
	 * Without filtering, list becomes sourceList and seeds the search pool if the pool is empty;
	 * with filtering, sourceList and the pool stay as they are. Either way, a null adapter gets a
	 * new adapter over list; otherwise the existing adapter is only notified and keeps its own
	 * list.
	 */
	private void updateList(ArrayList list, boolean filtering) {

		this.filtering = filtering;

		if (listView != null) {

			if(!filtering) {
				
				sourceList = list;
				// the search runs over the cities, each once and in list order (its last row, the
				// one under its letter), not over the pinned rows (flag "1")
				if(pinnedList.size() == 0){
					// Remove-then-put moves a repeated name to the end, so rows X, Y, X give the
					// pool Y, X, keeping the second X row.
					LinkedHashMap<String, CityInfo> cities = new LinkedHashMap<String, CityInfo>();
					for(int i=0; i<sourceList.size(); i++){
						CityInfo info = (CityInfo)sourceList.get(i);
						if(!info.flag.equals("1")){
							cities.remove(info.name);
							cities.put(info.name, info);
						}
					}
					pinnedList.addAll(cities.values());
				}
			}
			
			if(adapter == null){
				adapter = new SortListAdapter(this, list);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}

		}

	}

	/**
	 * Only afterTextChanged acts: every edit reruns the search on the whole box text.
	 */
	private TextWatcher searchWatcher = new TextWatcher() {


		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}


		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			if (text.length() > 0) 
			{
				adapter = null;
				indexLayout.setVisibility(View.GONE);
				filteredList.clear();
				// Match order: sortCharacter prefix, then pinyin prefix, both case-insensitive,
				// then a case-sensitive substring of name; each city is added at most once. For
				// example "b" matches sortCharacter "B", and "bei" matches pinyin "beijing".
				for(int i=0; i<pinnedList.size(); i++){
					CityInfo data = (CityInfo)pinnedList.get(i);
					if(startsWithIgnoreCase(data.sortCharacter, text)){
						filteredList.add(data);
					}else if(startsWithIgnoreCase(data.pinyin, text)){
						filteredList.add(data);
					}else if(data.name.contains(text)){
						filteredList.add(data);
					}
				}
				
				ArrayList result = filteredList;
				
				if(listView.getHeaderViewsCount() == 0 && result.size() == 0){
					emptyView.setVisibility(View.VISIBLE);
				}else{
					emptyView.setVisibility(View.GONE);
				}
				
				updateList(result, true);
				
			} else 
			{
				// Empty text restores the full list, the index bar and the section headers.
				adapter = null;
				indexLayout.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				updateList(sourceList, false);
			}
			
		}
	};

	/**
	 * Lowercases both strings with the default locale; neither may be null.
	 */
	private static boolean startsWithIgnoreCase(String str, String prefix){
		return str.toLowerCase().startsWith(prefix.toLowerCase());
	}
	
	/**
	 * Binds the rows; its constructor overwrites the owner's letterPositions and sectionLetters,
	 * so after a search the index map points into the filtered list.
	 */
	private class SortListAdapter extends BaseAdapter {
		ArrayList items = new ArrayList();

		private LayoutInflater inflater;
		final SortListView owner;

		public SortListAdapter(SortListView owner, ArrayList items) {
			this.owner = owner;

			this.items = items;

			inflater = LayoutInflater.from(owner.context);

			owner.letterPositions = new HashMap();

			owner.sectionLetters = new String[this.items.size()];

			// Records the first row of each run of equal sortCharacter. Letters 定位, 热门, 热门, A, A,
			// B map to 定位→0, 热门→1, A→3, B→5. A letter that appears in two separate runs ends up
			// with its later run's row.
			for (int i = 0; i < this.items.size(); i++) {
				String currentLetter = ((CityInfo) this.items.get(i)).sortCharacter;

				// A single space stands in for the letter before row 0, so row 0 starts a run
				// unless its own letter is a single space.
				String previousLetter = i - 1 >= 0 ? ((CityInfo) this.items
						.get(i - 1)).sortCharacter : " ";

				if (!previousLetter.equals(currentLetter)) {

					String letterString = ((CityInfo) this.items.get(i)).sortCharacter;

					owner.letterPositions.put(letterString, i);
					owner.sectionLetters[i] = letterString;

				}
			}
		}

		@Override
		public int getCount() {

			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled; the holder caches the child views so a recycled row skips
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.l_list_item, null);

				holder = new ViewHolder(this);

				holder.indexTitle = ((TextView) convertView
						.findViewById(R.id.id_index_title));
				holder.itemText = ((TextView) convertView.findViewById(R.id.id_item));

				holder.refreshIcon = ((ImageView) convertView
						.findViewById(R.id.id_refresh));
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.id_progressBar);

				holder.refreshIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only a first row under "定位" shows a status: a progress bar while its name is "正在定位",
			// otherwise the refresh icon. Every other row hides both, which recycled rows need.
			if(position == 0 && ((CityInfo) items.get(0)).sortCharacter.equals("定位")){
				
				String displayName = ((CityInfo) items.get(0)).name;
				
				if("正在定位".equals(displayName)){
					holder.refreshIcon.setVisibility(View.GONE);
					holder.progressBar.setVisibility(View.VISIBLE);
				}else{
					holder.refreshIcon.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				}
			}else{
				holder.progressBar.setVisibility(View.GONE);
				holder.refreshIcon.setVisibility(View.GONE);
			}

			// Style values of 0 keep the row layout's own settings, with two exceptions: item text
			// color falls back to black and the header background to R.color.l_light_gray.
			if (owner.indexTextColor != 0) {
				holder.indexTitle.setTextColor(owner.indexTextColor);
			}
			if (owner.indexTextSize != 0) {
				holder.indexTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.indexTextSize);
			}
			if (owner.listItemTextColor != 0) {
				holder.itemText.setTextColor(owner.listItemTextColor);
			} else {
				holder.itemText.setTextColor(Color.BLACK);
			}
			if (owner.listItemTextSize != 0) {
				holder.itemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.listItemTextSize);
			}
			if (owner.indexTextBackground != 0) {
				holder.indexTitle.setBackgroundColor(owner.indexTextBackground);
			} else {
				holder.indexTitle.setBackgroundColor(owner.context.getResources()
						.getColor(R.color.l_light_gray));
			}

			// An exact name match colors the row blue; any other row gets the normal color back,
			// since a recycled view may still be blue.
			if (owner.highlightText != null
					&& !owner.highlightText.equals("")
					&& owner.highlightText
							.equals(((CityInfo) items.get(position)).name)) {
				holder.itemText.setTextColor(Color.BLUE);
			} else {
				if (owner.listItemTextColor != 0) {
					holder.itemText.setTextColor(owner.listItemTextColor);
				} else {
					holder.itemText.setTextColor(Color.BLACK);
				}
			}

			holder.itemText.setText(((CityInfo) items.get(position)).name);

			String currentLetter = ((CityInfo) items.get(position)).sortCharacter;

			String previousLetter = position - 1 >= 0 ? ((CityInfo) items
					.get(position - 1)).sortCharacter : " ";

			// Letters are trimmed before the comparison, so a header shows only at the first row
			// of each run.
			if (!currentLetter.trim().equals(previousLetter.trim())) {
				holder.indexTitle.setVisibility(View.VISIBLE);
				holder.indexTitle.setText(currentLetter);
			} else {
				holder.indexTitle.setVisibility(View.GONE);
			}

			// Search results and the location row never show a header.
			if(owner.filtering){
				holder.indexTitle.setVisibility(View.GONE);
			}
			
			if(currentLetter.equals("定位")){
				holder.indexTitle.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			final SortListAdapter owner;
			/**
			 * 字母分区
			 */
			TextView indexTitle;
			/**
			 * 文本
			 */
			TextView itemText;
			/**
			 * 右边图片
			 */
			ImageView refreshIcon;
			/**
			 * 进度条
			 */
			ProgressBar progressBar;

			public ViewHolder(SortListAdapter owner) {
				this.owner = owner;
			}
		}

	}


	/**
	 * Posted to the Handler created in the constructor, so it runs on that thread's looper rather
	 * than on a thread of its own; all it does is hide the overlay.
	 */
	private class OverlayThread implements Runnable {
		SortListView owner;

		public OverlayThread(SortListView owner) {
			this.owner = owner;
		}

		public void run() {
			owner.overlayText.setVisibility(View.GONE);
		}
	}

	private WindowManager windowManager;

	private static class LetterListViewListener implements
			IndexLayout.OnTouchingLetterChangedListener {
		SortListView owner;

		public LetterListViewListener(SortListView owner) {
			this.owner = owner;
		}

		/**
		 * Each touch shows the letter and pushes the hide back, so the overlay stays up while the
		 * finger moves and disappears 300 ms after the last change.
		 */
		public void onTouchingLetterChanged(final String s) {

			owner.overlayText.setText(s);
			owner.overlayText.setVisibility(View.VISIBLE);
			owner.windowManager.updateViewLayout(owner.overlayText,
					owner.overlayText.getLayoutParams());
			owner.handler.removeCallbacks(owner.overlayThread);
			owner.handler.postDelayed(owner.overlayThread, 300);

			if (s != null) {
				// A letter with no rows in the current list leaves the list where it is.
				if (owner.letterPositions.containsKey(s)) {

					int position = (Integer) owner.letterPositions.get(s);

					if (position == -1) {
						return;
					}

					ListView mList = owner.listView;
					mList.requestFocusFromTouch();
					// Moves the first row of the touched letter's run to the top of the list.
					mList.setSelection(position);

				}
			}

		}

	}

}
