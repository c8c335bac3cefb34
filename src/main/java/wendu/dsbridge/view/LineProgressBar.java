package wendu.dsbridge.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ProgressBar;

/**
 * A thin horizontal progress line (0 to 100) drawn in one colour, as a page or file loads.
 */
public class LineProgressBar extends ProgressBar {

    public LineProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setColor(int color) {
        getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
