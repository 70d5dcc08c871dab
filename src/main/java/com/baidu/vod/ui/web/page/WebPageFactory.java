/*
 * Chooses the page class that handles a URL. Fixed prefixes for the player, home and detail pages
 * are checked first, ignoring case. Share links are then sorted by operation type into
 * online-play, router-download or DLNA pages, and everything else gets a default page. The tests
 * run in order and the first match wins.
 */
package com.baidu.vod.ui.web.page;

import com.baidu.vod.util.openfile.OpenFileHelper;

public class WebPageFactory {

    private WebPageFactory() {
    }

    /**
     * Case is ignored by lowering the URL, and only the prefix has to match.
     */
    private static boolean isPlayerUrl(String url) {
        String lower = url.toLowerCase();
        // for video source.
        return lower.startsWith("http://tv.baidu.com/m?from=xiaodu#video/player");

    }

    /**
     * Detail URLs must include the slash after detail to match.
     */
    private static boolean isDetailUrl(String url) {
        String lower = url.toLowerCase();

        return lower.startsWith("http://tv.baidu.com/m?from=xiaodu#video/detail/");
    }

    /**
     * Home needs an exact match apart from case, so any extra path, or a missing trailing slash,
     * falls through.
     */
    private static boolean isHomeUrl(String url) {
        return url.equalsIgnoreCase("http://tv.baidu.com/m/");
    }

    public static AbstractWebPage createWebPage(String url) {
        if (isPlayerUrl(url)) {
            return new BaiduCloudTVWebPage(url);
        } else if (isHomeUrl(url)) {
            return new BaiduCloudTVModeWebPage(url);
        } else if (isDetailUrl(url)){
            return new BaiduCloudTVDetailWebPage(url);
        } else {
            // Each share check queries OpenFileHelper again. Operation type 1 selects online play,
            // 3 router download and 2 DLNA.
            if(isOnlinePlayUrl(url)) {
                return new OnlinePlayWebPage(url);
            }else {
                if(isRouterDownloadUrl(url)) {
                    return new RouterDownloadWebPage(url);
                }else {
                    if(isDlnaUrl(url)) {
                        return new DlnaDisplayWebPage(url);
                    }else {
                        return new DefaultWebPage(url);
                    }
                }
            }
        }
    }
    
    private static boolean isOnlinePlayUrl(String url) {
        boolean oldLink = OpenFileHelper.getInstance().isOldShareLinkUrl(url);
        boolean shortLink = OpenFileHelper.getInstance().isShortLinkUrl(url);
        if((oldLink || shortLink) && OpenFileHelper.getInstance().getOperationType(url)
                == 1) {
            return true;
        }
        return false;
    }
    
    private static boolean isRouterDownloadUrl(String url) {
        boolean oldLink = OpenFileHelper.getInstance().isOldShareLinkUrl(url);
        boolean shortLink = OpenFileHelper.getInstance().isShortLinkUrl(url);
        if((oldLink || shortLink) && OpenFileHelper.getInstance().getOperationType(url)
                == 3) {
            return true;
        }
        return false;
    }
    
    private static boolean isDlnaUrl(String url) {
        boolean oldLink = OpenFileHelper.getInstance().isOldShareLinkUrl(url);
        boolean shortLink = OpenFileHelper.getInstance().isShortLinkUrl(url);
        if((oldLink || shortLink) && OpenFileHelper.getInstance().getOperationType(url)
                == 2) {
            return true;
        }
        return false;
    }
}
