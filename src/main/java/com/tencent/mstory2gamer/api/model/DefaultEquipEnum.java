/*
 * Gives each of twelve equipment slots a default background image: positions 1 to 6 are the left
 * column and 7 to 12 the right. getModel turns a slot position back into its constant, and callers
 * read the image with getBackImageResource.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.mstory2gamer.R;

public enum DefaultEquipEnum {

    /**
     * The position given here must equal the matching case in getModel, which maps numbers by hand
     * rather than through this field.
     */
    EQUIP_LEFT_1(1,R.drawable.ic_equip_left1)
    ,EQUIP_LEFT_2(2,R.drawable.ic_equip_left2)
    ,EQUIP_LEFT_3(3,R.drawable.ic_equip_left3)
    ,EQUIP_LEFT_4(4,R.drawable.ic_equip_left4)
    ,EQUIP_LEFT_5(5,R.drawable.ic_equip_left5)
    ,EQUIP_LEFT_6(6,R.drawable.ic_equip_left6)

    ,EQUIP_RIGHT_1(7,R.drawable.ic_equip_right1)
    ,EQUIP_RIGHT_2(8,R.drawable.ic_equip_right2)
    ,EQUIP_RIGHT_3(9,R.drawable.ic_equip_right3)
    ,EQUIP_RIGHT_4(10,R.drawable.ic_equip_right4)
    ,EQUIP_RIGHT_5(11,R.drawable.ic_equip_right5)
    ,EQUIP_RIGHT_6(12,R.drawable.ic_equip_right6)
    ;

    private int position;
    /**
     * Drawable resource id shown for the slot.
     */
    private int backImageResource;

    DefaultEquipEnum(int position, int backImageResource) {
        this.position = position;
        this.backImageResource = backImageResource;
    }


    public int getBackImageResource() {
        return backImageResource;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the constant for a position from 1 to 12; for example, 9 gives EQUIP_RIGHT_3, whose
     * image is ic_equip_right3. Any other number, including 0 or 13, matches no case and yields
     * null.
     */
    public static DefaultEquipEnum getModel(int position){

        // Left null so positions outside the switch come back as null.
        DefaultEquipEnum defaultEquipEnum=null;

        switch (position){
            case 1:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_LEFT_1;
                break;
            case 2:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_LEFT_2;
                break;
            case 3:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_LEFT_3;

                break;
            case 4:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_LEFT_4;

                break;

            case 5:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_LEFT_5;

                break;
            case 6:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_LEFT_6;

                break;
            case 7:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_RIGHT_1;

                break;
            case 8:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_RIGHT_2;

                break;
            case 9:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_RIGHT_3;

                break;
            case 10:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_RIGHT_4;

                break;

            case 11:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_RIGHT_5;

                break;
            case 12:
                defaultEquipEnum=DefaultEquipEnum.EQUIP_RIGHT_6;

                break;

        }

        return defaultEquipEnum;

    }
}
