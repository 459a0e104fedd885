package com.xm.mingshservice.location;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Floor list of the indoor map; the location picker only declares a field of this type.
 */
public class StripListView extends ListView {
    public StripListView(Context context) {
        super(context);
    }

    public StripListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
