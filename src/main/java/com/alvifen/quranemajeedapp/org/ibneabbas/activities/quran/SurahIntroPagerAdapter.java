/*
 * Supplies one SurahIntroFragment per surah intro to a ViewPager, in reverse list order, so the
 * first page shows the last intro in the list. Page titles use the same reversed index, so each
 * tab heading matches its page.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahIntro;

import java.util.List;

public class SurahIntroPagerAdapter extends FragmentStatePagerAdapter {
    private final List<SurahIntro> surahIntroList;
    /**
     * List size captured once at construction; getItem and getPageTitle reverse positions against
     * it.
     */
    private final Integer count;

    public SurahIntroPagerAdapter(FragmentManager fm, List<SurahIntro> surahIntroList) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.surahIntroList = surahIntroList;
        this.count = surahIntroList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // With three intros, position 0 maps to index 2 and position 2 to index 0.
        return SurahIntroFragment.newInstance(this.surahIntroList.get(count - position - 1));
    }

    @Override
    public int getCount() {
        return this.surahIntroList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.surahIntroList.get(count - (position + 1)).getHeading();
    }
}
