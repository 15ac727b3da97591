/*
 * Shows eleven life-skill proficiencies on six ViewPager pages, two skills per page except the
 * last, with left and right arrows that each step one page. The instance initializer fills
 * resources with a title and image per skill. setupViewPager turns pairs of resources indices into
 * pages through createItemView, using FishModel and MusicModel text for the first page and
 * getLeveStr for the rest. Tapping either half of a page passes that half's resources index to the
 * listener given to setSetOnItemListener. The constructors only inflate the outer layout, so no
 * page exists until setupViewPager runs.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.FishModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.MusicModel;
import com.tencent.mstory2gamer.ui.adapter.ViewPageAdapter;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.KeyAndValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏数据的记录view
 */

public class GameRecordPagerView extends RelativeLayout {

    /**
     * An entry's position here is the skill index used by createItemView, setupViewPager and the
     * item listener. Reordering or inserting entries changes what every page and click refers to.
     */
    private List<KeyAndValue<String, Integer>> resources = new ArrayList<>();
    private GameSkillModel gameSkillModel;
    private Context context;
    private ViewPager viewPager;
    private ViewPageAdapter viewPageAdapter;
    /**
     * Restored as the start page by setupViewPager and moved by the arrows; swipes only reach it
     * when the next arrow click re-reads the pager.
     */
    private int currentItem = 0;
    private ImageView leftView;
    private ImageView rightView;
    private Closure<Integer> setOnItemListener;

    public GameRecordPagerView(Context context) {
        super(context);
        initleView(context);
    }

