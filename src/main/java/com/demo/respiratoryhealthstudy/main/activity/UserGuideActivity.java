/*
 * Three-page onboarding pager, shown full screen with no toolbar, that ends in a button leading to
 * SignContractActivity. initData builds the GuideItem list. initView adds one dot indicator per
 * item and sets up a PagerAdapter that inflates a page from each item's title, description and
 * image. The page-change listener keeps the selected dot and the begin button in step with the
 * current page, and currentPage is the state that the listener and initView share. The back press
 * is ignored.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.BaseActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;
import com.study.respiratory.R;

import java.util.ArrayList;
import java.util.List;

public class UserGuideActivity extends BaseActivity {

    /**
     * The order is fixed, and each index here matches both the pager position and the indicator
     * child at that index.
     */
    private static List<GuideItem> createGuideItems() {
        List<GuideItem> guideItems = new ArrayList<>(3);
        guideItems.add(new GuideItem(R.string.guide_title_1, R.string.guide_description_1, R.mipmap.bg_guide_01));
        guideItems.add(new GuideItem(R.string.guide_title_2, R.string.guide_description_2, R.mipmap.bg_guide_02));
        guideItems.add(new GuideItem(R.string.guide_title_3, R.string.guide_description_3, R.mipmap.bg_guide_03));
        return guideItems;
    }

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_guide_begin)
    TextView tvGuideBegin;
    @BindView(R.id.ll_guide_indicators)
    LinearLayout llGuideIndicators;
    private int currentPage = 0;
    private List<GuideItem> guideItems;

    private void setupIndicators() {
        // Converts 9 dp to pixels for a square dot; one params object is shared by every dot.
        int iconWidth = DensityUtils.dip2Px(9);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        params.gravity = Gravity.CENTER;
        // Adds one dot per guide item, three in all. guideItems must already be set, or size()
        // throws a NullPointerException.
        for (int i = 0; i < guideItems.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.selector_guide_point);
            llGuideIndicators.addView(point, params);
        }
    }

    @Override
    public void initData(Intent intent) {
        guideItems = createGuideItems();
    }

    @Override
    public void initListener() {
        tvGuideBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.switchTo(UserGuideActivity.this, SignContractActivity.class);
                // The guide is finished so that back from contract signing cannot return to it.
                finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the selection between dots. For example, a swipe from page 0 to page 1
                // deselects child 0, selects child 1 and sets currentPage to 1.
                if (currentPage != position) {
                    llGuideIndicators.getChildAt(currentPage).setSelected(false);
                    llGuideIndicators.getChildAt(position).setSelected(true);
                    currentPage = position;
                }
                // The begin button is visible only on the last page, position 2 with three items;
                // INVISIBLE keeps its layout space so the page does not shift.
                if (position == guideItems.size() - 1) {
                    tvGuideBegin.setVisibility(View.VISIBLE);
                } else {
                    tvGuideBegin.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        setupIndicators();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's view is also its key object, so a view matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(getViewContext()).inflate(R.layout.item_guide, container, false);
                // For a position outside the list, an inflated but empty view is returned without
                // being added to the container.
                if (null != guideItems && position < guideItems.size() && position >= 0) {
                    TextView titleView = view.findViewById(R.id.tv_guide_title);
                    TextView descriptionView = view.findViewById(R.id.tv_guide_description);
                    ImageView imageView = view.findViewById(R.id.iv_guide);
                    TextView tvSupportList = view.findViewById(R.id.tv_support_list);
                    String title = getViewContext().getString(guideItems.get(position).getTitle());
                    String description = getViewContext().getString(guideItems.get(position).getDescription());
                    titleView.setText(title);
                    descriptionView.setText(description);
                    imageView.setImageResource(guideItems.get(position).getImage());
                    // Opens the device list without finishing, so back returns to this guide page.
                    tvSupportList.setOnClickListener(v -> {
                        ActivityUtils.switchTo(UserGuideActivity.this, SupportDeviceListActivity.class);
                    });
                    container.addView(view);
                }
                return view;
            }

            @Override
            public int getCount() {
                return guideItems.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes a page's view when the pager drops it, which pairs with the addView in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        // Marks the first dot as selected at startup; after that, only onPageSelected changes the
        // selection.
        llGuideIndicators.getChildAt(currentPage).setSelected(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * The empty body swallows the back press, so the guide cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Holds the three resource ids for one page: a title string, a description string and an image
     * mipmap.
     */
    private static class GuideItem {
        private int image;
        private int description;
        private int title;

        GuideItem(int title, int description, int image) {
            this.title = title;
            this.description = description;
            this.image = image;
        }

        public int getImage() {
            return image;
        }

        public int getDescription() {
            return description;
        }

        public int getTitle() {
            return title;
        }
    }
}
