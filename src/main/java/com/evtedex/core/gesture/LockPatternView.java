/*
 * Touch-driven 3x3 pattern input. onTouchEvent feeds each finger position to detectAndAddHit,
 * which maps it to a dot through cellAt and band and records it with addCell; onDraw paints from
 * the same state. The pattern list gives the order and the drawn matrix answers membership, so the
 * two must always agree, and clearPattern resets both together. Listeners always receive a copy of
 * the list.
 */
package com.evtedex.core.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock: a 3x3 grid of dots. A finger drawn across them picks dots in order (each at
 * most once); lifting the finger hands the pattern to the listener.
 */
public class LockPatternView extends View {

    /** Listener of a pattern being drawn. */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /** One dot of the grid, by row and column (0 to 2). */
    public static class Cell {
        /**
         * One shared instance per dot, built once, so of() never allocates and equal positions are
         * the same object.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public static Cell of(int row, int column) {
            // Out-of-range indices throw rather than return null.
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("row and column must be in 0..2");
            }
            return CELLS[row][column];
        }
    }

    /**
     * Picked dots in drawing order; there are at most 9, since each dot can be picked once.
     */
    private final List<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * drawn[row][column] is true exactly when that cell is in pattern; cellAt uses it to refuse
     * repeats.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private OnPatternListener onPatternListener;
    private boolean tactileFeedbackEnabled = true;
    /**
     * True between a down event and the matching up or cancel; move events are ignored while it is
     * false.
     */
    private boolean patternInProgress;
    /**
     * Last finger position, the free end of the trailing line; -1 until the first touch.
     */
    private float inProgressX = -1;
    private float inProgressY = -1;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        dotPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setColor(Color.parseColor("#E8373E"));
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.onPatternListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    /** Removes the drawn pattern, ready for a new one. */
    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawn[i][j] = false;
            }
        }
        patternInProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square: the smaller side.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size > 0) {
            setMeasuredDimension(size, size);
        }
    }

    private float cellWidth() {
        // Content width split into thirds: a width of 300 with 30 padding on each side gives 80
        // per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The row or column whose hit band (the middle 70% of its third) holds the position, or -1. */
    private int band(float pos, float start, float size) {
        // Example with size 100 and start 0: the band is 70 wide with a 15 margin, so row 0 covers
        // 15 to 85, and a position of 90 falls in the gap and returns -1. The gaps let a finger
        // pass between dots without picking them.
        float hitSize = size * 0.7f;
        float offset = (size - hitSize) / 2f;
        for (int i = 0; i < 3; i++) {
            float from = start + size * i + offset;
            if (pos >= from && pos <= from + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private Cell cellAt(float x, float y) {
        int row = band(y, getPaddingTop(), cellHeight());
        int column = band(x, getPaddingLeft(), cellWidth());
        // Returning null for a dot that is already drawn is what limits each dot to one pick.
        if (row < 0 || column < 0 || drawn[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    private void addCell(Cell cell) {
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (onPatternListener != null) {
            // The listener gets a copy, so later additions or a clear do not change a list it
            // holds.
            onPatternListener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    /**
     * Adds the dot under the finger, and first the dot passed over on the way to it (a straight
     * jump across the middle of a row, column or diagonal picks that middle dot too).
     */
    private void detectAndAddHit(float x, float y) {
        Cell hit = cellAt(x, y);
        if (hit == null) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = hit.getRow() - last.getRow();
            int dColumn = hit.getColumn() - last.getColumn();
            // Both steps must be 0 or ±2, and they cannot both be 0 because the hit is never
            // already drawn. From (0,0) to (2,2) the middle is (1,1), and from (0,0) to (0,2) it
            // is (0,1); (0,0) to (2,1) has a column step of 1 and adds nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int midRow = last.getRow() + dRow / 2;
                int midColumn = last.getColumn() + dColumn / 2;
                if (!drawn[midRow][midColumn]) {
                    addCell(Cell.of(midRow, midColumn));
                }
            }
        }
        // The middle dot goes in before the hit, keeping the pattern in the order the finger
        // crossed the dots.
        addCell(hit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch first wipes the previous pattern; clearPattern also resets the
                // in-progress flag, so the flag is set only afterwards.
                clearPattern();
                patternInProgress = true;
                if (onPatternListener != null) {
                    // onPatternStart fires before the first dot can be added, so listeners see the
                    // start before any cell is added.
                    onPatternListener.onPatternStart();
                }
                detectAndAddHit(x, y);
                inProgressX = x;
                inProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (patternInProgress) {
                    // Batched historical points are checked first, in order, so a fast swipe still
                    // picks every dot it crossed.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        detectAndAddHit(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    detectAndAddHit(x, y);
                    inProgressX = x;
                    inProgressY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (patternInProgress) {
                    patternInProgress = false;
                    invalidate();
                    // The finished pattern stays on screen until the next down event or
                    // clearPattern; a touch that picked no dot reports nothing.
                    if (!pattern.isEmpty() && onPatternListener != null) {
                        onPatternListener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with the cell: a 100 by 100 cell gives radius 30, dot stroke 3 and path
        // stroke 6, and the stroke never goes below 2.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.3f;
        float stroke = Math.max(2f, radius / 10f);
        dotPaint.setStrokeWidth(stroke);
        pathPaint.setStrokeWidth(stroke * 2);

        // Lines between the picked dots, then on to the finger while drawing.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()),
                    centerX(b.getColumn()), centerY(b.getRow()), pathPaint);
        }
        if (patternInProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), inProgressX, inProgressY, pathPaint);
        }

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float cx = centerX(j);
                float cy = centerY(i);
                if (drawn[i][j]) {
                    dotPaint.setColor(Color.parseColor("#E8373E"));
                    dotPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(cx, cy, radius, dotPaint);
                    dotPaint.setStyle(Paint.Style.FILL);
                    // A picked dot is a ring plus a filled center a third of the radius wide; the
                    // other dots are a ring in a second color.
                    canvas.drawCircle(cx, cy, radius / 3f, dotPaint);
                } else {
                    dotPaint.setColor(Color.parseColor("#CCCCCC"));
                    dotPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawCircle(cx, cy, radius, dotPaint);
                }
            }
        }
    }
}
