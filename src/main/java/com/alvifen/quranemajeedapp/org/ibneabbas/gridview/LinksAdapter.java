/*
 * Supplies an adapter view with one cell per entry of two parallel arrays, so position i shows the
 * label linkNames[i] with the drawable resource linkImages[i]. The constructor reads the
 * dark-theme flag and the default English typeface from Settings once. getView then applies both
 * to every cell it binds, so a later theme or font change reaches the cells only when a new
 * adapter is built.
 */
package com.alvifen.quranemajeedapp.org.ibneabbas.gridview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.alvifen.quranemajeedapp.org.ibneabbas.R;
import com.alvifen.quranemajeedapp.org.ibneabbas.data.Settings;

public class LinksAdapter extends BaseAdapter {

    private final Context context;
    private final int[] linkImages;
    private final String[] linkNames;
    private final boolean darkTheme;
    private final Typeface englishFont;

    public LinksAdapter(Context context, String[] linkNames, int[] linkImages) {
        this.context = context;
        this.darkTheme = Settings.Theme.isDarkTheme(context);
        this.linkNames = linkNames;
        this.linkImages = linkImages;
        this.englishFont = Settings.EnglishFont.getDefaultFont().getFont(context);
    }

    @Override
    public int getCount() {
        // The count follows linkNames alone, while getView indexes both arrays by the same
        // position, so linkImages must hold at least as many entries.
        return linkNames.length;
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed; callers work from the position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A view is inflated only when none is handed back; text, icon and tint are bound to
        // every view, so a recycled one shows the item at this position.
        if(convertView == null && layoutInflater != null) {
            convertView = layoutInflater.inflate(R.layout.gridview_layout, parent, false);
        }
        TextView linkName = convertView.findViewById(R.id.gridview_link_text);
        ImageView linkImage = convertView.findViewById(R.id.gridview_link_image);
        linkName.setText(linkNames[position]);
        linkName.setTypeface(englishFont);
        linkImage.setImageResource(linkImages[position]);
        // The icon is recoloured with one flat tint, the separator colour in dark theme and
        // fieldHint otherwise, using the flag captured when the adapter was built.
        ImageViewCompat.setImageTintList(linkImage, ColorStateList.valueOf(ContextCompat.getColor(context, darkTheme ? R.color.separator : R.color.fieldHint)));
        return convertView;
    }
}
