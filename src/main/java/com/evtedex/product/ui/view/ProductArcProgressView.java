/*
 * Draws a shallow dial across a view one fifth as tall as it is wide. onDraw moves the origin far
 * above the view so that only the bottom of a very large circle shows: a shadowed gray arc, a ring
 * of 60 dots and a yellow marker. setProgress only stores the marker angle without calling
 * invalidate(), so the marker moves on the next redraw.
 */
package com.evtedex.product.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtedex.core.R;

public class ProductArcProgressView extends View {

	Paint paint;
	/**
	 * Marker rotation in degrees; setProgress maps 0 to 100 onto -65 to -115.
	 */
	float angle=-115;
	float offsetX, offsetY;
	
	public ProductArcProgressView(Context context) {
		super(context);
	}
	
	public ProductArcProgressView(Context context, AttributeSet attr) {
		super(context, attr);
		
	}
	
	public ProductArcProgressView(Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = width / 5;
		setMeasuredDimension(width, height);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		int shadowColor = getResources().getColor(R.color.translucent_black);
		int mainColor = getResources().getColor(R.color.common_textblack);
		int replaceColor = getResources().getColor(R.color.translucent_white);
		
		// With width 1000 the origin moves to (500, -948), far above the view's top edge.
		canvas.translate(canvas.getWidth()/2, -canvas.getWidth() + canvas.getWidth()/19);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		paint.setColor(getResources().getColor(R.color.common_textgray));
		paint.setShadowLayer(20, 0, 10, shadowColor);
		
		RadialGradient gradient = new RadialGradient(0, 0, 20, 
			new int [] { mainColor, replaceColor }, null, Shader.TileMode.REPEAT);
		
		// A circle of radius 1.1 × width about the origin; with width 1000 its bottom lies at y =
		// 1100, 152 pixels into the 200-pixel-tall view.
		RectF mArcRect = new RectF(-(canvas.getWidth() + canvas.getWidth()/10), -(canvas.getWidth() + canvas.getWidth()/10), (canvas.getWidth() + canvas.getWidth()/10), (canvas.getWidth() + canvas.getWidth()/10));
		// Starting at the left and sweeping -180 degrees runs through the bottom to the right, the
		// only part that can show.
		canvas.drawArc(mArcRect,  -180, -180, false, paint);
		
		paint.setShadowLayer(0, 0, 10, mainColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(null);
		paint.setStrokeWidth(5);
		paint.setColor(getResources().getColor(R.color.translucent_white));
		
		// Dots sit width/36 inside the arc; 60 rotations of 6 degrees make a full turn, so the
		// canvas ends back at its starting rotation.
		float x = -(canvas.getWidth() + canvas.getWidth()/10) + (canvas.getWidth()/36);
		for (int i=0; i < 60; i++) {
			canvas.drawCircle(-x, 0, 10, paint);
			canvas.rotate(6, 0, 0);
		}
		
		paint.setColor(0xFFFFFF00);
		x = -(canvas.getWidth());	
		// The left-hand point turned by angle: -65 puts the marker at 115 degrees, left of bottom,
		// and -115 at 65 degrees, right of bottom.
		canvas.rotate(angle, 0, 0);
		canvas.drawCircle(-(canvas.getWidth() + canvas.getWidth()/10), 0, canvas.getWidth()/36, paint);
	}
	
	public void setProgress(float progress)	{
		// Progress 50 gives -(65 + 25) = -90, placing the marker straight below the centre.
		this.angle = -(65 + ((50 * progress)/100));
	}
}
