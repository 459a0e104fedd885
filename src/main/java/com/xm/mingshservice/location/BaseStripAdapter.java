package com.xm.mingshservice.location;

import android.widget.BaseAdapter;

/**
 * Adapter type for {@link StripListView}; the location picker only declares a field of this type.
 */
public abstract class BaseStripAdapter extends BaseAdapter {
}
