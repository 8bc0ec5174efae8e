/*
 * Draws a two-thumb range slider and moves the thumb nearer to each touch. xOf and valueOf convert
 * between ages and pixel positions along a track inset by the thumb radius at both ends. After
 * each touch the view redraws and reports both values, their x positions, the width and the centre
 * line to the listener.
 */
package com.renvenix.social.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The age range slider: two thumbs on one line, from 14 to 99 years. */
public class WindowedSeekBar extends View {

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int Thumb1Value, int thumblX, int Thumb2Value, int thumbrX, int width, int thumbY);
	}

	private static final int MIN = 14, MAX = 99, RADIUS = 20;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SeekBarChangeListener listener;
	/**
	 * The thumbs start at 14 and 37.
	 */
	private int thumb1Value = MIN, thumb2Value = 37;

	public WindowedSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	private int xOf(int value) {
		// Integer math, multiplying before dividing. With width 640 the track is 600 px, so 14
		// maps to 20, 99 maps to 620, and 48 maps to 20 + 600*34/85 = 260.
		return RADIUS + (getWidth() - 2 * RADIUS) * (value - MIN) / (MAX - MIN);
	}

	private int valueOf(float x) {
		// The width is floored at 1 so there is no division by zero before layout. Results are
		// rounded and clamped to 14..99. For example, x = 260 with width 640 gives 14 +
		// round(240*85/600) = 48.
		int width = Math.max(1, getWidth() - 2 * RADIUS);
		return Math.max(MIN, Math.min(MAX, MIN + Math.round((x - RADIUS) * (MAX - MIN) / width)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the width the parent allows, with a fixed height of three radii (60 px).
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 3 * RADIUS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int y = getHeight() / 2;
		paint.setStrokeWidth(6);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(RADIUS, y, getWidth() - RADIUS, y, paint);
		paint.setColor(Color.parseColor("#1A559B"));
		canvas.drawLine(xOf(thumb1Value), y, xOf(thumb2Value), y, paint);
		canvas.drawCircle(xOf(thumb1Value), y, RADIUS, paint);
		canvas.drawCircle(xOf(thumb2Value), y, RADIUS, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int value = valueOf(event.getX());
		// The nearer thumb moves, and ties go to the first. Example: thumbs at 14 and 37 and a
		// touch at 30 give distances 16 and 7, so the second thumb moves to 30. Each thumb moves
		// only while it stays on its own side of the other, so they never cross.
		if (Math.abs(value - thumb1Value) <= Math.abs(value - thumb2Value) && value <= thumb2Value)
			thumb1Value = value;
		else if (value >= thumb1Value)
			thumb2Value = value;
		invalidate();
		if (listener != null)
			listener.SeekBarValueChanged(thumb1Value, xOf(thumb1Value), thumb2Value, xOf(thumb2Value), getWidth(),
					getHeight() / 2);
		// Returning true keeps move events coming, so dragging keeps updating.
		return true;
	}
}
