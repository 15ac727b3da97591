/*
 * Drives a five-panel team-picking dialog inside one inflated view, where showLayout keeps one
 * panel visible at a time. The start panel checks the bound game role over the network and, on
 * success or an unhandled error, moves to the group panel; error codes 5 and 12 instead open a web
 * page or the login screen. Four radio groups act as one choice, and the checked button's tag
 * becomes checkTeam. The next button loads that group's teams into a ViewPager, and the page
 * position sets chooseBall. Confirming sends chooseBall with the user's qq and shows the result
 * panel only when the call reports true.
 */
package com.tencent.mstory2gamer.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.GameBallModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.data.GameInfoResult;
import com.tencent.mstory2gamer.presenter.game.GameFootballManager;
import com.tencent.mstory2gamer.ui.adapter.BallViewAdapter;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.ToastHelper;

import java.util.List;

public class SelectTeamDialog extends Dialog {

  private boolean isMan = true;
  private BallViewAdapter ballViewAdapter;
  private RadioGroup radioGroup1, radioGroup2, radioGroup3, radioGroup4;
  private TextView resultView;
  private TextView firstCountView, teamCountView, imageCountView, teamNameView;

  private RelativeLayout firstLayout, ruleLayout, teamLayout, teamImageLayout, resultLayout;
  private View mView;
  private ViewPager viewPager;

  /**
   * Name of the team currently shown in the pager; null until a group's teams are loaded, and this
   * is the value the confirm button sends.
   */
  private String chooseBall;
  /**
   * Tag string of the checked radio button, used as the key to look up that group's teams; stays
   * null until a button is checked.
   */
  private String checkTeam;
  /**
   * Teams of the checked group; pager positions index straight into this list because the adapter
   * is built from it.
   */
  private List<GameBallModel> gameBallModels;

  /**
   * Dialog width in pixels used by show, read at that moment, so a caller can change it any time
   * before show.
   */
  public int diaplayWidth = SDKConfig.getScreenWidth();

  private Context context;

  /**
   * Only this constructor stores the context and calls init; init needs the context to inflate the
   * layout and later to start activities.
   */
  public SelectTeamDialog(Context context) {
    super(context, R.style.ChooseItemDialogTheme);
    this.context = context;
    init();
  }

  public SelectTeamDialog(Context context, int theme) {
    super(context, theme);
  }

  /**
   * Both static helpers read pixel sizes from the context's resource display metrics and touch no
   * dialog state.
   */
  public static int getWindowHeight(Context mContext) {
    DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
    return outMetrics.heightPixels;
  }

  public static int getWindowWidth(Context mContext) {
    DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
    return outMetrics.widthPixels;
  }

  /**
   * Opens the page in WebViewActivity through key_url without dismissing the dialog, unlike the
   * result panel's button, which dismisses first.
   */
  private void goBallWeb() {

    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("key_url", "http://game.example/cp/a20180529worldcup/index.shtml");
    context.startActivity(intent);
  }

