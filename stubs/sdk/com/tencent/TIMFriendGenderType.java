// Stand-in for the Tencent IM SDK's profile genders.
package com.tencent;

public enum TIMFriendGenderType {
    Unknow, Male, Female
}
