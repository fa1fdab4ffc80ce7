package com.daltezo.mehndidesign;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The designs' pager. Before it takes a drag, ViewPager.canScroll asks the page under the finger
 * whether it can scroll that way; TouchImageView answers yes while a zoomed design has more to
 * show, so the drag pans the design, and the page turns once the design is at its edge or not
 * zoomed.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
