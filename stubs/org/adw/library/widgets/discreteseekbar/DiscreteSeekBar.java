/* Stand-in for the DiscreteSeekBar library's DiscreteSeekBar; it hands the work on to android.widget.SeekBar. */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that reports its changes to an OnProgressChangeListener and shows the value its
 * NumericTransformer makes of the position, as its state description.
 */
public class DiscreteSeekBar extends SeekBar {
    private NumericTransformer transformer;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue();
                if (listener != null) {
                    listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
        showValue();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private void showValue() {
        if (transformer != null) {
            setStateDescription(String.valueOf(transformer.transform(getProgress())));
        }
    }

    /**
     * Turns a position into the number the bar shows.
     */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    /**
     * Told when tracking starts, on every change and when tracking stops.
     */
    public interface OnProgressChangeListener {
        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
