/*
 * Builds content URIs under the carousel path for carousel figures. The string overload adds it as
 * a percent-encoded bduss query parameter.
 */
package com.baidu.vod.provider.resources;

import android.net.Uri;
import android.provider.BaseColumns;

public class ResourcesContract$CarouselFigure
  implements BaseColumns
{
  private static final Uri carouselUri = ResourcesContract.baseUri.buildUpon().appendPath("carousel").build();

  /**
   * Appends one extra path segment under carousel.
   */
  static Uri buildCarouselPathUri(String paramString)
  {
    return carouselUri.buildUpon().appendPath(paramString).build();
  }

  public static Uri buildCarouseFiguresUri() {
    return carouselUri;
  }

  public static Uri buildCarouseFiguresUri(String paramString) {
    return carouselUri.buildUpon().appendQueryParameter("bduss", Uri.encode(paramString)).build();
  }
}
