/*
 * Shows the view's image cropped to a circle, with an optional filled background disc and a border
 * ring. Every image setter turns the current drawable into a Bitmap through initializeBitmap.
 * setupShader then builds a BitmapShader, sizes the square, the disc and the ring from the view
 * size, padding and border, and sets a centre-crop matrix; onDraw only paints circles with the
 * prepared paints. Size changes and border width or overlay changes rerun setupShader, while
 * colour changes just update a paint. Calls that arrive before setup() has run are deferred
 * through the ready and pendingSetup flags.
 */
package com.evtedex.core.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtedex.core.R;

/**
 * 自定义圆形View
 */
public class CircleImageView extends ImageView {

    /**
     * 默认值常量
     */
    private static final int defaultBorderWidth = 0;
    private static final int defaultBorderColor = Color.BLACK;
    private static final int defaultFillColor = Color.TRANSPARENT;
    private static final boolean defaultBorderOverlay = false;
    /**
     * Side length in pixels of the bitmap made for a ColorDrawable, which has no intrinsic size of
     * its own.
     */
    private static final int colorDrawableSize = 2;

    /**
     * 缩放类型和位图配置常量
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    private static final Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Bitmap等对象
     */
    private final RectF circleBounds = new RectF();
    /**
     * squareBounds is the largest square centred in the padded content area and holds the border
     * ring. circleBounds is that square, shrunk when the border must not overlap the image, and
     * holds the image disc.
     */
    private final RectF squareBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint fillPaint = new Paint();
    /**
     * Bitmap taken from the current drawable. It is null when there is no drawable, when the
     * drawable cannot be rasterised, or when circular drawing is disabled; with circular drawing
     * enabled, onDraw then paints nothing.
     */
    private Bitmap image;
    private BitmapShader shader;
    /**
     * 边框颜色
     */
    private int borderColor = defaultBorderColor;
    /**
     * 位图尺寸
     */
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * 边框宽度
     */
    private int borderWidth = defaultBorderWidth;
    /**
     * 填充颜色
     */
    private int fillColor = defaultFillColor;

    /**
     * fillRadius is the radius of the image and fill disc; borderRadius is the radius of the
     * centre line of the border stroke.
     */
    private float fillRadius;
    private float borderRadius;
    /**
     * 是否叠加边框
     */
    private boolean borderOverlay;
    /**
     * 是否禁用圆形变换
     */
    private boolean disableCircularTransformation;
    /**
     * 颜色滤镜
     */
    private ColorFilter colorFilter;

    /**
     * 是否已准备好
     */
    private boolean ready;
    /**
     * 是否有待执行的设置
     */
    private boolean pendingSetup;

    /**
     * 构造方法
     */
    public CircleImageView(final Context context) {
        super(context);
        setup();
    }

    /**
     * 构造方法
     */
    public CircleImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     */
    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Indexes 0–3 follow the attribute order of the CircleImageView styleable. Border width
        // defaults to 0, so no ring is drawn unless the attribute is set.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        this.borderWidth = a.getDimensionPixelSize(0, defaultBorderWidth);
        this.borderColor = a.getColor(1, defaultBorderColor);
        this.borderOverlay = a.getBoolean(2, defaultBorderOverlay);
        this.fillColor = a.getColor(3, defaultFillColor);
        a.recycle();

