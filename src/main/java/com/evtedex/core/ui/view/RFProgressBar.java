package com.evtedex.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evtedex.core.R;

/**
 * 加载动画：两个小球左右往返移动
 */
public class RFProgressBar extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    private SurfaceHolder surfaceHolder;

    private Paint paint;
    private Paint paintRed;

    private int offsetX = 0;

    private Canvas canvas;
    private boolean paintOnLeft = true; // true 时paint的球从左侧出发，false 时paintRed的球从左侧出发
    private int radius = 10; // 圆半径
    private int startX = radius * 2; // 靠近最左边的球离View最左边的距离

    private static final int POLL_INTERVAL_MS = 10;
    private static final int FRAME_INTERVAL_MS = 20;
    private boolean running; // 绘制线程是否继续运行
    private boolean frameReady; // 下一帧准备的标志
    private volatile Thread drawThread;

    public RFProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public RFProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // Z-order on top plus a TRANSLUCENT format lets the cleared surface show what lies beneath
        // instead of black.
        this.setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.setKeepScreenOn(true);
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        setFocusable(true);

        paint = new Paint();
        paint.setColor(0xFF008F3C);
        paint.setAntiAlias(true); // 取消锯齿
        paintRed = new Paint();
        paintRed.setColor(0xFFD2192B); // 设置颜色
        paintRed.setAntiAlias(true); // 取消锯齿

        // startX is recomputed because its initializer used the default radius of 10.
        this.radius = getContext().getResources().getDimensionPixelSize(R.dimen.cycle_radius);
        this.startX = radius * 2;
    }

    public void drawFrame() {
        // 首先锁定画图区域
        canvas = surfaceHolder.lockCanvas();
        // lockCanvas gives null while the surface is unavailable; that frame is then skipped and
        // offsetX does not advance.
        if (null != canvas) {
            canvas.save();
            canvas.drawColor(0, PorterDuff.Mode.CLEAR); // 清屏
            if (paintOnLeft) { // paint的球在左侧
                // The two balls mirror each other: one at startX + offsetX, the other at width - startX - offsetX.
                canvas.drawCircle(startX + offsetX, canvas.getHeight() / 2, radius, paint);
                canvas.drawCircle(canvas.getWidth() - offsetX - startX, canvas.getHeight() / 2, radius, paintRed);
            } else { // paintRed的球在左侧
                canvas.drawCircle(startX + offsetX, canvas.getHeight() / 2, radius, paintRed);
                canvas.drawCircle(canvas.getWidth() - offsetX - startX, canvas.getHeight() / 2, radius, paint);
            }
            // The step is radius / 4 px per frame, so a radius of 12 moves 3 px. A radius under 4
            // gives a step of 0.
            offsetX = offsetX + radius / 4; // 控制圆的移动速度
            // With width 200 and radius 10, the reset happens once offsetX passes 160. The left ball
            // then sits at 180, where the right one started, so flipping paintOnLeft swaps the colours
            // and the motion looks continuous.
            if (offsetX > canvas.getWidth() - radius * 4) { // 达到最大宽度
                offsetX = 0;
                paintOnLeft = !paintOnLeft;
            }
            canvas.restore();
            // 更新画图区域
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void run() {
        // Runs until surfaceDestroyed clears running or a later surfaceCreated starts another
        // thread. Any exception, including interruption, just starts the next iteration.
        while (running && drawThread == Thread.currentThread()) {
            try {
                // 绘制下一帧
                drawFrame();

                // 等待下一帧准备好
                while (!frameReady) {
                    // frameReady is set true in surfaceCreated and surfaceChanged; until then the
                    // thread polls every 10 ms.
                    Thread.sleep(POLL_INTERVAL_MS);
                }
                // 帧间隔
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 启动绘制线程
        running = true;
        // Each surfaceCreated starts a new thread.
        drawThread = new Thread(this);
        drawThread.start();
        frameReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        running = true;
        frameReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
    }

}
