/*
 * Runs the parent screen's setup, then retitles it and gives its pager a fresh adapter over six
 * kids designs, so the pager shows six pages.
 */
package com.daltezo.mehndidesign;

import android.os.Bundle;

/**
 * The hand designs' screen with the kids designs and title.
 */
public class Kids_Mehndi extends Hand_Mehndi {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets no layout of its own, so the pager found below exists only after this call.
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.kids);

        TouchImageAdapter adapter = new TouchImageAdapter();
        adapter.images = new int[]{
                R.drawable.kidsm1,
                R.drawable.kidsm2,
                R.drawable.kidsm3,
                R.drawable.kidsm4,
                R.drawable.kidsm5,
                R.drawable.kidsm6
        };
        ((ExtendedViewPager) findViewById(R.id.view_pager)).setAdapter(adapter);
    }
}
