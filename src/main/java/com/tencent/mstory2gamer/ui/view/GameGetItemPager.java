/*
 * Shows a list of item models as ViewPager pages, three item icons per page, with left and right
 * arrow images that each step one page. setGameGetItemModel groups the models into ImageItem
 * holders. createView inflates one page per holder and fills each icon from its url.
 * setImageBackColor maps the item's numeric type string to a background. The constructors only
 * inflate the outer layout and find the pager and arrows, so no page exists until
 * setGameGetItemModel is called.
 */
package com.tencent.mstory2gamer.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.GameGetItemModel;
import com.tencent.mstory2gamer.ui.adapter.ViewPageAdapter;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.image.VImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GameGetItemPager extends RelativeLayout {

    private ViewPager viewPager;
    private ViewPageAdapter viewPageAdapter;
    /**
     * Shared by the setup call and both arrow listeners. It is restored as the start page on each
     * setup, and swipes only reach it when the next arrow click re-reads the pager.
     */
    private int currentItem = 0;
    private ImageView leftView;
    private ImageView rightView;
    private Context context;


    public GameGetItemPager(Context context) {
        super(context);
        initleView(context);
    }

    public GameGetItemPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initleView(context);
    }

    public GameGetItemPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initleView(context);
    }

    /**
     * Holds the url and type string for the up to three slots of one page; a slot that is never
     * set stays null.
     */
    private class ImageItem {

        private String color1;
        private String url1;
        private String color2;
        private String url2;
        private String color3;
        private String url3;

        public String getColor1() {
            return color1;
        }

        public String getColor2() {
            return color2;
        }

        public String getColor3() {
            return color3;
        }

        public String getUrl1() {
            return url1;
        }

        public String getUrl2() {
            return url2;
        }

        public String getUrl3() {
            return url3;
        }

        public void setColor1(String color1) {
            this.color1 = color1;
        }

        public void setColor2(String color2) {
            this.color2 = color2;
        }

        public void setColor3(String color3) {
            this.color3 = color3;
        }

        public void setUrl1(String url1) {
            this.url1 = url1;
        }

        public void setUrl2(String url2) {
            this.url2 = url2;
        }

        public void setUrl3(String url3) {
            this.url3 = url3;
        }
    }

    /**
     * For each of the three slots, an empty url gives a transparent background and no image load.
     * Otherwise the image is requested through VImageLoader and the background comes from
     * setImageBackColor using that slot's type string.
     */
    private View createView(ImageItem item) {

        View view = LayoutInflater.from(context).inflate(R.layout.game_get_item_show_layout, null);

        ImageView imageView1 = (ImageView) view.findViewById(R.id.image_show1);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.image_show2);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.image_show3);

        if (StringUtils.isEmpty(item.getUrl1())) {
            imageView1.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            VImageLoader.displayImage(item.getUrl1(),
                    imageView1,R.color.transparent);
            setImageBackColor(imageView1,item.getColor1());
        }

        if (StringUtils.isEmpty(item.getUrl2())) {
            imageView2.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            VImageLoader.displayImage(item.getUrl2(),
                    imageView2,R.color.transparent);
            setImageBackColor(imageView2,item.getColor2());
        }

        if (StringUtils.isEmpty(item.getUrl3())) {
            imageView3.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            VImageLoader.displayImage(item.getUrl3(),
                    imageView3, R.color.transparent);
            setImageBackColor(imageView3,item.getColor3());
        }

        return view;
    }

    /**
     * Called by every constructor; inflating with this as root attaches the layout's children
     * here, so findViewById can reach the arrows and pager.
     */
    private void initleView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.game_get_item_pager_layout, this);

        leftView = (ImageView) findViewById(R.id.image_left);
        rightView = (ImageView) findViewById(R.id.image_right);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }


    /**
     * Values up to 1 get the default item image, 2 green, 3 blue, 4 purple, and 5 or more yellow,
     * so every int lands in one branch. A string that doesn't parse leaves color at 0 and falls
     * into the default case: "3" gives blue, "abc" gives the default.
     */
    private void setImageBackColor(ImageView imageView,String str) {
        int color = 0;
        try {
            color = Integer.parseInt(str);
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (color <= 1) {
            imageView.setBackgroundResource(R.mipmap.ic_default_get_item);
        }else if (color == 2) {
            imageView.setBackgroundResource(R.drawable.equip_coclor_green);
        }else if (color == 3) {
            imageView.setBackgroundResource(R.drawable.equip_coclor_blue);
        }else if (color == 4) {
            imageView.setBackgroundResource(R.drawable.equip_coclor_purple);
        }else if (color >= 5) {
            imageView.setBackgroundResource(R.drawable.equip_coclor_yellow);
        }
    }

    /**
     * Builds fresh pages and a new adapter on every call, one page per started group of three
     * models. For 5 models: i=1..3 fill slots 1 to 3 and add a page. i=4 starts a new ImageItem,
     * and i=5 fills slot 2 and, being last, adds a second page whose third slot stays unset.
     */
    public void setGameGetItemModel(List<GameGetItemModel> getItemModels) {

        ImageItem item = null;

        final List<View> viewList = new ArrayList<>();

        try {
            // The 1-based index makes i % 3 yield 1, 2, 0 for the first, second and third slot of
            // a page, while i - 1 reads the matching model.
            for (int i = 1; i <= getItemModels.size(); i++) {

                // A new holder per page keeps one page's slots out of the next. Slot 1 always
                // comes first, so item is set before slots 2 and 3 use it.
                if (i % 3 == 1) {
                    item = new ImageItem();
                    item.setUrl1(
                            "http://cdn.example/images/mxd2/cp/a20170904hs_icon/" + getItemModels.get(i - 1).getiItemId() + ".png");
                    item.setColor1(getItemModels.get(i - 1).getiItemType());
                    // The last model can land in slot 1 or 2. This check adds that partly filled
                    // page, which the third-slot branch would otherwise never add.
                    if (i == getItemModels.size()) {
                        viewList.add(createView(item));
                    }
                } else if (i % 3 == 2) {
                    item.setUrl2(
                            "http://cdn.example/images/mxd2/cp/a20170904hs_icon/" + getItemModels.get(i - 1).getiItemId() + ".png");
                    item.setColor2(getItemModels.get(i - 1).getiItemType());
                    if (i == getItemModels.size()) {
                        viewList.add(createView(item));
                    }
                } else if (i % 3 == 0) {
                    item.setColor3(getItemModels.get(i - 1).getiItemType());
                    item.setUrl3(
                            "http://cdn.example/images/mxd2/cp/a20170904hs_icon/" + getItemModels.get(i - 1).getiItemId() + ".png");
                    viewList.add(createView(item));
                }
            }
        }catch (Exception e) {
            // An exception, such as from a null list, ends the loop but keeps the pages added
            // before it; with no pages the pager is simply empty.
            e.printStackTrace();
        }
        viewPageAdapter = new ViewPageAdapter(viewList);
        viewPager.setAdapter(viewPageAdapter);
        // ViewPager clamps this index to the new page range.
        viewPager.setCurrentItem(currentItem);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the pager first so that a swipe since the last click counts; on page 0
                // the left arrow does nothing.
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
                currentItem = viewPager.getCurrentItem();
                // Bounded by the viewList this listener captured, so the arrow stops on the last
                // page built by this call.
                if (currentItem < viewList.size() - 1) {
                    ++currentItem;
                    viewPager.setCurrentItem(currentItem);
                }
            }
        });
    }
}
