/*
 * Lets the user narrow a list of roles by four filters (sex, constellation, hobby and area),
 * picked in drop-down popups, and send friend requests to the results. onCreate builds a
 * FriendPresenter and asks it for the four option lists, which come back through the onSuccess
 * callbacks and fill shared lists in place. Each radio button opens its own popup of those
 * options. Tapping the popup's background closes it and calls check(), which gathers every
 * selected option into mKeyWordsModels and starts a search. Results come back through
 * onSuccessList into the list view, and a successful add repeats the last search.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.mstory2gamer.api.model.ConstellationModel;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.KeyWordsModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.presenter.friend.FriendContract;
import com.tencent.mstory2gamer.presenter.friend.FriendPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.AreaAdapter;
import com.tencent.mstory2gamer.ui.adapter.BaseGameAdapter;
import com.tencent.mstory2gamer.ui.adapter.ConstellationAdapter;
import com.tencent.mstory2gamer.ui.adapter.HobbyAdapter;
import com.tencent.mstory2gamer.ui.adapter.RoleAdapter;
import com.tencent.mstory2gamer.ui.adapter.SexAdapter;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of FriendContract.ViewSearchList: the presenter calls getError,
 * setPresenter and the onSuccess methods, and this activity calls friendSearch, friendAdd and the
 * option loaders on it.
 */
public class SearchFriendListActivity extends BaseGameActivity implements FriendContract.ViewSearchList {
    private ListView mListView;
    /**
     * Each button in mRadioGroup drives one filter popup: checking it shows the popup and
     * unchecking it dismisses it.
     */
    private RadioButton rb_sex, rb_constellation, rb_hobby, rb_area;
    private RadioGroup mRadioGroup;
    private RoleAdapter mAdapter;
    private HobbyAdapter mHobbyAdapter;
    private ConstellationAdapter mConstellationAdapter;
    private AreaAdapter mAreaAdapter;
    private SexAdapter mSexAdapter;
    private FriendContract.Presenter mPresenter;
    private LinearLayout layout_sex_bg, layout_constellation_bg, layout_area_bg, layout_hobby_bg;
    private GridView mGvHobby, mGvCon, mGvSex, mGvArea;
    /**
     * Each popup is built on its first show and reused after that, and each show method first
     * dismisses the other three.
     */
    private PopupWindow mPopupWindow_hobby, mPopupWindow_constellation, mPopupWindow_sex, mPopupWindow_area;
    private boolean showPop;
    /**
     * These lists are handed straight to the adapters. The callbacks change them in place with
     * clear/addAll rather than replacing them, so an adapter built earlier still sees the new data
     * after notifyDataSetChanged.
     */
    private List<RoleModel> mRoleModels = new ArrayList<>();
    private List<SexModel> mSexModels = new ArrayList<>();
    private List<HobbyModel> mHobbyModels = new ArrayList<>();
    private List<ConstellationModel> mConstellationModels = new ArrayList<>();
    private List<AreaModel> mAreaModels = new ArrayList<>();
    /**
     * Holds the criteria from the last check() call; onSuccessAdd sends the same object again to
     * refresh the results.
     */
    private KeyWordsModel mKeyWordsModels = new KeyWordsModel();

    @Override
    public int getLayout_id() {
        return R.layout.activity_search_friend_list;
    }

    @Override
    protected void initView() {
        initTopTitle("个性搜索");

        mListView = (ListView) getView(R.id.mLv);
        mRadioGroup = (RadioGroup) getView(R.id.mRadioGroup);

        rb_sex = (RadioButton) getView(R.id.mBtnSex);
        rb_constellation = (RadioButton) getView(R.id.mBtnConstellation);
        rb_hobby = (RadioButton) getView(R.id.mBtnHobby);
        rb_area = (RadioButton) getView(R.id.mBtnArea);
    }

