package com.elvaria.android.gameday.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.elvaria.android.gameday.R;

/**
 *
 *          View that renders a triangle pointing either left or right depending on the value of mTriangleDirection.
 *          If mTriangleDirection is LEFT, the vertex opposite the the two edges is facing to the right and is halfway up the height of the view.
 *          If mTriangleDirection is RIGHT, the vertex opposite the the two edges is facing to the left and is halfway up the height of the view.
 *
 *          ---------------
 *          |\              |
 *          | \             |
 *          |  \            |
 *          |   \           |
 *          |    \          |
 *          |    /          |
 *          |   /           |
 *          |  /            |
 *          | /             |
 *          |/              |
 *          ---------------
 *
 * 
 */
public class TriangleView extends View {
	
	/**
	 * The integer values match the direction attribute read in the constructor.
	 */
	public static enum TriangleDirection {
		LEFT	(0),
		RIGHT 	(1);

		private int value;
		
		private TriangleDirection(int triangleDirection) {
			this.value = triangleDirection;
		}
		
		public static TriangleDirection fromValue(int value) {
			for (TriangleDirection direction : TriangleDirection.values()) {
				if (direction.getValue() == value) {
					return direction;
				}
			}
			// Any unmatched value falls back to LEFT.
			return TriangleDirection.LEFT;
		}
		
		public int getValue() {
			return value;
		}
	};

	private static final String TAG = TriangleView.class.getSimpleName();
	
	// The color of the triangle
	private int mTriangleColor;
	// The orientation of the view. 
	private TriangleDirection mTriangleDirection;
	// The path representing the triangle
	private Path mTrianglePath = new Path();
	// Painter for triangle
	private Paint mTrianglePaint = new Paint();
	
    public TriangleView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     * 
     * @param context
     * @param attrs
     */
    public TriangleView(Context context, AttributeSet attrs) {
        // The default style attribute lets a theme supply color and direction.
        this(context, attrs, R.attr.triangleViewStyle);
    }

    /**
     * Constructor
     * 
     * Parses the attributes for color and direction and initializes the view.
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int defaultColor = getResources().getColor(android.R.color.white);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleViewStyle, defStyle, 0);
        // Index 1 is the color and index 0 the direction. Without the attributes the triangle is
        // white and points via LEFT.
        mTriangleColor = a.getColor(1, defaultColor);
        mTriangleDirection = TriangleDirection.fromValue(a.getInt(0, 0));
        a.recycle();

		mTrianglePaint.setColor(mTriangleColor);
		mTrianglePaint.setAntiAlias(true);
    }
    
    /**
     * The bounds always cover the whole view from 0,0, and padding is ignored.
     */
    private Rect calculateTriangleBounds(int measuredWidth, int measuredHeight) {
    	Rect bounds = new Rect();
    	bounds.top = 0;
    	bounds.bottom = measuredHeight;
    	bounds.left = 0;
    	bounds.right = measuredWidth;
    	return bounds;
    }
    
  private void createTrianglePath(Rect triangleBounds) {
      // Trace the triangle from the top corner through the middle vertex to the bottom corner
      mTrianglePath.reset();
      int topY = triangleBounds.top;
      // Integer division puts the middle vertex just below centre on odd heights. A height of 101
      // gives halfHeight 50 and middleY 51.
      int halfHeight = (triangleBounds.bottom - triangleBounds.top)/2;
      int middleY = triangleBounds.bottom - halfHeight;
      int bottomY = triangleBounds.bottom;
      int startX = 0;
      int middleX = 0;
      int bottomX = 0;

      // LEFT traces (0,top), (right,middle), (0,bottom), so the apex sits on the right edge. RIGHT
      // mirrors this with the apex on the left edge.
      if (TriangleDirection.LEFT.equals(mTriangleDirection)) {  
      	middleX = triangleBounds.right;
      } else if (TriangleDirection.RIGHT.equals(mTriangleDirection)) {  
      	startX = triangleBounds.right;
        middleX = triangleBounds.left;
        bottomX = triangleBounds.right;
      }
      
      mTrianglePath.moveTo(startX, topY);
      mTrianglePath.lineTo(middleX, middleY);
      mTrianglePath.lineTo(bottomX, bottomY);
      mTrianglePath.lineTo(startX, topY);
      mTrianglePath.close();
  }
  
    @Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Recalculate size in case they changed
		Rect bounds = calculateTriangleBounds(getWidth(), getHeight());

		// Determine where to put the triangle
		createTrianglePath(bounds);
		// Draw the shape
		canvas.drawPath(mTrianglePath, mTrianglePaint);
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taking the spec sizes directly means wrap_content gets all the space the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
