package app.slider;

import com.google.android.material.slider.Slider;

/** A slider change listener that hands each value change to onValueChanged. */
public interface SliderValueListener extends Slider.OnChangeListener {
    void onValueChanged(Object slider, float value);

    @Override
    default void onValueChange(Slider slider, float value, boolean fromUser) {
        onValueChanged(slider, value);
    }
}
