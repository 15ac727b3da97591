// Stand-in for the Tencent IM SDK's message element types.
package com.tencent;

public enum TIMElemType {
    Invalid, Text, Face, Image, Sound, Video, File, Custom, GroupTips
}
