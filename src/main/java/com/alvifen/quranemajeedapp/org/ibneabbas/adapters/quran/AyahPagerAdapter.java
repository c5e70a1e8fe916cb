/*
 * Builds the swipeable pages for one surah. Each page is an AyahFragment holding one ayah's text,
 * loaded by AyahTextService using the context and surah number from the shared DataAdapterDTO. The
 * page count and titles come from the selected SurahInfo.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.adapters.quran;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahFragment;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.AyahTextService;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.DataAdapterDTO;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;

public class AyahPagerAdapter extends FragmentStatePagerAdapter {

    private final DataAdapterDTO dto;

    private final Integer ayahCount;
    private final String nameArabic;

    private final AyahTextService textService = new AyahTextService();

    public AyahPagerAdapter(DataAdapterDTO dto) {
        // Only the visible page's fragment is resumed; off-screen pages stay at most started.
        super(dto.getFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dto = dto;

        SurahInfo surah = dto.getSelectedSurah();
        this.ayahCount = surah.getAyahCount();
        this.nameArabic = surah.getNameArabic();
    }

    @Override
    public Fragment getItem(int position) {
        // pages run in reverse order, so the first page shows the last ayah
        int ayahNumber = ayahCount - position;
        int surahNumber = dto.getSurahNumber();
        return AyahFragment.newInstance(textService.getAyah(dto.getContext(), surahNumber, ayahNumber), dto);
    }

    @Override
    public int getCount() {
        return ayahCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same reversed numbering as getItem, so with 7 ayahs position 0 is titled with
        // the Arabic name, three spaces and 7.
        return nameArabic + "   " + (ayahCount - position);
    }
}
