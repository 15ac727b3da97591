/*
 * Maps each job name to a pair of drawable resource ids and plays an animated GIF for one job. The
 * constructor fills a fixed lookup table and getInstance hands out one shared copy. Callers look
 * up an entry with getAreaDrawable, check for the animated job with isJieba, and then use
 * playJiebaGif to load its animation through Glide.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me.game;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.JobModelDrawable;
import com.tencent.mstory2gamer.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JobModelDrawableManager {

    /**
     * Shared copy created on the first getInstance call and returned by every later call.
     */
    private static JobModelDrawableManager instance;
    /**
     * Lookup table kept in insertion order; each entry holds a job name plus an `_m` and a `_w`
     * resource id, and playJiebaGif treats `_m` as the male variant.
     */
    private List<JobModelDrawable> jobModelDrawableList = new ArrayList<>();

    /**
     * Registers 11 entries. The last one points at the same `gif_` resources that playJiebaGif
     * loads, while the rest use static `icon_` resources.
     */
    public JobModelDrawableManager() {
        jobModelDrawableList.add(new JobModelDrawable("刺客", R.mipmap.icon_game_model_ck_m, R.mipmap.icon_game_model_ck_w));
        jobModelDrawableList.add(new JobModelDrawable("弓箭手", R.mipmap.icon_game_model_gjs_m, R.mipmap.icon_game_model_gjs_w));
        jobModelDrawableList.add(new JobModelDrawable("狂战士", R.mipmap.icon_game_model_kzs_m, R.mipmap.icon_game_model_kzs_w));
        jobModelDrawableList.add(new JobModelDrawable("魔法师", R.mipmap.icon_game_model_mfs_m, R.mipmap.icon_game_model_mfs_w));
        jobModelDrawableList.add(new JobModelDrawable("牧师", R.mipmap.icon_game_model_ms_m, R.mipmap.icon_game_model_ms_w));
        jobModelDrawableList.add(new JobModelDrawable("骑士", R.mipmap.icon_game_model_qs_m, R.mipmap.icon_game_model_qs_w));
        jobModelDrawableList.add(new JobModelDrawable("启灵师", R.mipmap.icon_game_model_qls_m, R.mipmap.icon_game_model_qls_w));
        jobModelDrawableList.add(new JobModelDrawable("侠盗", R.mipmap.icon_game_model_xd_m, R.mipmap.icon_game_model_xd_w));
        jobModelDrawableList.add(new JobModelDrawable("重炮手", R.mipmap.icon_game_model_zps_m, R.mipmap.icon_game_model_zps_w));
        jobModelDrawableList.add(new JobModelDrawable("符文剑士", R.mipmap.icon_game_model_fwjs_m, R.mipmap.icon_game_model_fwjs_w));
        jobModelDrawableList.add(new JobModelDrawable("街霸", R.mipmap.gif_game_model_jb_m, R.mipmap.gif_game_model_jb_w));

    }

    /**
     * Lazy creation: the first call builds the table, and later calls reuse it.
     */
    public static JobModelDrawableManager getInstance() {
        if (instance == null) {
            instance = new JobModelDrawableManager();
        }
        return instance;
    }


    /**
     * Scans the table in order and returns the first entry whose name equals job, or null if none
     * does; for example "牧师" returns the fifth entry with the `ms_m`/`ms_w` icons.
     */
    public JobModelDrawable getAreaDrawable(String job) {
        for (JobModelDrawable jobModelDrawable : jobModelDrawableList) {
            if (StringUtils.equals(job, jobModelDrawable.getName())) {
                return jobModelDrawable;
            }
        }

        return null;
    }

    /**
     * 是否是街霸
     */
    public boolean isJieba(String job) {
        // True only for this exact name, which matches the last table entry.
        return StringUtils.equals(job, "街霸");
    }


    /**
     * The second argument of GlideDrawableImageViewTarget is the maximum GIF loop count, so the
     * male animation plays twice and the female one once; DiskCacheStrategy.SOURCE caches only the
     * original GIF data.
     */
    public void playJiebaGif(Context context, boolean isMale, ImageView imageView) {
        Glide.with(context)
                .load(isMale ? R.mipmap.gif_game_model_jb_m : R.mipmap.gif_game_model_jb_w)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(imageView, isMale ? 2 : 1));
    }
}