    public GameRecordPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initleView(context);
    }

    public GameRecordPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initleView(context);
    }

    {
        // Runs before each constructor body, so resources is filled before any setup; indices 0 to
        // 10 follow this order.
        resources.add(new KeyAndValue<String, Integer>("钓鱼熟练度", R.mipmap.ic_fish_level));
        resources.add(new KeyAndValue<String, Integer>("演奏熟练度", R.mipmap.ic_music_level));
        resources.add(new KeyAndValue<String, Integer>("采矿熟练度", R.mipmap.ic_mining_level));
        resources.add(new KeyAndValue<String, Integer>("采集熟练度", R.mipmap.ic_collection_level));
        resources.add(new KeyAndValue<String, Integer>("畜牧熟练度", R.mipmap.ic_husbandry_level));
        resources.add(new KeyAndValue<String, Integer>("栽培熟练度", R.mipmap.ic_cultivation_level));
        resources.add(new KeyAndValue<String, Integer>("铁匠熟练度", R.mipmap.ic_blacksmith_level));
        resources.add(new KeyAndValue<String, Integer>("工艺熟练度", R.mipmap.ic_craft_level));
        resources.add(new KeyAndValue<String, Integer>("炼金熟练度", R.mipmap.ic_alchemist_level));
        resources.add(new KeyAndValue<String, Integer>("烹饪熟练度", R.mipmap.ic_cooking_level));
        resources.add(new KeyAndValue<String, Integer>("装饰熟练度", R.mipmap.ic_decoration_level));
    }

    /**
     * Puts the skill at leftIndex on the left half and, when rightIndex is 0 or more, the skill at
     * rightIndex on the right half. Each half shows its point string as given.
     */
    private View createItemView(final int leftIndex, final int rightIndex, String leftPoint, String rightPoint) {

        int mDrawableRes = resources.get(leftIndex).getO();
        String mTitle = resources.get(leftIndex).getT();
        // a negative right index means the page only has a left entry
        int rDrawableRes = rightIndex >= 0 ? resources.get(rightIndex).getO() : 0;
        String rTitle = rightIndex >= 0 ? resources.get(rightIndex).getT() : null;
        View view = LayoutInflater.from(context).inflate(R.layout.game_record_item_layout, null);

        ImageView mImageView = (ImageView) view.findViewById(R.id.image_type);
        TextView mTitleTextView = (TextView) view.findViewById(R.id.text_name);
        TextView mLeveTextView = (TextView) view.findViewById(R.id.text_des);
        LinearLayout leftLayout = (LinearLayout) view.findViewById(R.id.layout_left);
        LinearLayout leftLayout1 = (LinearLayout) view.findViewById(R.id.layout_right);


        mImageView.setBackgroundResource(mDrawableRes);
        mTitleTextView.setText(mTitle);
        mLeveTextView.setText(leftPoint);

        // A negative rightIndex leaves rDrawableRes at 0, which fails this test and hides the
        // right half; INVISIBLE keeps the space that half takes in the layout.
        if (rDrawableRes > 0) {
            ImageView rImageView = (ImageView) view.findViewById(R.id.image_type2);
            TextView rTitleTextView = (TextView) view.findViewById(R.id.text_name2);
            TextView rLeveTextView = (TextView) view.findViewById(R.id.text_des2);

            rImageView.setBackgroundResource(rDrawableRes);
            rTitleTextView.setText(rTitle);
            rLeveTextView.setText(rightPoint);
            leftLayout1.setVisibility(VISIBLE);
        } else {
            leftLayout1.setVisibility(INVISIBLE);
        }

        // Each half reports the resources index captured when its page was built. The listener
        // field is read at click time, so a listener set after setup still receives clicks.
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnItemListener != null) {
                    setOnItemListener.execute(leftIndex);
                }
            }
        });
        leftLayout1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnItemListener != null) {
                    setOnItemListener.execute(rightIndex);
                }
            }
        });
        return view;
    }

    /**
     * Maps a point string to one of 13 stage labels using the inclusive upper bounds 10, 50, 230,
     * 550, 1300, 2740, 5190, 9030, 14770, 23010, 33250 and 45810. For example, "600" is above 550
     * and at most 1300, which gives "5阶段". A negative number, or a string that doesn't parse,
     * keeps the default "1阶段".
     */
    private String getLeveStr(String count,String s) {

        String str = "1阶段";
        try {
            int i = Integer.parseInt(s);
            if (i <= 10 && i >= 0) {
                str = "1阶段";
            } else if (i <= 50 && i > 10) {
                str = "2阶段";
            } else if (i <= 230 && i > 50) {
                str = "3阶段";
            } else if (i <= 550 && i > 230) {
                str = "4阶段";
            } else if (i <= 1300 && i > 550) {
                str = "5阶段";
            } else if (i <= 2740 && i > 1300) {
                str = "6阶段";
            } else if (i <= 5190 && i > 2740) {
                str = "7阶段";
            } else if (i <= 9030 && i > 5190) {
                str = "8阶段";
            } else if (i <= 14770 && i > 9030) {
                str = "9阶段";
            } else if (i <= 23010 && i > 14770) {
                str = "10阶段";
            } else if (i <= 33250 && i > 23010) {
                str = "11阶段";
            } else if (i <= 45810 && i > 33250) {
                str = "12阶段";
            } else if (i > 45810) {
                str = "13阶段";
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Called by every constructor; inflating with this as root lets findViewById reach the arrows
     * and pager.
     */
    private void initleView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.game_record_pager_layout, this);

        leftView = (ImageView) findViewById(R.id.image_left);
        rightView = (ImageView) findViewById(R.id.image_right);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    public void setSetOnItemListener(Closure<Integer> setOnItemListener) {
        this.setOnItemListener = setOnItemListener;
    }

    /**
     * Does nothing when gameData is null, so any earlier pages stay. Otherwise it rebuilds six
     * pages, pairing resources indices 0–1 up to 8–9, and puts index 10 alone on the last page.
     */
    public void setupViewPager(GameSkillModel skillModel, BindingData gameData) {

        if (gameData != null) {

            this.gameSkillModel = skillModel;

            List<View> views = new ArrayList<>();
            // One try covers all six pages, so an exception keeps only the pages added before it.
            // With a null skillModel, for instance, the first page is added, the second call
            // throws, and one page remains.
            try {
                // Parses the raw fish and music mastery fields; if either is not a number, no page
                // is added and the pager ends up empty.
                views.add(createItemView(0, 1,
                        FishModel.getFishStr(Integer.parseInt(gameData.role_fish_mastery)),
                        MusicModel.getMusicStr(Integer.parseInt(gameData.role_music_mastery))));
                views.add(createItemView(2, 3,
                        getLeveStr(skillModel.getMining_level(),skillModel.getMining_point()),
                        getLeveStr(skillModel.getCollection_level(), skillModel.getCollection_point())));
                views.add(createItemView(4, 5,
                        getLeveStr(skillModel.getHusbandry_level(), skillModel.getHusbandry_point()),
                        getLeveStr(skillModel.getCultivation_level(), skillModel.getCultivation_point())));
                views.add(createItemView(6, 7,
                        getLeveStr(skillModel.getBlacksmith_level(),skillModel.getBlacksmith_point()),
                        getLeveStr(skillModel.getCraft_level(), skillModel.getCraft_point())));
                views.add(createItemView(8, 9,
                        getLeveStr(skillModel.getAlchemist_level(), skillModel.getAlchemist_point()),
                        getLeveStr(skillModel.getCooking_level(), skillModel.getCooking_point())));
                // A rightIndex of -1 makes createItemView hide the right half of this last page.
                views.add(createItemView(10, -1,
                        getLeveStr(skillModel.getDecoration_level(), skillModel.getDecoration_point()),
                        null));
            }catch (Exception e) {
                e.printStackTrace();
            }
            viewPageAdapter = new ViewPageAdapter(views);
            viewPager.setAdapter(viewPageAdapter);
            // ViewPager clamps this index to the new page range.
            viewPager.setCurrentItem(currentItem);

            leftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentItem = viewPager.getCurrentItem();
                    if (currentItem > 0) {
                        --currentItem;
                        viewPager.setCurrentItem(currentItem);
                    }
                }
            });

            rightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stop at the last page the adapter actually holds.
                    currentItem = viewPager.getCurrentItem();
                    // Uses the adapter's count rather than a fixed six, so the arrow stops at the
                    // last page even when an exception left fewer pages.
                    if (currentItem < viewPager.getAdapter().getCount() - 1) {
                        ++currentItem;
                        viewPager.setCurrentItem(currentItem);
                    }
                }
            });
        }
    }
}
