/*
 * Builds and parses content URIs under category_resource. Item URIs carry the category number as
 * the third path segment. Overloads taking a string add it as an encoded bduss query parameter.
 */
package com.baidu.vod.provider.resources;

import android.net.Uri;
import android.provider.BaseColumns;

public class ResourcesContract$CategoryResource
  implements BaseColumns
{
  public static final String CATEGORY = "category";
  private static final Uri categoryUri = ResourcesContract.baseUri.buildUpon().appendPath("category_resource").build();

  /**
   * Reads path segment 2, which buildCategoryItemUri fills in. For example,
   * category_resource/path_category/5 has the segments [category_resource, path_category, 5] and
   * yields 5. A non-numeric segment throws NumberFormatException, and a shorter path throws an
   * index exception.
   */
  static int parseCategoryId(Uri paramUri) {
    return Integer.parseInt((String)paramUri.getPathSegments().get(2));
  }

  static Uri buildAllCategoryResourceUri() {
    return categoryUri.buildUpon().appendPath("all_category_resource").build();
  }

  static Uri buildCategoryPathUri(String paramString)
  {
    return categoryUri.buildUpon().appendPath(paramString).build();
  }

  public static Uri buildCategoriesUri() {
    return categoryUri;
  }

  public static Uri buildCategoriesUri(String paramString) {
    return categoryUri.buildUpon().appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }

  public static Uri buildCategoryItemUri(int paramInt) {
    return categoryUri.buildUpon().appendPath("path_category").appendPath(String.valueOf(paramInt)).build();
  }

  public static Uri buildCategoryItemUri(int paramInt, String paramString) {
    // The query parameter does not change the path, so parseCategoryId still finds the number at
    // segment 2.
    return categoryUri.buildUpon().appendPath("path_category").appendPath(String.valueOf(paramInt)).appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }

  public static Uri buildCategoryItemsUri() {
    return categoryUri.buildUpon().appendPath("path_categories").build();
  }

  public static Uri buildCategoryItemsUri(String paramString) {
    return categoryUri.buildUpon().appendPath("path_categories").appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }
}
