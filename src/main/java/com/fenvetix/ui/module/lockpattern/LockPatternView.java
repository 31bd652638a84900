/*
 * Turns a touch drag across a 3x3 grid of dots into an ordered list of cells and draws it.
 * onTouchEvent feeds each touch position, including batched historical ones, to detectAndAddHit,
 * which maps the point to a cell through getHit and appends it with addCellToPattern. The pattern
 * list and drawLookup change together: a cell is in the list exactly when its drawLookup entry is
 * true, and clearPattern resets both. onDraw reads the same state to stroke the path through the
 * chosen centres, trailing to the finger while a drag is in progress. The listener hears the
 * start, each added cell and, on lift, the finished pattern.
 */
package com.fenvetix.ui.module.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetix.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码: 3x3的点阵, 手指划过的点依次组成图案
 */
public class LockPatternView extends View {

	/** 点阵中的一个点 */
	public static class Cell {
		/**
		 * Row counts 0..2 from the top, and column counts 0..2 from the left.
		 */
		public final int row;
		public final int column;

		/**
		 * Cells are interned, so of() returns the same instance for the same coordinates and cells
		 * compare by reference.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					CELLS[i][j] = new Cell(i, j);
				}
			}
		}

		/**
		 * Private, so the static block above makes the only nine instances.
		 */
		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * A row or column outside 0..2 throws ArrayIndexOutOfBoundsException.
		 */
		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		@Override
		public String toString() {
			return "(row=" + row + ",clmn=" + column + ")";
		}
	}

	/** Correct: 正常显示; Wrong: 图案错误, 红色显示 */
	public enum DisplayMode {
		Correct, Wrong
	}

	/**
	 * An abstract class rather than an interface, so a listener overrides only what it needs; only
	 * onPatternDetected must be written.
	 */
	public static abstract class OnPatternListener {
		public void onPatternStart(List<Cell> pattern) {
		}

		public void onPatternCellAdded(List<Cell> pattern) {
		}

		public abstract void onPatternDetected(List<Cell> pattern);
	}

	/**
	 * May be null; every call site checks it first.
	 */
	public OnPatternListener onPatternListener;

	/**
	 * Capacity 9, because a cell enters at most once: checkForNewHit rejects cells already set in
	 * drawLookup.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	private final boolean[][] drawLookup = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	/**
	 * True from the first hit until lift or cancel; only then does onDraw extend the line to
	 * inProgressX/Y.
	 */
	private boolean patternInProgress = false;
	/**
	 * The last touch position; -1 before any touch.
	 */
	private float inProgressX = -1;
	private float inProgressY = -1;

	/** 手指离点中心在格子大小的这个比例内才算选中 */
	private static final float HIT_FACTOR = 0.6f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused and rewound on each draw rather than allocated per frame.
	 */
	private final Path currentPath = new Path();

	public LockPatternView(Context context) {
		this(context, null);
	}

