/*
 * Shows a surah introduction as HTML text, styled with the Urdu font, size and color chosen in
 * settings. newInstance stores the text in the arguments Bundle, and onCreateView reads it back
 * when it inflates the slide.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.activities.quran;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;
import com.alvifen.quranemajeedapp.org.ibneabbas.models.SurahIntro;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.PreferenceUtil;
import com.alvifen.quranemajeedapp.org.ibneabbas.utils.TextUtil;

public class SurahIntroFragment extends Fragment
{
	public static SurahIntroFragment newInstance(SurahIntro surahIntro) {
		SurahIntroFragment fragment = new SurahIntroFragment();
		Bundle args = new Bundle();
		args.putString("text", surahIntro.getText());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.surah_intro_slide, container, false);
		final TextView intro = (TextView)view.findViewById(R.id.intro);
		// When there are no arguments, an empty text is shown.
		TextUtil.setHtmlText(intro, getArguments() != null ? getArguments().getString("text") : "");
		final FragmentActivity activity = getActivity();
		intro.setTypeface(Settings.UrduFont.getSelectedFont(activity));
		intro.setTextSize(PreferenceUtil.getUrduTextFontSize(activity));
		intro.setTextColor(Settings.TextColor.getSelectedUrduTextColor(activity));
		// The 1.15 line spacing is applied only when the selected Urdu font setting asks for it.
		if(Settings.UrduFont.applyLineSpacing(activity)) {
			intro.setLineSpacing(1.15f, 1.15f);
		}
		return view;
	}
}
