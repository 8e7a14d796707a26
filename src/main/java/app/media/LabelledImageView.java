/*
 * Draws the content description as centred bold white text on top of the image, after the normal
 * image drawing. Setting or clearing the description therefore adds or removes the label.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that writes its content description over its picture. The adapters hide the play
 * button with setVisibility on image rows; a word drawn by the button itself is hidden with it,
 * where a separate label in the layout would stay.
 */
public class LabelledImageView extends AppCompatImageView {
    /**
     * One paint serves every onDraw, so the text style is set only once, in the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 12 sp becomes pixels through the display metrics; at density 2 and font scale 1 that is
        // 24 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            // ascent is negative, so this centres the text vertically: for height 100, ascent -20
            // and descent 5, y is (100 + 20 - 5) / 2 = 57.5.
            canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
