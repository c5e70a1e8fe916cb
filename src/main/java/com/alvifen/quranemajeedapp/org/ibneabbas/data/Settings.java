/*
 * Gathers the app's user-selectable settings as nested enums, where each constant's display label
 * is also the string stored in preferences and compared against what PreferenceUtil returns. Most
 * enums offer getOptions to build the labels shown to the user, plus static helpers that read the
 * current preference, find the constant whose label matches, and fall back to a fixed default when
 * none does. Theme, TextColor and the font enums give each constant its own body, supplying a
 * color resource, style, typeface asset or ayah formatting. The choices interlock: ArabicFont
 * picks the Arabic text column that Column requests, a dark Theme overrides TextColor, and
 * AyahShowHide and ViewMode decide which items AyahOption offers. Helpers that consult a
 * preference read it again on every call.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.data;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.DownloadUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class Settings {

	/**
	 * Reading layout: the label of a constant is the value stored as the layout preference.
	 */
	public static enum Layout {
		SLIDER("Horizontal Pages"),
		LIST("Vertical List");

		private final String name;

		Layout(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * Only an exact, case-sensitive match with "Horizontal Pages" counts as slider, so an
		 * unset or unknown stored value is treated as the vertical list.
		 */
		public static boolean isSliderLayout(Context context) {
			String layout = PreferenceUtil.getLayout(context);
			return Layout.SLIDER.toString().equals(layout);
		}

		/**
		 * Labels in the order they appear to the user; the caller persists whichever label is
		 * picked.
		 */
		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			list.add(SLIDER.toString());
			list.add(LIST.toString());
			return list;
		}

	}

	/**
	 * Six reading arrangements: Arabic-only or translation, each split by parah, ruku or surah.
	 */
	public static enum Mushaf {
		QURAN_PARAH("Quran by Parah"),
		QURAN_RUKU("Quran by Ruku"),
		QURAN_SURAH("Quran by Surah"),
		TRANSLATION_PARAH("Translation by Parah"),
		TRANSLATION_RUKU("Translation by Ruku"),
		TRANSLATION_SURAH("Translation by Surah");

		private final String name;

		Mushaf(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * Overloads rather than overrides Object.equals, so enum identity is untouched. Unlike the
		 * other enums here, the match ignores case: "quran by surah" equals QURAN_SURAH.
		 */
		public boolean equals(String selected) {
			return name.equalsIgnoreCase(selected);
		}

		/**
		 * True for the three Arabic-only arrangements. Because equals(String) ignores case, "QURAN
		 * BY RUKU" also returns true, while any translation label returns false.
		 */
		public static boolean isMushafArabic(String selected) {
			return QURAN_PARAH.equals(selected) ||
					QURAN_SURAH.equals(selected) ||
					QURAN_RUKU.equals(selected);
		}

		/**
		 * Compares this constant's own label with the two surah labels, so the result depends only
		 * on the constant, never on stored state. QURAN_SURAH and TRANSLATION_SURAH give true; the
		 * four others give false.
		 */
		public boolean isMushafBySurah() {
			return this.name.equalsIgnoreCase(QURAN_SURAH.toString()) ||
					this.name.equalsIgnoreCase(TRANSLATION_SURAH.toString());
		}

		public boolean isMushafByRuku() {
			return this.name.equalsIgnoreCase(QURAN_RUKU.toString()) ||
					this.name.equalsIgnoreCase(TRANSLATION_RUKU.toString());
		}

		public boolean isMushafByParah() {
			return this.name.equalsIgnoreCase(QURAN_PARAH.toString()) ||
					this.name.equalsIgnoreCase(TRANSLATION_PARAH.toString());
		}

		/**
		 * Lists all six labels in declaration order by iterating values(); adding a constant adds
		 * an option.
		 */
		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			for (Mushaf mushaf : Mushaf.values()) {
				list.add(mushaf.toString());
			}
			return list;
		}

	}

	/**
	 * Package-private projection of the ayah table. Each index equals the constant's position in
	 * declaration order, so it also equals its slot in the array from getOptions: TRANSLATION
	 * (index 4) is element 4.
	 */
	enum Column {
		SURAH_NUMBER("surahnumber", 0),
		AYAH_NUMBER("ayahnumber", 1),
		AYAH_TEXT("ayahtextqalam", 2),
		AYAH_TEXT_FOR_SHARE("ayahtextpdms", 3),
		TRANSLATION("translation", 4),
		TAFSEER("tafseer", 5),
		WORDS("words", 6),
		SURAH_NAME("surahname", 7),
		RUKU("ruku", 8),
		SAJDA("sajda", 9),
		PARAH_NUMBER("parahnumber", 10),
		RUKU_PARAH_NUMBER("rukuparahnumber", 11),
		RUKU_SURAH_NUMBER("rukusurahnumber", 12);

		/**
		 * Column name as requested from the data source. For AYAH_TEXT, getOptions replaces it
		 * with a value that depends on the font.
		 */
		private final String name;
		private final int index;

		Column(String name, int index) {
			this.name = name;
			this.index = index;
		}

		/**
		 * Lets callers read a column from a result row by position without looking it up by name.
		 */
		public int getIndex() {
			return this.index;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * Builds the projection in declaration order. The slot for AYAH_TEXT is filled by
		 * ArabicFont.getSelectedArabicTextColumn, so the Qalam font yields "AyahTextQalam" and the
		 * PDMS, NooreHuda and NooreHira fonts all yield "AyahTextPdms". The array has 13 entries,
		 * matching the 13 indexes.
		 */
		public static String[] getOptions(Context context) {
			List<String> list = new ArrayList<String>();
			for (Column column : Column.values()) {
				// The Arabic text column depends on the selected font
				if (column == AYAH_TEXT) {
					list.add(ArabicFont.getSelectedArabicTextColumn(context));
				} else {
					list.add(column.toString());
				}
			}
			return list.toArray(new String[list.size()]);
		}
	}

	/**
	 * Actions in the per-ayah popup. The labels are both shown and matched back through
	 * getSelectedOption.
	 */
	public static enum AyahOption {
		MARK_LAST_READ ("Set Manual Last Read"),
		ADD_TO_COLLECTION ("Add to Collection"),
		CREATE_NOTES("Create Note"),
		MARK_DIFFICULT_WORDS ("Mark Difficult Words"),
		EDIT_NOTES("Edit Note"),
		SAVE_BOOKMARK ("Save as Bookmark"),
		SHARE_AYAH ("Share Ayah"),
		COPY_AYAH ("Copy Ayah"),
		SHOW_WORDS ("Word by Word"),
		TOGGLE_FULLSCREEN ("Toggle Full Screen"),
		OPEN_MUSHAF_MODE ("Mushaf Mode"),
		OPEN_WEBSITE ("Open Ayah in Website"),
		SHOW_TAFSEER ("Show Tafseer");


		private final String name;

		AyahOption(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * Case-sensitive label match, overloading rather than overriding Object.equals.
		 */
		public boolean equals(String selected) {
			return name.equals(selected);
		}

		/**
		 * Nine items are always present. Up to three more depend on preferences: one notes item,
		 * word-by-word, and tafseer. The menu therefore has 9 to 12 entries. Their order here is
		 * the order shown.
		 */
		public static String[] getOptions(Context context, boolean hasNotes, boolean isMushafMode, int surahNumber, int ayahNumber) {
			List<String> list = new ArrayList<String>();

			list.add(MARK_LAST_READ.toString());
			list.add(ADD_TO_COLLECTION.toString());
			list.add(SAVE_BOOKMARK.toString());
			// Notes items appear only when notes are shown, and the edit and create items exclude
			// each other. With notes shown and hasNotes true, "Edit Note" appears; with hasNotes
			// false, "Create Note" appears.
			if (AyahShowHide.showNotes(context)) {
				if (hasNotes) {
					list.add(EDIT_NOTES.toString());
				} else {
					list.add(CREATE_NOTES.toString());
				}
			}
			list.add(SHARE_AYAH.toString());
			list.add(COPY_AYAH.toString());
			// Offered only when words are not already shown inline, so word-by-word is not offered
			// twice.
			if (!AyahShowHide.showWords(context)) {
				list.add(SHOW_WORDS.toString());
			}
			// Offered only when the view mode does not already include tafseer.
			if (!ViewMode.isViewModeWithTafseer(context)) {
				list.add(SHOW_TAFSEER.toString());
			}

			list.add(OPEN_MUSHAF_MODE.toString());

			list.add(MARK_DIFFICULT_WORDS.toString());
			list.add(OPEN_WEBSITE.toString());
			list.add(TOGGLE_FULLSCREEN.toString());

			return list.toArray(new String[list.size()]);
		}

		/**
		 * Linear search by exact label. Any label that matches no constant, including null, falls
		 * back to TOGGLE_FULLSCREEN, because String.equals(null) is false.
		 */
		public static AyahOption getSelectedOption(String selected) {
			for (AyahOption option : AyahOption.values()) {
				if (option.equals(selected)) {
					return option;
				}
			}
			return TOGGLE_FULLSCREEN;
		}

	}

	/**
	 * Actions on a multi-ayah selection, split between sharing and copying, each with or without
	 * the Arabic.
	 */
	public static enum CopyShareMultiple {
		SHARE_ARABIC_WITH_TRANSLATION("Share Arabic with translation"),
		SHARE_TRANSLATION_ONLY("Share translation only"),
		COPY_ARABIC_WITH_TRANSLATION("Copy Arabic with translation"),
		COPY_TRANSLATION_ONLY("Copy translation only");



		private final String name;

		CopyShareMultiple(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		public boolean equals(String selected) {
			return name.equals(selected);
		}

		public static String[] getOptions() {
			List<String> list = new ArrayList<String>();
			list.add(SHARE_ARABIC_WITH_TRANSLATION.toString());
			list.add(SHARE_TRANSLATION_ONLY.toString());
			list.add(COPY_ARABIC_WITH_TRANSLATION.toString());
			list.add(COPY_TRANSLATION_ONLY.toString());

			return list.toArray(new String[list.size()]);
		}

		/**
		 * Unmatched labels default to sharing Arabic with translation.
		 */
		public static CopyShareMultiple getSelectedOption(String selected) {
			for (CopyShareMultiple option : CopyShareMultiple.values()) {
				if (option.equals(selected)) {
					return option;
				}
			}
			return SHARE_ARABIC_WITH_TRANSLATION;
		}

		/**
		 * True for the two "Arabic with translation" labels, whether share or copy. The two
		 * "translation only" labels return false.
		 */
		public static boolean isCopyShareWithTranslation(String selected) {
			return SHARE_ARABIC_WITH_TRANSLATION.equals(selected) ||
					COPY_ARABIC_WITH_TRANSLATION.equals(selected);
		}

	}

	/**
	 * Single-ayah share and copy variants. Each share label has a copy twin, and the two builders
	 * below use them in parallel.
	 */
	public static enum AyahCopyShare {
		SHARE_AYAH("Share Ayah"),
		SHARE_COMPLETE_AYAH("Share Complete Ayah"),
		SHARE_AYAH_WITH_TRANSLATION("Share Ayah With Translation"),
		SHARE_AYAH_WITH_TAFSEER("Share Ayah With Tafseer"),
		SHARE_AYAH_TRANSLATION_ONLY("Share Translation Only"),
		SHARE_AYAH_TAFSEER_ONLY("Share Tafseer Only"), SHARE_AYAH_TRANSLATION_TAFSEER("Share Translation and Tafseer"),
		COPY_AYAH("Copy Ayah"),
		COPY_COMPLETE_AYAH("Copy Complete Ayah"),
		COPY_AYAH_WITH_TRANSLATION("Copy Ayah With Translation"),
		COPY_AYAH_WITH_TAFSEER("Copy Ayah With Tafseer"),
		COPY_AYAH_TRANSLATION_ONLY("Copy Translation Only"),
		COPY_AYAH_TAFSEER_ONLY("Copy Tafseer Only"), COPY_AYAH_TRANSLATION_TAFSEER("Copy Translation and Tafseer");

		private final String name;

		AyahCopyShare(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		public boolean equals(String selected) {
			return name.equals(selected);
		}

		/**
		 * Exact label lookup. Unmatched input defaults to plain SHARE_AYAH.
		 */
		public static AyahCopyShare getSelectedOption(String selected) {
			for (AyahCopyShare option : AyahCopyShare.values()) {
				if (option.equals(selected)) {
					return option;
				}
			}
			return SHARE_AYAH;
		}

		/**
		 * With includeTafseer the dialog has six items, including the three tafseer variants.
		 * Without it there are four: plain, with translation, translation only and complete ayah.
		 * SHARE_COMPLETE_AYAH is offered only when tafseer is excluded.
		 */
		public static String[] getShareOptions(boolean includeTafseer) {
			List<String> list = new ArrayList<String>();
			list.add(SHARE_AYAH.toString());
			list.add(SHARE_AYAH_WITH_TRANSLATION.toString());
			if (includeTafseer) {
				list.add(SHARE_AYAH_WITH_TAFSEER.toString());
				list.add(SHARE_AYAH_TRANSLATION_ONLY.toString());
				list.add(SHARE_AYAH_TAFSEER_ONLY.toString());
				list.add(SHARE_AYAH_TRANSLATION_TAFSEER.toString());
			} else {
				// Translation-only is offered in both branches; only its neighbours change.
				list.add(SHARE_AYAH_TRANSLATION_ONLY.toString());
				list.add(SHARE_COMPLETE_AYAH.toString());
			}

			return list.toArray(new String[list.size()]);
		}

		/**
		 * Mirrors getShareOptions using the copy constants, so the two dialogs keep the same
		 * shape: six items with tafseer, four without.
		 */
		public static String[] getCopyOptions(boolean includeTafseer) {
			List<String> list = new ArrayList<String>();
			list.add(COPY_AYAH.toString());
			list.add(COPY_AYAH_WITH_TRANSLATION.toString());
			if (includeTafseer) {
				list.add(COPY_AYAH_WITH_TAFSEER.toString());
				list.add(COPY_AYAH_TRANSLATION_ONLY.toString());
				list.add(COPY_AYAH_TAFSEER_ONLY.toString());
				list.add(COPY_AYAH_TRANSLATION_TAFSEER.toString());
			} else {
				list.add(COPY_AYAH_TRANSLATION_ONLY.toString());
				list.add(COPY_COMPLETE_AYAH.toString());
			}

			return list.toArray(new String[list.size()]);
		}

	}

	/**
	 * Word-by-word layout: all words on one line, or one word per line.
	 */
	public static enum WordsStyle {
		COMBINED("Combined"),
		EACH_WORD_IN_NEW_LINE("Each word in new line");

		private final String name;

		WordsStyle(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * True only for an exact match with "Combined". Any other stored value means one word per
		 * line.
		 */
		public static boolean isWordsStyleCombined(Context context) {
			String style = PreferenceUtil.getWordsStyle(context);
			return WordsStyle.COMBINED.toString().equals(style);
		}


		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			list.add(COMBINED.toString());
			list.add(EACH_WORD_IN_NEW_LINE.toString());
			return list;
		}

	}


	/**
	 * Color pairs for word-by-word Arabic and Urdu. TextColor.getAyahWordArabicColor and
	 * getAyahWordUrduColor compare these labels, without regard to case, to choose resources.
	 */
	public static enum WordsColor {
		RED_AND_BLUE("Red and Blue"),
		COMBINATION_1("Combination 1"),
		COMBINATION_2("Combination 2"),
		COMBINATION_3("Combination 3"),
		COMBINATION_4("Combination 4"),
		COMBINATION_5("Combination 5"),
		COMBINATION_6("Combination 6"),
		COMBINATION_7("Combination 7"),
		MATCH_WITH_ARABIC_AND_URDU("Match with Arabic and Urdu");

		private final String name;

		WordsColor(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * All nine labels in declaration order.
		 */
		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			for (WordsColor color : values()) {
				list.add(color.toString());
			}
			return list;
		}
	}

	/**
	 * What each ayah shows: Arabic only, plus translation, or plus translation and tafseer.
	 */
	public static enum ViewMode {
		QURAN("Quran Recitation"),
		QURAN_AND_TRANSLATION("Quran + Translation"),
		QURAN_AND_TAFSEER("Quran + Translation + Tafseer");

		private final String name;

		ViewMode(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * Exact, case-sensitive label match, as an overload of equals.
		 */
		public boolean equals(String selected) {
			return name.equals(selected);
		}

		/**
		 * Each check below tests for exactly one mode. An unknown stored value makes all three
		 * return false.
		 */
		public static boolean isViewModeQuran(Context context) {
			return QURAN.equals(PreferenceUtil.getViewMode(context));
		}

		public static boolean isViewModeWithTranslation(Context context) {
			return QURAN_AND_TRANSLATION.equals(PreferenceUtil.getViewMode(context));
		}

		public static boolean isViewModeWithTafseer(Context context) {
			return QURAN_AND_TAFSEER.equals(PreferenceUtil.getViewMode(context));
		}

		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			list.add(QURAN.toString());
			list.add(QURAN_AND_TRANSLATION.toString());
			list.add(QURAN_AND_TAFSEER.toString());
			return list;
		}

		public static String[] getOptionsAsArray() {
			List<String> list = getOptions();
			return list.toArray(new String[list.size()]);
		}

		/**
		 * Marks the stored mode within the list while keeping declaration order. If "Quran +
		 * Translation" is stored, the second entry gets a marker character and two spaces in
		 * front. The comparison ignores case.
		 */
		public static String[] getDialogOptions(Context context) {
			List<String> list = new ArrayList<String>();

			String selected = PreferenceUtil.getViewMode(context);

			for (ViewMode mode : values()) {
				String item = mode.toString();
				if (selected.equalsIgnoreCase(item)) {
					list.add("\u2713  " + item);
				} else {
					list.add(item);
				}
			}
			return list.toArray(new String[list.size()]);
		}

	}

	/**
	 * Show/hide toggles for optional ayah details, such as ruku info, notes, tajweed and words.
	 */
	public static enum AyahShowHide {
		SHOW("Show"),
		HIDE("Hide");

		private final String name;

		AyahShowHide(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * Each helper returns true only when its preference equals "Show" exactly. Any other
		 * value, "Hide" included, counts as hidden.
		 */
		public static boolean showRukuInfo(Context context) {
			return SHOW.toString().equals(PreferenceUtil.getShowRukuInfo(context));
		}

		public static boolean showNotes(Context context) {
			return SHOW.toString().equals(PreferenceUtil.getShowNotes(context));
		}

		public static boolean showTajweed(Context context) {
			return SHOW.toString().equals(PreferenceUtil.getShowTajweed(context));
		}

		public static boolean showWords(Context context) {
			return SHOW.toString().equals(PreferenceUtil.getShowWords(context));
		}

		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			list.add(SHOW.toString());
			list.add(HIDE.toString());
			return list;
		}

	}

	/**
	 * Optional app sections a user can pick from.
	 */
	public static enum OptionalSection {
		MUSHAF("Mushaf"),
		FIQH("Fiqh");

		private final String name;

		OptionalSection(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			list.add(MUSHAF.toString());
			list.add(FIQH.toString());
			return list;
		}
	}

	/**
	 * Generic on/off choice. Its two helpers return a fixed result and never read the context.
	 */
	public static enum EnableDisable {
		ENABLED("Enabled"),
		DISABLED("Disabled");

		private final String name;

		EnableDisable(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		public boolean equals(String selected) {
			return name.equals(selected);
		}

		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			list.add(ENABLED.toString());
			list.add(DISABLED.toString());
			return list;
		}

		public static boolean autoSaveSearchEnabled(Context context) {
			return false;
		}

		public static boolean screenOnEnabled(Context context) {
			return true;
		}


	}

	/**
	 * Audio sources. Each constant holds a display name, the path segment used in the audio URL, a
	 * bitrate, and an SD/HD quality tag. The last two constants are Urdu translation voices, not
	 * reciters.
	 */
	public static enum Reciter {
		Mishary_Rashid_Alafasy_64("Mishary Rashid Alafasy",
				"Alafasy_64kbps", "64kbps", "SD"),
		Mishary_Rashid_Alafasy_128("Mishary Rashid Alafasy",
				"Alafasy_128kbps", "128kbps", "HD"),
		Abdul_Basit_Murattal_64("Abdul Basit Murattal",
				"Abdul_Basit_Murattal_64kbps", "64kbps", "SD"),
		Abdul_Basit_Murattal_192("Abdul Basit Murattal",
				"Abdul_Basit_Murattal_192kbps", "192kbps", "HD"),
		Abdul_Basit_Mujawwad_128("Abdul Basit Mujawwad",
				"Abdul_Basit_Mujawwad_128kbps", "128kbps", "HD"),
		Abdullah_Basfar_64("Abdullah Basfar",
				"Abdullah_Basfar_64kbps", "64kbps", "SD"),
		Abdullah_Basfar_192("Abdullah Basfar",
				"Abdullah_Basfar_192kbps", "192kbps", "HD"),
		Abdurrahmaan_As_Sudais_64("Abdurrahmaan As-Sudais",
				"Abdurrahmaan_As-Sudais_64kbps", "64kbps", "SD"),
		Abdurrahmaan_As_Sudais_192("Abdurrahmaan As-Sudais",
				"Abdurrahmaan_As-Sudais_192kbps", "192kbps", "HD"),
		Abu_Bakr_Ash_Shaatree_64("Abu Bakr Ash-Shaatree",
				"Abu_Bakr_Ash-Shaatree_64kbps", "64kbps", "SD"),
		Abu_Bakr_Ash_Shaatree_128("Abu Bakr Ash-Shaatree",
				"Abu_Bakr_Ash-Shaatree_128kbps", "128kbps", "HD"),
		Ahmed_ibn_Ali_al_Ajamy_64("Ahmed ibn Ali al-Ajamy",
				"Ahmed_ibn_Ali_al-Ajamy_64kbps_QuranExplorer.Com", "64kbps", "SD"),
		/**
		 * The name is given without an explicit quality, so the label comes out as "Ghamadi (SD)".
		 */
		Ghamadi_40("Ghamadi",
				"Ghamadi_40kbps", "40kbps", "SD"),
		Hani_Rifai_64("Hani Rifai",
				"Hani_Rifai_64kbps", "64kbps", "SD"),
		Hani_Rifai_192("Hani Rifai",
				"Hani_Rifai_192kbps", "192kbps", "HD"),

		Husary_64("Husary",
				"Husary_64kbps", "64kbps", "SD"),
		Husary_128("Husary",
				"Husary_128kbps", "128kbps", "HD"),
		Husary_Mujawwad_64("Husary Mujawwad",
				"Husary_Mujawwad_64kbps", "64kbps", "SD"),
		Husary_Mujawwad_128("Husary Mujawwad",
				"Husary_128kbps_Mujawwad", "128kbps", "HD"),
		Hudhaify_64("Hudhaify",
				"Hudhaify_64kbps", "64kbps", "SD"),
		Hudhaify_128("Hudhaify",
				"Hudhaify_128kbps", "128kbps", "HD"),
		Maher_Al_Muaiqly_64("Maher Al Muaiqly",
				"Maher_AlMuaiqly_64kbps", "64kbps", "SD"),
		Maher_Al_Muaiqly_128("Maher Al Muaiqly",
				"MaherAlMuaiqly128kbps", "128kbps", "HD"),
		Minshawy_Mujawwad_64("Minshawy Mujawwad",
				"Minshawy_Mujawwad_64kbps", "64kbps", "SD"),
		Minshawy_Mujawwad_192("Minshawy Mujawwad",
				"Minshawy_Mujawwad_192kbps", "192kbps", "HD"),
		Minshawy_Murattal_128("Minshawy Murattal",
				"Minshawy_Murattal_128kbps", "128kbps", "HD"),
		Mohammad_al_Tablaway_64("Mohammad al Tablaway",
				"Mohammad_al_Tablaway_64kbps", "64kbps", "SD"),
		Mohammad_al_Tablaway_128("Mohammad al Tablaway",
				"Mohammad_al_Tablaway_128kbps", "128kbps", "HD"),
		Muhammad_Ayyoub_64("Muhammad Ayyoub",
				"Muhammad_Ayyoub_64kbps", "64kbps", "SD"),
		Muhammad_Ayyoub_128("Muhammad Ayyoub",
				"Muhammad_Ayyoub_128kbps", "128kbps", "HD"),
		Muhammad_Jibreel_64("Muhammad Jibreel",
				"Muhammad_Jibreel_64kbps", "64kbps", "SD"),
		Muhammad_Jibreel_128("Muhammad Jibreel",
				"Muhammad_Jibreel_128kbps", "128kbps", "HD"),
		Mustafa_Ismail_48("Mustafa Ismail",
				"Mustafa_Ismail_48kbps", "48kbps", "SD"),
		Saood_bin_Ibraaheem_Ash_Shuraym_64("Saood bin Ibraaheem Ash-Shuraym",
				"Saood_ash-Shuraym_64kbps", "64kbps", "SD"),
		Saood_bin_Ibraaheem_Ash_Shuraym_128("Saood bin Ibraaheem Ash-Shuraym",
				"Saood_ash-Shuraym_128kbps", "128kbps", "HD"),
		Salaah_AbdulRahman_Bukhatir_128("Salaah AbdulRahman Bukhatir",
				"Salaah_AbdulRahman_Bukhatir_128kbps", "128kbps", "HD"),
		Muhsin_Al_Qasim_192("Muhsin Al Qasim",
				"Muhsin_Al_Qasim_192kbps", "192kbps", "HD"),
		Salah_Al_Budair_128("Salah Al Budair",
				"Salah_Al_Budair_128kbps", "128kbps", "HD"),
		Abdullah_Matroud_128("Abdullah Matroud",
				"Abdullah_Matroud_128kbps", "128kbps", "HD"),
		Ahmed_Neana_128("Ahmed Neana",
				"Ahmed_Neana_128kbps", "128kbps", "HD"),
		Muhammad_AbdulKareem_128("Muhammad AbdulKareem",
				"Muhammad_AbdulKareem_128kbps", "128kbps", "HD"),
		Khalefa_Al_Tunaiji_64("Khalefa Al-Tunaiji",
				"khalefa_al_tunaiji_64kbps", "64kbps", "SD"),
		Khalid_Abdullah_al_Qahtanee_192("Khalid Abdullah al-Qahtanee",
				"Khaalid_Abdullaah_al-Qahtaanee_192kbps", "192kbps", "HD"),
		Yasser_Ad_Dussary_128("Yasser Ad-Dussary",
				"Yasser_Ad-Dussary_128kbps", "128kbps", "HD"),
		Nasser_Alqatami_128("Nasser Alqatami",
				"Nasser_Alqatami_128kbps", "128kbps", "HD"),
		Ali_Hajjaj_AlSuesy_128("Ali Hajjaj AlSuesy",
				"Ali_Hajjaj_AlSuesy_128kbps", "128kbps", "HD"),
		Sahl_Yassin_128("Sahl Yassin",
				"Sahl_Yassin_128kbps", "128kbps", "HD"),
		Ahmed_Ibn_Ali_Al_Ajamy_128("Ahmed Ibn Ali Al Ajamy",
				"ahmed_ibn_ali_al_ajamy_128kbps", "128kbps", "HD"),
		Aziz_Alili_128("Aziz Alili",
				"aziz_alili_128kbps", "128kbps", "HD"),
		Mahmoud_Ali_Al_Banna_32("Mahmoud Ali Al-Banna",
				"mahmoud_ali_al_banna_32kbps", "32kbps", "SD"),
		Yaser_Salamah_128("Yaser Salamah",
				"Yaser_Salamah_128kbps", "128kbps", "HD"),
		Akram_Al_Alaqimy_128("Akram Al Alaqimy",
				"Akram_AlAlaqimy_128kbps", "128kbps", "HD"),
		Ali_Jaber_64("Ali Jaber",
				"Ali_Jaber_64kbps", "64kbps", "SD"),
		Fares_Abbad_64("Fares Abbad",
				"Fares_Abbad_64kbps", "64kbps", "SD"),
		Ayman_Sowaid_64("Ayman Sowaid",
				"Ayman_Sowaid_64kbps", "64kbps", "SD"),
		/**
		 * The token contains a slash, so formatUrl places the files one directory deeper than for
		 * a reciter.
		 */
		Farhat_Hashmi_32("Farhat Hashmi (Urdu word for word translation)",
				"translations/urdu_farhat_hashmi", "32kbps", "SD"),
		Shamshad_Ali_46("Shamshad Ali Khan (Urdu)",
				"translations/urdu_shamshad_ali_khan_46kbps", "46kbps", "SD");


		/**
		 * Display name without the quality; toString appends the quality.
		 */
		private final String name;

		/**
		 * Path segment inserted between the base URL and the file name.
		 */
		private final String urlToken;

		private final String quality;

		private final String bitrate;

		/**
		 * The parameter order is name, token, bitrate, quality, which is not the field declaration
		 * order. Constants list bitrate third and quality fourth.
		 */
		Reciter(String name, String urlToken, String bitrate, String quality) {
			this.name = name;
			this.urlToken = urlToken;
			this.bitrate = bitrate;
			this.quality = quality;
		}

		/**
		 * Used when the stored reciter label matches no constant.
		 */
		public static Reciter getDefaultReciter() {
			return Mishary_Rashid_Alafasy_64;
		}


		/**
		 * The label combines name and quality, for example "Husary (HD)". This full string is what
		 * is stored and matched, so two constants for one reciter stay distinct.
		 */
		public String toString() {
			return this.name + " (" + this.quality + ")";
		}

		/**
		 * Leaves out the two translation voices, so only reciters appear in the selection list.
		 */
		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			for (Reciter reciter : Reciter.values()) {
				if (reciter != Reciter.Shamshad_Ali_46 && reciter != Reciter.Farhat_Hashmi_32) {
					list.add(reciter.toString());
				}
			}
			return list;
		}

		/**
		 * Finds the reciter whose full label, quality included, matches the stored preference
		 * without regard to case. It then builds the URL from that reciter's token; when nothing
		 * matches, it uses the default reciter's token.
		 */
		public static String getRecitationUrl(Context context, Integer surahNumber, Integer ayahNumber) {
			String selected = PreferenceUtil.getSelectedReciter(context);

			// Both numbers pass through DownloadUtil so the file name uses its audio numbering
			// format.
			String surah = DownloadUtil.getFormattedNumberForAudio(surahNumber);
			String ayah = DownloadUtil.getFormattedNumberForAudio(ayahNumber);
			for (Reciter reciter : Reciter.values()) {
				if (reciter.toString().equalsIgnoreCase(selected)) {
					return formatUrl(reciter.urlToken, surah, ayah);
				}
			}

			return formatUrl(Reciter.getDefaultReciter().urlToken, surah, ayah);
		}

		/**
		 * Always builds the URL from the Shamshad Ali Khan translation token, whatever reciter is
		 * selected.
		 */
		public static String getTranslationUrl(Context context, Integer surahNumber, Integer ayahNumber) {
			PreferenceUtil.getSelectedReciter(context);

			String surah = DownloadUtil.getFormattedNumberForAudio(surahNumber);
			String ayah = DownloadUtil.getFormattedNumberForAudio(ayahNumber);
			return formatUrl(Reciter.Shamshad_Ali_46.urlToken, surah, ayah);

		}

		/**
		 * The base comes from the system property "recitation.base.url" when it is set, and
		 * otherwise from the default in code. Surah and ayah are joined with no separator: token
		 * "Husary_64kbps" gives base + "Husary_64kbps/" + surah + ayah + ".mp3".
		 */
		private static String formatUrl(String token, String surah, String ayah) {
			return System.getProperty("recitation.base.url", "http://www.everyayah.com/data/") + token + "/" + surah + ayah + ".mp3";
		}

	}

	/**
	 * App themes. Each constant overrides getThemeColor to return its primary color resource and
	 * getTheme to return its style resource.
	 */
	public static enum Theme {
		DEFAULT("Default") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimary);
			}

			public int getTheme() {
				return R.style.AppTheme;
			}
		},
		DARK("Dark") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryDarkTheme);
			}

			public int getTheme() {
				return R.style.Dark;
			}
		},
		DUSK("Dusk") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryDusk);
			}

			public int getTheme() {
				return R.style.Dusk;
			}
		},
		NIGHT("Night") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryNight);
			}

			public int getTheme() {
				return R.style.Night;
			}
		},
		Sepia("Sepia") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimarySepia);
			}

			public int getTheme() {
				return R.style.Sepia;
			}
		},
		GREEN("Green") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryGreen);
			}

			public int getTheme() {
				return R.style.Green;
			}
		},
		TEAL("Teal") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryTeal);
			}

			public int getTheme() {
				return R.style.Teal;
			}
		},
		BLUE("Blue") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryBlue);
			}

			public int getTheme() {
				return R.style.Blue;
			}
		},
		PINK("Pink") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryPink);
			}

			public int getTheme() {
				return R.style.Pink;
			}
		},
		RED("Red") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryRed);
			}

			public int getTheme() {
				return R.style.Red;
			}
		},
		MAROON("Maroon") {
			public int getThemeColor(Context context) {
				return ContextCompat.getColor(context, R.color.colorPrimaryMaroon);
			}

			public int getTheme() {
				return R.style.Maroon;
			}
		};


		/**
		 * Display label, also stored as the theme preference.
		 */
		private final String name;

		Theme(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		/**
		 * Exact, case-sensitive match. "dark" does not select DARK.
		 */
		public boolean equals(String selected) {
			return name.equals(selected);
		}

		/**
		 * Returns the primary color of the theme whose label equals the stored preference. When
		 * nothing matches, it returns DEFAULT's color without changing the preference.
		 */
		public static int getSelectedThemeColor(Context context) {
			String selected = PreferenceUtil.getTheme(context);
			for (Theme theme : Theme.values()) {
				if (theme.equals(selected)) {
					return theme.getThemeColor(context);
				}
			}
			return DEFAULT.getThemeColor(context);
		}

		public abstract int getThemeColor(Context context);

		public abstract int getTheme();

		/**
		 * Unlike getSelectedThemeColor, an unmatched preference is rewritten to "Default" before
		 * DEFAULT's style is returned. Later reads then see a valid label.
		 */
		public static int getSelectedTheme(Context context) {
			String selected = PreferenceUtil.getTheme(context);
			for (Theme theme : Theme.values()) {
				if (theme.equals(selected)) {
					return theme.getTheme();
				}
			}
			PreferenceUtil.setTheme(context, DEFAULT.toString());
			return DEFAULT.getTheme();
		}

		/**
		 * DARK, NIGHT and DUSK count as dark. TextColor checks this first and replaces the user's
		 * text colors with dark-theme colors.
		 */
		public static boolean isDarkTheme(Context context) {
			String selected = PreferenceUtil.getTheme(context);
			return DARK.equals(selected) ||
					NIGHT.equals(selected) ||
					DUSK.equals(selected);
		}

		/**
		 * Only DUSK qualifies here, although DUSK also counts as dark in isDarkTheme.
		 */
		public static boolean isDarkBlueTheme(Context context) {
			String selected = PreferenceUtil.getTheme(context);
			return DUSK.equals(selected);
		}

		public static boolean isSepiaTheme(Context context) {
			String selected = PreferenceUtil.getTheme(context);
			return Sepia.equals(selected);
		}

		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			for (Theme theme : Theme.values()) {
				list.add(theme.toString());
			}
			return list;
		}

		/**
		 * Same labels as getOptions, in array form for dialog builders.
		 */
		public static String[] getOptionsAsArray() {
			List<String> list = getOptions();
			return list.toArray(new String[list.size()]);
		}

		/**
		 * Unlike ViewMode.getDialogOptions, the stored theme is marked and moved to the front.
		 * With "Teal" stored, the first entry is the marked "Teal" and the rest keep their order.
		 */
		public static String[] getDialogOptions(Context context) {
			List<String> list = new ArrayList<String>();
			String selected = PreferenceUtil.getTheme(context);
			for (Theme theme : Theme.values()) {
				String item = theme.toString();
				if (selected.equalsIgnoreCase(item)) {
					list.add(0, "\u2713  " + item);
				} else {
					list.add(item);
				}
			}
			return list.toArray(new String[list.size()]);
		}

	}

	/**
	 * Urdu typefaces. Each constant loads its own .ttf file from the app assets when getFont is
	 * called.
	 */
	public enum UrduFont {
		NASTALEEQ("Nastaleeq") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Nastaleeq.ttf");
			}
		},
		MEHR("Mehr") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Mehr.ttf");
			}
		},
		PDMS("PDMS Saleem") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Pdms.ttf");
			}
		},
		Taha("Taha") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Taha.ttf");
			}
		};

		private final String name;

		/**
		 * Fallback used when the stored Urdu font label matches nothing.
		 */
		public static UrduFont getDefaultFont() {
			return NASTALEEQ;
		}

		private UrduFont(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		public boolean equals(String selected) {
			return name.equals(selected);
		}

		/**
		 * Loads the typeface of the constant whose label matches the stored preference exactly, or
		 * the Nastaleeq asset when none matches.
		 */
		public static Typeface getSelectedFont(Context context) {
			String selected = PreferenceUtil.getUrduFont(context);
			for (UrduFont urduFont : UrduFont.values()) {
				if (urduFont.equals(selected)) {
					return urduFont.getFont(context);
				}
			}
			return UrduFont.getDefaultFont().getFont(context);
		}

		/**
		 * True only for the Nastaleeq and Mehr labels. PDMS Saleem, Taha or an unmatched value
		 * gives false.
		 */
		public static boolean applyLineSpacing(Context context) {
			String selected = PreferenceUtil.getUrduFont(context);
			return NASTALEEQ.equals(selected) ||
					MEHR.equals(selected);
		}

		/**
		 * True for any stored value other than exactly "Nastaleeq", including an unset or unknown
		 * one, even though getSelectedFont would fall back to Nastaleeq for such a value.
		 */
		public static boolean isOtherThanNastaleeqFont(Context context) {
			String selected = PreferenceUtil.getUrduFont(context);
			return !NASTALEEQ.equals(selected);
		}

		public abstract Typeface getFont(Context context);

		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			for (UrduFont font : UrduFont.values()) {
				list.add(font.toString());
			}
			return list;
		}

	}

	/**
	 * English typefaces. Each constant loads its own asset file; Rubik is the fallback.
	 */
	public enum EnglishFont {
		RUBIK("Rubik") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Rubik.ttf");
			}
		},
		OPENSANS("OpenSans") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "OpenSans.ttf");
			}
		},
		MONTSERRAT("Montserrat") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Montserrat.ttf");
			}
		},
		ROBOTO("Roboto") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Roboto.ttf");
			}
		};


		private final String name;

		public static EnglishFont getDefaultFont() {
			return RUBIK;
		}

		private EnglishFont(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		public boolean equals(String selected) {
			return name.equals(selected);
		}

		public abstract Typeface getFont(Context context);

	}

	/**
	 * Text color choices. Each constant resolves its own color resource through getColor. The
	 * static getters apply these colors to Arabic, Urdu, tafseer and word-by-word text.
	 */
	public static enum TextColor {
		DEFAULT("Default") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.textColor);
			}
		},
		GREEN("Green") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.greenTextColor);
			}
		},
		BLUE("Blue") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.blueTextColor);
			}
		},
		NAVY("Navy") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.navyTextColor);
			}
		},
		PURPLE("Purple") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.purpleTextColor);
			}
		},
		PINK("Pink") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.pinkTextColor);
			}
		},
		TEAL("Teal") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.tealTextColor);
			}
		},
		RED("Red") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.redTextColor);
			}
		},
		MAROON("Maroon") {
			public int getColor(Context context) {
				return ContextCompat.getColor(context, R.color.maroonTextColor);
			}
		};

		private final String name;

		TextColor(String name) {
			this.name = name;
		}

		public String toString() {
			return this.name;
		}

		public boolean equals(String selected) {
			return name.equals(selected);
		}

		/**
		 * A dark theme wins over the user's choice, returning the dark word-by-word Arabic color
		 * before the preference is read. Otherwise the stored label is matched exactly, with
		 * DEFAULT as the fallback.
		 */
		public static int getSelectedArabicTextColor(Context context) {
			if (Settings.Theme.isDarkTheme(context)) {
				return ContextCompat.getColor(context, R.color.wordByWordArabicDark);
			}
			String selected = PreferenceUtil.getArabicTextColor(context);
			for (TextColor color : TextColor.values()) {
				if (color.equals(selected)) {
					return color.getColor(context);
				}
			}
			return DEFAULT.getColor(context);
		}

		public abstract int getColor(Context context);

		/**
		 * Same pattern as the Arabic getter, but it reads the Urdu color preference and uses the
		 * shared dark-theme text color.
		 */
		public static int getSelectedUrduTextColor(Context context) {
			if (Settings.Theme.isDarkTheme(context)) {
				return ContextCompat.getColor(context, R.color.textColorDarkTheme);
			}
			String selected = PreferenceUtil.getUrduTextColor(context);
			for (TextColor color : TextColor.values()) {
				if (color.equals(selected)) {
					return color.getColor(context);
				}
			}
			return DEFAULT.getColor(context);
		}

		/**
		 * Tafseer counterpart, also reduced to the dark-theme text color under a dark theme.
		 */
		public static int getSelectedTafseerTextColor(Context context) {
			if (Settings.Theme.isDarkTheme(context)) {
				return ContextCompat.getColor(context, R.color.textColorDarkTheme);
			}
			String selected = PreferenceUtil.getTafseerTextColor(context);
			for (TextColor color : TextColor.values()) {
				if (color.equals(selected)) {
					return color.getColor(context);
				}
			}
			return DEFAULT.getColor(context);
		}

		/**
		 * For word-by-word Arabic, a dark theme returns a fixed color. Otherwise the WordsColor
		 * label chooses a resource, ignoring case: "combination 3" gives combinationArabic3.
		 */
		public static Integer getAyahWordArabicColor(Context context) {
			if (Settings.Theme.isDarkTheme(context)) {
				return ContextCompat.getColor(context, R.color.wordByWordArabicDark);
			}

			String wordsColor = PreferenceUtil.getWordsColor(context);
			if (WordsColor.RED_AND_BLUE.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.wordByWordArabic);
			} else if (WordsColor.COMBINATION_1.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationArabic1);
			} else if (WordsColor.COMBINATION_2.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationArabic2);
			} else if (WordsColor.COMBINATION_3.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationArabic3);
			} else if (WordsColor.COMBINATION_4.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationArabic4);
			} else if (WordsColor.COMBINATION_5.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationArabic5);
			} else if (WordsColor.COMBINATION_6.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationArabic6);
			} else if (WordsColor.COMBINATION_7.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationArabic7);
			} else {
				// Reached for "Match with Arabic and Urdu" or any unrecognised value, so the words
				// use the normal Arabic text color.
				return getSelectedArabicTextColor(context);
			}
		}

		/**
		 * Mirrors getAyahWordArabicColor with the Urdu resources, falling back to the selected
		 * Urdu text color.
		 */
		public static Integer getAyahWordUrduColor(Context context) {
			if (Settings.Theme.isDarkTheme(context)) {
				return ContextCompat.getColor(context, R.color.wordByWordUrduDark);
			}


			String wordsColor = PreferenceUtil.getWordsColor(context);
			if (WordsColor.RED_AND_BLUE.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.wordByWordUrdu);
			} else if (WordsColor.COMBINATION_1.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationUrdu1);
			} else if (WordsColor.COMBINATION_2.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationUrdu2);
			} else if (WordsColor.COMBINATION_3.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationUrdu3);
			} else if (WordsColor.COMBINATION_4.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationUrdu4);
			} else if (WordsColor.COMBINATION_5.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationUrdu5);
			} else if (WordsColor.COMBINATION_6.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationUrdu6);
			} else if (WordsColor.COMBINATION_7.toString().equalsIgnoreCase(wordsColor)) {
				return ContextCompat.getColor(context, R.color.combinationUrdu7);
			} else {
				return getSelectedUrduTextColor(context);
			}
		}

		/**
		 * All nine color labels in declaration order, shared by the Arabic, Urdu and tafseer
		 * pickers.
		 */
		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			for (TextColor color : TextColor.values()) {
				list.add(color.toString());
			}
			return list;
		}

	}


	/**
	 * Arabic typefaces. Each constant pairs a label with the data column holding text for that
	 * font, and supplies its own asset and formatting. Output can carry HTML markup such as small,
	 * b and u tags.
	 */
	public static enum ArabicFont {
		ALQALAM("AlQalam", "AyahTextQalam") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "AlQalam.ttf");
			}

			// Adds the font's end-of-ayah character only when showEndOfAyah is set, then applies
			// sajda handling, then trims.
			public String formatAyah(String content, boolean showEndOfAyah, boolean showSajda) {
				return handleSajdaSymbol(content + (showEndOfAyah ? "  \u06e7" : ""), showSajda).trim();
			}

			// Builds the in-page ayah number. When showRukuNumber is set, a compact number form is
			// used and the ruku label and number are added, unless rukuNumber is -1. The same flag
			// also appends the end-of-ayah character. Any parah start label goes last.
			public String formatForMushaf(Integer ayahNumber, String arabic, String rukuLabel, Integer rukuNumber, boolean showRukuNumber, boolean showSajda, String parahStart) {
				String ayahNum = "   <small><small>\ufd3f<b><small>" + ayahNumber + "</small></b>\ufd3e</small></small>   ";
				if (showRukuNumber) {
					// For rukuLabel L and rukuNumber 3 this gives " L 3" wrapped in two small
					// tags. A rukuNumber of -1 gives the empty string.
					String rukuNum = !rukuNumber.equals(-1) ? "<small><small> " + rukuLabel + " " + rukuNumber + "</small></small>" : "";
					ayahNum = "   <small>\ufd3f<small>" + ayahNumber + "\u0639</small></small>" + rukuNum + "\ufd3e   ";
				}
				String ayah = formatAyah(arabic, showRukuNumber, showSajda) + ayahNum;

				return handleParahDivision(ayah, parahStart);
			}

			// Share output ends with a fixed separator and has no ayah number. lastInLine only
			// controls the end-of-ayah character.
			public String formatForShare(Integer ayahNumber, String arabic, boolean lastInLine, boolean includeSajda) {
				return formatAyah(arabic, lastInLine, includeSajda) + "  \u06dd  ";
			}


		},
		MUHAMMADI("Muhammadi", "AyahTextMuhammadi") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Muhammadi.ttf");
			}

			// Same as the AlQalam version except the wider padding before the end character and no
			// trim.
			public String formatAyah(String content, boolean showEndOfAyah, boolean showSajda) {
				return handleSajdaSymbol(content + (showEndOfAyah ? "    \u06e7" : ""), showSajda);
			}

			public String formatForMushaf(Integer ayahNumber, String arabic, String rukuLabel, Integer rukuNumber, boolean showRukuNumber, boolean showSajda, String parahStart) {
				String ayahNum = "   <small><small>\ufd3f<b><small>" + ayahNumber + "</small></b>\ufd3e</small></small>   ";
				if (showRukuNumber) {
					String rukuNum = !rukuNumber.equals(-1) ? "<small><small> " + rukuLabel + " " + rukuNumber + "</small></small>" : "";
					// The ruku form uses no small tags around the ayah number, which differs from
					// AlQalam.
					ayahNum = "   \ufd3f" + ayahNumber + "\u0639" + rukuNum + "\ufd3e   ";
				}
				String ayah = formatAyah(arabic, showRukuNumber, showSajda) + ayahNum;

				return handleParahDivision(ayah, parahStart);
			}

			// Appends the ayah number and, when lastInLine is set, a newline, so shared text
			// breaks after the last ayah of a line.
			public String formatForShare(Integer ayahNumber, String arabic, boolean lastInLine, boolean includeSajda) {
				return formatAyah(arabic, lastInLine, includeSajda) + " " + ayahNumber + " " + (lastInLine ? "\n" : "");
			}

		},
		/**
		 * PDMS Saleem and the two Noore fonts read the same "AyahTextPdms" column and ignore the
		 * sajda flags.
		 */
		PDMS("PDMS Saleem", "AyahTextPdms") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "Pdms.ttf");
			}

			// showSajda is never consulted here, so the sajda sign stays in the text unchanged.
			public String formatAyah(String content, boolean showEndOfAyah, boolean showSajda) {
				return (content + (showEndOfAyah ? " \ue022" : "")).trim();
			}

			// Adds no parah label and no ruku number. showRukuNumber instead appends the end
			// character and a trailing newline.
			public String formatForMushaf(Integer ayahNumber, String arabic, String rukuLabel, Integer rukuNumber, boolean showRukuNumber, boolean showSajda, String parahStart) {
				return formatAyah(arabic, showRukuNumber, showSajda) + "   <small>\ufd3f<b><small><small>" + ayahNumber + "</small></small></b>\ufd3e</small>   " + (showRukuNumber ? "\n" : "");
			}

			public String formatForShare(Integer ayahNumber, String arabic, boolean lastInLine, boolean includeSajda) {
				return formatAyah(arabic, lastInLine, includeSajda) + " \u06de ";
			}

		},
		NOOREHUDA("NooreHuda", "AyahTextPdms") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "NooreHuda.ttf");
			}

			public String formatAyah(String content, boolean showEndOfAyah, boolean showSajda) {
				return (content + (showEndOfAyah ? " \u066a" : "")).trim();
			}

			public String formatForMushaf(Integer ayahNumber, String arabic, String rukuLabel, Integer rukuNumber, boolean showRukuNumber, boolean showSajda, String parahStart) {
				return formatAyah(arabic, showRukuNumber, showSajda) + "   <small>\ufd3f<b><small><small>" + ayahNumber + "</small></small></b>\ufd3e</small>   " + (showRukuNumber ? "\n" : "");
			}

			public String formatForShare(Integer ayahNumber, String arabic, boolean lastInLine, boolean includeSajda) {
				return formatAyah(arabic, lastInLine, includeSajda) + "   " + ayahNumber + "   " + (lastInLine ? "\n" : "");
			}

		},
		NOOREHIRA("NooreHira", "AyahTextPdms") {
			public Typeface getFont(Context context) {
				return Typeface.createFromAsset(context.getAssets(), "NooreHira.ttf");
			}

			public String formatAyah(String content, boolean showEndOfAyah, boolean showSajda) {
				return (content + (showEndOfAyah ? "     \u066a" : "")).trim();
			}

			public String formatForMushaf(Integer ayahNumber, String arabic, String rukuLabel, Integer rukuNumber, boolean showRukuNumber, boolean showSajda, String parahStart) {
				return formatAyah(arabic, showRukuNumber, showSajda) + "   <small>\ufd3f<b><small><small>" + ayahNumber + "</small></small></b>\ufd3e</small>   " + (showRukuNumber ? "\n" : "");
			}

			public String formatForShare(Integer ayahNumber, String arabic, boolean lastInLine, boolean includeSajda) {
				return formatAyah(arabic, lastInLine, includeSajda) + "   " + ayahNumber + "   " + (lastInLine ? "\n" : "");
			}

		};


		/**
		 * Display label, also stored as the Arabic font preference.
		 */
		private final String name;

		/**
		 * Column that Column.getOptions requests for AYAH_TEXT when this font is selected.
		 */
		private final String column;


		// Replaces the inline sajda sign with a small bracketed sajda label
		private static String handleSajdaSymbol(String ayah, boolean includeSajda) {
			// With includeSajda false, the text passes through untouched, sajda sign included.
			if (!includeSajda) {
				return ayah;
			}
			return ayah.replace("\u06e9", "") + " <small><small><small>\ufd3f\u0627\u0653\u06cc\u062a \u0633\u062c\u062f\u06c1\ufd3e</small></small></small>";
		}

		/**
		 * An empty parahStart leaves the ayah unchanged. Otherwise the label is appended
		 * underlined and reduced in size, so it follows the ayah number that formatForMushaf
		 * already added.
		 */
		private static String handleParahDivision(String ayah, String parahStart) {
			if (TextUtil.isEmpty(parahStart)) {
				return ayah;
			}
			return ayah + " <u><small><small>\ufd3f" + parahStart + "\ufd3e</small></small></u> ";
		}

		ArabicFont(String name, String column) {
			this.name = name;
			this.column = column;
		}

		public String toString() {
			return this.name;
		}

		public String getColumn() {
			return this.column;
		}

		/**
		 * Exact label match used by every lookup below.
		 */
		public boolean equals(String selected) {
			return name.equals(selected);
		}

		/**
		 * Loads the typeface whose label matches the stored font. An unmatched value uses
		 * getDefaultFont, which depends on the SDK level.
		 */
		public static Typeface getSelectedFont(Context context) {
			String selected = PreferenceUtil.getArabicFont(context);
			for (ArabicFont arabicFont : ArabicFont.values()) {
				if (arabicFont.equals(selected)) {
					return arabicFont.getFont(context);
				}
			}
			return ArabicFont.getDefaultFont().getFont(context);
		}

		public abstract Typeface getFont(Context context);

		/**
		 * Formats one ayah for the mushaf page: Arabic text, ayah number, optional ruku number,
		 * sajda marker and parah start label. Only AlQalam and Muhammadi use rukuLabel, rukuNumber
		 * and parahStart.
		 */
		public abstract String formatForMushaf(Integer ayahNumber, String arabic, String rukuLabel, Integer rukuNumber, boolean showRukuNumber, boolean showSajda, String parahStart);

		/**
		 * Appends the font's end mark when showEndOfAyah is true. Only AlQalam and Muhammadi act
		 * on includeSajda.
		 */
		public abstract String formatAyah(String content, boolean showEndOfAyah, boolean includeSajda);

		/**
		 * Returns the matching constant, or the SDK-dependent default when nothing matches.
		 */
		public static ArabicFont getSelectedArabicFontEnum(Context context) {
			String selected = PreferenceUtil.getArabicFont(context);
			for (ArabicFont arabicFont : ArabicFont.values()) {
				if (arabicFont.equals(selected)) {
					return arabicFont;
				}
			}
			return ArabicFont.getDefaultFont();
		}

		/**
		 * Unmatched values fall back to AlQalam's column directly rather than through
		 * getDefaultFont.
		 */
		public static String getSelectedArabicTextColumn(Context context) {
			String selected = PreferenceUtil.getArabicFont(context);
			for (ArabicFont arabicFont : ArabicFont.values()) {
				if (arabicFont.equals(selected)) {
					return arabicFont.getColumn();
				}
			}
			return ArabicFont.ALQALAM.getColumn();
		}


		/**
		 * Above Lollipop (API 21), AlQalam is the default; on API 21 and below, Muhammadi is.
		 */
		public static ArabicFont getDefaultFont() {
			return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? ALQALAM : MUHAMMADI;
		}

		/**
		 * Both checks test the stored label exactly. An unset value returns false even when that
		 * font is the default.
		 */
		public static boolean isMuhammadiFontSelected(Context context) {
			return MUHAMMADI.equals(PreferenceUtil.getArabicFont(context));
		}

		public static boolean isQalamFontSelected(Context context) {
			return ALQALAM.equals(PreferenceUtil.getArabicFont(context));
		}

		/**
		 * Formats one ayah for shared or copied text. lastInLine adds the end mark and, for some
		 * fonts, a newline.
		 */
		public abstract String formatForShare(Integer ayahNumber, String arabic, boolean lastInLine, boolean includeSajda);

		/**
		 * All five font labels in declaration order.
		 */
		public static List<String> getOptions() {
			List<String> list = new ArrayList<String>();
			for (ArabicFont font : ArabicFont.values()) {
				list.add(font.toString());
			}
			return list;
		}

	}

}
