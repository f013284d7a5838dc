/*
 * A Gallery that turns each child about its vertical axis by how far the child's centre sits from
 * the gallery's centre, up to 60 degrees either way.
 */
package com.dalnelio.shiciphy.adapter;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：两侧的图片按离中心的远近向外转开
 */
public class CoverFlow extends Gallery {
	private static final int MAX_ROTATION_ANGLE = 60;
	private final Camera mCamera = new Camera();

	public CoverFlow(Context context) {
		super(context);
		// Without this the Gallery never asks getChildStaticTransformation for the children's
		// transforms.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		int height = child.getHeight();
		int centre = getWidth() / 2;
		int childCentre = child.getLeft() + width / 2;
		float angle = 0;
		if (width > 0) {
			// A child one full width off centre already reaches 60 degrees; half a width gives 30.
			angle = (float) (centre - childCentre) / width * MAX_ROTATION_ANGLE;
			angle = Math.max(-MAX_ROTATION_ANGLE, Math.min(MAX_ROTATION_ANGLE, angle));
		}
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		// The camera is shared by every child, so save and restore keep one child's rotation from
		// adding to the next.
		mCamera.save();
		mCamera.rotateY(angle);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moves the pivot to the child's centre so it turns in place rather than about its
		// top-left corner.
		matrix.preTranslate(-width / 2, -height / 2);
		matrix.postTranslate(width / 2, height / 2);
		return true;
	}
}
