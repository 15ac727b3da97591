/*
 * Builds the chat input bar from a layout and routes every user action to the ChatView given by
 * setChatView. One InputMode field decides what is visible: setInputMode switches the emoticon
 * pager, the "+" panel, the hold-to-talk panel and the text box together, and shows or hides the
 * soft keyboard. The toggle buttons flip between their own mode and TEXT, while typing reports
 * progress and swaps the send and add buttons. setChatView has to be called before the user can
 * press anything, since only the text watcher checks chatView for null.
 */
package com.tencent.mstory2gamer.ui.im.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMElem;
import com.tencent.TIMFaceElem;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.im.TextMessage;
import com.tencent.mstory2gamer.common.BaseRvAdapter;
import com.tencent.mstory2gamer.common.EmotcationConstants;
import com.tencent.mstory2gamer.presenter.im.viewfeatures.ChatView;
import com.tencent.mstory2gamer.ui.adapter.GifPageAdapter;
import com.tencent.mstory2gamer.ui.adapter.GifRvAdapter;
import com.tencent.mstory2gamer.utils.SoftInputUtil;
import com.tencent.mstory2gamer.utils.gif.GifModel;
import com.tencent.mstory2gamer.utils.gif.GifUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chat screen's input: text with emoticons, hold-to-talk voice, GIF stickers and the "+" panel
 * (picture, photo, file, video, voice call). Every action goes to the ChatView; while a room is muted
 * only a notice shows.
 */
public class ChatInput extends LinearLayout {

    /**
     * NONE hides every panel and the keyboard, TEXT shows the text box with the keyboard, and
     * VOICE, EMOTICON and MORE each show their own panel.
     */
    public enum InputMode {
        NONE, TEXT, VOICE, EMOTICON, MORE
    }

    /**
     * Null until setChatView; every click and touch handler except onTextChanged calls it
     * directly.
     */
    private ChatView chatView;
    /**
     * Starts as NONE and changes only through setInputMode, so the toggle buttons can compare
     * against it to decide whether to open or close their panel.
     */
    private InputMode inputMode = InputMode.NONE;
    private final EditText editText;
    /**
     * voicePanel is later cast to TextView and facePanel to ViewPager, so the layout must use
     * those view types for these ids.
     */
    private final View textPanel, voicePanel, silencePanel, facePanel, morePanel, btnAdd, btnSend;
    private final TextView btnVoice;

