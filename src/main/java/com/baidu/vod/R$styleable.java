/*
 * Pairs each custom view or theme with an array of attribute IDs and a set of index constants into
 * that array, for reading XML attributes. A view passes an array such as CircleProgressBar to
 * obtainStyledAttributes, then reads values from the returned TypedArray by position with
 * constants such as CircleProgressBar_max. Each index equals the position of its attribute inside
 * its array, so an array and its indexes must change together; inserting an ID shifts every later
 * index. Array entries are in ascending order, which obtainStyledAttributes expects.
 */
package com.baidu.vod;

/**
 * Declared final with only static members, read directly by callers.
 */
public final class R$styleable
{
  public static final int[] ButtonGroup = { 2130771990, 2130771991 };
  /**
   * Worked lookup: ButtonGroup_buttonLength is 1, so it reads attribute 2130771991 at
   * ButtonGroup[1]. ButtonGroup_buttonNumber is 0 and reads ButtonGroup[0], 2130771990. Index
   * constants are listed by name, not by position.
   */
  public static final int ButtonGroup_buttonLength = 1;
  public static final int ButtonGroup_buttonNumber = 0;
  public static final int[] CircleProgressBar = { 2130772009, 2130772010, 2130772011, 2130772012, 2130772013 };
  public static final int CircleProgressBar_Inside_Interval = 4;
  public static final int CircleProgressBar_Paint_Color = 3;
  public static final int CircleProgressBar_Paint_Width = 2;
  public static final int CircleProgressBar_fill = 1;
  public static final int CircleProgressBar_max = 0;
  public static final int[] FeedItem = { 2130772007, 2130772008 };
  public static final int FeedItem_thumbHeight = 1;
  public static final int FeedItem_thumbWidth = 0;
  public static final int[] FolderPathLayout = { 2130771992 };
  public static final int FolderPathLayout_firstItemText = 0;
  /**
   * PluginsItemView holds seven IDs, so its valid indexes run from 0 to 6. entryClass at 5 and
   * tagOfActive at 6 are the last two positions.
   */
  public static final int[] PluginsItemView = { 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999 };
  public static final int PluginsItemView_entryClass = 5;
  public static final int PluginsItemView_iconImage = 1;
  public static final int PluginsItemView_itemBackground = 0;
  public static final int PluginsItemView_itemName = 4;
  public static final int PluginsItemView_tagOfActive = 6;
  public static final int PluginsItemView_tagOfNew = 2;
  public static final int PluginsItemView_tagOfRunning = 3;
  public static final int[] PopupMenu = { 2130771985, 2130771986, 2130771987, 2130771988, 2130771989 };
  public static final int PopupMenu_itemMargin = 4;
  public static final int PopupMenu_paddingBottom = 3;
  public static final int PopupMenu_paddingLeft = 0;
  public static final int PopupMenu_paddingRight = 1;
  public static final int PopupMenu_paddingTop = 2;
  /**
   * The ProgressBar, SeekBar and Theme arrays list IDs in a lower range than the app's own
   * attributes. Their index names carry an android_ prefix to mark them as android: attributes.
   */
  public static final int[] ProgressBar = { 16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072 };
  public static final int ProgressBar_android_max = 2;
  public static final int ProgressBar_android_maxHeight = 1;
  public static final int ProgressBar_android_maxWidth = 0;
  public static final int ProgressBar_android_minHeight = 7;
  public static final int ProgressBar_android_minWidth = 6;
  public static final int ProgressBar_android_progress = 3;
  public static final int ProgressBar_android_progressDrawable = 5;
  public static final int ProgressBar_android_secondaryProgress = 4;
  public static final int[] PullToRefresh = { 2130772003, 2130772004, 2130772005, 2130772006 };
  public static final int PullToRefresh_adapterViewBackground = 0;
  public static final int PullToRefresh_headerBackground = 1;
  public static final int PullToRefresh_headerTextColor = 2;
  public static final int PullToRefresh_mode = 3;
  public static final int[] RotateProgress = { 2130772014, 2130772015, 2130772016 };
  public static final int RotateProgress_height = 1;
  public static final int RotateProgress_progress_width = 2;
  public static final int RotateProgress_width = 0;
  public static final int[] SeekBar = { 16843074, 16843075 };
  public static final int SeekBar_android_thumb = 0;
  public static final int SeekBar_android_thumbOffset = 1;
  public static final int[] StrengthenItemView = { 2130772000, 2130772001, 2130772002 };
  public static final int StrengthenItemView_emptyIconSrc = 0;
  public static final int StrengthenItemView_entryType = 2;
  public static final int StrengthenItemView_typeName = 1;
  /**
   * Switch and Switch_Style are separate arrays. Switch_Style_switchStyle (0) indexes only the
   * one-element Switch_Style, while Switch_thumb through Switch_switchPadding (0 to 7) index this
   * eight-element Switch array.
   */
  public static final int[] Switch = { 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025 };
  public static final int[] Switch_Style = { 2130772017 };
  public static final int Switch_Style_switchStyle = 0;
  public static final int Switch_switchMinWidth = 6;
  public static final int Switch_switchPadding = 7;
  public static final int Switch_switchTextAppearance = 5;
  public static final int Switch_textOff = 3;
  public static final int Switch_textOn = 2;
  public static final int Switch_thumb = 0;
  public static final int Switch_thumbTextPadding = 4;
  public static final int Switch_track = 1;
  /**
   * This TextAppearance lists the app's own attribute IDs, not android ones. For example,
   * TextAppearance_textSize (1) reads the second of these eight entries, 2130772027.
   */
  public static final int[] TextAppearance = { 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033 };
  public static final int TextAppearance_textAllCaps = 7;
  public static final int TextAppearance_textColor = 0;
  public static final int TextAppearance_textColorHighlight = 4;
  public static final int TextAppearance_textColorHint = 5;
  public static final int TextAppearance_textColorLink = 6;
  public static final int TextAppearance_textSize = 1;
  public static final int TextAppearance_textStyle = 2;
  public static final int TextAppearance_typeface = 3;
  public static final int[] Theme = { 16842803 };
  public static final int Theme_android_disabledAlpha = 0;
  /**
   * Yi_Theme is the longest array, with seventeen IDs, so its indexes run from
   * windowTitleBackground at 0 to indicatorStylePlay at 16. Each one names a style attribute that
   * a theme can set.
   */
  public static final int[] Yi_Theme = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
  public static final int Yi_Theme_buttonStyleGreen = 6;
  public static final int Yi_Theme_buttonStyleRed = 12;
  public static final int Yi_Theme_buttonStyleSub = 13;
  public static final int Yi_Theme_clearButtonStyle = 8;
  public static final int Yi_Theme_contentAreaTopImage = 9;
  public static final int Yi_Theme_editTextStyle = 14;
  public static final int Yi_Theme_functionBarItemBlueStyle = 5;
  public static final int Yi_Theme_functionBarItemGreenStyle = 4;
  public static final int Yi_Theme_functionBarItemRedStyle = 3;
  public static final int Yi_Theme_functionBarItemStyle = 2;
  public static final int Yi_Theme_functionBarStyle = 1;
  public static final int Yi_Theme_indicatorStylePlay = 16;
  public static final int Yi_Theme_listButtonStyle = 7;
  public static final int Yi_Theme_popupMenuStyle = 11;
  public static final int Yi_Theme_searchEditTextStyle = 15;
  public static final int Yi_Theme_windowTitleBackground = 0;
  public static final int Yi_Theme_windowTitleButton = 10;
}
