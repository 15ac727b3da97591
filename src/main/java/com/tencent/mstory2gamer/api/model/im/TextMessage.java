/*
 * Wraps a TIMMessage of text and face elements, built from an existing message, a plain string, a
 * draft's elements, or an Editable where faces appear as ImageSpans over their symbol text. The
 * Editable constructor and getString work in opposite directions: the first maps spanned symbols
 * to face indexes in SYS_EMOTICON_SYMBOL, and the second maps face indexes back to those symbols
 * with scaled bitmaps over them. showMessage passes the message's elements through getString into
 * a new TextView inside the chat bubble. getSummary and getMessageTextStr flatten the elements
 * into plain strings.
 */
package com.tencent.mstory2gamer.api.model.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.common.EmotcationConstants;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.sdk.base.config.SDKConfig;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文本消息
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message){
        this.message = message;
    }

    public TextMessage(String message){
        this.message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        this.message.addElement(elem);
    }

    /**
     * 构造函数
     *
     */
    public TextMessage(TIMMessageDraft draft){
        // Elements are added in the draft's order; the draft's list itself is not stored.
        this.message = new TIMMessage();
        List<TIMElem> ele = draft.getElems();
        for(TIMElem e :ele){
            this.message.addElement(e);
        }
    }

    public TextMessage(Editable editInput){

        message = new TIMMessage();
        int Index=0;

        // Sorting by start lets the cursor Index move only forward through the text.
        List<ImageSpan> spList = sortByIndex(editInput,  editInput.getSpans(0, editInput.length(), ImageSpan.class));
        for (ImageSpan sp : spList) {

            String spStr;
            int SpanStart = editInput.getSpanStart(sp);
            int SpanEnd = editInput.getSpanEnd(sp);

            // Any plain text between the cursor and this span becomes its own text element, and
            // adjacent spans add no empty one. Example: "hi", then a symbol spanned over 2..5,
            // then "yo" (length 7) yields the text "hi", a face, and, from the tail check after
            // the loop, the text "yo".
            if (Index < SpanStart) {
                TIMTextElem text = new TIMTextElem();
                text.setText(editInput.subSequence(Index, SpanStart).toString());
                message.addElement(text);
            }

            TIMFaceElem face = new TIMFaceElem();
            spStr = editInput.subSequence(SpanStart, SpanEnd).toString();

            // Span text that matches no symbol keeps index 0, the first face.
            int index = 0;
            for(int i = 0;i < EmotcationConstants.SYS_EMOTICON_SYMBOL.length;i++){
                if (EmotcationConstants.SYS_EMOTICON_SYMBOL[i].equals(spStr)){
                    index = i;
                    break;
                }
            }
            face.setIndex(index);

            message.addElement(face);
            Index = SpanEnd;
        }

        // Text after the last span, or the whole input when there are no spans, goes into one
        // final text element.
        if (Index < editInput.length()) {
            TIMTextElem text = new TIMTextElem();
            text.setText(editInput.subSequence(Index, editInput.length()).toString());
            message.addElement(text);
        }
    }


    /**
     * Copies the spans into a list ordered by each span's start offset in editInput; the offsets
     * are never negative, so their difference cannot overflow.
     */
    private List<ImageSpan> sortByIndex(final Editable editInput, ImageSpan spans[]) {
          List<ImageSpan> weaponList = new ArrayList<ImageSpan>();
          for (ImageSpan sp: spans) {
              weaponList.add(sp);
          }
          Collections.sort(weaponList, new Comparator<ImageSpan>() {
              @Override
              public int compare(ImageSpan lhs, ImageSpan rhs) {
                  return editInput.getSpanStart(lhs)-editInput.getSpanStart(rhs);
              }
          });
          return weaponList;
    }

    /**
     * Packs n into four bytes with the least significant first: 0x01020304 gives {0x04, 0x03,
     * 0x02, 0x01}.
     */
    public static byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n >> 24);
        b[2] = (byte) ((n & 0xff0000) >> 16);
        b[1] = (byte) ((n & 0xff00) >> 8);
        b[0] = (byte) (n & 0xff);
        return b;
    }

    /**
     * Renders elements as styled text. Each face becomes its symbol from SYS_EMOTICON_SYMBOL, with
     * an image span laid over it, so the text turns back into the same faces. Image and other
     * types add nothing.
     */
    public static SpannableStringBuilder getString(List<TIMElem> message, int faceSize, Context mContext){
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for(int i = 0;i < message.size();i++){
            switch (message.get(i).getType()){
                case Text:
                    sb.append(((TIMTextElem) message.get(i)).getText());
                    break;
                case Face:
                    TIMFaceElem elem = (TIMFaceElem) message.get(i);
                    int start = sb.length();
                    // elem.getIndex() must fall within both STATIC_SYS_EMOTCATION_RESOURCE and
                    // SYS_EMOTICON_SYMBOL, or an ArrayIndexOutOfBoundsException is thrown.
                    int res = EmotcationConstants.STATIC_SYS_EMOTCATION_RESOURCE[elem.getIndex()];
                    Bitmap b = BitmapFactory.decodeResource(SDKConfig.mContext.getResources(), res);
                    // If the resource cannot be decoded, nothing at all is appended for this face,
                    // not even its symbol.
                    if (b != null){
                        Matrix matrix = new Matrix();
                        int Width = b.getWidth();
                        int Height = b.getHeight();
                        // Width and height are scaled separately to the pixel value from
                        // DeviceUtils.getPx(faceSize). For example, a 112x112 bitmap with a result
                        // of 56 is scaled by 0.5 on each axis.
                        matrix.postScale(((float)DeviceUtils.getPx(mContext,faceSize))/ Width, ((float)DeviceUtils.getPx(mContext, faceSize))/ Height);
                        Bitmap resizeBmp = Bitmap.createBitmap(b , 0, 0, Width, Height, matrix, true);
                        ImageSpan span = new ImageSpan(mContext, resizeBmp , ImageSpan.ALIGN_BASELINE);

                        sb.append(EmotcationConstants.SYS_EMOTICON_SYMBOL[elem.getIndex()]);
                        // The span covers exactly the symbol just appended.
                        sb.setSpan(span, start, sb.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                case Image:
                    break;
                default:
                    break;
            }
        }
        return sb;
    }

    public static SpannableStringBuilder getString(List<TIMElem> message, Context mContext){
        // Uses a face size of 28, which goes through DeviceUtils.getPx like any other size.
        return getString(message, 28, mContext);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context mContext) {

        setupMessage(viewHolder);
        clearView(viewHolder);

        //显示内容
        TextView textView = new TextView(SDKConfig.mContext);
        int processPadding = DeviceUtils.getPx(mContext, 5);

        textView.setPadding(processPadding, processPadding, processPadding, processPadding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(SDKConfig.mContext.getResources().getColor(R.color.black));

        List<TIMElem> elems = new ArrayList<TIMElem>();
        // Stays true only when no element is Text, which also covers a message with no elements.
        boolean isJustFace = true;
        for(int i = 0;i < message.getElementCount();i++){
            elems.add(message.getElement(i));
            if (message.getElement(i).getType() == TIMElemType.Text)
                isJustFace = false;
        }
        SpannableStringBuilder ssb = getString(elems,mContext);
        // Such messages get one leading space before the first face.
        if (isJustFace)
            ssb.insert(0, " ");

        textView.setText(ssb);
        getBubbleView(viewHolder).addView(textView);

        showStatus(viewHolder);
    }

    @Override
    public void save() {

    }

    @Override
    public String getSummary(){
        // Text elements add their text, and face elements add their raw data decoded as UTF-8 when
        // there is any; image and other elements add nothing.
        StringBuilder builder = new StringBuilder();
        for(int i = 0;i < message.getElementCount();i++){
            switch (message.getElement(i).getType()){
                case Text:
                    builder.append(((TIMTextElem) message.getElement(i)).getText());
                    break;
                case Image:
                    break;
                case Face:
                    TIMFaceElem elem = (TIMFaceElem) message.getElement(i);
                    byte[] data = elem.getData();
                    elem.getIndex();
                    if (data != null){
                        builder.append(new String(data, Charset.forName("UTF-8")));
                    }
                default:
                    break;
            }
        }
        return builder.toString();
    }

    public String getMessageTextStr(){
        // Keeps only Text elements, joined in order with no separator, so a message of faces alone
        // yields an empty string.
        String msgStr = "";
        for(int i = 0;i < message.getElementCount();i++) {
            switch (message.getElement(i).getType()) {
                case Text:
                    msgStr = msgStr + ((TIMTextElem) message.getElement(i)).getText();
                    break;
            }
        }
        return msgStr;
    }
}
