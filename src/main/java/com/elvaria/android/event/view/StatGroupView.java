/*
 * Shows a grouped stats table: a title row with an optional image, a list of player names, and a
 * horizontally scrollable table of stat columns ending in a computed TEAM row. The constructor
 * reads styling from attributes, falling back to resource defaults. It then inflates a layout,
 * which may be replaced but must contain seven specific ids, and passes the styling into
 * StatTableView and StatNameListView. setData clears both children and fills them in step, so name
 * i matches stat row i. It then appends per-column totals or averages according to the grouping's
 * totalTypes.
 */
package com.elvaria.android.event.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvaria.android.model.stats.StatGrouping;
import com.elvaria.android.model.stats.StatItem;
import com.elvaria.core.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import com.squareup.picasso.Picasso;

public class StatGroupView extends RelativeLayout
{
    protected static final String TAG = StatGroupView.class.getSimpleName();
    // log tag

    protected ViewGroup mTitleContentView;
    // The layout that is used to hold the title
    protected ViewGroup mContentContainerView;

    protected TextView mTitleView;
    protected ImageView mImageView;

    /**
     * setData and resetScroll both scroll this back to x = 0.
     */
    protected HorizontalScrollView mHorizontalScrollView;
    protected StatTableView mStatTableView;
    protected StatNameListView mStatNameListView;
    /**
     * This is kept as a field, not a constructor local, because setData also uses it to upper-case
     * the left header text.
     */
    protected boolean mLabelTextAllCaps;
    // should label text be set to all caps


    public StatGroupView(Context context)
    {
        this(context, null);
    }

