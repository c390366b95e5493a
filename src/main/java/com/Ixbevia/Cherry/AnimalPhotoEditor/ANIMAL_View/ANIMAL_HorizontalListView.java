/*
 * Only the constructor that takes attributes exists, so the view can be inflated from layout XML
 * but not built in code from a Context alone.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor.ANIMAL_View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal strip of adapter items. Gallery already lays items out side by side and reports
 * taps through OnItemClickListener.
 */
public class ANIMAL_HorizontalListView extends Gallery {

    public ANIMAL_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
