/*
 * Image view for one equipment slot. When it is inflated from XML with a string tag, it shows the
 * empty-slot image that DefaultEquipEnum gives for that slot number. setColor later sets the
 * background from the equipment's rarity.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.DefaultEquipEnum;
import com.tencent.mstory2gamer.api.model.EquipModel;

/**
 * 装备格子：String tag 为装备位置(1-12)，默认显示该位置的空格图，setColor 按装备稀有度上底色
 */
public class EquipView extends ImageView {

    public EquipView(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the tag, so views created in code with the one-argument
     * constructor show no default image.
     */
    public EquipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object tag = getTag();
        if (tag != null) {
            try {
                // A non-numeric tag is caught below and leaves the image unset, as does a number
                // that getModel does not recognize.
                DefaultEquipEnum slot = DefaultEquipEnum.getModel(Integer.parseInt((String) tag));
                if (slot != null) {
                    setImageResource(slot.getBackImageResource());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 稀有度底色：2 绿、3 蓝、4 紫、5 及以上黄，其余无底色
     */
    public void setColor(EquipModel model) {
        int rare = model.getiEquipRare();
        if (rare == 2) {
            setBackgroundResource(R.drawable.equip_coclor_green);
        } else if (rare == 3) {
            setBackgroundResource(R.drawable.equip_coclor_blue);
        } else if (rare == 4) {
            setBackgroundResource(R.drawable.equip_coclor_purple);
        } else if (rare >= 5) {
            setBackgroundResource(R.drawable.equip_coclor_yellow);
        } else {
            // Resource 0 clears a background left by an earlier item, for example rarity 1 after
            // rarity 4.
            setBackgroundResource(0);
        }
    }
}
