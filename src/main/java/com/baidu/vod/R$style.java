/*
 * Holds integer identifiers for the app's style resources, one constant per style, so Java code
 * can name a style without a string lookup. Nothing here computes anything: each field is a
 * constant that callers read directly. The values must stay in step with the packaged resources,
 * because a mismatched number selects a different style or none at all. Constants are sorted by
 * name, with uppercase names before lowercase ones, not by value. Names use underscores where
 * style names use dots, so a name such as NetDisk_TextAppearance_Content_Gray marks it as a child
 * of NetDisk_TextAppearance_Content.
 */
package com.baidu.vod;

/**
 * Declared final and holds only static constants, which callers read directly.
 */
public final class R$style
{
  /**
   * Listing order is not value order: AppBaseTheme is 2131296257, while Switch, listed much later,
   * holds the lowest value here, 2131296256.
   */
  public static final int AppBaseTheme = 2131296257;
  public static final int AppTheme = 2131296258;
  public static final int BaiduNetDiskDialogBackgroundstyle = 2131296270;
  public static final int BaiduNetDiskDialogTheme = 2131296271;
  public static final int CustomWindowTitleText = 2131296269;
  public static final int MMTabButton = 2131296260;
  public static final int MMTabButtonLeft = 2131296261;
  public static final int MMTabButtonRight = 2131296262;
  public static final int MyTitleBarTheme = 2131296263;
  public static final int NetDisk = 2131296272;
  /**
   * The NetDiskPlayerPlugin constants form their own family with Large, Middle, Small and Content
   * text appearances, parallel to those under NetDisk_TextAppearance. The two families have
   * distinct IDs, so swapping one constant for its counterpart changes which style is applied.
   */
  public static final int NetDiskPlayerPlugin = 2131296293;
  public static final int NetDiskPlayerPlugin_TextAppearance = 2131296295;
  public static final int NetDiskPlayerPlugin_TextAppearance_ChooseAppTitle = 2131296300;
  public static final int NetDiskPlayerPlugin_TextAppearance_Content = 2131296297;
  public static final int NetDiskPlayerPlugin_TextAppearance_Content_BlackWhiteReverse = 2131296301;
  public static final int NetDiskPlayerPlugin_TextAppearance_Large = 2131296296;
  public static final int NetDiskPlayerPlugin_TextAppearance_Middle = 2131296298;
  public static final int NetDiskPlayerPlugin_TextAppearance_Small = 2131296299;
  public static final int NetDiskPlayerPlugin_Theme = 2131296294;
  public static final int NetDisk_AppTitleBar = 2131296292;
  public static final int NetDisk_AppTitleBar_Blue = 2131296305;
  public static final int NetDisk_AppTitleBar_Red = 2131296307;
  public static final int NetDisk_ListView = 2131296329;
  public static final int NetDisk_ListView_Item = 2131296330;
  public static final int NetDisk_ListView_Item_Icon = 2131296331;
  public static final int NetDisk_TextAppearance = 2131296273;
  public static final int NetDisk_TextAppearance_Content = 2131296280;
  public static final int NetDisk_TextAppearance_Content_BlackWhiteReverse = 2131296284;
  public static final int NetDisk_TextAppearance_Content_Blue = 2131296285;
  public static final int NetDisk_TextAppearance_Content_Gray = 2131296281;
  public static final int NetDisk_TextAppearance_Content_Red = 2131296283;
  public static final int NetDisk_TextAppearance_Content_White = 2131296282;
  public static final int NetDisk_TextAppearance_Content_loginOtherAuth = 2131296286;
  public static final int NetDisk_TextAppearance_Huge = 2131296274;
  public static final int NetDisk_TextAppearance_Huge_TitleBlack = 2131296290;
  public static final int NetDisk_TextAppearance_Huge_TitleWhite = 2131296291;
  public static final int NetDisk_TextAppearance_Large = 2131296275;
  public static final int NetDisk_TextAppearance_Large_White = 2131296306;
  public static final int NetDisk_TextAppearance_Middle = 2131296276;
  public static final int NetDisk_TextAppearance_Middle_Black = 2131296320;
  public static final int NetDisk_TextAppearance_Middle_EmptyInfo = 2131296287;
  public static final int NetDisk_TextAppearance_Middle_Gray = 2131296277;
  public static final int NetDisk_TextAppearance_Middle_HotResource = 2131296288;
  public static final int NetDisk_TextAppearance_Middle_TitleWhite = 2131296289;
  public static final int NetDisk_TextAppearance_Middle_White = 2131296278;
  public static final int NetDisk_TextAppearance_ShareButtonText = 2131296316;
  public static final int NetDisk_TextAppearance_Small = 2131296279;
  public static final int NetDisk_TextAppearance_Small_Gray = 2131296327;
  public static final int NetDisk_TextAppearance_Small_GrayWhiteReverse = 2131296328;
  /**
   * NetDisk_Unified sizes run AmazingLarge, Large, Middle, Small, Smaller and Tiny, with colour
   * variants named by suffix. Only the combinations declared here exist; for example, there is a
   * NetDisk_Unified_Middle_Black but no NetDisk_Unified_Middle_White.
   */
  public static final int NetDisk_Unified = 2131296302;
  public static final int NetDisk_Unified_AmazingLarge = 2131296303;
  public static final int NetDisk_Unified_AmazingLarge_White = 2131296304;
  public static final int NetDisk_Unified_Large = 2131296326;
  public static final int NetDisk_Unified_Large_Red = 2131296336;
  public static final int NetDisk_Unified_Large_White = 2131296325;
  public static final int NetDisk_Unified_Middle = 2131296333;
  public static final int NetDisk_Unified_Middle_Black = 2131296332;
  public static final int NetDisk_Unified_Small = 2131296337;
  public static final int NetDisk_Unified_Small_Gray = 2131296338;
  public static final int NetDisk_Unified_Smaller = 2131296324;
  public static final int NetDisk_Unified_Smaller_Gray = 2131296334;
  public static final int NetDisk_Unified_Smaller_White = 2131296323;
  public static final int NetDisk_Unified_Tiny = 2131296321;
  public static final int NetDisk_Unified_Tiny_Gray = 2131296322;
  public static final int NetDisk_Unified_Tiny_Red = 2131296335;
  public static final int PreViewDialogBackgroundstyle = 2131296317;
  public static final int SapiTheme = 2131296267;
  public static final int SortCheckboxStyle = 2131296318;
  public static final int StatusBarBackground = 2131296268;
  /**
   * This Switch is a style ID and is distinct from the attribute array of the same name in
   * R$styleable. The two are not interchangeable.
   */
  public static final int Switch = 2131296256;
  public static final int TitleTheme = 2131296264;
  public static final int TitleTheme_NoTitleBar = 2131296265;
  public static final int TitleTheme_NoTitleBar_WelCome = 2131296266;
  public static final int Type_TextView = 2131296314;
  public static final int Type_TextView_Large = 2131296315;
  public static final int Yi = 2131296308;
  public static final int Yi_ListItem = 2131296309;
  public static final int Yi_ListItem_TextAppearance = 2131296310;
  public static final int Yi_ListItem_TextAppearance_Large = 2131296313;
  public static final int Yi_TextAppearance = 2131296311;
  public static final int Yi_TextAppearance_Big = 2131296312;
  public static final int Yi_Widget = 2131296339;
  public static final int Yi_Widget_EditText = 2131296340;
  public static final int Yi_Widget_EditText_Baidu = 2131296341;
  public static final int Yi_Widget_EditText_Baidu_Search = 2131296342;
  /**
   * The last two names start with lowercase letters, which is why they follow
   * Yi_Widget_EditText_Baidu_Search in the listing.
   */
  public static final int routercheckbox = 2131296319;
  public static final int tab_item_text_style = 2131296259;
}
