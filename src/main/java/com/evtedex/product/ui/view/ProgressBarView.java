/*
 * Draws a horizontal bar with a label box that follows the progress. The origin moves 100 pixels
 * right and down, the bar spans the width less 200, and the filled part and box centre sit at
 * progress percent of that span. setProgress only stores values without calling invalidate(), so
 * the change shows on the next redraw.
 */
package com.evtedex.product.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evtedex.core.R;

public class ProgressBarView extends View {

	Paint paint;
	float progressPercent=0, secondaryProgress=0;
	float barWidth;
	
	public ProgressBarView(Context context) {
		super(context);
	}
	
	public ProgressBarView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public ProgressBarView(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(getResources().getColor(R.color.progressbar_percentage));
		paint.setTextSize(35);
		
		canvas.translate(100, 100);
		barWidth = (canvas.getWidth() - 200);
		
		Path arrowPath = new Path();
		// A box 120 wide and 50 tall above the bar; with barWidth 800 and progress 25 it spans x
		// 140 to 260.
		arrowPath.addRect(barWidth*(progressPercent/100) - 60.0f, -90.0f, barWidth*(progressPercent/100) + 60.0f, -40.0f, Path.Direction.CW);
		canvas.drawPath(arrowPath, paint);
		
		paint.setColor(getResources().getColor(R.color.white));
		// A float prints with a decimal, so 25 shows as "25.0%".
		canvas.drawTextOnPath(progressPercent + "%", arrowPath, 0, 35, paint);
		
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Round caps on a 50-pixel stroke extend each end by 25 pixels.
		paint.setStrokeWidth(50);
		paint.setColor(getResources().getColor(R.color.common_text_black));
		canvas.drawLine(0, 0, barWidth, 0, paint);
		
		if (progressPercent != 0 && progressPercent > 0) {
			paint.setColor(getResources().getColor(R.color.white));
			canvas.drawLine(0, 0, barWidth*(progressPercent/100), 0, paint);
			paint.setColor(getResources().getColor(R.color.rf_red));
			// The red fill stops 0.2 percent short of the white, leaving a thin white tip: with
			// barWidth 800 and progress 25, white reaches 200 and red 198.4.
			canvas.drawLine(0, 0, barWidth*((progressPercent-0.20f)/100), 0, paint);
		}
	}
	
	public void setProgress(float progress, float secondaryProgress)	{
		this.progressPercent = progress;
		this.secondaryProgress = secondaryProgress;
	}
}
