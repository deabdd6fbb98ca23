/*
 * Shows a full-screen intro pager and makes the user pick an account type, purchasing or supplier,
 * before returning RESULT_OK to the Activity that started it for a result. onCreate reads the
 * stored first-run flag and the current account type from AccountManager. If the intro was already
 * shown and a type is set, it finishes at once with RESULT_OK and no animation. Otherwise it
 * builds the pager and wires both buttons to selectAccountType, which asks AccountManager to
 * change the type and finishes once that succeeds. The back key is swallowed, so it cannot dismiss
 * the screen.
 */
package cn.sylarel.xinangou.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.xinangou.app.main.R;
import cn.sylarel.xinangou.app.main.fragment.SlideFragment;
import cn.sylarel.xinangou.lib.base.enums.AccountType;
import cn.sylarel.xinangou.lib.base.http.BaseSubscriber;
import cn.sylarel.xinangou.lib.base.manager.AccountManager;
import cn.sylarel.xinangou.lib.base.widgets.AdaptionImageView;
import cn.sylarel.xinangou.lib.statistics.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class MainIntroActivity extends AppCompatActivity {
    /**
     * Preference key for the first-run flag; a missing key reads as true, so a fresh install shows
     * the slide, and changing this string makes every user see the intro again.
     */
    private static final String FLAG_FIRST = "FLAG_FIRST_3.0";
    private ViewPager mViewPager;
    private FragmentPagerAdapter mPagerAdapter;
    private AdaptionImageView mBtnSupplier;
    private AdaptionImageView mBtnPurchasing;

    /**
     * The caller must be an Activity because the result is delivered through
     * startActivityForResult; RESULT_OK means an account type is already set or has just been set.
     */
    public static void start(Activity context, int requestCode) {
        Intent starter = new Intent(context, MainIntroActivity.class);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AccountType type = AccountManager.getInstance().getCurrentAccountType();
        boolean needShowIntro = PreferencesUtils.getBoolean(this, FLAG_FIRST, true);
        // Both conditions are needed to skip: a user who has seen the intro but still has
        // AccountType.NONE gets the screen again, only without the slide.
        if (!needShowIntro && type != AccountType.NONE) {
            // 已经展示过引导页，并且已选择账号类型，则直接返回
            setResult(RESULT_OK);
            finish();
            // Called after finish so the immediate close shows no exit animation.
            overridePendingTransition(0, 0);
        } else {
            setContentView(R.layout.activity_intro);
            mViewPager = findViewById(R.id.pager);
            mBtnSupplier = findViewById(R.id.btn_gongying);
            mBtnPurchasing = findViewById(R.id.btn_caigou);
            List<Fragment> fragments = new ArrayList<>();
            // Only on first run is the single slide added; otherwise the list stays empty, the
            // adapter reports a count of 0 and only the two buttons remain.
            if (needShowIntro) {
                fragments.add(SlideFragment.newInstance(R.drawable.img_intro_1));
            }
            mPagerAdapter = new SlideAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(0, false);
            mBtnPurchasing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(MainIntroActivity.this, "y_purchasers");
                    selectAccountType(AccountType.PURCHASING);
                }
            });
            mBtnSupplier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(MainIntroActivity.this, "y_supplier");
                    selectAccountType(AccountType.SUPPLIER);
                }
            });
            mViewPager.addOnPageChangeListener(new IntroPageChangeListener());
        }
    }

    /**
     * 禁用返回键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Both buttons are disabled first so a second tap cannot start a parallel change request; they
     * are enabled again in onCompleted or onError.
     */
    private void selectAccountType(AccountType type) {
        mBtnSupplier.setClickable(false);
        mBtnPurchasing.setClickable(false);

        AccountManager.getInstance().changeAccountType(type, "1")
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The flag is cleared only after changeAccountType emits, so a failed
                        // request leaves the intro in place for the next launch.
                        PreferencesUtils.putBoolean(MainIntroActivity.this, FLAG_FIRST, false);
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onCompleted() {
                        // After a successful onNext the activity is already finishing; re-enabling
                        // here covers a stream that completes without emitting.
                        super.onCompleted();
                        mBtnPurchasing.setClickable(true);
                        mBtnSupplier.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBtnPurchasing.setClickable(true);
                        mBtnSupplier.setClickable(true);
                    }
                });
    }

    /**
     * Pager adapter over a fixed fragment list supplied by onCreate; with that list it holds
     * either zero or one fragment.
     */
    private class SlideAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        public SlideAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Detaching and reattaching the fragment forces its view to be rebuilt whenever the
            // pager asks for positions, while the default result still reports the item as
            // unchanged.
            if (object instanceof Fragment) {
                Fragment fragment = ((Fragment) object);
                getSupportFragmentManager()
                        .beginTransaction()
                        .detach(fragment)
                        .attach(fragment)
                        .commit();
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = getItem(position);
            // A fragment already added is returned as is; otherwise the base class creates or
            // restores it through the FragmentManager and that instance is returned instead.
            if (!fragment.isAdded()) {
                fragment = (Fragment) super.instantiateItem(container, position);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // Only a non-null object is passed to the base class, which detaches it.
            if (fragment != null) {
                super.destroyItem(container, position, object);
            }
        }
    }

    /**
     * Only page selection does anything: each one logs the "y_slide" event.
     */
    private class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            AnalyticsManager.onEvent(MainIntroActivity.this, "y_slide");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