        // setup() must run after the superclass constructor, because that constructor may already
        // have called the overridden image setters while ready was still false.
        setup();
    }

    /**
     * 设置
     */
    private void setup() {
        // Goes to the superclass because this class's setScaleType only validates its argument and
        // stores nothing.
        super.setScaleType(defaultScaleType);
        // Until ready is true, setupShader only raises pendingSetup, and this step runs the
        // deferred work once. For example, an image set from XML by the ImageView constructor
        // leaves image loaded and pendingSetup true; the shader is then built here, or on the
        // first size change if the view still has no size.
        ready = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, which matches how updateShaderMatrix scales the bitmap.
        return defaultScaleType;
    }

    /**
     * 设置缩放类型
     */
    @Override
    public void setScaleType(final ScaleType scaleType) {
        // Any other type throws. Passing CENTER_CROP is accepted but has no effect, since the
        // superclass already received it in setup().
        if (scaleType != defaultScaleType) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(final boolean adjustViewBounds) {
        // Enabling adjustViewBounds throws; false is ignored and never reaches the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // With the transformation disabled, normal ImageView drawing is used, and the fill, the
        // image disc and the border are all skipped.
        if (this.disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        // Without a bitmap nothing is drawn, not even the fill or the border.
        if (this.image == null) {
            return;
        }

        // Layers are drawn in this order: the fill disc, then the image disc over it (transparent
        // image pixels let the fill show), then the border ring on top. The fill is skipped only
        // when its colour equals TRANSPARENT.
        if (this.fillColor != Color.TRANSPARENT) {
            canvas.drawCircle(this.circleBounds.centerX(), this.circleBounds.centerY(), this.fillRadius, this.fillPaint);
        }
        canvas.drawCircle(this.circleBounds.centerX(), this.circleBounds.centerY(), this.fillRadius, this.imagePaint);
        if (this.borderWidth > 0) {
            // The ring is centred on squareBounds, which shares its centre with circleBounds
            // because the inset is the same on every side.
            canvas.drawCircle(this.squareBounds.centerX(), this.squareBounds.centerY(), this.borderRadius, this.borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The geometry depends on the view size, so it is rebuilt here. Before the first layout,
        // setupShader exits early when width and height are both 0.
        this.setupShader();
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * 设置边框颜色
     */
    public void setBorderColor(@ColorInt int borderColor) {
        // Only the paint and a redraw are needed, because the colour does not affect any bounds.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        this.borderPaint.setColor(this.borderColor);
        this.invalidate();
    }

    /**
     * 设置边框颜色
     */
    @Deprecated
    public void setBorderColorResource(@ColorRes int colorRes) {
        this.setBorderColor(this.getContext().getResources().getColor(colorRes));
    }

    /**
     * 获取填充颜色
     */
    @Deprecated
    public int getFillColor() {
        return this.fillColor;
    }

    /**
     * 设置填充颜色
     */
    @Deprecated
    public void setFillColor(@ColorInt int fillColor) {
        if (fillColor == this.fillColor) {
            return;
        }

        this.fillColor = fillColor;
        this.fillPaint.setColor(fillColor);
        this.invalidate();
    }

    /**
     * 设置填充颜色
     */
    @Deprecated
    public void setFillColorResource(@ColorRes int colorRes) {
        this.setFillColor(this.getContext().getResources().getColor(colorRes));
    }

    /**
     * 获取边框宽度
     */
    public int getBorderWidth() {
        return this.borderWidth;
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // The width changes both the ring radius and the inset of the image disc, so the whole
        // geometry is rebuilt.
        this.borderWidth = borderWidth;
        this.setupShader();
    }

    /**
     * 是否叠加边框宽度
     */
    public boolean isBorderOverlay() {
        return this.borderOverlay;
    }

    /**
     * 叠加边框宽度
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        // Overlay decides whether the image disc shrinks inside the ring, so the geometry is
        // rebuilt.
        this.borderOverlay = borderOverlay;
        this.setupShader();
    }

    /**
     * 是否禁用圆形变换
     */
    public boolean isDisableCircularTransformation() {
        return disableCircularTransformation;
    }

    /**
     * 设置是否禁用圆形变换
     */
    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        // Reloading the bitmap drops it when disabling, so a later re-enable rebuilds it from the
        // current drawable.
        this.disableCircularTransformation = disableCircularTransformation;
        initializeBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Each image setter calls the superclass first, so getDrawable() already returns the new
        // drawable when initializeBitmap reads it.
        initializeBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initializeBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        initializeBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initializeBitmap();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is stored here and applied only to imagePaint, not passed to ImageView, so it
        // acts on the circular drawing path.
        if (cf == this.colorFilter) {
            return;
        }

        this.colorFilter = cf;
        this.applyColorFilter();
        this.invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    /**
     * 应用颜色过滤
     */
    private void applyColorFilter() {
        // imagePaint can be null only while the superclass constructor runs, before this class's
        // field initialisers; the check lets a call made at that time pass without effect.
        if (this.imagePaint != null) {
            this.imagePaint.setColorFilter(this.colorFilter);
        }
    }

    /**
     * 由drawable获取bitmap对象
     */
    private Bitmap getBitmapFromDrawable(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable's own bitmap is used directly, without drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            // A ColorDrawable reports no intrinsic size, so a 2×2 bitmap is painted with its
            // colour, and the shader matrix later scales it up to fill the circle.
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(CircleImageView.colorDrawableSize, CircleImageView.colorDrawableSize, CircleImageView.defaultBitmapConfig);
            } else {
                // Drawables with no intrinsic size report -1 here, which makes createBitmap throw.
                // The catch below turns that into a null bitmap, and so an empty view.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), CircleImageView.defaultBitmapConfig);
            }

            final Canvas canvas = new Canvas(bitmap);
            // The drawable is stretched over the full bitmap before drawing.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initializeBitmap() {
        if (this.disableCircularTransformation) {
            this.image = null;
        } else {
            this.image = this.getBitmapFromDrawable(this.getDrawable());
        }
        this.setupShader();
    }

    /**
     * 设置着色器
     */
    private void setupShader() {
        // Before setup() finishes, this only records that the work is owed instead of building
        // from unset state.
        if (!this.ready) {
            this.pendingSetup = true;
            return;
        }

        // The build is skipped only when both sides are 0; the next onSizeChanged runs this again.
        if (this.getWidth() == 0 && this.getHeight() == 0) {
            return;
        }

        // Invalidating here makes a removed image clear the old drawing.
        if (this.image == null) {
            this.invalidate();
            return;
        }

        // CLAMP repeats the edge pixels outside the bitmap; with the centre-crop matrix, the
        // circle stays within the scaled bitmap.
        this.shader = new BitmapShader(this.image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setColor(this.fillColor);

        this.bitmapHeight = this.image.getHeight();
        this.bitmapWidth = this.image.getWidth();

        this.squareBounds.set(this.getSquareBounds());
        // Subtracting the border before halving keeps the stroke inside the square. A square of 80
        // with a border of 4 gives a radius of 38, so the ring's outer edge meets the square at
        // 40.
        this.borderRadius = Math.min((this.squareBounds.height() - this.borderWidth) / 2.0f, (this.squareBounds.width() - this.borderWidth) / 2.0f);
        this.circleBounds.set(this.squareBounds);
        // Without overlay, the image disc shrinks by one pixel less than the border so that it
        // tucks just under the ring. A square of 80 with a border of 4 becomes a 74 box with
        // fillRadius 37, while the ring's inner edge sits at 36.
        if (!this.borderOverlay && this.borderWidth > 0) {
            this.circleBounds.inset(this.borderWidth - 1.0f, this.borderWidth - 1.0f);
        }
        this.fillRadius = Math.min(this.circleBounds.height() / 2.0f, this.circleBounds.width() / 2.0f);

        this.applyColorFilter();
        // The matrix needs the shader, bitmapWidth, bitmapHeight and circleBounds, all set above.
        this.updateShaderMatrix();

        this.invalidate();
    }

    /**
     * 获取边框的正方形
     */
    private RectF getSquareBounds() {
        // Worked example: a 200×100 view with 10 px padding gives a 180×80 area and a square side
        // of 80. Then left = (180−80)/2+10 = 60 and top = 10, so the square runs from 60,10 to
        // 140,90.
        final int availableWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        final int availableHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        final int squareSize = Math.min(availableWidth, availableHeight);

        float left = (availableWidth - squareSize) / 2.0f + this.getPaddingLeft();
        float top = (availableHeight - squareSize) / 2.0f + this.getPaddingTop();

        return new RectF(left, top, left + squareSize, top + squareSize);
    }

    /**
     * 更新着色器matrix
     */
    private void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;

        // Reset to identity so that earlier scaling does not compound.
        this.shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying. When the bitmap is relatively wider than
        // the circle box, its height is matched and the sides are cropped; otherwise its width is
        // matched. A 300×200 bitmap in a 74×74 box scales by 74/200 = 0.37 to 111 wide, so dx =
        // (74−111)/2 = −18.5.
        if (this.bitmapWidth * this.circleBounds.height() > this.circleBounds.width() * bitmapHeight) {
            scale = this.circleBounds.height() / (float) this.bitmapHeight;
            dx = (this.circleBounds.width() - this.bitmapWidth * scale) * 0.5f;
            dy = 0.0f;
        } else {
            scale = this.circleBounds.width() / (float) this.bitmapWidth;
            dx = 0.0f;
            dy = (this.circleBounds.height() - this.bitmapHeight * scale) * 0.5f;
        }

        this.shaderMatrix.setScale(scale, scale);
        // dx and dy are rounded to whole pixels (−18.5 + 0.5 truncates to −18) and then shifted to
        // the circle box's top-left corner.
        this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.circleBounds.left, (int) (dy + 0.5f) + this.circleBounds.top);

        this.shader.setLocalMatrix(this.shaderMatrix);
    }
}
