/*
 * Zooms its image on pinch by post-scaling the current image matrix around the fingers' focus
 * point. The scale field keeps the total zoom, and each gesture step is clamped so that total
 * stays within 1 to 4.
 */
package photo.music.video.invite.card.creation.callerid.Work;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user pinches to zoom the card, from its fitted size up to four times it.
 */
public class TouchImageView extends ImageView {
    float scale = 1f;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total, then divides back to a step: at scale 3.5 and a gesture factor
                // of 1.5 the total 5.25 becomes 4, so the step is 4 / 3.5, about 1.14.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }
}