	/**
	 * Stroke style is fixed here; colour and width are set in onDraw because they depend on the
	 * mode and the view size.
	 */
	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	/**
	 * Keeps the pattern; only clearPattern puts the mode back to Correct.
	 */
	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		clearPatternDrawLookup();
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	private void clearPatternDrawLookup() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				drawLookup[i][j] = false;
			}
		}
	}

	/**
	 * One third of the content width, e.g. width 330 with 15 padding on each side gives 100.
	 */
	private float squareWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3.0f;
	}

	private float squareHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3.0f;
	}

	private float centerXForColumn(int column) {
		// E.g. padding 15, square 100, column 2: 15 + 200 + 50 = 265.
		return getPaddingLeft() + column * squareWidth() + squareWidth() / 2f;
	}

	private float centerYForRow(int row) {
		return getPaddingTop() + row * squareHeight() + squareHeight() / 2f;
	}

	/** 返回index, 不在任何一个点的范围内时返回-1 */
	private int getHit(float pos, float start, float square) {
		// Only the middle 60% of each square hits. With square 100 and start 0: hitSize 60, offset
		// 20, so the bands are [20,80], [120,180] and [220,280]; pos 150 gives 1, and pos 95 falls
		// in a gap and gives -1.
		float hitSize = square * HIT_FACTOR;
		float offset = start + (square - hitSize) / 2f;
		for (int i = 0; i < 3; i++) {
			float hitStart = offset + square * i;
			if (pos >= hitStart && pos <= hitStart + hitSize) {
				return i;
			}
		}
		return -1;
	}

	private Cell checkForNewHit(float x, float y) {
		// A miss on either axis gives null, so the hit area of a dot is a centred 60% square.
		int row = getHit(y, getPaddingTop(), squareHeight());
		if (row < 0) {
			return null;
		}
		int column = getHit(x, getPaddingLeft(), squareWidth());
		if (column < 0) {
			return null;
		}
		if (drawLookup[row][column]) {
			return null;
		}
		return Cell.of(row, column);
	}

	/** 选中新的点; 与上一个点之间隔着的未选中的点一起加入 */
	private Cell detectAndAddHit(float x, float y) {
		Cell cell = checkForNewHit(x, y);
		if (cell == null) {
			return null;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.row - last.row;
			int dColumn = cell.column - last.column;
			// Deltas lie in -2..2, so this branch means each delta is 0 or ±2 and one cell lies
			// between. E.g. (0,0)→(2,2) adds (1,1), and (0,0)→(0,2) adds (0,1); (0,0)→(1,2) has
			// dRow 1 and adds nothing. Both deltas 0 can't occur, since the new cell isn't yet
			// chosen.
			if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
				Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
				if (!drawLookup[middle.row][middle.column]) {
					addCellToPattern(middle);
				}
			}
		}
		// The middle cell goes in before the new cell, so the list follows the stroke.
		addCellToPattern(cell);
		return cell;
	}

	private void addCellToPattern(Cell cell) {
		drawLookup[cell.row][cell.column] = true;
		pattern.add(cell);
		announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cell_added));
		if (onPatternListener != null) {
			// Receives the live list, which keeps changing; onPatternDetected gets a copy instead.
			onPatternListener.onPatternCellAdded(pattern);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled view pass touches on.
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch starts afresh, dropping the old pattern and the Wrong mode.
			clearPattern();
			Cell hit = detectAndAddHit(x, y);
			// A press off every dot still tracks; moveTo starts the pattern on its first hit.
			if (hit != null) {
				patternInProgress = true;
				announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_start));
				if (onPatternListener != null) {
					onPatternListener.onPatternStart(pattern);
				}
			}
			inProgressX = x;
			inProgressY = y;
			invalidate();
			// Returning true on down is what makes later move and up events arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Batched samples are handled in order, so a fast swipe doesn't jump over cells
			// between frames.
			for (int i = 0; i < event.getHistorySize(); i++) {
				moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			moveTo(x, y);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (!pattern.isEmpty()) {
				patternInProgress = false;
				announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_detected));
				if (onPatternListener != null) {
					// A copy, so the caller keeps it after the next touch clears the pattern.
					onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			// Cancel drops the pattern without calling onPatternDetected.
			patternInProgress = false;
			clearPattern();
			announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_cleared));
			return true;
		}
		return false;
	}

	private void moveTo(float x, float y) {
		// Read before adding, so onPatternStart fires only when this move gives a drag its first
		// cell.
		boolean wasEmpty = pattern.isEmpty();
		Cell hit = detectAndAddHit(x, y);
		if (hit != null && wasEmpty) {
			patternInProgress = true;
			announceForAccessibility(getContext().getString(R.string.lockscreen_access_pattern_start));
			if (onPatternListener != null) {
				onPatternListener.onPatternStart(pattern);
			}
		}
		inProgressX = x;
		inProgressY = y;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// E.g. squares 100x120 give 100 × 0.6 / 2 = 30, so the ring fills the hit band.
		float radius = Math.min(squareWidth(), squareHeight()) * HIT_FACTOR / 2f;
		int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x33, 0xac, 0xf0);

		// 连线
		if (!pattern.isEmpty()) {
			pathPaint.setColor(color);
			// A quarter of the radius, e.g. 30 gives 7.5.
			pathPaint.setStrokeWidth(radius / 4f);
			currentPath.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				Cell cell = pattern.get(i);
				float cx = centerXForColumn(cell.column);
				float cy = centerYForRow(cell.row);
				if (i == 0) {
					currentPath.moveTo(cx, cy);
				} else {
					currentPath.lineTo(cx, cy);
				}
			}
			if (patternInProgress) {
				currentPath.lineTo(inProgressX, inProgressY);
			}
			// The path is drawn before the dots, so the dots sit on top of the line.
			canvas.drawPath(currentPath, pathPaint);
		}

		// 点: 未选中为白色圆环, 选中为实心圆点加圆环
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float cx = centerXForColumn(j);
				float cy = centerYForRow(i);
				paint.setStyle(Paint.Style.STROKE);
				// E.g. radius 30 gives 4; the +1 keeps thin rings visible on small views.
				paint.setStrokeWidth(radius / 10f + 1);
				paint.setColor(drawLookup[i][j] ? color : Color.WHITE);
				canvas.drawCircle(cx, cy, radius, paint);
				if (drawLookup[i][j]) {
					paint.setStyle(Paint.Style.FILL);
					// A chosen dot gets a filled centre of a third of the radius, e.g. 10.
					canvas.drawCircle(cx, cy, radius / 3f, paint);
				}
			}
		}
	}
}
