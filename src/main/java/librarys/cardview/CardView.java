/*
 * A FrameLayout with a constructor for code and one for layout XML; it adds no drawing of its own.
 */
package librarys.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card: a frame around its content.
 */
public class CardView extends FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
