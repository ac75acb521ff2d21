/*
 * List preference whose dialog shows an image beside each entry. The constructor turns a
 * string-array resource of image paths into drawable ids, and onPrepareDialogBuilder passes those
 * ids, the entries and the saved choice to ImageListAdapter.
 */
package com.sytetor.bluesky.motion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference {

    private int[] imageIds = null;
    
    public ImageListPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        final TypedArray a = context.obtainStyledAttributes(attrs, 
                MotionAttrIds.listPrefAttrs);
        
        // getIndexCount() - 1 is 0 when the one entry-images attribute is set, so this reads that
        // attribute's string-array id.
        final String[] images = context.getResources()
            .getStringArray(a.getResourceId(a.getIndexCount() - 1, -1));
        
        imageIds = new int[images.length];
        for (int i = 0; i < images.length; i++) {
            // remove "drawable/" and "extension"
            final String imageName = images[i].substring(
                    images[i].indexOf('/') + 1, images[i].lastIndexOf('.'));
            // getIdentifier returns 0 for a name it cannot resolve, and that 0 is stored as is.
            imageIds[i] = context.getResources()
                    .getIdentifier(imageName, null, context.getPackageName());
        }
        
        a.recycle();
    }
    
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The "1" default applies before the key is first saved; a value that is not among the
        // entry values gives -1, so no row is checked.
        final int selectedIndex = findIndexOfValue(
                getSharedPreferences().getString(getKey(), "1"));
        builder.setAdapter(
                new ImageListAdapter(getContext(), getEntries(), imageIds, selectedIndex), this);
        super.onPrepareDialogBuilder(builder);
    }
}
