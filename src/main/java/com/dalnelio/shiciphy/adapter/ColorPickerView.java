/*
 * Draws a colour board whose hue runs left to right and whose colour fades from white at the top
 * to full strength at the bottom, and turns each touch into a colour for the listener.
 * onTouchEvent maps the touch point back with the same layout that onDraw paints, so the colour
 * reported matches the board under the finger.
 */
package com.dalnelio.shiciphy.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色板：横向为色相，纵向为饱和度（上白下纯色）
 */
public class ColorPickerView extends View {
	/**
	 * Stops around the hue circle; the last repeats the first so the right edge comes back to hue
	 * 0.
	 */
	private static final int[] HUES = { 0xffff0000, 0xffffff00, 0xff00ff00,
			0xff00ffff, 0xff0000ff, 0xffff00ff, 0xffff0000 };
	private final Paint mPaint = new Paint();
	private OnColorChangedListener mListener;

	public interface OnColorChangedListener {
		void onColorChanged(int color, int originalColor, float saturation);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		mPaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, mPaint);
		mPaint.setShader(new LinearGradient(0, 0, 0, h, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = Math.max(0, Math.min(event.getX(), getWidth()));
		float y = Math.max(0, Math.min(event.getY(), getHeight()));
		// Both coordinates are clamped to the view and each divisor is at least 1, so an empty
		// view gives hue 0 rather than dividing by zero; x = 180 on a 360-wide board gives hue
		// 179.5. Saturation runs from 0 at the top, which is white, to 1 at the bottom.
		float hue = x * 359f / Math.max(getWidth(), 1);
		float saturation = y / Math.max(getHeight(), 1);
		int originalColor = Color.HSVToColor(new float[] { hue, 1f, 1f });
		int color = Color.HSVToColor(new float[] { hue, saturation, 1f });
		if (mListener != null) {
			mListener.onColorChanged(color, originalColor, saturation);
		}
		// Returning true keeps the gesture's later move events coming to this view.
		return true;
	}
}