    /**
     * The layout is inflated into this view before any findViewById, and the final fields must all
     * be assigned before setupListeners and setupFacePanel read them.
     */
    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        textPanel = findViewById(R.id.text_panel);
        editText = (EditText) findViewById(R.id.input);
        voicePanel = findViewById(R.id.voice_panel);
        silencePanel = findViewById(R.id.silence_panel);
        facePanel = findViewById(R.id.face_panel);
        morePanel = findViewById(R.id.more_panel);
        btnVoice = (TextView) findViewById(R.id.btn_voice);
        btnAdd = findViewById(R.id.btn_add);
        btnSend = findViewById(R.id.btn_send);
        setupListeners();
        setupFacePanel();
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    private void setupListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // typing tells the peer; clearing the box after a send does not
                if (count > 0 && chatView != null) {
                    chatView.sending();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly one of send and add is visible; for example, setText("") after a send
                // makes the text empty, which hides send and brings add back.
                boolean hasText = s.length() > 0;
                btnSend.setVisibility(hasText ? VISIBLE : GONE);
                btnAdd.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // a tap on the text closes the panels
                if (event.getAction() == MotionEvent.ACTION_UP && inputMode != InputMode.TEXT) {
                    setInputMode(InputMode.TEXT);
                }
                // Returning false leaves the event to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.sendText();
            }
        });
        btnVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second press of the same button returns to TEXT, not NONE, so the keyboard
                // comes back; the face and add buttons below follow the same rule.
                setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE);
            }
        });
        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
            }
        });
        btnAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputMode(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
            }
        });
        // Down starts recording and up or cancel stops it, with the label changed to match;
        // returning true claims the whole gesture so the later ACTION_UP or ACTION_CANCEL is
        // delivered here.
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((TextView) voicePanel).setText("松开 结束");
                        chatView.startSendVoice();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((TextView) voicePanel).setText("按住 说话");
                        chatView.endSendVoice();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // One listener serves all five buttons; any id that is not image, photo, file or video
        // falls through to the voice call.
        OnClickListener more = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_image) {
                    chatView.sendImage();
                } else if (id == R.id.btn_photo) {
                    chatView.sendPhoto();
                } else if (id == R.id.btn_file) {
                    chatView.sendFile();
                } else if (id == R.id.btn_video) {
                    chatView.sendVideo();
                } else {
                    chatView.sendVoiceCall();
                }
            }
        };
        findViewById(R.id.btn_image).setOnClickListener(more);
        findViewById(R.id.btn_photo).setOnClickListener(more);
        findViewById(R.id.btn_file).setOnClickListener(more);
        findViewById(R.id.btn_video).setOnClickListener(more);
        findViewById(R.id.btn_voice_call).setOnClickListener(more);
    }

    /**
     * Two pages: the emoticons, which go into the text, and the GIF stickers, each sent at once.
     */
    private void setupFacePanel() {
        // Emoticon page: a six-column grid whose adapter builds its own ImageViews, so the layout
        // resource 0 given to ArrayAdapter is never inflated.
        GridView faceGrid = new GridView(getContext());
        faceGrid.setNumColumns(6);
        // ArrayAdapter needs objects, so the int resource ids are boxed by toList.
        faceGrid.setAdapter(new ArrayAdapter<Integer>(getContext(), 0, toList(EmotcationConstants.STATIC_SYS_EMOTCATION_RESOURCE)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused only when they are ImageViews; otherwise a new one is
                // made.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                view.setImageResource(getItem(position));
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A minimum height of the system app-icon size gives each cell a height of its
                // own, not just the drawable's.
                view.setMinimumHeight(getResources().getDimensionPixelSize(android.R.dimen.app_icon_size));
                return view;
            }
        });
        faceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position becomes the face index, so the order of the resource array is
                // what picks the emoticon that TextMessage.getString turns into text.
                TIMFaceElem face = new TIMFaceElem();
                face.setIndex(position);
                // The text goes in at the selection start; any selected text stays in place after
                // it.
                editText.getText().insert(editText.getSelectionStart(),
                        TextMessage.getString(Collections.<TIMElem>singletonList(face), getContext()));
            }
        });

        // Final so the click handler can index into the same list the adapter shows; a GIF is sent
        // at once and never enters the text box.
        final List<GifModel> gifs = GifUtil.getGifModels(getContext());
        RecyclerView gifGrid = new RecyclerView(getContext());
        gifGrid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        GifRvAdapter gifAdapter = new GifRvAdapter(getContext(), gifs);
        gifAdapter.setOnItemClickListener(new BaseRvAdapter.OnRvItemClickListener() {
            @Override
            public void onItemClick(int position) {
                chatView.sendGif(gifs.get(position));
            }
        });
        gifGrid.setAdapter(gifAdapter);

        // Page 0 is the emoticon grid, page 1 the GIF grid.
        List<View> pages = new ArrayList<>();
        pages.add(faceGrid);
        pages.add(gifGrid);
        ((ViewPager) facePanel).setAdapter(new GifPageAdapter(pages));
    }

    private static List<Integer> toList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * Shows the part the mode needs; NONE closes the panels and the keyboard.
     */
    public void setInputMode(InputMode mode) {
        // Every visibility below depends only on the mode, so panels never overlap, and calling
        // this again with the current mode changes nothing.
        inputMode = mode;
        facePanel.setVisibility(mode == InputMode.EMOTICON ? VISIBLE : GONE);
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        voicePanel.setVisibility(mode == InputMode.VOICE ? VISIBLE : GONE);
        // The text box is hidden only in VOICE, where the hold-to-talk panel takes its place.
        editText.setVisibility(mode == InputMode.VOICE ? GONE : VISIBLE);
        btnVoice.setText(mode == InputMode.VOICE ? "键盘" : "语音");
        // TEXT asks for focus before showing the keyboard; every other mode, NONE included, hides
        // the keyboard by the box's window token.
        if (mode == InputMode.TEXT) {
            editText.requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            SoftInputUtil.hideSoftInput(getContext(), editText.getWindowToken());
        }
    }

    public void appendText(String text) {
        editText.append(text);
    }

    /**
     * While shown (a closed room), nothing can be typed or sent.
     */
    public void setShowSilenceView(boolean show) {
        // Resetting to NONE first makes sure no panel or keyboard stays open under the notice;
        // when the notice is removed, the bar stays in NONE.
        setInputMode(InputMode.NONE);
        silencePanel.setVisibility(show ? VISIBLE : GONE);
        textPanel.setVisibility(show ? GONE : VISIBLE);
    }

    /**
     * Returns the box's live Editable, so edits made to it show in the input at once.
     */
    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
