// Stand-in for Android-PickerView (com.bigkoo.pickerview): picks one item from a list, or an item and one of its sub-items
// (a second wheel that follows the first); items show getPickerViewText() when they have it, else toString();
// confirm calls OnOptionsSelectListener with the chosen positions.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mWheels.removeAllViews();
        mWheel1 = addWheel();
        setWheelValues(mWheel1, texts(options1Items), mPickerOptions.option1);
        mWheel2 = null;
        if (options2Items != null) {
            mWheel2 = addWheel();
            refreshSecond();
            mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshSecond();
                }
            });
        }
    }

    private void refreshSecond() {
        int first = mWheel1.getValue();
        List<T> items = first < mOptions2.size() ? mOptions2.get(first) : null;
        setWheelValues(mWheel2, texts(items), 0);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(items.get(i));
        }
        return texts;
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }

    @Override
    protected void returnData(View clicked) {
        if (mPickerOptions.optionsSelectListener != null) {
            int option1 = mWheel1 == null ? 0 : mWheel1.getValue();
            int option2 = mWheel2 == null ? 0 : mWheel2.getValue();
            // The library passes the third wheel's position as option3; this stub has no third
            // wheel and always passes 0.
            mPickerOptions.optionsSelectListener.onOptionsSelect(option1, option2, 0, clicked);
        }
    }
}
