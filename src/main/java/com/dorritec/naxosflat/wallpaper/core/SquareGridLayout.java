/*
 * Places children in an mSize by mSize grid of cells inside the largest square that fits the
 * padded space, centred. onMeasure derives the square's side, measures each child to its cell and
 * saves the side, which onLayout reads, so layout relies on a prior measure. Children fill cells
 * row by row, and any beyond mSize squared are ignored.
 */
package com.dorritec.naxosflat.wallpaper.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorritec.naxosflat.R;

/**
 * 
 * Class for laying out children evenly within a square view.
 * 
 */
public class SquareGridLayout extends ViewGroup {

	private int mSize = 1;
	private int mSquareDimensions;

	public SquareGridLayout(Context context) {
		super(context);
	}

	public SquareGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SquareGridLayout);
		// The size attribute defaults to 1; values below 1 make setSize throw.
		setSize(a.getInt(R.styleable.SquareGridLayout_size, 1));
		a.recycle();
	}

	public void setSize(int size) {
		if (size < 1)
			throw new IllegalArgumentException("size must be positive");

		if (mSize != size) {
			mSize = size;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int modeW = MeasureSpec.getMode(widthMeasureSpec);
		final int modeH = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int hpadding = getPaddingLeft() + getPaddingRight();
		final int vpadding = getPaddingTop() + getPaddingBottom();

		final int squareDimensions;
		// One bounded axis fixes the side; with both bounded, the smaller padded extent wins.
		if (modeW == MeasureSpec.UNSPECIFIED && modeH == MeasureSpec.UNSPECIFIED) {
			throw new IllegalArgumentException("Layout must be constrained on at least one axis");
		} else if (modeW == MeasureSpec.UNSPECIFIED) {
			squareDimensions = heightSize - vpadding;
		} else if (modeH == MeasureSpec.UNSPECIFIED) {
			squareDimensions = widthSize - hpadding;
		} else {
			squareDimensions = (widthSize - hpadding < heightSize - vpadding) ? widthSize - hpadding : heightSize - vpadding;
		}

		// Padding larger than the space clamps the side to 0. Cell sizes (dimensions + index) /
		// mSize sum to the side: 10 pixels over 3 cells give 3, 3 and 4.
		final int dimensions = Math.max(squareDimensions, 0);
		for (int y = 0; y < mSize; y++)
			for (int x = 0; x < mSize; x++) {
				final View child = getChildAt(y * mSize + x);
				if (child != null)
					measureChildWithMargins(child, MeasureSpec.makeMeasureSpec((dimensions + x) / mSize, MeasureSpec.EXACTLY), 0, MeasureSpec.makeMeasureSpec((dimensions + y) / mSize, MeasureSpec.EXACTLY), 0);
			}

		// EXACTLY axes keep the parent's size; the others wrap the square plus padding.
		setMeasuredDimension(modeW == MeasureSpec.EXACTLY ? widthSize : squareDimensions + hpadding, modeH == MeasureSpec.EXACTLY ? heightSize : squareDimensions + vpadding);

		mSquareDimensions = squareDimensions;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams lp) {
		return new MarginLayoutParams(lp);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int size = mSquareDimensions;

		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final int paddingRight = getPaddingRight();
		final int paddingBottom = getPaddingBottom();

		// Spare room beyond the square is halved so the square is centred: 20 spare pixels put it
		// 10 past the padding.
		final int xoffset = paddingLeft + (r - paddingRight - l - paddingLeft - size) / 2;
		final int yoffset = paddingTop + (b - paddingBottom - t - paddingTop - size) / 2;
		for (int y = 0; y < mSize; y++)
			for (int x = 0; x < mSize; x++) {
				final View child = getChildAt(mSize * y + x);
				// Later indices would be missing too, so the first gap ends layout.
				if (null == child)
					return;

				final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				// For a side of 10 and size 3, cell edges fall at 0, 3, 6 and 10, each then inset
				// by the child's margins.
				child.layout(size * x / mSize + xoffset + lp.leftMargin, size * y / mSize + yoffset + lp.topMargin, (x + 1) * size / mSize + xoffset - lp.rightMargin, (y + 1) * size / mSize + yoffset - lp.bottomMargin);
			}
	}
}
