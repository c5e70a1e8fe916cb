/*
 * Gathers everything a reader passes to its adapter and to AyahUtil.showOptions into one object,
 * built through the nested Builder. The Builder writes into a single instance, and build() returns
 * that same instance. Setters called after build, and setAyahNumber, therefore change an object
 * already handed out. showOptions reads the context, the surah and ayah numbers and the ayah list.
 * Its full-screen toggle reads the toolbar, the window and, when present, the tab strip.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.data;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerTabStrip;

import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahListActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran.AyahViewActivity;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Ayah;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.Note;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahInfo;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.AyahUtil;

import java.util.List;
import java.util.Map;

/**
 * What a reader hands to its adapter and to the ayah options dialog. The paged reader fills the
 * pager fields, the list reader the list fields; the others stay null.
 */
public class DataAdapterDTO {

    /**
     * Used by showOptions to open its dialogs and activities and to query the notes and ayah
     * databases.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private SurahInfo selectedSurah;
    private AyahQueryDTO queryDTO;
    /**
     * Together with ayahNumber, names the ayah that showOptions acts on. Both must be non-null
     * before it runs, because they are unboxed, compared and used as database keys.
     */
    private Integer surahNumber;
    private Integer ayahNumber;
    /**
     * Null in the list reader, and toggleFullScreen then skips restyling the strip.
     */
    private PagerTabStrip pagerTabStrip;
    /**
     * toggleFullScreen reads the toolbar's visibility to choose the new state and also changes the
     * window, so both must be set wherever the full-screen option can be picked.
     */
    private Toolbar toolbar;
    private Window window;
    private AyahViewActivity.AyahViewSettingsBuilder ayahViewSettings;
    /**
     * When set, getSelectedAyah reads ayah n from row n, or from row n - 1 in surahs 1 and 9 where
     * there is no bismillah row.
     */
    private List<Ayah> ayahList;
    /**
     * Keyed by ayah number, the same shape that NotesTextService.getCompleteNotesBySurah returns.
     */
    private Map<Integer, Note> notesMap;
    private boolean playingAudio;
    /**
     * Holds fonts and sizes read when the WordSettings object was built, so it does not follow
     * later settings changes until a new one is made.
     */
    private AyahUtil.WordSettings wordSettings;
    private AyahListActivity.AyahListSettingsBuilder ayahListSettings;

    public Context getContext() {
        return context;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public SurahInfo getSelectedSurah() {
        return selectedSurah;
    }

    public AyahQueryDTO getQueryDTO() {
        return queryDTO;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    /** The list reader sets the tapped ayah before it opens the options. */
    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public PagerTabStrip getPagerTabStrip() {
        return pagerTabStrip;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public Window getWindow() {
        return window;
    }

    public AyahViewActivity.AyahViewSettingsBuilder getAyahViewSettings() {
        return ayahViewSettings;
    }

    public List<Ayah> getAyahList() {
        return ayahList;
    }

    public Map<Integer, Note> getNotesMap() {
        return notesMap;
    }

    public AyahUtil.WordSettings getWordSettings() {
        return wordSettings;
    }

    public AyahListActivity.AyahListSettingsBuilder getAyahListSettings() {
        return ayahListSettings;
    }

    public static class Builder {

        /**
         * Created once per Builder; each setter writes straight into this object.
         */
        private final DataAdapterDTO dto = new DataAdapterDTO();

        public Builder context(Context context) {
            dto.context = context;
            return this;
        }

        public Builder fragmentManager(FragmentManager fragmentManager) {
            dto.fragmentManager = fragmentManager;
            return this;
        }

        public Builder selectedSurah(SurahInfo selectedSurah) {
            dto.selectedSurah = selectedSurah;
            return this;
        }

        public Builder queryDTO(AyahQueryDTO queryDTO) {
            dto.queryDTO = queryDTO;
            return this;
        }

        public Builder surahNumber(Integer surahNumber) {
            dto.surahNumber = surahNumber;
            return this;
        }

        public Builder ayahNumber(Integer ayahNumber) {
            dto.ayahNumber = ayahNumber;
            return this;
        }

        public Builder pagerTabStrip(PagerTabStrip pagerTabStrip) {
            dto.pagerTabStrip = pagerTabStrip;
            return this;
        }

        public Builder toolbar(Toolbar toolbar) {
            dto.toolbar = toolbar;
            return this;
        }

        public Builder window(Window window) {
            dto.window = window;
            return this;
        }

        public Builder ayahViewSettings(AyahViewActivity.AyahViewSettingsBuilder ayahViewSettings) {
            dto.ayahViewSettings = ayahViewSettings;
            return this;
        }

        public Builder ayahList(List<Ayah> ayahList) {
            dto.ayahList = ayahList;
            return this;
        }

        public Builder notesMap(Map<Integer, Note> notesMap) {
            dto.notesMap = notesMap;
            return this;
        }

        public Builder playingAudio(boolean playingAudio) {
            dto.playingAudio = playingAudio;
            return this;
        }

        /** Stores the words settings that getWordSettings() returns. */
        public Builder wordSettings(AyahUtil.WordSettings wordSettings) {
            dto.wordSettings = wordSettings;
            return this;
        }

        public Builder ayahListSettings(AyahListActivity.AyahListSettingsBuilder ayahListSettings) {
            dto.ayahListSettings = ayahListSettings;
            return this;
        }

        /**
         * Returns the same instance on every call, with no copy and no validation. Fields never
         * set stay null, and playingAudio stays false.
         */
        public DataAdapterDTO build() {
            return dto;
        }
    }
}
