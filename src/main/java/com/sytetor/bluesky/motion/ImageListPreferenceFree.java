/*
 * Free-edition image list preference: it builds drawable ids from the entry-images string array
 * and shows them through ImageListAdapter. Its dialog also gets a 'not now' button that cancels
 * and an 'upgrade' button handled by UpgradePrefClickListener.
 */
package com.sytetor.bluesky.motion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.sytetor.bluesky.free.R;

public class ImageListPreferenceFree extends ListPreference {

    private int[] imageIds = null;
    Context context;
    
    public ImageListPreferenceFree(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        final TypedArray a = context.obtainStyledAttributes(attrs, 
                MotionAttrIds.listPrefAttrs);
        
        // Resolves the string array named by the entry-images attribute; the last found index is 0
        // when only that attribute is present.
        final String[] images = context.getResources()
            .getStringArray(a.getResourceId(a.getIndexCount() - 1, -1));
        
        imageIds = new int[images.length];
        for (int i = 0; i < images.length; i++) {
            // remove "drawable/" and "extension"
            final String imageName = images[i].substring(
                    images[i].indexOf('/') + 1, images[i].lastIndexOf('.'));
            imageIds[i] = context.getResources()
                    .getIdentifier(imageName, null, context.getPackageName());
        }
        
        a.recycle();
    }
    
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final int selectedIndex = findIndexOfValue(
                getSharedPreferences().getString(getKey(), "1"));
        builder.setAdapter(
                new ImageListAdapter(getContext(), getEntries(), imageIds, selectedIndex), this);        
                
        super.onPrepareDialogBuilder(builder);
        
        // These buttons are set after the superclass call, because ListPreference clears the
        // positive button there and would otherwise remove them.
        builder.setPositiveButton(R.string.promo_notnow, new CancelDialogListener(this));       
        
        builder.setNegativeButton(R.string.promo_upgrade, 
        		new UpgradePrefClickListener(this));
    }
    
}
