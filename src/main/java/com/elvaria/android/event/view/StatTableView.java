package com.elvaria.android.event.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Draws rows of stat strings in right aligned columns, with an optional label row on top.
 */
public class StatTableView extends View {
	@SuppressWarnings("unused")
	private static final String TAG = StatTableView.class.getSimpleName();

	// Set initial values for padding
	private float mRowPaddingTop = 0;
	private float mRowPaddingBottom = 0;
	private float mColumnMargin = 0;
	/**
	 * The field initializer runs after the View constructor, so getResources() is usable here. It
	 * converts 14 dp to pixels; at density 2.0 this gives 28 px.
	 */
	private float mBottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());

	private int mLabelTextColor;
	private float mLabelTextSize;
	private boolean mLabelTextBold = true;
	private boolean mIsLabelAllCaps = true;
	private int mStatTextColor;
	private float mStatTextSize;

	private String[] mLabels;
	private List<String[]> mRows;

	private Paint mLabelsPaint;
	private Paint mStatPaint;
	private Paint mBottomMarginPaint;
	private Drawable mEvenRowBackground;
	private Drawable mOddRowBackground;
	private Drawable mLabelBackground;

	public StatTableView(Context context) {
		this(context, null);
	}

	public StatTableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StatTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor the paints stay null. Only onDraw's early return for empty rows
		// keeps drawing from touching them.
		if (!isInEditMode()) {
			initPaint();
		}
	}

	/**
	 * Calculate the max width for all columns from the label strings and the string arrays for
	 * each column.
	 *
	 * @return The width to reserve for each column.
	 */
	private List<Integer> calculateAllColumnWidths() {
		// Column count comes from the first row. Every row must have at least that many entries,
		// or calculateColumnWidth indexes past its end.
		List<Integer> columnWidths = new ArrayList<Integer>();
		// Null or empty rows, or an empty first row, give no columns at all.
		if (mRows == null || mRows.isEmpty() || mRows.get(0) == null || (mRows.get(0).length <= 0)) {
			return columnWidths;
		}
		for (int i = 0; i < mRows.get(0).length; i++) {
			columnWidths.add(calculateColumnWidth(i));
		}
		return columnWidths;
	}

	/**
	 * Calculate the max width the column needs from the label string and all of the stat
	 * string arrays for all rows.
	 *
	 * @return The width to reserve for the column.
	 */
	private int calculateColumnWidth(int column) {
		int max_width = 0;
		// A column without a matching label is sized by its stats alone. onDraw looks up a width
		// for every label, so there must not be more labels than columns.
		if(mLabels != null && mLabels.length > column) {
			max_width = (int)mLabelsPaint.measureText(mLabels[column]);
		}
		for (String[] row : mRows) {
			float text_width = mStatPaint.measureText(row[column]);
			// Widths are truncated to whole pixels.
			max_width = ((text_width > max_width) ? (int)text_width : max_width);
		}
		return max_width;
	}

	/**
	 * Calculate the height of the label row.
	 *
	 * @return The height of the label row with padding included, or 0 when there are no labels.
	 */
	private int calculateLabelRowHeight() {
		// Only null hides the label row. An empty array, as set by clear(), still reserves a full
		// label row height.
		if (mLabels == null) {
			return 0;
		}
		Rect bounds = new Rect();
		// The Rect top is 0 and ascent is negative, so the height is descent minus ascent. For
		// example, ascent -28 and descent 7 give 35, before padding is added.
		bounds.bottom = (int) (mLabelsPaint.descent() - mLabelsPaint.ascent());
		return (int) (bounds.bottom - bounds.top + mRowPaddingTop + mRowPaddingBottom);
	}

	private int calculateRowHeight() {
		Rect bounds = new Rect();
		bounds.bottom = (int) (mStatPaint.descent() - mStatPaint.ascent());
		return (int) (bounds.bottom - bounds.top + mRowPaddingTop + mRowPaddingBottom);
	}

	private void initPaint() {
		// Label Paint
		mLabelsPaint = new TextPaint();
		mLabelsPaint.setAntiAlias(true);

		// Stat Paint
		mStatPaint = new Paint();
		mStatPaint.setAntiAlias(true);

		mBottomMarginPaint = new Paint();
	}

	public void addRow(String[] stats) {
		if (mRows == null) {
			mRows = new ArrayList<String[]>();
		}
		mRows.add(stats);
		requestLayout();
		invalidate();
	}

	public void clear() {
		mRows = new ArrayList<String[]>();
		mLabels = new String[0];
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// If there is nothing to draw, just bail now
		if(mRows == null || mRows.size() == 0) {
			return;
		}

		// Bookkeeping variables
		Rect tempDrawingRect;
		int canvasWidth = getWidth();
		List<Integer> columnWidths = calculateAllColumnWidths();
		int rowHeight = calculateRowHeight();
		int labelHeight = calculateLabelRowHeight();
		int rightBound = getWidth() - (int) mColumnMargin;
		// The label row counts as a row here so background parity and positions include it.
		int totalRowCount = mRows.size() + ((mLabels != null) ? 1 : 0);

		// cell background has to be done first to ensure that they don't overdraw labels
		int runningTop = 0;
		// Backgrounds cover the full view width, independent of column margins.
		for(int index = 0; index < totalRowCount; index++) {
			int sizeOfRow = (index == 0 && mLabels != null) ? labelHeight : rowHeight;
			tempDrawingRect = new Rect();
			tempDrawingRect.top = runningTop;
			// Each background extends 6 px past its row. The next row's background, drawn later,
			// covers that overlap, and only the last one spills below.
			tempDrawingRect.bottom = tempDrawingRect.top + sizeOfRow + 6;
			tempDrawingRect.left = 0;
			tempDrawingRect.right = canvasWidth;
			Drawable theDrawable = null;
			if(index == 0 && mLabels != null) {
				theDrawable = mLabelBackground;
			} else if (index % 2 == 0) {
				theDrawable = mEvenRowBackground;
			} else {
				theDrawable = mOddRowBackground;
			}
			if(theDrawable != null) {
				theDrawable.setBounds(tempDrawingRect);
				theDrawable.draw(canvas);
			}
			runningTop += sizeOfRow;
		}

		// Manually draw labels
		int rowBottom = 0;
		if (mLabels != null) {

			// We figure out the baseline from the bottom since everything is bottom aligned.
			int labelBottom = labelHeight - (int) mRowPaddingBottom - (int) mLabelsPaint.descent();

			// Label are not treated as a row (like below) but as a column aligned to the right
			for(int column = mLabels.length-1; column > -1; column--) {
				String label = mLabels[column];
				int labelWidth = (int) mLabelsPaint.measureText(label);
				int columnWidth = columnWidths.get(column);
				int columnLeft = rightBound - columnWidth;
				// This x equals rightBound minus the text width, which right-aligns the text in
				// its column.
				canvas.drawText(label, columnLeft + columnWidth - labelWidth, labelBottom, mLabelsPaint);
				rightBound = (int) (columnLeft - mColumnMargin);
			}

			// The first row of data is special since it has to account for the label row above it
			rowBottom = labelHeight + rowHeight - (int) mRowPaddingBottom - (int) mStatPaint.descent();
		} else {

			// The labels are absent, so we need to calculate the offset differently and assign it to the first text.
			rowBottom = rowHeight - (int) mRowPaddingBottom - (int) mStatPaint.descent();
		}
		// Draw all data and treat all cells equally.
		for(String[] elem : mRows) {
			// Reset per row because the label loop and the previous row moved rightBound left.
			rightBound = getWidth() - (int) mColumnMargin;
			
			// Data is drawing from right to left
			for(int column = elem.length - 1; column > -1; column--) {
				String label = elem[column];
				int labelWidth = (int) mStatPaint.measureText(label);
				int columnWidth = columnWidths.get(column);
				int columnLeft = rightBound - columnWidth;
				canvas.drawText(label, columnLeft + columnWidth - labelWidth, rowBottom, mStatPaint);
				rightBound = columnLeft - (int) mColumnMargin;
			}
			rowBottom += rowHeight;
		}

		// draw the bottom margin
		canvas.drawRect(0, getHeight() - mBottomMargin, getWidth(), getHeight(), mBottomMarginPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Can't do anything without rows.
		if (mRows == null) {
			// Only null rows collapse the view. An empty list still measures to the label row plus
			// the bottom margin.
			setMeasuredDimension(0,0);
		} else {
			// The spec width takes precedence when it is larger than our calculated width
			int attributeWidth = MeasureSpec.getSize(widthMeasureSpec);

			List<Integer> widths = calculateAllColumnWidths();
			int width = 0;
			for(Integer w : widths) { width += w; }
			// Widths [50, 40] with margin 10 give 90 + 20 + 10 = 120.
			width = (int) (width + mColumnMargin * widths.size() + mColumnMargin); // One margin per column plus an extra one.

			// The larger of the spec size and the content width wins, whatever the spec mode.
			// Height ignores heightMeasureSpec and the 6 px background overhang.
			setMeasuredDimension(
					((attributeWidth > width) ? attributeWidth : width),
					(calculateRowHeight() * mRows.size()) + calculateLabelRowHeight() + Math.round(mBottomMargin));
		}
	}

	public void setBottomMarginColor(int color) {
		mBottomMarginPaint.setColor(color);
		requestLayout();
		invalidate();
	}

	public void setColumnMargin(float columnMargin) {
		mColumnMargin = columnMargin;
		requestLayout();
		invalidate();
	}

	public void setData(List<String[]> data) {
		// The caller's list itself is kept, so later addRow calls add to that same list.
		mRows = data;
		requestLayout();
		invalidate();
	}

	public void setEvenRowBackground(Drawable evenRowBackground) {
		mEvenRowBackground = evenRowBackground;
		invalidate();
	}

	public void setLabelBackground(Drawable labelBackground) {
		mLabelBackground = labelBackground;
		invalidate();
	}

	public void setLabelTextAllCaps(boolean allCaps) {
		mIsLabelAllCaps = allCaps;
		// Turning caps on upper-cases the stored labels in place. Turning it off leaves them upper
		// case.
		if (mIsLabelAllCaps && mLabels != null) {
			for (int i = 0; i < mLabels.length; i++) {
				if (mLabels[i] != null) {
					mLabels[i] = mLabels[i].toUpperCase(Locale.getDefault());
				}
			}
		}
		requestLayout();
		invalidate();
	}

	public void setLabelTextBold(boolean bold) {
		mLabelsPaint.setFakeBoldText(bold);
		requestLayout();
		invalidate();
	}

	public void setLabelTextColor(int color) {
		mLabelsPaint.setColor(color);
		invalidate();
	}

	public void setLabelTextSize(float size) {
		mLabelsPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	public void setLabels(String[] labels) {
		// The caller's array is upper-cased in place before it is stored.
		if (mIsLabelAllCaps && labels != null) {
			for (int i = 0; i < labels.length; i++) {
				if (labels[i] != null) {
					labels[i] = labels[i].toUpperCase(Locale.getDefault());
				}
			}
		}
		mLabels = labels;
		requestLayout();
		invalidate();
	}

	public void setOddRowBackground(Drawable oddRowBackground) {
		mOddRowBackground = oddRowBackground;
		invalidate();
	}

	public void setRowPaddingBottom(float rowPaddingBottom) {
		mRowPaddingBottom = rowPaddingBottom;
		requestLayout();
		invalidate();
	}

	public void setRowPaddingTop(float rowPaddingTop) {
		mRowPaddingTop = rowPaddingTop;
		requestLayout();
		invalidate();
	}

	public void setStatColor(int color) {
		mStatPaint.setColor(color);
		invalidate();
	}

	public void setStatTextSize(float size) {
		mStatPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}
}
