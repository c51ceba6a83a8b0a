/*
 * Keeps only the size part of two Android measure specs, dropping their modes, and returns them as
 * a width and height Pair.
 */
package unnamed;

import android.view.View;

/**
 * Converts measure specs into a size pair.
 */
public class SizeMeasurer implements PairFactory {


    @Override
    public PairFactory.Pair create(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        return new PairFactory.Pair(widthSize, heightSize);
    }
}
