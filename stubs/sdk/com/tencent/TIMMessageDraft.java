// Stand-in for the Tencent IM SDK's draft: the unsent elements kept per conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {
    private final List<TIMElem> mElems = new ArrayList<>();

    public void addElem(TIMElem elem) {
        mElems.add(elem);
    }

    public List<TIMElem> getElems() {
        return mElems;
    }
}
