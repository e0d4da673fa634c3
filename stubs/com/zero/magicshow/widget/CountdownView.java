/** Stand-in for the MagicShow countdown widget (not served by the registry): counts down a second at a time, then reports. */
package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountdownView extends TextView {
    public interface Listener {
        void onFinish();
    }

    private Listener listener;
    private int seconds;
    private CharSequence textBefore;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--seconds > 0) {
                setText(String.valueOf(seconds));
                postDelayed(this, 1000);
            } else {
                setText(textBefore);
                if (listener != null) listener.onFinish();
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shows the seconds left, one less each second; at zero the text goes back and the listener runs. */
    public void downSecond(int second) {
        removeCallbacks(tick);
        textBefore = getText();
        seconds = second;
        setText(String.valueOf(seconds));
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
