/*
 * Gives the AttrIds arrays the names used by this package's preferences; each field refers to the
 * same array, not a copy.
 */
package com.sytetor.bluesky.motion;

import com.sytetor.bluesky.attr.AttrIds;

public final class MotionAttrIds {
    
    public static final int[] iconAttrs = AttrIds.iconAttr;
    
    public static final int[] listPrefAttrs = AttrIds.entryImagesAttr;
    
    public static final int[] itemAttrs = AttrIds.pairAttrs;
    
}
