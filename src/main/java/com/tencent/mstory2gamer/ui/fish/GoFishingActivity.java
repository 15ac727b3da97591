/*
 * A screen where the user throws a fish either by voice or after typing. inputMode holds the mode,
 * 1 for voice and 0 for text, and only updateView changes it. In voice mode, pressing the panel
 * starts recording and releasing it stops recording, and btnSet animates the fish if the recording
 * was long enough. In text mode, lifting a finger from the panel hides the keyboard, returns to
 * voice mode and animates the fish. The screen starts in voice mode.
 */
package com.tencent.mstory2gamer.ui.fish;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.im.view.VoiceSendingView;
import com.tencent.mstory2gamer.utils.im.DeviceUtils;
import com.tencent.mstory2gamer.utils.im.RecorderUtil;

public class GoFishingActivity extends BaseGameActivity{

	private TextView voicePanel;
	private ImageButton btnVoice;
	private ImageButton btnKeyboard;
	private VoiceSendingView sendingView;
    private EditText inputText;
    /**
     * 0 means text input, 1 means voice; the touch listener reads it to decide how to treat panel
     * touches.
     */
    private int inputMode = 0;
    /**
     * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL in voice mode; updateVoiceView chooses
     * start or end from it.
     */
    private boolean isHoldVoiceBtn = false;

    private ImageView fishView;
    private RecorderUtil recorder = new RecorderUtil();
	
	 /**
	  * Any mode other than 0 or 1 only stores inputMode and leaves every view as it is.
	  */
	 private void updateView(int mode) {
        inputMode = mode;
        switch (mode) {
            case 0:
                btnKeyboard.setVisibility(View.GONE);
                btnVoice.setVisibility(View.VISIBLE);
                voicePanel.setText("扔出去");
                inputText.setVisibility(View.VISIBLE);
                // Focus moves to the text field so typed input goes there at once.
                inputText.requestFocus();
                break;
            case 1:
                btnKeyboard.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.GONE);
                voicePanel.setText("按住说话");
                inputText.setVisibility(View.GONE);
                break;
        }
    }

    private void updateVoiceView() {
        if (isHoldVoiceBtn) {

            startSendVoice();
        } else {
            endSendVoice();
        }
    }
    
    /**
     * The recorder must be stopped before getTimeInterval is read; an interval under 1 shows a
     * toast and skips the animation, so 0 gives the toast and 2 throws the fish.
     */
    private void endSendVoice(){
        sendingView.release();
        sendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
         
        btnSet(fishView);
    }

    /**
     * Runs three 3000 ms animations together: four full turns (1440 degrees) and a shrink from
     * full size to zero, both about the view's centre, plus a move 400 px left and 400 px up. The
     * listener shows fishView at the start and hides it at the end, whichever view is passed; both
     * callers pass fishView.
     */
    public void btnSet(View v){
    	   
        	// true makes the children share the set's interpolator; the set's 3000 ms duration
        	// also applies to each child, matching their own settings.
        	AnimationSet allAnimation = new AnimationSet(true);  
    	        allAnimation.setDuration(3000);  
    	        allAnimation.setAnimationListener(new Animation.AnimationListener() {
    				
    				@Override
    				public void onAnimationStart(Animation animation) {
    					fishView.setVisibility(View.VISIBLE);
    				}
    				
    				@Override
    				public void onAnimationRepeat(Animation animation) {
    				}
    				
    				@Override
    				public void onAnimationEnd(Animation animation) {
    					fishView.setVisibility(View.GONE);
    				}
    			});
    		  
    	        RotateAnimation rotateAnimation = new RotateAnimation(0,1440,
    	                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
    	        rotateAnimation.setDuration(3000);  
    	        allAnimation.addAnimation(rotateAnimation);  
    	  
    	        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
    	        scaleAnimation.setDuration(3000);  
    	        allAnimation.addAnimation(scaleAnimation);  
    	  
    	        TranslateAnimation translateAnimation = new TranslateAnimation(0,-400,0,-400);
    	        translateAnimation.setDuration(3000);  
    	        allAnimation.addAnimation(translateAnimation);  
    	        v.startAnimation(allAnimation);  
    	        
    }
    
    private void startSendVoice(){
        sendingView.setVisibility(View.VISIBLE);
        // The sending view is shown before recording starts, and endSendVoice hides and releases
        // it again.
        sendingView.showRecording();
        recorder.startRecording();
    }

	/* (non-Javadoc)
	 * @see com.tencent.mstory2gamer.ui.BaseGameActivity#getLayout_id()
	 */
	@Override
	public int getLayout_id() {
		return R.layout.go_fishing_activity;
	}

	/* (non-Javadoc)
	 * @see com.tencent.mstory2gamer.ui.BaseGameActivity#initData()
	 */
	@Override
	protected void initData() {
		// Starts in voice mode; updateView needs the views that initView has already found.
		updateView(1);
	}

	/* (non-Javadoc)
	 * @see com.tencent.mstory2gamer.ui.BaseGameActivity#initView()
	 */
	@Override
	protected void initView() {
		initTopTitle("许愿鱼");
		
		voicePanel = (TextView) getView(R.id.voice_panel);
		btnVoice = (ImageButton) getView(R.id.btn_voice);
		btnKeyboard = (ImageButton) getView(R.id.btn_keyboard);
		sendingView = (VoiceSendingView) getView(R.id.voice_sending);
		inputText = (EditText) getView(R.id.input_edit);
		fishView = (ImageView) getView(R.id.image_fish);

		btnVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateView(1);
			}
		});
        btnKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView(0);
            }
        });
		// Always returns true so the panel takes ACTION_DOWN and then keeps getting the ACTION_UP
		// or ACTION_CANCEL that ends the recording.
		voicePanel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (inputMode == 1) {
					 switch (event.getAction()) {
			            case MotionEvent.ACTION_DOWN:
			                isHoldVoiceBtn = true;
			                updateVoiceView();
			                break;
			            case MotionEvent.ACTION_UP:
			            case MotionEvent.ACTION_CANCEL:
			                isHoldVoiceBtn = false;
			                updateVoiceView();
			                break;
			        }
				}else if(inputMode == 0 && event.getAction() == MotionEvent.ACTION_UP)
				{
					// Only ACTION_UP acts in text mode, so one tap hides the keyboard, switches
					// back to voice mode and throws the fish.
					DeviceUtils.hideKeyBoard(GoFishingActivity.this, inputText);
		            updateView(1);
		            btnSet(fishView);
				}
				
				return true;
			}
		});
	}

	
	
}
