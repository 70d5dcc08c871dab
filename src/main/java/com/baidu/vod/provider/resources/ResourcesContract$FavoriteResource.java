/*
 * Builds and parses content URIs under favorite_resource: the whole collection, a single entry by
 * id, a clear-all path, and a listing by parent path. Overloads with an extra string add it as an
 * encoded bduss query parameter. Parsing reads fixed path-segment positions, so builders and
 * parsers must keep the same layout.
 */
package com.baidu.vod.provider.resources;

import android.net.Uri;
import android.provider.BaseColumns;

public class ResourcesContract$FavoriteResource
  implements BaseColumns
{
  public static final String CATEGORY = "category";
  public static final String IS_DIR = "is_dir";
  public static final String PARENT_PATH = "parent_path";
  /**
   * Same value as the parent_path column default, so rows inserted without a parent count as root
   * entries.
   */
  public static final String PATH_PARAM_ROOT_PATH = "/";
  public static final String POSITION = "position";
  private static final Uri favoriteUri = ResourcesContract.baseUri.buildUpon().appendPath("favorite_resource").build();

  /**
   * Reads path segment 1 as produced by buildFavoriteIdUri; for example, favorite_resource/12
   * yields 12. A null URI yields -1, and a non-numeric segment throws NumberFormatException.
   */
  static long parseFavoriteId(Uri paramUri) {
    return paramUri == null ? -1L : Long.parseLong((String)paramUri.getPathSegments().get(1));
  }

  static Uri buildFavoriteIdUri(String paramString) {
    return favoriteUri.buildUpon().appendPath(paramString).build();
  }

  /**
   * Returns segment 2 of favorite_resource/path_parentpath/<path>; getPathSegments returns it in
   * decoded form.
   */
  static String parseParentPath(Uri paramUri) {
    return (String)paramUri.getPathSegments().get(2);
  }

  public static Uri buildClearFavoriteResourceUri() {
    return favoriteUri.buildUpon().appendPath("all_favorite_resource").build();
  }

  public static Uri buildClearFavoriteResourceUri(String paramString) {
    return favoriteUri.buildUpon().appendPath("all_favorite_resource").appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }

  public static Uri buildFavoriteResourcesUri() {
    return favoriteUri;
  }

  public static Uri buildFavoriteResourcesUri(String paramString) {
    return favoriteUri.buildUpon().appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }

  public static Uri buildParentPathUri(String paramString) {
    String str = Uri.encode(paramString);
    return favoriteUri.buildUpon().appendPath("path_parentpath").appendPath(str).build();
  }

  /**
   * The first argument becomes the bduss query parameter, and the second is the parent path,
   * encoded as a single segment.
   */
  public static Uri buildParentPathUri(String paramString1, String paramString2) {
    String str = Uri.encode(paramString2);
    return favoriteUri.buildUpon().appendPath("path_parentpath").appendPath(str).appendQueryParameter("bduss", Uri.encode(paramString1)).build();
  }
}
