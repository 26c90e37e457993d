/*
 * Android view that draws one tab of a TabLayout, showing either the tab's custom view or a
 * default icon above a label. update() reconciles the children with the current Tab: it adopts or
 * drops the custom view, inflates the default views on first need, and fills the icon and text
 * views in use through updateTab. onMeasure caps the width and adjusts the label's size and line
 * limit. The long-click, selection and accessibility overrides expose the content description and
 * selected state.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.Tab;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.content.res.AppCompatResources;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * This view is the the visual component of a Tab. It is placed within a
 * {@link TabLayout}.
 */
public class TabView extends LinearLayout implements View.OnLongClickListener
{
    private final Tab tab;

    private TextView textView;

    private ImageView iconView;

    /**
     * Holds the tab's custom view while it is a child, otherwise null; update() checks it to
     * remove a view the tab no longer has.
     */
    private View customView;

    /**
     * The children of the custom view with ids android.R.id.text1 and android.R.id.icon; either is
     * null when the layout lacks that id.
     */
    private TextView customTextView;

    private ImageView customIconView;

    /**
     * The line limit onMeasure applies when no icon shows. It starts at 2 and is replaced by the
     * max lines of whichever label update() last adopted or inflated.
     */
    private int defaultMaxLines = 2;

    final TabLayout tabLayout;

