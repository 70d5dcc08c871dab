/*
 * Gives the integer identifiers of 66 attribute resources as compile-time constants that code and
 * styles refer to by name. Each identifier names an attribute, not the value a theme or layout
 * gives it, so reading that value goes through a call such as obtainStyledAttributes with these
 * numbers. No field depends on another and nothing here holds state.
 */
package com.baidu.vod;

public final class R$attr {
    /**
     * Values rise by exactly one per field in declaration order, starting here; textAllCaps, the
     * 66th field, is 2130771968 + 65 = 2130772033, so declaration order and numeric order agree
     * throughout this class.
     */
    public static final int windowTitleBackground = 2130771968;
    public static final int functionBarStyle = 2130771969;
    public static final int functionBarItemStyle = 2130771970;
    public static final int functionBarItemRedStyle = 2130771971;
    public static final int functionBarItemGreenStyle = 2130771972;
    public static final int functionBarItemBlueStyle = 2130771973;
    public static final int buttonStyleGreen = 2130771974;
    public static final int listButtonStyle = 2130771975;
    public static final int clearButtonStyle = 2130771976;
    public static final int contentAreaTopImage = 2130771977;
    public static final int windowTitleButton = 2130771978;
    public static final int popupMenuStyle = 2130771979;
    public static final int buttonStyleRed = 2130771980;
    public static final int buttonStyleSub = 2130771981;
    public static final int editTextStyle = 2130771982;
    public static final int searchEditTextStyle = 2130771983;
    public static final int indicatorStylePlay = 2130771984;
    public static final int paddingLeft = 2130771985;
    public static final int paddingRight = 2130771986;
    public static final int paddingTop = 2130771987;
    public static final int paddingBottom = 2130771988;
    public static final int itemMargin = 2130771989;
    /**
     * Because each field is static final and initialised with a literal, javac copies the number
     * into every class that reads it; changing a value here has no effect on those classes until
     * they are recompiled too.
     */
    public static final int buttonNumber = 2130771990;
    public static final int buttonLength = 2130771991;
    public static final int firstItemText = 2130771992;
    public static final int itemBackground = 2130771993;
    public static final int iconImage = 2130771994;
    public static final int tagOfNew = 2130771995;
    public static final int tagOfRunning = 2130771996;
    public static final int itemName = 2130771997;
    public static final int entryClass = 2130771998;
    public static final int tagOfActive = 2130771999;
    public static final int emptyIconSrc = 2130772000;
    public static final int typeName = 2130772001;
    public static final int entryType = 2130772002;
    public static final int adapterViewBackground = 2130772003;
    public static final int headerBackground = 2130772004;
    public static final int headerTextColor = 2130772005;
    public static final int mode = 2130772006;
    public static final int thumbWidth = 2130772007;
    public static final int thumbHeight = 2130772008;
    public static final int max = 2130772009;
    public static final int fill = 2130772010;
    /**
     * These three names keep their capitalised, underscored form; code must refer to exactly
     * Paint_Width, Paint_Color and Inside_Interval, since Java names are case-sensitive.
     */
    public static final int Paint_Width = 2130772011;
    public static final int Paint_Color = 2130772012;
    public static final int Inside_Interval = 2130772013;
    public static final int width = 2130772014;
    public static final int height = 2130772015;
    public static final int progress_width = 2130772016;
    public static final int switchStyle = 2130772017;
    public static final int thumb = 2130772018;
    public static final int track = 2130772019;
    public static final int textOn = 2130772020;
    public static final int textOff = 2130772021;
    public static final int thumbTextPadding = 2130772022;
    public static final int switchTextAppearance = 2130772023;
    public static final int switchMinWidth = 2130772024;
    public static final int switchPadding = 2130772025;
    public static final int textColor = 2130772026;
    public static final int textSize = 2130772027;
    public static final int textStyle = 2130772028;
    public static final int typeface = 2130772029;
    public static final int textColorHighlight = 2130772030;
    public static final int textColorHint = 2130772031;
    public static final int textColorLink = 2130772032;
    /**
     * Last field: with 2130772033 here and 2130771968 at the top, the 66 values cover that span
     * with no gaps or repeats.
     */
    public static final int textAllCaps = 2130772033;

}
