/*
 * Tables of attribute resource ids, grouped into arrays that can be passed to
 * obtainStyledAttributes. A value's position in its array is the index used to read that attribute
 * back from the resulting TypedArray.
 */
package com.sytetor.bluesky.attr;

public final class AttrIds {
    
    public static final int[] ringAttrs = new int[] {
        2130771968,
        2130771969,
        2130771970
    };
    
    /**
     * MotionAttrIds reads iconAttr as iconAttrs and entryImagesAttr as listPrefAttrs.
     */
    public static final int modeAttr[] = {2130772005};
    /**
     * IconPreferenceScreen reads this array at index 0 to get its drawable.
     */
    public static final int iconAttr[] = {2130772006};
    /**
     * With a single entry, getIndexCount() - 1 in the list preferences is 0 whenever this
     * attribute is present, which is this id's index.
     */
    public static final int entryImagesAttr[] = {2130772007};
    
    public static final int[] strokeAttrs = new int[] {
        2130771971, 
        2130771972, 
        2130771973
    };
    
    /**
     * Sixteen ids in one array, so a styled-attribute read against it uses indexes 0 to 15 in this
     * order.
     */
    public static final int[] ringItemAttrs = new int[] {
        2130771974, 
        2130771975, 
        2130771976, 
        2130771977, 
        2130771978, 
        2130771979, 
        2130771980, 
        2130771981, 
        2130771982, 
        2130771983, 
        2130771984, 
        2130771985, 
        2130771986, 
        2130771987,
        2130771988, 
        2130771989
    };
    
    public static final int pairAttrs[] = 
        {2130772008, 2130772009};
    
    public static final int[] shadowAttrs = new int[]{
        2130771990, 
        2130771991, 
        2130771992, 
        2130771993
    };
    
    public static final int[] frameAttrs = new int[]{
        2130771994, 
        2130771995, 
        2130771996,
        2130771997, 
        2130771998, 
        2130771999, 
        2130772000, 
        2130772001,
        2130772002,
        2130772003,
        2130772004
    };
}
