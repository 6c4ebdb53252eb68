/*
 * Holds five public static int arrays of attribute ids for lookups elsewhere; the arrays are
 * mutable, so a write to one element is seen by every user.
 */
package app.ui.theme;

// Styleable attribute id arrays
public abstract class ThemeAttrs {
    /**
     * This array and ATTRS_SIZE share their first id, so an index into one does not carry over to
     * another.
     */
    public static final int[] ATTRS_THEME = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969198};
    public static final int[] ATTRS_ITEM = new int[]{2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096};
    public static final int[] ATTRS_VIEW = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969088, 2130969097, 2130969098, 2130969099, 2130969803};
    public static final int[] ATTRS_LAYOUT = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_SIZE = new int[]{16843173, 16844052};
}
