package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;

public class SlidingTabIndicator extends LinearLayout
{
  /**
   * -1 selects no child, so getChildAt returns null and the indicator stays at -1/-1, which draw()
   * skips.
   */
  int selectedPosition = -1;
  float positionOffset;

  /** Left of subline */
  private int indicatorLeft = -1;

  /** Right of subline */
  private int indicatorRight = -1;

  /** Brush for subline */
  private final Paint paint;

  /** Height of subline */
  private int indicatorHeight;

  /** layout animator */
  private StateChange animator;

  final TabLayout tabLayout;

  /**
   * The indicator is painted in draw(), so setWillNotDraw(false) is required; LinearLayout
   * otherwise skips drawing itself.
   */
  public SlidingTabIndicator(TabLayout parent, Context context)
  {
    super(context);

    this.tabLayout = parent;

    setWillNotDraw(false);

    paint = new Paint();
  }

  final void setIndicatorPosition(int left, int right)
  {
    // Invalidation only when a bound actually moves, so repeated scroll callbacks with the same
    // values do not schedule redraws.
    if (left != indicatorLeft || right != indicatorRight)
    {
      // View should be redrawn if left or right position has changed
      indicatorLeft = left;
      indicatorRight = right;
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  /**
   * Updates the position of the subline based on the selectedPosition and positionOffset.
   */
  private void updateIndicatorForOffset()
  {
    int left = -1, right = -1;

    View selectedTitle = getChildAt(selectedPosition);
    // A zero width means the tab is not laid out yet; its bounds would be meaningless, so the
    // indicator is hidden instead.
    if (selectedTitle != null && selectedTitle.getWidth() > 0)
    {
      left = selectedTitle.getLeft();
      right = selectedTitle.getRight();

      // Blending needs a following tab, so the last tab and a zero offset use the selected tab's
      // bounds unchanged.
      if (positionOffset > 0f && selectedPosition < getChildCount() - 1)
      {
        // Offset the indicator position based on the positionOffset
        View nextTitle = getChildAt(selectedPosition + 1);
        // Linear blend between adjacent tabs, truncated to int: offset 0.25, left 0 and next left
        // 100 gives 25.
        left = (int) (positionOffset * nextTitle.getLeft() +
            (1.0f - positionOffset) * left);
        right = (int) (positionOffset * nextTitle.getRight() +
            (1.0f - positionOffset) * right);
      }
    }

    setIndicatorPosition(left, right);
  }

  /**
   * Set the subline color
   *
   * @param color color
   */
  public void setSelectedIndicatorColor(int color)
  {
    if (paint.getColor() != color)
    {
      paint.setColor(color);
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  public void setScrollPosition(int position, float positionOffset)
  {
    selectedPosition = position;
    this.positionOffset = positionOffset;

    updateIndicatorForOffset();
  }

  /**
   * Animate the subline to the target position
   *
   * @param newPosition   New position
   * @param duration      Animation duration
   */
  public void animateIndicatorToPosition(final int newPosition, int duration)
  {
    final boolean isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
    final View targetView = getChildAt(newPosition);

    final int startLeft = targetView.getLeft();
    final int startRight = targetView.getRight();

    final int targetLeft;
    final int targetRight;
    // Adjacent or same tab: the animation starts from the indicator's current bounds.
    if (Math.abs(newPosition - selectedPosition) <= 1)
    {
      // If view with a span of 1 then no need to decay position, set the current position
      targetLeft = indicatorLeft;
      targetRight = indicatorRight;
    }
    else
    {
      // Else, we'll animate in from just beside the target view
      final int offset = TabLayout.b(tabLayout, 24);
      if (newPosition < selectedPosition)
      {
        // We're animating towards the start of the strip
        if (isRtl)
        {
          // We're in RTL, so come in from the left of the target view
          targetLeft = targetRight = startLeft - offset;
        }
        else
        {
          // We're in LTR, so come in from the right of the target view
          targetRight = targetLeft = startRight + offset;
        }
      }
      else
      {
        // We're animating towards the end of the strip
        if (isRtl)
        {
          // We're in RTL, so come in from the right of the target view
          targetRight = targetLeft = startRight + offset;
        }
        else
        {
          // We're in LTR, so come in from the left of the target view
          targetLeft = targetRight = startLeft - offset;
        }
      }
    }

    // No animator is created when both bounds already match.
    if (targetLeft != startLeft || targetRight != startRight)
    {
      final StateChange animator = TabLayout.a(tabLayout, AnimatorFactory.create());
      animator.setInterpolator(Interpolators.STANDARD);
      animator.setDuration(duration);
      animator.setFloatValues(0f, 1f);
      animator.setUpdateListener(new InterpolatingListener(this, targetLeft, startLeft, targetRight, startRight));
      animator.setListener(new LocationStateListener(this, newPosition));

      animator.start();
      // Kept so onLayout can restart this animation if layout changes while it runs.
      this.animator = animator;
    }
  }

  public boolean hasUnlaidOutTabs()
  {
    final int count = getChildCount();
    for (int i = 0; i < count; i++)
    {
      // A zero or negative width means that tab has not been laid out.
      if (getChildAt(i).getWidth() <= 0)
      {
        return true;
      }
    }
    return false;
  }

  public float getIndicatorPosition()
  {
    // Fractional tab index, e.g. position 2 with offset 0.5 gives 2.5.
    return selectedPosition + positionOffset;
  }

  /**
   * Set the subline Height
   *
   * @param height Height
   */
  public void setIndicatorHeight(int height)
  {
    if (indicatorHeight != height)
    {
      indicatorHeight = height;
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  @Override
  public void draw(Canvas canvas)
  {
    super.draw(canvas);

    // Draw the selection indicator line
    if (indicatorLeft >= 0 && indicatorRight > indicatorLeft)
    {
      canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(),
          paint);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    super.onLayout(changed, l, t, r, b);

    if (animator != null && animator.isRunning())
    {
      // Restart the running animation from the new layout for its remaining time
      animator.cancel();

      final long duration = animator.getDuration();
      animateIndicatorToPosition(selectedPosition, Math.round((1.0f - animator.getAnimatedFraction()) * duration));
    }
    else
    {
      // Don't animate
      updateIndicatorForOffset();

    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Tab widths are adjusted only when this strip has an exact width to divide.
    if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY)
    {
      return;
    }

    if (TabLayout.j(this.tabLayout) == TabLayout.MODE_FIXED && TabLayout.m(this.tabLayout) == TabLayout.GRAVITY_CENTER)
    {
      final int count = getChildCount();

      int largestTabWidth = 0;
      // Only visible tabs set the largest width, but count below includes every child.
      for (int i = 0, z = count; i < z; i++)
      {
        View child = getChildAt(i);
        if (child.getVisibility() == View.VISIBLE)
        {
          largestTabWidth = Math.max(largestTabWidth, child.getMeasuredWidth());
        }
      }

      // No visible tab has a width yet, so nothing can be sized.
      if (largestTabWidth <= 0)
      {
        return;
      }

      final int gutter = TabLayout.b(this.tabLayout, 16);
      boolean remeasure = false;

      // Equal widths are applied only if all tabs fit inside the gutters: 3 tabs of 100 need 300
      // within the measured width minus twice the gutter.
      if (largestTabWidth * count <= getMeasuredWidth() - gutter * 2)
      {
        for (int i = 0; i < count; i++)
        {
          final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getChildAt(i).getLayoutParams();
          // Weight is cleared so the fixed width is not stretched by leftover space.
          if (lp.width != largestTabWidth || lp.weight != 0)
          {
            lp.width = largestTabWidth;
            lp.weight = 0;
            remeasure = true;
          }
        }
      }
      else
      {
        TabLayout.c(this.tabLayout, TabLayout.GRAVITY_FILL);
        TabLayout.a(this.tabLayout, false);
        remeasure = true;
      }

      // A second measure pass runs only when a layout param or the tab layout was changed.
      if (remeasure)
      {
        // Now re-measure after our changes
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    }
  }
}