    public StatGroupView(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.sgViewStyle);
    }

    public StatGroupView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // In the layout editor the whole setup is skipped, so every view field stays null in the
        // preview.
        if (!isInEditMode())
        {
            Resources resource = getResources();

            // These resource values are used wherever an attribute is absent from both the XML and
            // the style.
            int defaultTitleTextColor = resource.getColor(R.color.stat_group_default_title_color);
            float defaultTitleTextSize = resource.getDimension(R.dimen.stat_group_default_title_text_size);
            float defaultTitleImageSize = resource.getDimension(R.dimen.stat_group_default_title_image_size);
            int defaultLabelTextColor = resource.getColor(R.color.stat_group_default_stat_label_color);
            float defaultLabelTextSize = resource.getDimension(R.dimen.stat_group_default_label_text_size);
            int defaultStatTextColor = resource.getColor(R.color.stat_group_default_stat_color);
            float defaultStatTextSize = resource.getDimension(R.dimen.stat_group_default_stat_text_size);
            float defaultRowPaddingTop = resource.getDimension(R.dimen.stat_group_default_row_padding_top);
            float defaultRowPaddingBottom = resource.getDimension(R.dimen.stat_group_default_row_padding_bottom);
            float defaultStatColumnPadding = resource.getDimension(R.dimen.stat_group_default_stat_column_padding);
            float defaultNameSidePadding = resource.getDimension(R.dimen.stat_group_default_name_side_padding);
            float defaultVerticalDividerWidth = resource.getDimension(R.dimen.stat_group_default_vertical_divider_width);
            float defaultMarginBottom = resource.getDimension(R.dimen.stat_group_default_margin_bottom);

            Drawable titleBackground;
            Drawable labelBackground;
            Drawable evenRowBackground;
            Drawable oddRowBackground;
            Drawable verticalDividerBackground;
            int titleTextColor;
            float titleTextSize;
            float titleImageSize;
            float titleImagePadding;
            float columnPadding;
            float nameSidePadding;
            int statTextColor;
            float statTextSize;
            float nameTextSize;
            int bottomMarginColor;
            float rowPaddingTop;
            float rowPaddingBottom;
            float nameLabelRowPaddingTop;
            float nameLabelRowPaddingBottom;
            float nameRowPaddingTop;
            float nameRowPaddingBottom;

            float layoutMarginBottom;
            float labelTextSize;
            int labelTextColor;
            boolean labelTextBold;
            float verticalDividerWidth;
            int layoutId;

            // Values resolve from the XML attributes first, then from the defStyle theme attribute
            // (R.attr.sgViewStyle by default); the TypedArray is recycled once every value has
            // been read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatGroupViewStyle, defStyle, 0);

            titleBackground = a.getDrawable(R.styleable.StatGroupViewStyle_statTitleBackground);
            if (titleBackground == null)
            {
                // getDrawable takes no default argument, so a null result falls back to a colour
                // resource loaded as a drawable. The title uses the same fallback colour as the
                // label row.
                titleBackground = resource.getDrawable(R.color.stat_group_default_label_background_color);
            }

            titleTextColor = a.getColor(R.styleable.StatGroupViewStyle_statTitleTextColor, defaultTitleTextColor);
            titleTextSize = a.getDimension(R.styleable.StatGroupViewStyle_statTitleTextSize, defaultTitleTextSize);
            titleImageSize = a.getDimension(R.styleable.StatGroupViewStyle_statTitleImageSize, defaultTitleImageSize);
            titleImagePadding = a.getDimension(R.styleable.StatGroupViewStyle_statTitleImagePadding, 0f);

            labelTextSize = a.getDimension(R.styleable.StatGroupViewStyle_labelTextSize, defaultLabelTextSize);
            labelTextColor = a.getColor(R.styleable.StatGroupViewStyle_labelTextColor, defaultLabelTextColor);
            labelTextBold = a.getBoolean(R.styleable.StatGroupViewStyle_labelTextBold, true);

            mLabelTextAllCaps = a.getBoolean(R.styleable.StatGroupViewStyle_labelTextAllCaps, true);

            labelBackground = a.getDrawable(R.styleable.StatGroupViewStyle_labelBackground);
            if (labelBackground == null)
            {
                labelBackground = resource.getDrawable(R.color.stat_group_default_label_background_color);
            }

            // Names and stats share a default text size but can be styled separately;
            // bottomMarginColor defaults to the stat text colour.
            nameTextSize = a.getDimension(R.styleable.StatGroupViewStyle_nameTextSize, defaultStatTextSize);
            statTextSize = a.getDimension(R.styleable.StatGroupViewStyle_statTextSize, defaultStatTextSize);
            statTextColor = a.getColor(R.styleable.StatGroupViewStyle_statTextColor, defaultStatTextColor);
            bottomMarginColor = a.getColor(R.styleable.StatGroupViewStyle_bottomMarginColor, defaultStatTextColor);

            rowPaddingTop = a.getDimension(R.styleable.StatGroupViewStyle_rowPaddingTop, defaultRowPaddingTop);
            rowPaddingBottom = a.getDimension(R.styleable.StatGroupViewStyle_rowPaddingBottom, defaultRowPaddingBottom);

            // The name list has separate paddings for its label row and its data rows; all four
            // default to the same values as the stat table's rows, so by default both children get
            // equal row padding.
            nameLabelRowPaddingTop = a.getDimension(R.styleable.StatGroupViewStyle_nameLabelRowPaddingTop, defaultRowPaddingTop);
            nameLabelRowPaddingBottom = a.getDimension(R.styleable.StatGroupViewStyle_nameLabelRowPaddingBottom, defaultRowPaddingBottom);
            nameRowPaddingTop = a.getDimension(R.styleable.StatGroupViewStyle_nameRowPaddingTop, defaultRowPaddingTop);
            nameRowPaddingBottom = a.getDimension(R.styleable.StatGroupViewStyle_nameRowPaddingBottom, defaultRowPaddingBottom);

            columnPadding = a.getDimension(R.styleable.StatGroupViewStyle_columnPadding, defaultStatColumnPadding);
            nameSidePadding = a.getDimension(R.styleable.StatGroupViewStyle_nameSidePadding, defaultNameSidePadding);

            evenRowBackground = a.getDrawable(R.styleable.StatGroupViewStyle_evenRowBackground);
            if (evenRowBackground == null)
            {
                evenRowBackground = resource.getDrawable(R.color.stat_group_default_even_row_background_color);
            }

            oddRowBackground = a.getDrawable(R.styleable.StatGroupViewStyle_oddRowBackground);
            if (oddRowBackground == null)
            {
                oddRowBackground = resource.getDrawable(R.color.stat_group_default_odd_row_background_color);
            }

            verticalDividerBackground = a.getDrawable(R.styleable.StatGroupViewStyle_verticalDividerBackground);
            if (verticalDividerBackground == null)
            {
                verticalDividerBackground = resource.getDrawable(R.color.stat_group_default_vertical_divider_color);
            }
            verticalDividerWidth = a.getDimension(R.styleable.StatGroupViewStyle_verticalDividerWidth, defaultVerticalDividerWidth);

            // android:layout_marginBottom is read here and applied further down to the content
            // container, not to this view's own layout params.
            layoutMarginBottom = a.getDimension(R.styleable.StatGroupViewStyle_android_layout_marginBottom, defaultMarginBottom);

            // android:layout can swap in a custom layout, but it must contain every id checked
            // below, or construction throws IllegalStateException.
            layoutId = a.getResourceId(R.styleable.StatGroupViewStyle_android_layout, R.layout.stat_group_view);

            a.recycle();

            // The inflated hierarchy is attached to this view, so the lookups below search inside
            // it.
            LayoutInflater.from(context).inflate(layoutId, this);

            mTitleContentView = (ViewGroup) findViewById(R.id.title_content);
            mTitleView = (TextView) findViewById(R.id.text_view);
            mImageView = (ImageView) findViewById(R.id.image_view);
            mContentContainerView = (ViewGroup) findViewById(R.id.content_container);
            mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
            mStatTableView = (StatTableView) findViewById(R.id.stat_table_view);
            mStatNameListView = (StatNameListView) findViewById(R.id.stat_name_list_view);

            if (mContentContainerView == null)
            {
                throw new IllegalStateException("Custom layouts must utilize a ViewGroup with an ID of 'content_container");
            }
            if (mTitleContentView == null)
            {
                throw new IllegalStateException("Custom layouts must utilize a ViewGroup with an ID of 'title_content");
            }
            if (mTitleView == null)
            {
                throw new IllegalStateException("Custom layouts must utilize a TextView with an ID of 'text_view");
            }
            if (mImageView == null)
            {
                throw new IllegalStateException("Custom layouts must utilize a ImageView with an ID of 'image_view");
            }
            if (mHorizontalScrollView == null)
            {
                throw new IllegalStateException("Custom layouts must utilize a HorizontalScrollView with an ID of 'horizontal_scroll_view");
            }
            if (mStatTableView == null)
            {
                throw new IllegalStateException("Custom layouts must utilize a StatTableView with an ID of 'stat_table_view");
            }
            if (mStatNameListView == null)
            {
                throw new IllegalStateException("Custom layouts must utilize a StatNameListView with an ID stat_name_list_view");
            }

            // Both children get the same label styling and row backgrounds, so the header row and
            // the alternating rows match across the name list and the table.
            mStatTableView.setLabelTextSize(labelTextSize);
            mStatNameListView.setLabelTextSize(labelTextSize);

            mStatTableView.setLabelTextColor(labelTextColor);
            mStatNameListView.setLabelTextColor(labelTextColor);

            mStatTableView.setLabelTextBold(labelTextBold);
            mStatNameListView.setLabelTextBold(labelTextBold);

            mStatTableView.setLabelTextAllCaps(mLabelTextAllCaps);
            mStatNameListView.setLabelTextAllCaps(mLabelTextAllCaps);

            mStatTableView.setLabelBackground(labelBackground);
            mStatNameListView.setLabelBackground(labelBackground);

            // The stat text colour also serves as the colour of the names.
            mStatTableView.setStatColor(statTextColor);
            mStatNameListView.setNameTextColor(statTextColor);

            mStatTableView.setStatTextSize(statTextSize);
            mStatNameListView.setNameTextSize(nameTextSize);

            mStatTableView.setBottomMarginColor(bottomMarginColor);
            mStatNameListView.setBottomMarginColor(bottomMarginColor);

            mStatTableView.setRowPaddingTop(rowPaddingTop);
            mStatTableView.setRowPaddingBottom(rowPaddingBottom);

            mStatNameListView.setLabelRowPaddingTop(nameLabelRowPaddingTop);
            mStatNameListView.setLabelRowPaddingBottom(nameLabelRowPaddingBottom);

            mStatNameListView.setRowPaddingTop(nameRowPaddingTop);
            mStatNameListView.setRowPaddingBottom(nameRowPaddingBottom);

            mStatTableView.setColumnMargin(columnPadding);
            mStatNameListView.setSidePadding(nameSidePadding);

            mStatTableView.setEvenRowBackground(evenRowBackground);
            mStatNameListView.setEvenRowBackground(evenRowBackground);

            mStatTableView.setOddRowBackground(oddRowBackground);
            mStatNameListView.setOddRowBackground(oddRowBackground);

            mStatNameListView.setVerticalDividerBackground(verticalDividerBackground);
            mStatNameListView.setVerticalDividerWidth(verticalDividerWidth);

            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                mTitleContentView.setBackground(titleBackground);
            }
            else
            {
                // noinspection deprecation
                mTitleContentView.setBackgroundDrawable(titleBackground);
            }

            mTitleView.setTextColor(titleTextColor);
            // The size is applied in raw pixels because getDimension has already converted it from
            // its unit.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            // The title image is square: both sides come from statTitleImageSize.
            params.width = (int) titleImageSize;
            params.height = (int) titleImageSize;
            mImageView.setLayoutParams(params);
            mImageView.setPadding((int) titleImagePadding, (int) titleImagePadding, (int) titleImagePadding, (int) titleImagePadding);

            ViewGroup.LayoutParams containerParams = mContentContainerView.getLayoutParams();
            ((MarginLayoutParams) containerParams).setMargins(0, 0, 0, (int) layoutMarginBottom);
            mContentContainerView.setLayoutParams(containerParams);
        }
    }

    /**
     * Builds "F. Last" from the item's names, skipping any part that is empty or the literal
     * string "null" in any case. For example, John and Smith give "J. Smith", a missing first name
     * with Smith gives "Smith", John with "null" gives "J.", and two missing parts give "". Only
     * the first character of firstName is kept.
     */
    protected String createNameForItem(StatItem item)
    {
        StringBuilder name = new StringBuilder();

        if (!TextUtils.isEmpty(item.firstName) && !item.firstName.equalsIgnoreCase("null"))
        {
            name.append(item.firstName.substring(0, 1) + ".");
        }
        if (!TextUtils.isEmpty(item.lastName) && !item.lastName.equalsIgnoreCase("null"))
        {
            // The space is added only when a first initial precedes the last name.
            if (name.length() > 0)
            {
                name.append(" ");
            }
            name.append(item.lastName);
        }

        return name.toString();
    }

    public void resetScroll()
    {
        mHorizontalScrollView.scrollTo(0, 0);
    }

    public void setData(StatGrouping statGrouping, String leftListHeaderText, String imageUrl)
    {
        // Resetting the scroll and clearing both children first keeps rows from an earlier call
        // from mixing with the new ones.
        mHorizontalScrollView.scrollTo(0, 0);
        mStatTableView.clear();
        mStatNameListView.clear();

        // The header follows the same all-caps setting as the labels; a null header is passed on
        // unchanged.
        if (leftListHeaderText != null && mLabelTextAllCaps)
        {
            leftListHeaderText = leftListHeaderText.toUpperCase(Locale.getDefault());
        }
        mStatNameListView.setLabel(leftListHeaderText);

        mStatTableView.setLabels(statGrouping.labels);

        List<String> namesList = new ArrayList<String>();
        List<String[]> statsList = new LinkedList<String[]>();

        // Items whose built name equals "team" in any case are dropped, because a TEAM row is
        // computed below. A name and its stats are always added together, so row i of the list
        // matches row i of the table.
        for (StatItem item : statGrouping.statItems)
        {
            String name = createNameForItem(item);
            if (!name.equalsIgnoreCase("team"))
            {
                namesList.add(name);

                mStatTableView.addRow(item.stats);
                statsList.add(item.stats);
            }
        }

        // These per-column accumulators are sized by labels, so every stats row must have no more
        // entries than labels, or counts[j] goes out of bounds.
        int[] counts = new int[statGrouping.labels.length];
        Arrays.fill(counts, 0);
        String[] statsToAdd = new String[statGrouping.labels.length];
        float[] teamStats = new float[statGrouping.labels.length];
        Arrays.fill(teamStats, 0);

        //total or avg stats
        for (int i = 0; i < statsList.size(); i++)
        {
            for (int j = 0; j < statsList.get(i).length; j++)
            {
                try
                {
                    // A value that does not parse as a float is logged and skipped, adding to
                    // neither the sum nor the count. counts[j] counts only nonzero values; for
                    // example, the column values 2, 0 and 4 give a sum of 6 and a count of 2.
                    Float.valueOf(statsList.get(i)[j]);
                    if (Float.valueOf(statsList.get(i)[j]) != 0)
                    {
                        counts[j]++;
                    }
                    teamStats[j] = teamStats[j] + Float.valueOf(statsList.get(i)[j]);
                }
                catch (NumberFormatException nfe)
                {
                    Log.e(TAG, "stat is not a valid float");
                }
            }
        }

        // totalTypes is indexed per column, so it must be at least as long as labels. "average"
        // divides the sum by the nonzero count (0 when that count is 0), so the example above
        // averages to 3. "none" marks the column with the -9999 sentinel, and null or any other
        // value keeps the plain sum.
        for (int i = 0; i < teamStats.length; i++)
        {
            if (statGrouping.totalTypes[i] != null)
            {
                if (statGrouping.totalTypes[i].equalsIgnoreCase("average"))
                {
                    teamStats[i] = counts[i] > 0 ? teamStats[i] / counts[i] : 0;
                }
                else if (statGrouping.totalTypes[i].equalsIgnoreCase("none"))
                {
                    teamStats[i] = -9999;
                }
            }
        }

        for (int i = 0; i < teamStats.length; i++)
        {
            // Columns marked with the sentinel show "--" in the TEAM row.
            if (teamStats[i] == -9999)
            {
                statsToAdd[i] = "--";
            }
            else
            {
                // ensure that baseball batting avg is formatted to just the decimal without leading 0
                if (!TextUtils.isEmpty(statGrouping.key) && statGrouping.key.startsWith("basebl")
                        && !TextUtils.isEmpty(statGrouping.labels[i]) && statGrouping.labels[i].equalsIgnoreCase("avg"))
                {
                    // For a batting average in a grouping whose key starts with basebl, the value
                    // gets three decimals and any leading zeros before the point are removed. For
                    // example, 0.2857 becomes "0.286" and then ".286", while 1.0 stays "1.000".
                    statsToAdd[i] = String.format(Locale.US, "%.3f", teamStats[i]).replaceAll("^0+\\.", ".");
                }
                else
                {
                    // add statistic without trailing zeros
                    statsToAdd[i] = String.format(Locale.US, "%.2f", teamStats[i]).replaceAll("\\.?0*$", "");
                }
            }
        }

        // The TEAM name and the totals row are appended last, so they pair up at the bottom; the
        // player rows were already added inside the loop.
        namesList.add("TEAM");
        mStatTableView.addRow(statsToAdd);

        // The names are handed over only after TEAM has been added, so the list has one entry per
        // table row.
        mStatNameListView.setNames(namesList);

        mTitleView.setText(statGrouping.title);

        // clear the previous image
        mImageView.setImageDrawable(null);

        // A null or empty URL hides the image view; otherwise the view is shown at once while
        // Picasso loads the image asynchronously.
        if (!TextUtils.isEmpty(imageUrl))
        {
            mImageView.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(imageUrl).into(mImageView);
        }
        else
        {
            mImageView.setVisibility(GONE);
        }

        // The group is made visible even if it was hidden before.
        setVisibility(View.VISIBLE);
    }

    public void setLeftListLabel(String label)
    {
        // Unlike setData, this passes the label unchanged and does not apply the all-caps setting.
        mStatNameListView.setLabel(label);
        invalidate();
    }
}
