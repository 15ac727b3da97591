/*
 * Two-step region picker. It loads provinces into one list view, replaces them with the cities of
 * the tapped province, and returns the tapped city as the activity result. The presenter calls
 * back onSuccessArea with the requested level, "2" for province rows and "3" for city rows. That
 * level decides which cached list fills the shared adapter list. The province name is kept between
 * the two taps and copied onto the returned city model as parentName.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.address.data.AreaResult;
import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgContract;
import com.tencent.mstory2gamer.presenter.syscfg.SysCfgPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.AreaAdapter;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.BeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:            <地址Address页面>
 *
 * 逻辑描述:
 * 1. 加载省级列表
 * 2. 点击省加载下面的地级市列表
 * 3. 点击地级市回传到上一页表单上
 */
public class AddressActivity extends BaseGameActivity implements SysCfgContract.ViewAddress {

    /**
     * This is the list handed to the adapter constructor, so it is only cleared and refilled in
     * place and never reassigned.
     */
    private List<AreaModel> mAreaModels = new ArrayList<>();
    private AreaAdapter mAreaAdapter;

    private ListView mListView;
    /**
     * Only assigned in setPresenter. onCreate calls loadArea on it right after constructing
     * SysCfgPresenter, so it must be set by then.
     */
    private SysCfgContract.Presenter mPresenter;

    // 省listview
    private List<AreaModel> list_province = new ArrayList<>();
    // 市的listview
    private List<AreaModel> list_city = new ArrayList<>();

    private String provinceName;
    private String cityName;

    @Override
    public void getError(ErrorItem errorItem) {
        this.handleErrorAction(errorItem);
    }

    @Override
    public void setPresenter(SysCfgContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getLayout_id() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        mAreaAdapter = new AreaAdapter(this, mAreaModels);
        mListView.setAdapter(mAreaAdapter);
        // listview的item点击回调
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped model comes from the adapter, and its type field picks the branch.
                // Types other than "2" and "3" fall through and do nothing.
                AreaModel model = (AreaModel) parent.getAdapter().getItem(position);
                // 获取地区的数据
                switch (model.type) {
                    // 点击省条目, 加载地级市
                    case "2":
                        provinceName = model.name;
                        // Requests the children of the tapped province at level "3". The visible
                        // list changes only when onSuccessArea later receives non-empty data.
                        mPresenter.loadArea(model.id, "3");
                        break;
                    // 点击地级市,保存两个字段,回传值到上一页
                    case "3":
                        cityName = model.name;
                        // 设置回传intent
                        Intent intent = new Intent();
                        // The province name from the first tap is attached, so the caller gets
                        // both levels in one model under "area_key".
                        model.parentName = provinceName;
                        intent.putExtra("area_key", model);
                        setResult(Activity.RESULT_OK, intent);
                        // 返回上一页
                        AddressActivity.this.finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        this.initTopTitle("选择地区");
        // 取出控件
        mListView = getView(R.id.mLv);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SysCfgPresenter(this);
        // 初次加载省级列表
        mPresenter.loadArea("1", "2");
    }

    @Override
    public void onSuccessArea(AreaResult result, String type) {
        // The type echoes the level passed to loadArea, so a city response never touches the
        // province cache and the reverse.
        switch (type) {
            // 要加载的是省级别
            case "2":
                // Empty or missing data leaves the visible list as it was.
                if (BeanUtils.isNotEmpty(result.data)) {
                    list_province.addAll(result.data);
                    mAreaModels.clear();
                    mAreaModels.addAll(list_province);
                    mAreaAdapter.notifyDataSetChanged();
                }
                break;
            // 要加载的是地级市级别
            case "3":
                if (BeanUtils.isNotEmpty(result.data)) {
                    // The city cache is cleared first so only the latest province's cities appear.
                    // For example, a province with 12 cities leaves exactly 12 rows.
                    list_city.clear();
                    list_city.addAll(result.data);
                    mAreaModels.clear();
                    mAreaModels.addAll(list_city);
                    mAreaAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
