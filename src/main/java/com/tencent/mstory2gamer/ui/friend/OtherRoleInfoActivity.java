/*
 * Read-only page of another player's personal details, using the RoleModel passed under
 * "role_key". initView reads the model, sets the title to the nickname plus "个性数据", and finds the
 * views. initData, which dereferences both the model and the views, then fills hobbies, sex,
 * location, birthday text and medals. WeChat and phone rows are always hidden.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.utils.Year;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;

import java.util.List;

public class OtherRoleInfoActivity extends BaseGameActivity
{

	private RoleModel mRoleModel;
	private TextView layout_weixin,layout_phone,layout_hobby,layout_birthday,layout_address,layout_addressinfo,layout_sex;
	private LinearLayout layout_medal;
	private ImageView mIvMedalOne,mIvMedalTwo,mIvMedalThree;

	@Override
	public int getLayout_id() {
		return R.layout.activity_other_role_info;
	}

	@Override
	protected void initData() {
		layout_weixin.setVisibility(View.GONE);
		layout_phone.setVisibility(View.GONE);

		// Joins hobby names with two trailing spaces each. For example, ["a","b"] becomes "a  b
		// ". With no hobbies, the row keeps its layout text.
		if(BeanUtils.isNotEmpty(mRoleModel.mHobbyModels)){
			StringBuffer sb=new StringBuffer();
			for (int i = 0; i < mRoleModel.mHobbyModels.size(); i++) {
				sb.append(mRoleModel.mHobbyModels.get(i).name+"  ");
			}
			layout_hobby.setText(sb.toString());
		}
		if(StringUtils.isNotEmpty(mRoleModel.sex))
			layout_sex.setText(StringUtils.sexFormat(mRoleModel.sex));

		// The row is shown only when address is non-empty, yet the text is built from Local_name
		// and area_name.
		if(StringUtils.isNotEmpty(mRoleModel.address))
			layout_address.setText(mRoleModel.Local_name+" "+mRoleModel.area_name);

		// birthday must be "year-month-day" with three numeric parts. For example, "1990-05-21"
		// passes 1990 to Year.getYear and 5 and 21 to Year.getConstellation. Fewer parts or
		// non-digits throw here.
		if(StringUtils.isNotEmpty(mRoleModel.birthday))
		{
			String[] split = mRoleModel.birthday.split("-");
			String s_year=split[0];
			String s_month=split[1];
			String s_day=split[2];

			int year=Integer.parseInt(s_year);

			String sx= Year.getYear(year);
			String xz=Year.getConstellation(Integer.parseInt(s_month),Integer.parseInt(s_day));
			layout_birthday.setText(sx+"  "+xz);
		}

		refreshMedal(mRoleModel.mMedalModels);

	}

	@Override
	protected void initView() {
		mRoleModel = (RoleModel) getIntent().getSerializableExtra("role_key");
		initTopTitle(mRoleModel.nickName+"个性数据");
		layout_weixin = (TextView) getView(R.id.layout_weixin);
		layout_phone = (TextView) getView(R.id.layout_phone);
		layout_sex = (TextView) getView(R.id.layout_sex);
		layout_hobby = (TextView) getView(R.id.layout_hobby);
		layout_address = (TextView) getView(R.id.layout_address);
		layout_medal = (LinearLayout) getView(R.id.layout_medal);
		layout_birthday = (TextView) getView(R.id.layout_birthday);
		mIvMedalOne = (ImageView) getView(R.id.mIvMedalOne);
		mIvMedalTwo = (ImageView) getView(R.id.mIvMedalTwo);
		mIvMedalThree = (ImageView) getView(R.id.mIvMedalThree);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows at most three medal icons, filled in list order. One medal keeps the other two slots
	 * INVISIBLE so they still take space. Two medals collapse the third slot with GONE. Four or
	 * more show only the first three. A null or empty list hides all three.
	 */
	private void refreshMedal(List<MedalModel> list)
	{
		if(BeanUtils.isNotEmpty(list)){
			switch (list.size()){
				case 1:
					mIvMedalOne.setVisibility(View.VISIBLE);
					mIvMedalTwo.setVisibility(View.INVISIBLE);
					mIvMedalThree.setVisibility(View.INVISIBLE);

					VImageLoader.displayImage(list.get(0).icon_url,mIvMedalOne);
					break;
				case 2:
					mIvMedalOne.setVisibility(View.VISIBLE);
					mIvMedalTwo.setVisibility(View.VISIBLE);
					mIvMedalThree.setVisibility(View.GONE);

					VImageLoader.displayImage(list.get(0).icon_url,mIvMedalOne);
					VImageLoader.displayImage(list.get(1).icon_url,mIvMedalTwo);
					break;
				case 3:
					mIvMedalOne.setVisibility(View.VISIBLE);
					mIvMedalTwo.setVisibility(View.VISIBLE);
					mIvMedalThree.setVisibility(View.VISIBLE);

					VImageLoader.displayImage(list.get(0).icon_url,mIvMedalOne);
					VImageLoader.displayImage(list.get(1).icon_url,mIvMedalTwo);
					VImageLoader.displayImage(list.get(2).icon_url,mIvMedalThree);
					break;
				default:
					mIvMedalOne.setVisibility(View.VISIBLE);
					mIvMedalTwo.setVisibility(View.VISIBLE);
					mIvMedalThree.setVisibility(View.VISIBLE);

					VImageLoader.displayImage(list.get(0).icon_url,mIvMedalOne);
					VImageLoader.displayImage(list.get(1).icon_url,mIvMedalTwo);
					VImageLoader.displayImage(list.get(2).icon_url,mIvMedalThree);
					break;
			}
		}else{
			mIvMedalOne.setVisibility(View.INVISIBLE);
			mIvMedalTwo.setVisibility(View.INVISIBLE);
			mIvMedalThree.setVisibility(View.INVISIBLE);
		}


	}
}