  private void setupFirstLayout() {
    firstCountView = this.getView(R.id.text_first_title);
    Button btnSelectNow = this.getView(R.id.btn_select_now);
    Button btnSelectRule = this.getView(R.id.btn_select_rule);
    Button btnGoBall = this.getView(R.id.btn_go_ball);
    btnSelectNow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The bind check runs asynchronously, so a tap alone changes nothing; only the callback
        // decides which panel or screen comes next.
        QQGameInfoHelper.getBindRole(new IReturnCallback<GameInfoResult>() {
          @Override
          public void onReturn(Object arg0, IReturnCallback.ResponseEvent event, GameInfoResult result) {
            // Events other than finish are ignored, so intermediate callbacks cannot switch
            // panels.
            if (IReturnCallback.ResponseEvent.isFinish(event)) {
              if (result.isOkApi) {
                // Stores the binding data on the shared user singleton before showing the group
                // panel, so later steps can read it.
                UserModel.getInstance().mBindingData = result.mBindingData;
                showLayout(2);
              } else {
                ErrorItem errorItem = result.errorItem;
                // Error codes are compared as strings through String.valueOf; code 5 shows the
                // message and opens the web page without sharing, code 12 opens login, and in both
                // cases the dialog stays on the start panel.
                if (errorItem != null && String.valueOf(5).equals(errorItem.getErrorCode())) {
                  ToastHelper.showDefaultToast(errorItem.getErrorMessage());
                  goWebViewActivity("http://game.example/app/select-brk.shtml", false);
                } else if (errorItem != null && String.valueOf(12).equals(errorItem.getErrorCode())) {
                  ToastHelper.showDefaultToast(errorItem.getErrorMessage());
                  Intent intent = new Intent(context, LoginNewActivity.class);
                  context.startActivity(intent);
                } else {
                  if (errorItem != null) {
                    ToastHelper.showDefaultToast(errorItem.getErrorMessage());
                  }
                  // Any other failure, including a null errorItem, still lets the user go on to
                  // the group panel.
                  showLayout(2);
                }
              }
            }
          }
        });
      }
    });
    btnSelectRule.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showLayout(1);

      }
    });
    btnGoBall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goBallWeb();
      }
    });
  }

  /**
   * Remembers the checked group and clears the other groups so only one team group stays selected.
   */
  private void setupRadioButtons(final int group, final int position) {
    // position is the checkedId passed by the group listener. clearCheck on the other groups makes
    // their listeners call back here with -1, which finds no checked button, so the guard stops
    // those calls from clearing more groups or overwriting checkTeam.
    RadioButton radioButton = getView(position);
    if (radioButton != null && radioButton.isChecked()) {
      checkTeam = (String) radioButton.getTag();
      if (group != 1) {
        radioGroup1.clearCheck();
      }
      if (group != 2) {
        radioGroup2.clearCheck();
      }
      if (group != 3) {
        radioGroup3.clearCheck();
      }
      if (group != 4) {
        radioGroup4.clearCheck();
      }
    }

  }

  /**
   * Each group passes its own number so setupRadioButtons knows which group to leave checked.
   */
  private void setupRadioGroups() {
    radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        setupRadioButtons(1, checkedId);
      }
    });
    radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        setupRadioButtons(2, checkedId);
      }
    });
    radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        setupRadioButtons(3, checkedId);
      }
    });
    radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        setupRadioButtons(4, checkedId);
      }
    });
  }

  private void setupResultLayout() {
    Button btnResultJoinGame = this.getView(R.id.btn_result_join_game);
    resultView = this.getView(R.id.text_team_result);
    Button btnResultGoBall = this.getView(R.id.btn_result_go_ball);
    // chooseBall is still null when init calls this, so the text starts from the layout; the pager
    // and next button write resultView afterwards.
    if (chooseBall != null) {
      resultView.setText(chooseBall);
    }
    btnResultGoBall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both result buttons dismiss the dialog first and then open their page.
        dismiss();
        goBallWeb();
      }
    });
    btnResultJoinGame.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("key_url", "http://game.example/cp/a20180529worldcup/jc.shtml");
        context.startActivity(intent);
      }
    });
  }

  private void setupRuleLayout() {
    Button btnRuleBack = this.getView(R.id.btn_rule_back);
    Button btnRuleGoBall = this.getView(R.id.btn_rule_go_ball);
    TextView textRuleContent = this.getView(R.id.text_rule_content);
    // The rule text comes from the football manager's model of type guize, held in its team field.
    GameBallModel gameBallModel = GameFootballManager.getInstance().getModelByType("guize");
    if (gameBallModel != null && StringUtils.isNotEmpty(gameBallModel.getTeam())) {
      // The pattern matches a backslash followed by n as two characters, so escaped newlines in
      // the stored text become real line breaks; missing or empty text leaves the layout's
      // default.
      textRuleContent.setText(gameBallModel.getTeam().replaceAll("\\\\n","\n"));
    }
    btnRuleGoBall.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goBallWeb();
      }
    });
    btnRuleBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       showLayout(0);
      }
    });
  }

  private void setupTeamPagerLayout() {
    imageCountView = this.getView(R.id.text_image_title);
    teamNameView = this.getView(R.id.text_team_name);
    ImageView imageArrowLeft = this.getView(R.id.image_arrow_left);
    ImageView imageArrowRight = this.getView(R.id.image_arrow_right);
    viewPager = this.getView(R.id.view_pager);
    imageArrowLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Moves back one page only when an adapter with items exists and the pager is not on the
        // first page.
        if(ballViewAdapter != null && ballViewAdapter.getCount() > 0 && viewPager.getCurrentItem() > 0){
          viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }

      }
    });
    imageArrowRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Moves forward one page while the current index is below the adapter count.
        if(ballViewAdapter != null && ballViewAdapter.getCount() > 0 && viewPager.getCurrentItem() < ballViewAdapter.getCount()){
          viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Keeps chooseBall and both name labels in step with the page the user lands on, whether
        // by swiping or by the arrows.
        if (gameBallModels != null) {
          chooseBall = gameBallModels.get(i).getName();
          resultView.setText(chooseBall);
          teamNameView.setText(chooseBall);
        }

      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    Button btnImageYes = this.getView(R.id.btn_image_yes);
    Button btnImageBack = this.getView(R.id.btn_image_back);
    btnImageBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showLayout(2);
      }
    });
    btnImageYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Nothing is sent until a team name exists.
        if(StringUtils.isEmpty(chooseBall)){
          return;
        }
        // The result panel appears only when setBall reports true; false leaves the user on the
        // team panel with no message.
        QQGameInfoHelper.setBall(UserModel.getInstance().qq, chooseBall, new Closure<Boolean>() {
          @Override
          public void execute(Boolean value) {
            if (value) {
              showLayout(4);
            }
          }
        });
      }
    });
  }

  private void setupTeamRadioLayout() {
    teamCountView = this.getView(R.id.text_team_title);
    radioGroup1 = this.getView(R.id.radio_group1);
    radioGroup2 = this.getView(R.id.radio_group2);
    radioGroup3 = this.getView(R.id.radio_group3);
    radioGroup4 = this.getView(R.id.radio_group4);
    Button btnLookRule = getView(R.id.btn_look_rule);
    Button btnLookNext = getView(R.id.btn_look_next);
    btnLookRule.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
       showLayout(1);
      }
    });
    btnLookNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Blocks moving on until a group is checked; the toast asks the user to pick the team's
        // group first.
        if(StringUtils.isEmpty(checkTeam)){
          ToastHelper.showDefaultToast("请先选择球队所在的小组!");
          return;
        }
          showLayout(3);
          gameBallModels = GameFootballManager.getInstance().getGameBallModelsByTeam(checkTeam);
          if (gameBallModels != null) {
            // Preselects the group's first team so confirming works without a swipe; a new adapter
            // replaces the previous group's list and setCurrentItem(0) returns the pager to the
            // start.
            chooseBall = gameBallModels.get(0).getName();
            resultView.setText(chooseBall);
            teamNameView.setText(chooseBall);
            ballViewAdapter = new BallViewAdapter(context, gameBallModels);
            viewPager.setAdapter(ballViewAdapter);
            viewPager.setCurrentItem(0);
          }

      }
    });
    // Listeners are attached after all four groups are found, because each listener clears the
    // other three.
    setupRadioGroups();
  }

  /**
   * 0-首页，1-规则，2-选择小组，3-选择球队，4-结果
   *
   * @param position
   */
  private void showLayout(int position) {
    // Any value outside 0 to 4 hides every panel; GONE means hidden panels take no space.
    firstLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    ruleLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    teamLayout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    teamImageLayout.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
    resultLayout.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
  }

  /**
   * T is erased to View, so a wrong target type fails at the caller's assignment, not inside this
   * try; an exception here, such as mView still being null, is printed and null is returned.
   */
  public <T extends View> T getView(int id) {
    T viewById = null;
    try {
      viewById = (T) mView.findViewById(id);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return viewById;
  }

  /**
   * 跳转webview
   *
   * @param url
   * @param showShare
   */
  protected void goWebViewActivity(String url, boolean showShare) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("key_url", url);
    intent.putExtra("key_show_share", showShare);
    context.startActivity(intent);
  }

  public void init() {
    // Inflated without a parent; it is attached later in show, and every panel lookup below
    // searches it.
    mView = View.inflate(context, R.layout.select_team_dialog, null);
    setCancelable(true);

    firstLayout = this.getView(R.id.layout_first);
    ruleLayout = this.getView(R.id.layout_rule);
    teamLayout = this.getView(R.id.layout_team);
    teamImageLayout = this.getView(R.id.layout_team_image);
    resultLayout = this.getView(R.id.layout_team_result);

    // The panel lookups must come before showLayout and the setup calls; all setup runs before any
    // click, so resultView and teamNameView exist when the next button writes to them.
    showLayout(0);
    setupFirstLayout();
    setupRuleLayout();
    setupTeamRadioLayout();
    setupTeamPagerLayout();
    setupResultLayout();

    // Fetches the supporter count asynchronously and writes the same styled text to the start,
    // group and team panel headers.
    QQGameInfoHelper.getSupportBallCount(new Closure<Integer>() {
      @Override
      public void execute(Integer integer) {
        // Concatenating with an empty string turns a null count into the text null.
        String count = "" + integer;
        String text = "选出心中的冠军队!目前已有" + count + "人选择";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_select_team2));
        // The fixed prefix is 13 characters, so the count starts at index 13; for 1234 the color
        // and bold spans cover indices 13 to 17.
        spannableString.setSpan(foregroundColorSpan, 13, count.length() + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 13, count.length() + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        firstCountView.setText(spannableString);
        teamCountView.setText(spannableString);
        imageCountView.setText(spannableString);
      }
    });
  }

  @Override
  public void show() {
    try {
      // The content view is set on every show with the configured width and wrapped height; an
      // exception is printed instead of thrown.
      setContentView(mView, new ViewGroup.LayoutParams(diaplayWidth,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
