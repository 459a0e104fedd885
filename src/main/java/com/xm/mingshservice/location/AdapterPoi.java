/*
 * Binds each PoiInfo into an item_poi row, showing its name and address; appending an empty string
 * makes a null field display as the text "null".
 */
package com.xm.mingshservice.location;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xm.mingshservice.R;

public class AdapterPoi extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    public AdapterPoi() {
        super(R.layout.item_poi);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_name, item.name+"");
        helper.setText(R.id.tv_address, item.address+"");
    }
}