    /**
     * @param tabLayout the layout holding this tab view
     * @param context
     * @param tab the tab shown by this view
     */
    public TabView(TabLayout tabLayout, final Context context, final Tab tab)
    {
        super(context);
        this.tabLayout = tabLayout;
        this.tab = tab;

        // A non-zero TabLayout.a value is loaded as a drawable resource and set as the background.
        if (TabLayout.a(tabLayout) != 0)
        {
            Drawable background = AppCompatResources.getDrawable(context, TabLayout.a(tabLayout));
            this.setBackgroundDrawable(background);
        }

        ViewCompat.setPaddingRelative(this, TabLayout.b(tabLayout), TabLayout.c(tabLayout), TabLayout.d(tabLayout), TabLayout.e(tabLayout));
        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);
        this.update();
    }

    private float getTextWidth(Layout layout, int line, float textSize)
    {
        // Scales a laid-out line's width to another size: a 120 px line at 14 px becomes 120 × 16
        // / 14 ≈ 137 px at 16 px.
        return layout.getLineWidth(line) * (textSize / layout.getPaint().getTextSize());
    }

    /**
     * Shows the icon only when the tab has a drawable and the label only when its text is
     * non-empty. Either view may be null, as with a custom view lacking one of the ids.
     */
    private void updateTab(Tab source, TextView label, ImageView image)
    {
        Drawable drawable = source.getIcon();
        CharSequence text = source.getText();

        if (image != null)
        {
            if (drawable != null)
            {
                image.setImageDrawable(drawable);
                image.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            }
            else
            {
                image.setVisibility(GONE);
                image.setImageDrawable(null);
            }

            image.setContentDescription(source.getContentDescription());
        }
        int hasText = !TextUtils.isEmpty(text)?1:0;
        if (label != null)
        {
            if (hasText!=0)
            {
                label.setText(text);
                label.setContentDescription(source.getContentDescription());
                label.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            }
            else
            {
                label.setVisibility(GONE);
                label.setText(null);
            }
        }
        if (image != null)
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)image.getLayoutParams();
            // A margin of TabLayout.b(tabLayout, 8) is used only when both icon and text show,
            // otherwise 0. Layout is requested only when the value changes.
            int bottomMargin = 0;
            if ((hasText != 0) && (image.getVisibility() == VISIBLE)) {
                bottomMargin = TabLayout.b(this.tabLayout, 8);
            }
            if (bottomMargin != layoutParams.bottomMargin)
            {
                layoutParams.bottomMargin = bottomMargin;
                image.requestLayout();
            }
        }
        // Without text, the content description is shown on long click
        if ((hasText == 0) && (!TextUtils.isEmpty(source.getContentDescription())))
        {
            setOnLongClickListener(this);
        }
        else
        {
            // Clearing the listener leaves the view long-clickable, so that flag is reset as well.
            setOnLongClickListener(null);
            setLongClickable(false);
        }
    }

    /**
     * Update the TabView
     */
    public final void update()
    {
        final Tab currentTab = this.tab;
        final View custom = currentTab.getCustomView();
        if (custom != null)
        {
            final ViewParent parent = custom.getParent();

            // A view can have only one parent, so a custom view attached elsewhere is detached
            // first; one already inside this view is not re-added.
            if (parent != this)
            {
                if (parent != null)
                {
                    ViewGroup parentGroup = (ViewGroup)parent;
                    parentGroup.removeView(custom);
                }

                this.addView(custom);
            }

            this.customView = custom;

            if (this.textView != null)
            {
                // 8 is View.GONE; the default views stay hidden while a custom view is shown.
                this.textView.setVisibility(8);
            }

            if (this.iconView != null)
            {
                this.iconView.setVisibility(8);
                this.iconView.setImageDrawable((Drawable)null);
            }

            this.customTextView = (TextView)custom.findViewById(android.R.id.text1);

            if (this.customTextView != null)
            {
                this.defaultMaxLines = TextViewCompat.getMaxLines(this.customTextView);
            }

            this.customIconView = (ImageView)custom.findViewById(android.R.id.icon);
        }
        else
        {
            // The tab dropped its custom view, so the one adopted earlier is removed before the
            // default views return.
            if (this.customView != null)
            {
                this.removeView(this.customView);
                this.customView = null;
            }

            this.customTextView = null;
            this.customIconView = null;
        }

        if (this.customView == null)
        {
            if (this.iconView == null)
            {
                // Inserted at index 0 so the icon sits above the label in this vertical layout. It
                // is inflated once and reused by later updates.
                ImageView icon = (ImageView)LayoutInflater.from(this.getContext()).inflate(R.layout.design_layout_tab_icon, this, false);
                this.addView(icon, 0);
                this.iconView = icon;
            }

            if (this.textView == null)
            {
                TextView text = (TextView)LayoutInflater.from(this.getContext()).inflate(R.layout.design_layout_tab_text, this, false);
                this.addView(text);
                this.textView = text;
                this.defaultMaxLines = TextViewCompat.getMaxLines(this.textView);
            }

            // The appearance is reapplied on each update, and a non-null TabLayout.l colour is set
            // afterwards so it overrides the appearance's colour.
            this.textView.setTextAppearance(this.getContext(), TabLayout.k(this.tabLayout));

            if (TabLayout.l(this.tabLayout) != null)
            {
                this.textView.setTextColor(TabLayout.l(this.tabLayout));
            }

            this.updateTab(currentTab, this.textView, this.iconView);
        }
        else if (this.customTextView != null || this.customIconView != null)
        {
            this.updateTab(currentTab, this.customTextView, this.customIconView);
        }
    }

    public Tab getTab()
    {
        return this.tab;
    }

    @Override
    @TargetApi(14)
    public void onInitializeAccessibilityEvent(AccessibilityEvent event)
    {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(ActionBar.Tab.class.getName());
    }

    @Override
    @TargetApi(14)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info)
    {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(ActionBar.Tab.class.getName());
    }

    @Override
    public boolean onLongClick(View view)
    {
        int[] location = new int[2];
        getLocationOnScreen(location);
        Context context = getContext();
        int width = getWidth();
        int height = getHeight();
        // Gravity 49 is TOP | CENTER_HORIZONTAL, so the x offset counts from the screen centre.
        // For a tab at x 300, 200 wide, on a 1080 px screen, the offset is 300 + 100 − 540 = −140,
        // which puts the toast's centre at 400, the tab's middle.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Toast toast = Toast.makeText(context, this.tab.getContentDescription(), Toast.LENGTH_SHORT);
        // Show the description centred horizontally over this tab
        toast.setGravity(49, location[0] + width / 2 - screenWidth / 2, height);
        toast.show();
        return true;
    }

    @Override
    public void onMeasure(int widthMesSpec, int heightMesSpec)
    {
        int widthSize = View.MeasureSpec.getSize(widthMesSpec);
        int maxWidth = TabLayout.f(this.tabLayout);
        // When TabLayout.f is positive and the offered width is 0 or above it, an AT_MOST
        // (Integer.MIN_VALUE) spec of TabLayout.g replaces the spec. The remeasure below uses this
        // replacement too.
        if ((maxWidth > 0) && ((widthSize == 0) || (widthSize > maxWidth)))
        {
            widthMesSpec = MeasureSpec.makeMeasureSpec(TabLayout.g(this.tabLayout), Integer.MIN_VALUE);
            super.onMeasure(widthMesSpec, heightMesSpec);
        }
        else
        {
            super.onMeasure(widthMesSpec, heightMesSpec);
        }
        if (this.textView != null)
        {
            getResources();
            int updateText = 0;
            // The size starts at TabLayout.h. A visible icon limits the label to one line;
            // otherwise a label that already wraps uses TabLayout.i.
            float textSize = TabLayout.h(this.tabLayout);
            int maxLines = this.defaultMaxLines;

            if ((this.iconView != null) && (this.iconView.getVisibility() == VISIBLE))
            {
                maxLines = 1;
            }
            else if ((this.textView != null) && (this.textView.getLineCount() > 1))
            {
                textSize = TabLayout.i(this.tabLayout);
            }
            float currentTextSize = this.textView.getTextSize();
            int lineCount = this.textView.getLineCount();
            int currentMaxLines = TextViewCompat.getMaxLines(this.textView);
            // A negative current max lines means the line-limit check is skipped and only the size
            // is compared.
            if ((textSize != currentTextSize) || ((currentMaxLines >= 0)&&(maxLines != currentMaxLines)))
            {
                updateText = 1;
                // In fixed mode, don't enlarge single-line text that would no longer fit
                if ((TabLayout.j(this.tabLayout) == 1) && (textSize > currentTextSize) && (lineCount == 1))
                {
                    Layout layout = this.textView.getLayout();
                    // Without a layout, or when the first line at the larger size would exceed the
                    // layout width, the current size is kept.
                    if ((layout == null) || (getTextWidth(layout, 0, textSize) > layout.getWidth())) {
                        updateText = 0;
                    }
                }
                if (updateText != 0)
                {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX; measuring again applies the new size
                    // and line limit.
                    this.textView.setTextSize(0, textSize);
                    this.textView.setMaxLines(maxLines);
                    super.onMeasure(widthMesSpec, heightMesSpec);
                }
            }
        }
    }

    @Override
    public void setSelected(boolean selected)
    {
        boolean changed;
        // Computed before super.setSelected, after which isSelected already equals selected.
        if (isSelected() != selected)
        {
            changed = true;
        }
        else
        {
            changed = false;
        }

        super.setSelected(selected);

        // Only a change to selected sends TYPE_VIEW_SELECTED (4) and passes the state to the
        // default text and icon views.
        if (changed && selected)
        {
            this.sendAccessibilityEvent(4);

            if (this.textView != null)
            {
                this.textView.setSelected(selected);
            }

            if (this.iconView != null)
            {
                this.iconView.setSelected(selected);
            }
        }
    }
}
