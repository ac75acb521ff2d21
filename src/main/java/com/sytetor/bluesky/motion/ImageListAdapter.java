/*
 * List adapter for an image-list dialog: each row pairs an entry label with the drawable at the
 * same index in imageIds and checks the row whose position equals the saved selection.
 */
package com.sytetor.bluesky.motion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.sytetor.bluesky.free.R;

public final class ImageListAdapter extends ArrayAdapter<CharSequence> {
    
    private int selectedIndex = 0;
    
    /**
     * Indexed in step with the entries, so it needs at least as many ids as there are entries or
     * getView throws.
     */
    private int[] imageIds = null;
    
    public ImageListAdapter(final Context context, final CharSequence[] keyValues, 
            final int[] imageIds, final int selectedIndex) {
        super(context, R.layout.listitem, keyValues);
        this.selectedIndex = selectedIndex;
        this.imageIds = imageIds;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        
        // The cast requires the adapter to be built with an Activity context, since the inflater
        // is taken from it.
        convertView = ((Activity)getContext()).getLayoutInflater()
                .inflate(R.layout.listitem, parent, false);
        
        final ImageView icon = (ImageView) convertView.findViewById(R.id.imageview);
        icon.setImageResource(imageIds[position]);
        
        final CheckedTextView choiceText = (CheckedTextView) convertView.findViewById(R.id.check);
        choiceText.setText(getItem(position));
        
        // Only one row can match; a selectedIndex of -1, meaning the value was not found, leaves
        // every row unchecked.
        if (position == selectedIndex) {
            choiceText.setChecked(true);
        }
        
        return convertView;
    }
}