    //校验参数，调用搜索函数
    private void check() {
        List<SexModel> sexModels = new ArrayList<>();
        for (SexModel model : mSexModels) {
            if (model.select) {
                sexModels.add(model);
            }
        }
        mKeyWordsModels.mSexModels = sexModels;

        List<HobbyModel> hobbyModels = new ArrayList<>();
        for (HobbyModel model : mHobbyModels) {
            if (model.select) {
                hobbyModels.add(model);
            }
        }
        mKeyWordsModels.mHobbyModels = hobbyModels;

        List<ConstellationModel> constellationModels = new ArrayList<>();
        for (ConstellationModel model : mConstellationModels) {
            if (model.select) {
                constellationModels.add(model);
            }
        }
        mKeyWordsModels.mConstellationModels = constellationModels;

        List<AreaModel> areaModels = new ArrayList<>();
        for (AreaModel model : mAreaModels) {
            if (model.select) {
                areaModels.add(model);
            }
        }
        mKeyWordsModels.mAreaModels = areaModels;

        // All four categories are sent every time, not just the one whose popup closed, so choices
        // made in other popups still apply.
        mPresenter.friendSearch(mKeyWordsModels);
    }

    /**
     * Shows the area filter popup under the radio group, building it on first use.
     */
    private void showAreaPopWindow() {
        if (mPopupWindow_constellation != null)
            mPopupWindow_constellation.dismiss();
        if (mPopupWindow_hobby != null)
            mPopupWindow_hobby.dismiss();
        if (mPopupWindow_sex != null)
            mPopupWindow_sex.dismiss();

        // The grid and background fields are assigned only in this branch, so the lines below
        // depend on this first-call build having run. The popup takes the full MATCH_PARENT size
        // from the pop_select layout.
        if (mPopupWindow_area == null) {
            //popWindow内容区域
            mPopupWindow_area = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            View view = View.inflate(this, R.layout.pop_select, null);
            mGvArea = (GridView) view.findViewById(R.id.mGv);
            layout_area_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
            layout_area_bg.setBackgroundColor(Color.parseColor("#aeffffff"));

            // The adapter wraps mAreaModels itself, so cities that arrive later through
            // onSuccessCity show up once notified.
            if (mAreaAdapter == null) {
                mAreaAdapter = new AreaAdapter(this, mAreaModels);
            }

            //设置adapter
            mGvArea.setAdapter(mAreaAdapter);
            mPopupWindow_area.setContentView(view);
        }
        // Tapping the background closes the popup and unchecks every radio button. Clearing the
        // check fires rb_area's unchecked listener, which calls dismiss again. The search then
        // runs with the current selections.
        layout_area_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow_area.dismiss();
                mRadioGroup.clearCheck();

                check();
            }
        });

        mPopupWindow_area.showAsDropDown(mRadioGroup);

        // Refreshes the grid so it shows select flags as they now stand, including changes made
        // while the popup was hidden.
        mAreaAdapter.notifyDataSetChanged();

        // Toggles the select flag on the tapped model. That object lives in mAreaModels, so
        // check() sees the change later; tapping an item twice returns it to unselected.
        mGvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaModel model = (AreaModel) (parent.getAdapter().getItem(position));
                if (model.select) {
                    model.select = false;
                } else {
                    model.select = true;
                }
                mAreaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same lazy build, background-close and toggle flow as the area popup, here over
     * mConstellationModels.
     */
    private void showConstellationPopWindow() {
        if (mPopupWindow_hobby != null)
            mPopupWindow_hobby.dismiss();
        if (mPopupWindow_area != null)
            mPopupWindow_area.dismiss();
        if (mPopupWindow_sex != null)
            mPopupWindow_sex.dismiss();

        if (mPopupWindow_constellation == null) {
            //popWindow内容区域
            mPopupWindow_constellation = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            View view = View.inflate(this, R.layout.pop_select, null);
            mGvCon = (GridView) view.findViewById(R.id.mGv);
            layout_constellation_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
            layout_constellation_bg.setBackgroundColor(Color.parseColor("#aeffffff"));

            if (mConstellationAdapter == null) {
                mConstellationAdapter = new ConstellationAdapter(this, mConstellationModels);
            }

            //设置adapter
            mGvCon.setAdapter(mConstellationAdapter);
            mPopupWindow_constellation.setContentView(view);
        }
        layout_constellation_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow_constellation.dismiss();
                mRadioGroup.clearCheck();
                check();
            }
        });

        mPopupWindow_constellation.showAsDropDown(mRadioGroup);

        mConstellationAdapter.notifyDataSetChanged();

        mGvCon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConstellationModel model = (ConstellationModel) (parent.getAdapter().getItem(position));
                if (model.select) {
                    model.select = false;
                } else {
                    model.select = true;
                }
                mConstellationAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same flow over mHobbyModels.
     */
    private void showHobbyPopWindow() {
        if (mPopupWindow_constellation != null)
            mPopupWindow_constellation.dismiss();
        if (mPopupWindow_area != null)
            mPopupWindow_area.dismiss();
        if (mPopupWindow_sex != null)
            mPopupWindow_sex.dismiss();

        if (mPopupWindow_hobby == null) {
            //popWindow内容区域
            mPopupWindow_hobby = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            View view = View.inflate(this, R.layout.pop_select, null);
            mGvHobby = (GridView) view.findViewById(R.id.mGv);
            layout_hobby_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
            layout_hobby_bg.setBackgroundColor(Color.parseColor("#aeffffff"));

            if (mHobbyAdapter == null) {
                mHobbyAdapter = new HobbyAdapter(this, mHobbyModels);
            }

            //设置adapter
            mGvHobby.setAdapter(mHobbyAdapter);
            mPopupWindow_hobby.setContentView(view);
        }
        layout_hobby_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here clearCheck comes first, and rb_hobby's unchecked listener dismisses the
                // popup before the explicit dismiss on the next line.
                mRadioGroup.clearCheck();
                mPopupWindow_hobby.dismiss();

                check();
            }
        });

        mPopupWindow_hobby.showAsDropDown(mRadioGroup);

        mHobbyAdapter.notifyDataSetChanged();

        mGvHobby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HobbyModel model = (HobbyModel) (parent.getAdapter().getItem(position));
                if (model.select) {
                    model.select = false;
                } else {
                    model.select = true;
                }
                mHobbyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same flow over mSexModels, plus a linking rule between the entry whose sex_ is 0 and the
     * others.
     */
    private void showSexPopWindow() {
        if (mPopupWindow_constellation != null)
            mPopupWindow_constellation.dismiss();
        if (mPopupWindow_hobby != null)
            mPopupWindow_hobby.dismiss();
        if (mPopupWindow_area != null)
            mPopupWindow_area.dismiss();

        if (mPopupWindow_sex == null) {
            //popWindow内容区域
            mPopupWindow_sex = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            View view = View.inflate(this, R.layout.pop_select, null);
            mGvSex = (GridView) view.findViewById(R.id.mGv);
            layout_sex_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
            layout_sex_bg.setBackgroundColor(Color.parseColor("#aeffffff"));

            if (mSexAdapter == null) {
                mSexAdapter = new SexAdapter(this, mSexModels);
            }

            //设置adapter
            mGvSex.setAdapter(mSexAdapter);
            mPopupWindow_sex.setContentView(view);
        }
        layout_sex_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow_sex.dismiss();
                mRadioGroup.clearCheck();
                // showPop is written only here in the code shown.
                showPop = false;
                check();
            }
        });
        mPopupWindow_sex.showAsDropDown(mRadioGroup);

        mSexAdapter.notifyDataSetChanged();
        mGvSex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SexModel model = (SexModel) (parent.getAdapter().getItem(position));
                if (model.select)
                    model.select = false;
                else
                    model.select = true;

                // Suppose the options are [0, 1, 2]. Selecting 0 marks all three selected, while
                // deselecting 0 clears only 0 itself. Deselecting 1 or 2 also clears 0. Selecting
                // 1 and 2 by hand does not select 0.
                if (model.sex_ == 0) {//如果点击的是”不限“style
                    if (model.select) {
                        for (SexModel mModel : mSexModels) {
                            mModel.select = true;
                        }
                    }
                } else {    //如果点击的是其他
                    if (!model.select) {
                        for (SexModel mModel : mSexModels) {
                            if (mModel.sex_ == 0) {
                                mModel.select = false;
                            }
                        }
                    }
                }
                mSexAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getError(ErrorItem error) {
        handleErrorAction(error);
    }

    @Override
    public void setPresenter(FriendContract.Presenter presenter) {
        // mPresenter is assigned only here, through BeanUtils.checkNotNull.
        this.mPresenter = BeanUtils.checkNotNull(presenter);
    }

    @Override
    protected void initData() {

        // The adapter shares mRoleModels, which onSuccessList refills.
        mAdapter = new RoleAdapter(this, mRoleModels);
        mListView.setAdapter(mAdapter);

        // A row tap opens that role's profile page through the base activity helper.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoleModel model = (RoleModel) parent.getAdapter().getItem(position);
                goOtherInfoIndexActivity(model);
            }
        });

        // The adapter's go action sends a friend request for that row's role id with the type
        // argument "1"; success comes back to onSuccessAdd.
        mAdapter.setGoCallBack(new BaseGameAdapter.OnGoCallBack() {
            @Override
            public void onGo(int position, Object t) {
                RoleModel model = (RoleModel) t;
                mPresenter.friendAdd("1", model.id);
            }
        });

        // The unchecked branch runs when another button in the group is checked or clearCheck is
        // called. By then this button was checked earlier, so its popup was built.
        rb_sex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showSexPopWindow();
                } else {
                    mPopupWindow_sex.dismiss();
                }
            }
        });
        rb_constellation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showConstellationPopWindow();
                } else {
                    mPopupWindow_constellation.dismiss();
                }
            }
        });
        rb_hobby.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showHobbyPopWindow();
                } else {
                    mPopupWindow_hobby.dismiss();
                }
            }
        });
        rb_area.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showAreaPopWindow();
                } else {
                    mPopupWindow_area.dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first.
        super.onCreate(savedInstanceState);

        // The presenter is not kept here; mPresenter is read on the next lines, so it must already
        // be set through setPresenter by the time this constructor returns.
        new FriendPresenter(this);

        //获取性别列表
        mPresenter.getSex();
        //获取城市列表
        mPresenter.getCity();
        //获取兴趣爱好列表
        mPresenter.getHobby();
        //获取星座列表
        mPresenter.getConstellation();

    }

    @Override
    public void onSuccessAdd() {
        //重新获取列表
        mPresenter.friendSearch(mKeyWordsModels);

        ToastHelper.showDefaultToast("申请成功");
    }

    @Override
    public void onSuccessCity(List<AreaModel> mAreaModels) {
        // When the returned list is empty, the current options stay as they were.
        if (BeanUtils.isNotEmpty(mAreaModels)) {
            // The parameter shadows the field, hence the explicit this.
            this.mAreaModels.clear();
            this.mAreaModels.addAll(mAreaModels);
            if (mAreaAdapter != null)
                mAreaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessConstellation(List<ConstellationModel> mConstellatonModels) {
        // Same replace-in-place update as onSuccessCity, for constellations.
        if (BeanUtils.isNotEmpty(mConstellatonModels)) {
            this.mConstellationModels.clear();
            this.mConstellationModels.addAll(mConstellatonModels);
            if (mConstellationAdapter != null)
                mConstellationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessHobby(List<HobbyModel> mHobbyModels) {
        // Same replace-in-place update, for hobbies.
        if (BeanUtils.isNotEmpty(mHobbyModels)) {
            this.mHobbyModels.clear();
            this.mHobbyModels.addAll(mHobbyModels);
            if (mHobbyAdapter != null)
                mHobbyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessList(FriendResult result) {
        // When a search returns no roles, the previous results stay on screen, because the list is
        // changed only when data is non-empty.
        if (BeanUtils.isNotEmpty(result.data)) {

            this.mRoleModels.clear();
            this.mRoleModels.addAll(result.data);

            // notifyDataSetChanged makes the list view redraw from the refilled mRoleModels.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessSex(List<SexModel> mSexModels) {
        // The net result for a non-empty response is that the list holds exactly the returned
        // entries, since the block below clears it and adds them again.
        this.mSexModels.addAll(mSexModels);

        if (BeanUtils.isNotEmpty(mSexModels)) {
            this.mSexModels.clear();
            this.mSexModels.addAll(mSexModels);
            if (mSexAdapter != null)
                mSexAdapter.notifyDataSetChanged();
        }
    }
}
