// Stand-in for the Tencent IM SDK's text element.
package com.tencent;

public class TIMTextElem extends TIMElem {
    private String mText = "";

    public TIMTextElem() {
        mType = TIMElemType.Text;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
