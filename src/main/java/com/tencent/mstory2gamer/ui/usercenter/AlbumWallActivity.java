/*
 * Shows online album photos in a three-column staggered grid and opens the photo dialog for a
 * tapped item. initView finds the header icons and the grid, and wires back, close, refresh and a
 * help link. initData then creates the adapter over the field list and fetches the photos. getData
 * serves both the first load and the refresh button, and each non-null result replaces the list
 * field.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.QQApiProtocol;
import com.tencent.mstory2gamer.api.model.AlbumOnlineModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.RecyclerViewAdapter;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.Closure;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册墙界面
 */

public class AlbumWallActivity extends BaseGameActivity {

    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Starts empty so the adapter has a list to bind before the first fetch returns. getData
     * reassigns it.
     */
    private List<AlbumOnlineModel> list = new ArrayList<AlbumOnlineModel>();
    /**
     * All four are cast to ImageView in initView, so the layout must use image views for them.
     */
    private ImageView backView,closeView,refreshView,txtRead;

    private void getData(){
        QQGameInfoHelper.getOnLineAlbum(new Closure<List<AlbumOnlineModel>>() {
            @Override
            public void execute(List<AlbumOnlineModel> albumOnlineModels) {
                // A null result keeps the current photos, while any non-null result, even an empty
                // one, replaces them.
                if(albumOnlineModels != null){
                    list = albumOnlineModels;
                    // The new list is passed to the adapter's own notifyDataSetChanged overload,
                    // because the adapter was built with the old list reference.
                    recyclerViewAdapter.notifyDataSetChanged(list);
                }

            }
        });
    }

    @Override
    public int getLayout_id() {
        return R.layout.album_wall_activity;
    }

    @Override
    protected void initData() {
        recyclerViewAdapter = new RecyclerViewAdapter(this, list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapter);
        getData();
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position, AlbumOnlineModel model) {
                // Logged-out users are sent to login instead of the dialog. The tapped model goes
                // under "role_key", the key AlbumImageActivity reads.
                if(!UserModel.getInstance().isLogin){
                    goLoginActivity();
                }else{
                    Intent intent = new Intent(AlbumWallActivity.this, AlbumImageActivity.class);
                    intent.putExtra("role_key", model);
                    AlbumWallActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initView() {

        this.backView = (ImageView)getView(R.id.left_arrow_img);
        this.closeView = (ImageView)getView(R.id.mTv_close);
        this.refreshView = (ImageView)getView(R.id.mIvRefresh);
        this.txtRead = (ImageView)getView(R.id.txtRead);
        recyclerView = (RecyclerView)getView(R.id.recyclerview);
        // The grid has 3 columns and scrolls vertically; item heights may differ per column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh simply re-runs the same fetch; the grid changes only if the result is
                // non-null.
                getData();
            }
        });

        txtRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlbumWallActivity.this, WebViewActivity.class);
                // The help icon opens the web view at a fixed URL constant, passed under
                // "key_url".
                intent.putExtra("key_url", QQApiProtocol.WEB_MEITU);
                AlbumWallActivity.this.startActivity(intent);
            }
        });
    }
}
