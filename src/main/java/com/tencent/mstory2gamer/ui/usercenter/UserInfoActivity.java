/*
 * Shows the signed-in user's profile and lets the user edit it: phone, birthday, sex, hobbies,
 * email, region, street address, medals and WeChat binding. initView finds the views and creates
 * the calendar, and initData then fills them from the UserModel singleton, so initView must run
 * first. Most edits go through a child screen whose result comes back to onActivityResult, keyed
 * by request code; birthday uses a date picker instead. Each accepted edit builds a fresh
 * UserModel with only the changed field set and hands it to mPresenter.userInfoUpdate. The
 * presenter reports back through onSuccess, getError and onSuccessBind.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendshipManager;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterContract;
import com.tencent.mstory2gamer.presenter.usercenter.UserCenterPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.location.LocationPreferences;
import com.tencent.mstory2gamer.utils.Year;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.VLog;

import java.util.Calendar;
import java.util.List;

public class UserInfoActivity extends BaseGameActivity implements View.OnClickListener, UserCenterContract.ViewUserInfo{
    private LinearLayout layout_medal;
    private TextView layout_phone;
    private TextView layout_sex;
    private TextView layout_hobby;
    private TextView layout_address;
    private TextView layout_addressinfo;
    private TextView layout_birthday;
    private TextView layout_Email ;
    private TextView layout_weixin;
    private UserCenterContract.Presenter mPresenter;
    private ImageView mIvMedalOne;
    private ImageView mIvMedalTwo;
    private ImageView mIvMedalThree;
    /**
     * Page opened when the WeChat row is tapped. Only showWeixin sets it, so until the binding
     * state is known it is null and onClick ignores the tap.
     */
    private String WX_URL;

    private TextView mTvGameData;

    /**
     * Created in initView with the current date and reset to the stored birthday in initData; it
     * supplies the date picker's starting date.
     */
    Calendar calendar;

    @Override
    public int getLayout_id() {
        return R.layout.activity_user_info;
    }

    /**
     * initView fills this from the "user_key" extra, but initData replaces it with
     * UserModel.getInstance(), so the screen shows the singleton's values.
     */
    private UserModel mUserModel;

    @Override
    protected void initData() {
        // If the singleton is empty, no field is filled and every row keeps its layout text.
        mUserModel=UserModel.getInstance();
        if (BeanUtils.isNotEmpty(mUserModel)){
            if(StringUtils.isNotEmpty(mUserModel.mobile)) {
                // The row ends up showing the number itself, and it is made unclickable so a phone
                // that is already bound cannot be rebound from here.
                layout_phone.setText(" 已绑定");
                layout_phone.setClickable(false);
                layout_phone.setText(mUserModel.mobile);
            }else{
                layout_phone.setText(" 未绑定");
            }
            if (StringUtils.isNotEmpty(mUserModel.birthday)) {
                // The birthday must have the form year-month-day, matching what onDateSet stores.
                // For example "1990-5-20" gives year 1990, Calendar month 4 (months count from
                // zero) and day 20. Fewer than three parts throws an index exception, and a part
                // that is not a number throws NumberFormatException.
                String str[] = mUserModel.birthday.split("-");
                String y = str[0];
                String  m= str[1];
                String d = str[2];
                calendar.set(Calendar.YEAR,Integer.parseInt(y));
                calendar.set(Calendar.MONTH,Integer.parseInt(m)-1);
                calendar.set(Calendar.DAY_OF_MONTH,Integer.parseInt(d));
                String Y= Year.getYear(Integer.parseInt(y));
                // Inside this branch the birthday is never empty, so this always passes false:
                // once a birthday is stored, the row cannot open the picker again.
                layout_birthday.setClickable(StringUtils.isEmpty(mUserModel.birthday));
                layout_birthday.setText(mUserModel.birthday+"  "+Y+"  "
                        +Year.getConstellation(Integer.parseInt(m),Integer.parseInt(d)));
            }
            if(StringUtils.isNotEmpty(mUserModel.sex)) {
                layout_sex.setText(StringUtils.sexFormat(mUserModel.sex));
            }
            if (BeanUtils.isNotEmpty(mUserModel.mHobbyModels)) {
                // Hobby names are joined with two spaces after each one, so names A and B show as
                // "A  B  ", with trailing spaces.
                StringBuffer stringBuffer=new StringBuffer();
                for (int i = 0; i < mUserModel.mHobbyModels.size(); i++) {
                    stringBuffer.append(mUserModel.mHobbyModels.get(i).name+"  ");
                }
                layout_hobby.setText(stringBuffer.toString());
            }
            if (StringUtils.isNotEmpty(mUserModel.mail)) {
                layout_Email.setText(mUserModel.mail);
            }
            if (StringUtils.isNotEmpty(mUserModel.address)) {
                layout_addressinfo.setText(mUserModel.address);
            }
            // The region row comes from the saved location, not from the user model, so it can
            // differ from the area last sent in case 7.
            String mLocationAddress= LocationPreferences.getInstance(this).getLocationAddress();
            if(StringUtils.isNotEmpty(mLocationAddress)){
                layout_address.setText(mLocationAddress);
            }
            if(BeanUtils.isNotEmpty(mUserModel.mMedalModels)){
                refreshMedal(mUserModel.mMedalModels);
            }
            // A negative value means the binding state is not known yet; onCreate then asks the
            // presenter, and the answer comes back through onSuccessBind. A value of 1 means
            // bound, and any other non-negative value means unbound.
            if (mUserModel.binWeiXin>=0) {
                showWeixin(mUserModel.binWeiXin==1?true:false,mUserModel.wx);
            }
        }


    }

    /**
     * Shows up to three medal icons in list order; a null or empty list hides all three slots.
     */
    private void refreshMedal(List<MedalModel>mMedalModels){
        if (BeanUtils.isNotEmpty(mMedalModels)){
            int size=mMedalModels.size();
        // With a size of 0 the visibility is left as it was, while one to three medals show
        // exactly that many slots.
        switch (size){
            case 0:
                break;
            case 1:
                mIvMedalOne.setVisibility(View.VISIBLE);
                mIvMedalTwo.setVisibility(View.GONE);
                mIvMedalThree.setVisibility(View.GONE);
                VImageLoader.displayImage(mMedalModels.get(0).icon_url,
                        mIvMedalOne);
                break;
            case 2:
                mIvMedalOne.setVisibility(View.VISIBLE);
                mIvMedalTwo.setVisibility(View.VISIBLE);
                mIvMedalThree.setVisibility(View.GONE);
                VImageLoader.displayImage(mMedalModels.get(0).icon_url,
                        mIvMedalOne);
                VImageLoader.displayImage(mMedalModels.get(1).icon_url,
                        mIvMedalTwo);
                break;
            case 3:
                mIvMedalOne.setVisibility(View.VISIBLE);
                mIvMedalTwo.setVisibility(View.VISIBLE);
                mIvMedalThree.setVisibility(View.VISIBLE);
                VImageLoader.displayImage(mMedalModels.get(0).icon_url,
                        mIvMedalOne);
                VImageLoader.displayImage(mMedalModels.get(1).icon_url,
                        mIvMedalTwo);
                VImageLoader.displayImage(mMedalModels.get(2).icon_url,
                        mIvMedalThree);
                break;
            // Four or more medals are handled like three: only the first three icons are shown.
            default:
                mIvMedalOne.setVisibility(View.VISIBLE);
                mIvMedalTwo.setVisibility(View.VISIBLE);
                mIvMedalThree.setVisibility(View.VISIBLE);
                VImageLoader.displayImage(mMedalModels.get(0).icon_url,
                        mIvMedalOne);
                VImageLoader.displayImage(mMedalModels.get(1).icon_url,
                        mIvMedalTwo);
                VImageLoader.displayImage(mMedalModels.get(2).icon_url,
                        mIvMedalThree);
                break;
        }
        }else {
            mIvMedalOne.setVisibility(View.GONE);
            mIvMedalTwo.setVisibility(View.GONE);
            mIvMedalThree.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the row label and the page to open from whether WeChat is bound, then sends the WeChat
     * value to the server. The null check skips that send if setPresenter has not run yet.
     */
    private void showWeixin(boolean binded, String wx) {
        if (binded) {
            layout_weixin.setText("已绑定");
            WX_URL = "https://app.example/app/wechat/index_bd.shtml";
        }else{
            layout_weixin.setText("未绑定");
            WX_URL = "https://app.example/app/wechat/index.shtml";
        }
        if (null != mPresenter) {
            // Only wx is set, so the update carries no other profile field.
            UserModel userModel = new UserModel();
            userModel.wx = wx;
            mPresenter.userInfoUpdate(userModel);
        }
    }

    @Override
    public void getError(ErrorItem item) {
        handleErrorAction(item);
    }


    @Override
    protected void initView() {
        // This value is overwritten in initData, as noted on mUserModel.
        mUserModel=(UserModel)getIntent().getSerializableExtra("user_key");
        initTopTitle("我的个性数据");
        layout_weixin= (TextView) getView(R.id.layout_weixin);
        layout_phone= (TextView) getView(R.id.layout_phone);
        layout_sex= (TextView) getView(R.id.layout_sex);
        layout_hobby= (TextView) getView(R.id.layout_hobby);
        layout_address= (TextView) getView(R.id.layout_address);
        layout_addressinfo= (TextView) getView(R.id.layout_addressinfo);
        layout_medal=(LinearLayout) getView(R.id.layout_medal);
        layout_birthday=(TextView)getView(R.id.layout_birthday);
        layout_Email=(TextView)getView(R.id.mTvEmail);
        layout_weixin.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        layout_addressinfo.setOnClickListener(this);
        layout_hobby.setOnClickListener(this);
        layout_sex.setOnClickListener(this);
        layout_phone.setOnClickListener(this);
        layout_medal.setOnClickListener(this);
        layout_birthday.setOnClickListener(this);
        layout_Email.setOnClickListener(this);
        // Must be created before initData runs, because initData calls calendar.set when a
        // birthday exists.
        calendar = Calendar.getInstance();
        mIvMedalOne=(ImageView)getView(R.id.mIvMedalOne);
        mIvMedalTwo=(ImageView)getView(R.id.mIvMedalTwo);
        mIvMedalThree=(ImageView)getView(R.id.mIvMedalThree);
        mTvGameData=(TextView)getView(R.id.mTvGameData);
        mTvGameData.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the screen and the profile stay unchanged.
        // Each request code below is paired with the extra key read in its branch.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 3:
                    // sex holds the text shown on the row, while sex_ holds the code that is sent.
                    // A code of "1" becomes Male in the IM profile and any other value becomes
                    // Female; the outcome of that call is ignored.
                    SexModel model=(SexModel) data.getSerializableExtra("sex_key");
                    layout_sex.setText(model.sex);
                    UserModel userModel=new UserModel();
                    userModel.sex=model.sex_+"";
                    mPresenter.userInfoUpdate(userModel);
                    TIMFriendGenderType sex =  com.tencent.mstory2gamer.utils.
                            StringUtils.equals("1",userModel.sex)?
                            TIMFriendGenderType.Male : TIMFriendGenderType.Female;
                    TIMFriendshipManager.getInstance().setGender(sex, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                        }
                        @Override
                        public void onSuccess() {
                        }
                    });
                    break;
                case 4:
                    // The row only changes when a number came back, but the update is sent even
                    // when it is empty.
                    String phoneString=data.getStringExtra("phone_key");
                    if(StringUtils.isNotEmpty(phoneString)) {
                        layout_phone.setText(phoneString);
                    }
                    UserModel userModel1=new UserModel();
                    userModel1.mobile=phoneString;
                    mPresenter.userInfoUpdate(userModel1);
                    break;
                case 6:
                    // An empty selection is neither shown nor sent, so the previous hobbies
                    // remain.
                    List<HobbyModel> hobbyModels=(List<HobbyModel>) data.getSerializableExtra("hobby_key");
                    if (BeanUtils.isNotEmpty(hobbyModels)) {
                        StringBuffer stringBuffer=new StringBuffer();
                        for(HobbyModel model1:hobbyModels){
                            stringBuffer.append(model1.name+"  ");
                        }
                        layout_hobby.setText(stringBuffer.toString());
                        UserModel userModel2=new UserModel();
                        userModel2.mHobbyModels=hobbyModels;
                        mPresenter.userInfoUpdate(userModel2);
                    }
                    break;
                case 7:
                    AreaModel areaModel=(AreaModel) data.getSerializableExtra("area_key");
                    if (BeanUtils.isNotEmpty(areaModel)) {
                        UserModel userModel3=new UserModel();
                        // The parent's id goes into Local and the area's own id into area; the row
                        // shows the parent name, then the area name.
                        userModel3.Local=areaModel.parenId;
                        userModel3.area=areaModel.id;
                        mPresenter.userInfoUpdate(userModel3);
                        layout_address.setText(areaModel.parentName+"  "+areaModel.name);
                    }
                    break;
                case 8:
                    // The email is sent and shown as it came back, even when it is null or empty.
                    String email=data.getStringExtra("email_key");
                    UserModel userModelEmail=new UserModel();
                    userModelEmail.mail=email;
                    mPresenter.userInfoUpdate(userModelEmail);
                    layout_Email.setText(userModelEmail.mail);
                    break;
                case 9:
                    String address=data.getStringExtra("address_key");
                    if(StringUtils.isNotEmpty(address)) {
                        layout_addressinfo.setText(address);
                        UserModel userModelAddress=new UserModel();
                        userModelAddress.address=address;
                        mPresenter.userInfoUpdate(userModelAddress);
                    }
                    break;
                case 10:
                    // Medals are only redrawn on this screen; nothing is sent to the presenter.
                    List<MedalModel>mMedalModels=(List<MedalModel>) data.getSerializableExtra("key_medal_refresh");
                    refreshMedal(mMedalModels);

                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_weixin:
                // Does nothing until showWeixin has set the page for the current binding state.
                if (StringUtils.isNotEmpty(WX_URL)) {
                    goWebViewActivity(WX_URL);
                }
                break;
            case R.id.layout_phone:
                goUserBindingPhoneActivity();
                break;
            case R.id.layout_birthday:
                DateSelectShow();
                break;
            case R.id.layout_sex:
                goSexSelectActivity();
                break;
            case R.id.layout_hobby:
                goUserHobbyActivity();
                break;
            case R.id.mTvEmail:
                goEmailActivity();
                break;
            case R.id.layout_address:
                goAddressActivity();
                break;
            case R.id.layout_addressinfo:
                goAddress2Activity();
                break;
            case R.id.layout_medal:
                // After initData this is the same object as mUserModel.
                goMedalActivity(UserModel.getInstance());
                break;
            case R.id.mTvGameData:
                goGameDataActivity();
                break;
        }
    }





    /**
     * Creates the presenter and starts loading the WeChat state. mPresenter is assigned only in
     * setPresenter, so the UserCenterPresenter constructor must call it before the lines below use
     * mPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建 presenter
        new UserCenterPresenter(this);
        // Unknown binding state: asks for it by user id, and the result comes back through
        // onSuccessBind. Known state: sends the stored WeChat value right away.
        if (UserModel.getInstance().binWeiXin<0) {
            mPresenter.bindMyWeiXinByQQ(UserModel.getInstance().id);
        }else {
            UserModel model=new UserModel();
            model.wx=UserModel.getInstance().wx;
            mPresenter.userInfoUpdate(model);
        }
    }

    /**
     * Runs after an update succeeds; if the singleton now has a mobile number, the phone row is
     * locked, as initData does.
     */
    @Override
    public void onSuccess() {
        if(StringUtils.isNotEmpty(UserModel.getInstance().mobile)) {
            layout_phone.setClickable(false);

        }
    }

    /**
     * The callback may arrive off the main thread, so showWeixin is posted to the UI thread, where
     * views may be changed. showWeixin also sends wx through userInfoUpdate again.
     */
    @Override
    public void onSuccessBind(final boolean binded,final String wx) {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                showWeixin(binded,wx);
            }
        });
    }

    /**
     * Opens the picker on the date held in calendar: today, or the stored birthday.
     */
    private void DateSelectShow(){
        DatePickerDialog dialog=  new DatePickerDialog(this, mDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void setPresenter(UserCenterContract.Presenter presenter) {
        mPresenter=presenter;
    }

    DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker's month counts from zero, hence the +1. Parts are not
                    // zero-padded, so 5 May 1990 becomes "1990-5-5", which the split in initData
                    // reads back.
                    String str=year+"-"+(month+1)+"-"+day;
                    VLog.e(TAG,"str="+str);
                    final UserModel userModel=new UserModel();
                    userModel.birthday=str;
                    // The zodiac is sent together with the birthday so the two stay consistent on
                    // the server.
                    userModel.zodiac= Year.getYear(year);
                    // A date whose parsed time is not before the current moment is rejected with a
                    // toast, and nothing is sent or shown.
                    if(DateUtils.covertDate2Long("yyyy-MM-dd",str)>=System.currentTimeMillis()) {
                        ToastHelper.showDefaultToast("请输入正确的年龄");
                    }else{
                        mPresenter.userInfoUpdate(userModel);
                        // The row is updated right after the request is made, without waiting for
                        // onSuccess, in the same format initData uses.
                        layout_birthday.setText(str+"  "+Year.getYear(year)+"  "
                                +Year.getConstellation(month+1,day));
                    }
                }
            };
}
