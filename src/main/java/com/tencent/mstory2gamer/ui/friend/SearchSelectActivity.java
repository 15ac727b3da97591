/*
 * Builds a search-filter screen where the user picks sex, hobby, constellation and area values
 * from four grids, or an "all" option, and passes the result to a friend search. The sex grid gets
 * two fixed entries, while the other three grids start empty and are filled when the presenter
 * reports results through the onSuccess callbacks. Each entry's select flag is the selection
 * state: item clicks toggle it, and check() later collects the flagged entries into
 * mKeyWordsModels. The selectAll flag and mKeyWordsModels.all are kept in step, and switching
 * "all" on clears every item flag, so "all" and individual picks are never active together.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.mstory2gamer.api.model.ConstellationModel;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.KeyWordsModel;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.presenter.friend.FriendContract;
import com.tencent.mstory2gamer.presenter.friend.FriendPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.AreaAdapter;
import com.tencent.mstory2gamer.ui.adapter.ConstellationAdapter;
import com.tencent.mstory2gamer.ui.adapter.HobbyAdapter;
import com.tencent.mstory2gamer.ui.adapter.SexAdapter;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchSelectActivity extends BaseGameActivity implements FriendContract.ViewSearchSelect{

        private GridView mGvSex;
        private SexAdapter mSexAdapter;
        /**
         * Each model list is the list handed to its adapter, and the select flags on its elements
         * are what check() and resert() read and write.
         */
        private List<SexModel> mSexModels = new ArrayList<>();

        private GridView mGvHobby;
        private HobbyAdapter mHobbyAdapter;
        private List<HobbyModel> mHobbyModels = new ArrayList<>();

        private GridView mGvCon;
        private ConstellationAdapter mConstellationAdapter;
        private List<ConstellationModel> mConstellationModels = new ArrayList<>();

        private GridView mGvArea;
        private AreaAdapter mAreaAdapter;
        private List<AreaModel> mAreaModels = new ArrayList<>();

        private Button mBtnOk;
        private TextView mBtnAll;

        /**
         * Starts true, so the screen opens with "all" highlighted, all set to "1" and no item
         * picked.
         */
        private boolean selectAll = true;
        private ImageView mIvRightSelect;
        /**
         * One keyword object is reused for the whole screen; its all field mirrors selectAll as
         * "1" or "0", and its four lists are rebuilt by check() just before the search starts.
         */
        private KeyWordsModel mKeyWordsModels = new KeyWordsModel();


        @Override
        protected void initView() {
            initTopTitle("个性搜索");
            mGvSex = (GridView) getView(R.id.mGvSex);
            mGvHobby = (GridView) getView(R.id.mGvHobby);
            mGvCon = (GridView) getView(R.id.mGvCons);
            mGvArea = (GridView) getView(R.id.mGvAddress);
            mBtnOk = (Button) getView(R.id.mBtnOk);
            mBtnAll = (TextView) getView(R.id.mBtnAll);
            mIvRightSelect = (ImageView) getView(R.id.mIvRightSelect);

            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // check() must run first so the keyword lists reflect the current flags rather
                    // than an earlier state.
                    check();
                    goSearchFriendListActivity(mKeyWordsModels);
                }
            });


            // Applies the starting look of the "all" button; with selectAll true at startup, the
            // first branch runs.
            if (selectAll) {
                mBtnAll.setBackgroundResource(R.drawable.line_select_gv_item_bg);
                mIvRightSelect.setVisibility(View.VISIBLE);
                mKeyWordsModels.all = "1";
            } else {
                mBtnAll.setBackgroundResource(R.drawable.line_gv_item_bg);
                mIvRightSelect.setVisibility(View.GONE);
                mKeyWordsModels.all = "0";
            }


            mBtnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Turning "all" off leaves the item flags alone. Those flags are already
                    // clear, because turning "all" on runs resert() and any item click turns "all"
                    // off. Turning "all" on clears them again.
                    if (selectAll) {
                        selectAll = false;
                        mBtnAll.setBackgroundResource(R.drawable.line_gv_item_bg);
                        mKeyWordsModels.all = "0";
                        mIvRightSelect.setVisibility(View.GONE);
                    } else {
                        selectAll = true;
                        mKeyWordsModels.all = "1";
                        mBtnAll.setBackgroundResource(R.drawable.line_select_gv_item_bg);
                        mIvRightSelect.setVisibility(View.VISIBLE);
                        resert();
                    }
                }
            });
        }


        @Override
        protected void initData() {

            // Two fixed entries with codes 1 and 2; they are not loaded from the presenter.
            SexModel sexModel = new SexModel();
            sexModel.sex = "男";
            sexModel.sex_ = 1;
            mSexModels.add(sexModel);

            SexModel sexModel2 = new SexModel();
            sexModel2.sex_ = 2;
            sexModel2.sex = "女";
            mSexModels.add(sexModel2);

            mSexAdapter = new SexAdapter(this,mSexModels);
            mGvSex.setAdapter(mSexAdapter);
            mGvSex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked model is taken from the adapter, and its select flag is flipped
                    // in place, so the same object carries the choice to check().
                    SexModel sexModel = (SexModel) adapterView.getAdapter().getItem(i);
                    if (sexModel.select) {
                        sexModel.select = false;
                        selectAll = false;
                    } else {
                        sexModel.select = true;
                        mKeyWordsModels.all = "0";
                        selectAll = false;
                    }
                    // selectAll is false on both paths, so selectAll() always takes its else
                    // branch here. For example, tapping a hobby while "all" is on marks that
                    // hobby, removes the highlight and the check mark, and sets all to "0".
                    selectAll();
                    mSexAdapter.notifyDataSetChanged();
                }
            });


            // Hobby, constellation and area grids start with empty lists and show entries once the
            // matching onSuccess callback fills them.
            mHobbyAdapter = new HobbyAdapter(this,mHobbyModels);
            mGvHobby.setAdapter(mHobbyAdapter);
            mGvHobby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    HobbyModel hobbyModel = (HobbyModel) adapterView.getAdapter().getItem(i);
                    if (hobbyModel.select) {
                        hobbyModel.select = false;
                        selectAll = false;
                    } else {
                        hobbyModel.select = true;
                        mKeyWordsModels.all = "0";
                        selectAll = false;
                    }
                    selectAll();
                    mHobbyAdapter.notifyDataSetChanged();
                }
            });


            mConstellationAdapter = new ConstellationAdapter(this,mConstellationModels);
            mGvCon.setAdapter(mConstellationAdapter);
            mGvCon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ConstellationModel conModel = (ConstellationModel) adapterView.getAdapter().getItem(i);
                    if (conModel.select) {
                        conModel.select = false;
                        selectAll = false;
                    } else {
                        conModel.select = true;
                        mKeyWordsModels.all = "0";
                        selectAll = false;
                    }
                    selectAll();
                    mConstellationAdapter.notifyDataSetChanged();
                }
            });

            mAreaAdapter = new AreaAdapter(this,mAreaModels);
            mGvArea.setAdapter(mAreaAdapter);
            mGvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    AreaModel areaModel = (AreaModel) adapterView.getAdapter().getItem(i);
                    if (areaModel.select) {
                        areaModel.select = false;
                        selectAll = false;
                    } else {
                        areaModel.select = true;
                        mKeyWordsModels.all = "0";
                        selectAll = false;
                    }
                    selectAll();
                    mAreaAdapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Gathers the entries whose select flag is true into new lists, one per category, and
         * stores them in mKeyWordsModels. A category with nothing picked gets an empty list, not
         * null. For example, if one hobby and no area is marked, mHobbyModels holds that one hobby
         * and mAreaModels is empty.
         */
        private void check() {

            List<SexModel> sexlist = new ArrayList<>();
            for (SexModel model : mSexModels) {
                if (model.select) {
                    sexlist.add(model);
                }
            }
            mKeyWordsModels.mSexModels = sexlist;

            List<HobbyModel> hobbylist = new ArrayList<>();
            for (HobbyModel model : mHobbyModels) {
                if (model.select) {
                    hobbylist.add(model);
                }
            }
            mKeyWordsModels.mHobbyModels = hobbylist;

            List<ConstellationModel> conlist = new ArrayList<>();
            for (ConstellationModel model : mConstellationModels) {
                if (model.select) {
                    conlist.add(model);
                }
            }
            mKeyWordsModels.mConstellationModels = conlist;

            List<AreaModel> areaList = new ArrayList<>();
            for (AreaModel model : mAreaModels) {
                if (model.select) {
                    areaList.add(model);
                }
            }
            mKeyWordsModels.mAreaModels = areaList;

        }

        // Clears every selection and empties the search keywords
        private void resert() {

            // Each category gets a fresh empty list in the keyword object, and its adapter is
            // notified so the grids redraw without highlights.
            List<SexModel> sexlist = new ArrayList<>();
            for (SexModel model : mSexModels) {
               model.select = false;
            }
            mKeyWordsModels.mSexModels = sexlist;
            mSexAdapter.notifyDataSetChanged();


            List<HobbyModel> hobbylist = new ArrayList<>();
            for (HobbyModel model : mHobbyModels) {
                model.select = false;
            }
            mKeyWordsModels.mHobbyModels = hobbylist;
            mHobbyAdapter.notifyDataSetChanged();

            List<ConstellationModel> conlist = new ArrayList<>();
            for (ConstellationModel model : mConstellationModels) {
                model.select = false;
            }
            mKeyWordsModels.mConstellationModels = conlist;
            mConstellationAdapter.notifyDataSetChanged();


            List<AreaModel> areaList = new ArrayList<>();
            for (AreaModel model : mAreaModels) {
                model.select = false;
            }
            mKeyWordsModels.mAreaModels = areaList;
            mAreaAdapter.notifyDataSetChanged();

        }

        /**
         * Updates the "all" button to match selectAll. When selectAll is true, it also runs
         * resert() so no item stays picked. When it is false, it only removes the highlight and
         * sets all to "0".
         */
        private void selectAll() {
            if (selectAll) {
                mBtnAll.setBackgroundResource(R.drawable.line_select_gv_item_bg);
                mIvRightSelect.setVisibility(View.VISIBLE);
                mKeyWordsModels.all = "1";
                resert();

            } else {
                mBtnAll.setBackgroundResource(R.drawable.line_gv_item_bg);
                mIvRightSelect.setVisibility(View.GONE);
                mKeyWordsModels.all = "0";
            }
        }


        @Override
        public void onSuccessCity(List<AreaModel> res) {
            // When BeanUtils.isNotEmpty rejects the result, the current entries stay. Otherwise
            // the contents are replaced inside the same list the adapter was given, and the
            // adapter is told to redraw. Select flags on the replaced entries are lost, because
            // check() only reads the new list.
            if (BeanUtils.isNotEmpty(res)) {
                mAreaModels.clear();
                mAreaModels.addAll(res);
                mAreaAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSuccessConstellation(List<ConstellationModel> res) {
            // Same replace-in-place refresh as for cities, applied to the constellation grid.
            if (BeanUtils.isNotEmpty(res)) {
                mConstellationModels.clear();
                mConstellationModels.addAll(res);
                mConstellationAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSuccessHobby(List<HobbyModel> res) {
            // Same replace-in-place refresh as for cities, applied to the hobby grid.
            if (BeanUtils.isNotEmpty(res)) {
                mHobbyModels.clear();
                mHobbyModels.addAll(res);
                mHobbyAdapter.notifyDataSetChanged();
            }
        }


        @Override
        public void getError(ErrorItem errorItem) {
            // Errors from any of the three loads are handed to the shared handler inherited from
            // BaseGameActivity.
            handleErrorAction(errorItem);
        }

        @Override
        public void setPresenter(FriendContract.Presenter presenter) {
            // BeanUtils.checkNotNull guards the assignment, and the presenter stored here is the
            // one onCreate uses for its three requests.
            this.mFriendPresenter = BeanUtils.checkNotNull(presenter);
        }

        private FriendContract.Presenter mFriendPresenter;

        @Override
        public int getLayout_id() {
            return R.layout.activity_search_select;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The presenter registers itself through setPresenter
            new FriendPresenter(this);
            // These calls depend on the constructor above having already stored the presenter in
            // mFriendPresenter. They start the loads whose results arrive in onSuccessCity,
            // onSuccessHobby and onSuccessConstellation.
            mFriendPresenter.getCity();
            mFriendPresenter.getHobby();
            mFriendPresenter.getConstellation();
        }
    }
