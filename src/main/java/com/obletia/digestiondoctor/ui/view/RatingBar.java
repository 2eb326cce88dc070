/*
 * A five-star, display-only rating bar whose value moves in half-star steps.
 */
package com.obletia.digestiondoctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 医生评分的星级条：setSelectedNumber 选中的星数（可为小数）。
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsIndicator(true);
        setNumStars(5);
        // With half steps, a rating of 3.7 is shown as 3.5.
        setStepSize(0.5f);
    }

    public void setSelectedNumber(float number) {
        setRating(number);
    }
}
