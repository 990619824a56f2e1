/*
 * Draws a half-circle gauge whose red fill sweeps angle degrees from the left end. Outer and thick
 * inner arcs, then a scale of 101 ticks, are drawn about an origin at the horizontal centre near
 * the bottom. Ticks run right to left and turn red once they enter the filled part. drawInnerArc
 * also calls computeNeedlePosition, which stores a needle point for the current angle in needleX
 * and needleY. setProgress takes degrees from 0 to 180 and does not call invalidate().
 */
package com.evtedex.product.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evtedex.core.R;

public class PropertyArcView extends View {

	Paint paint;
	float angle=0, needleX, needleY;
	
	public PropertyArcView(Context context) {
		super(context);
	}
	
	public PropertyArcView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public PropertyArcView(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored; width 1100 gives height 550 - 55 = 495.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (width/2) - (width/20);
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With width 1100 and height 495 the origin lands at (550, 462).
		canvas.translate(canvas.getWidth()/2, canvas.getHeight() - canvas.getHeight()/15);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(getResources().getColor(R.color.gray));
		
		RectF innerRect = new RectF(-(canvas.getWidth()/2) + 100, -(canvas.getWidth()/2) + 100, canvas.getWidth()/2 - 100, canvas.getWidth()/2 - 100);
		
		// Radius width/2 - width/11, 450 for width 1100.
		RectF mArcRect = new RectF(-(canvas.getWidth()/2) + (canvas.getWidth()/11), -(canvas.getWidth()/2) + (canvas.getWidth()/11), (canvas.getWidth()/2) - (canvas.getWidth()/11), (canvas.getWidth()/2) - (canvas.getWidth()/11));
		
		// Starting at the left and sweeping 180 degrees clockwise covers the upper half; a sweep
		// of 90 ends at the top.
		canvas.drawArc(mArcRect,  -180, 180, false, paint);
		
		if (angle != 0 && angle > 0) {
			paint.setColor(getResources().getColor(R.color.common_red));
			canvas.drawArc(mArcRect,  -180, angle, false, paint);
		}

		drawInnerArc(canvas, paint);

		Paint dotsPaint = new Paint(paint);
		dotsPaint.setStrokeWidth(1);
		dotsPaint.setStyle(Paint.Style.FILL);
		dotsPaint.setColor(Color.BLACK);
		dotsPaint.setColor(getResources().getColor(R.color.gray));

		canvas.save();
		// Ticks start at radius width/3 on the right and step -1.8 degrees, so 100 steps reach the
		// left end at 180 degrees.
		float x = -(canvas.getWidth()/2) + (canvas.getWidth()/6);
		float size = canvas.getWidth() / 1385f;
		
		/* Scale ticks: a line every fifth step, dots in between */
		for (int i=0; i<101; i++) {
			if (i%5 == 0) {
				canvas.drawLine(-x, 0, -x + (15), 0, dotsPaint);
			}
			else {
				canvas.drawCircle(-x, 0, 3, dotsPaint);
			}
			
			if (angle != 0 & angle > 0) {
				// Tick i sits 1.8·i degrees from the right; the color changes after tick i is
				// drawn, so angle 90 gives threshold 50 and turns ticks 51 to 100 red.
				float threshold = (100 - (angle/180)*100);
				if (i >= threshold)
					dotsPaint.setColor(getResources().getColor(R.color.common_red));
			}

			canvas.rotate(-1.80f, 0, 0);
		}
		
		// Undoes the 101 rotations before the frame ends.
		canvas.restore();
	}
	
	private void drawInnerArc(Canvas canvas, Paint mainPaint) {
		// A copy, so the stroke and color changes here do not carry over into the scale ticks.
		Paint paint = new Paint(mainPaint);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(35);
		paint.setColor(getResources().getColor(R.color.gray));

		RectF innerRect = new RectF(-(canvas.getWidth()/2) + 130, -(canvas.getWidth()/2) + 130, canvas.getWidth()/2 - 130, canvas.getWidth()/2 - 130);
		// The inner arc radius is width/2 - width/8, with a 35-pixel stroke and round ends.
		RectF mArcRect = new RectF(-(canvas.getWidth()/2) + (canvas.getWidth()/8), -(canvas.getWidth()/2) + (canvas.getWidth()/8), (canvas.getWidth()/2) - (canvas.getWidth()/8), (canvas.getWidth()/2) - (canvas.getWidth()/8));
		canvas.drawArc(mArcRect,  -180, 180, false, paint);

		if (angle != 0 && angle > 0) {
			paint.setColor(getResources().getColor(R.color.common_red));
			canvas.drawArc(mArcRect,  -180, angle, false, paint);
		}

		paint.setStrokeWidth(1);
		paint.setTextSize(30f);
		computeNeedlePosition(angle, canvas);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Angles outside 0 to 180 match no branch and leave the earlier needle point in place.
	 */
	private void computeNeedlePosition(float angle, Canvas canvas) {
		float theta;
		float radius = ((canvas.getWidth()/2) + 100);
		float margin = (canvas.getWidth()/108);
		
		if (angle == 0) {
			theta = (canvas.getWidth() / 20);
			// Width 1100 gives theta 55 and needleX -(450) - 55 = -505.
			needleX = -((canvas.getWidth()/2) - 100) - theta;
			needleY = 0;
		}
		else if (angle > 0  && angle < 90) {
			float offset = computeNeedleOffset(angle, canvas);
			float startX = -(canvas.getWidth()/2) + 100;
			float startY = -(canvas.getWidth()/2) + 100;
			// At 45 degrees with width 1100 the offset is 4.5 × 55 - 45 = 202.5, so both
			// coordinates are -225 - 202.5 = -427.5.
			needleX = (startX/90) * (90 - angle) - offset;
			needleY = (startY/90) * angle - offset;
		}
		else if (angle == 90) {
			needleX = 0;
			// Width 1100 gives margin 10 and needleY -460.
			needleY = -((canvas.getWidth()/2) -100)-margin;
		}
		else if (angle > 90 && angle < 180) {
			float endX = ((canvas.getWidth()/2) + 100);
			float endY = -((canvas.getWidth()/2) + 50);
			needleX = (endX/90) * (angle - 90);
			// At 135 degrees with width 1100, needleX = 650/90 × 45 = 325 and needleY = -600/90 ×
			// 45 - 40 = -340.
			needleY = (endY/90) * (180 - angle) - (4*margin);
		}
		else if (angle == 180) {
			needleX = margin + ((canvas.getWidth()/2) - 100);
			needleY = 0;
		}
	}
	
	private float computeNeedleOffset(float angle, Canvas canvas) {
		float len = angle/10;
		float w = canvas.getWidth() / 20;
		
		// The width/20 step is integer-divided before the multiply; width 1100 gives 55 per ten
		// degrees, less the angle itself.
		return len * w - angle;
	}

	public void setProgress(float angle)	{
		this.angle = angle;
	}
}
