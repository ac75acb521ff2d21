/*
 * Preference row with an icon. The icon comes from the styled attribute at construction or from
 * setIcon, and onBindView copies it into the row's ImageView each time the row is bound. setIcon
 * asks for a rebind only when the drawable actually changes.
 */
package com.sytetor.bluesky.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sytetor.bluesky.free.R;

public class IconPreferenceScreen extends Preference {   
    
    private Drawable icon = null;

    public IconPreferenceScreen(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconPreferenceScreen(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);                
        // The layout needs a view with id icon, or onBindView shows no image.
        setLayoutResource(R.layout.preference_icon);

        // iconAttrs has one entry, so index 0 is that attribute; getDrawable gives null when it is
        // not set.
        final TypedArray a = context.obtainStyledAttributes(attrs, 
                MotionAttrIds.iconAttrs, defStyle, 0);
        this.icon = a.getDrawable(0);
        a.recycle();
    }
    
    @Override
    public Drawable getIcon() {
        return icon;
    }
    
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        final ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        if (imageView != null && this.icon != null) {
            imageView.setImageDrawable(this.icon);
        }
    }
    
    @Override
    public void setIcon(final Drawable icon) {
        // notifyChanged is skipped when both drawables are null or equal, which avoids a needless
        // rebind.
        if ((icon == null && this.icon != null) || 
            (icon != null && !icon.equals(this.icon))) {
            this.icon = icon;
            notifyChanged();
        }
    }
}
