/*
 * Runs on a given looper and keeps subtitle display in step with video playback through messages
 * it sends itself. Message 1001 parses the items and starts a loop in which 1002 reads the player
 * position every 40 ms, moves a forward-only index to the matching item and passes that item, or
 * null, to the Subtitle's listener. Messages 1003 to 1005 reposition the index or shift timing,
 * and failures send 2001 to the callback handler.
 */
package com.baidu.vod.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.vod.subtitle.parser.Item;
import com.baidu.vod.subtitle.parser.ParserFactory;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;

class SubtitleSyncHandler extends Handler {

    final Subtitle subtitle;

    private Handler callbackHandler;

    private ArrayList<Item> items;

    /**
     * Offset added to each computed position, changed in steps of 500 by 1004 and 1005.
     */
    private volatile int adjustDelta = 0;

    private long currentPos = 0;

    // keep track of the current subtitle item and its position
    private int nextItemPosition = 0;

    public SubtitleSyncHandler(Subtitle subtitle, Looper looper, Handler callbackHandler) {
        super(looper);
        this.subtitle = subtitle;
        this.callbackHandler = callbackHandler;
    }

    private void locateItem(int currentPosition) {
        // When the target equals this item's end, neither branch runs and the index is kept.
        Item nextItem = items.get(nextItemPosition);
        // search forward
        if (currentPosition > nextItem.getEnd()) {
            searchItem(currentPosition, nextItemPosition, items.size() - 1);
        }
        // search backward
        else if (currentPosition < nextItem.getEnd()) {
            // At index 0 this passes end -1, and (0 + -1) / 2 truncates to 0, so the search stops
            // at item 0.
            searchItem(currentPosition, 0, nextItemPosition - 1);
        }

    }

    /**
     * Use binary search algorithm to locate the corresponding subtitle item
     * instance
     * @param currentPosition
     * @param begin
     * @param end
     */
    private void searchItem(int currentPosition, int begin, int end) {
        // Stops when the range is one index or the midpoint is the first or last item, taking the
        // midpoint.
        int middle = (begin + end) / 2;
        if (begin == end || middle == 0 || middle == items.size() - 1) {
            // condition of out of search bound
            nextItemPosition = middle;
            return;
        }

        Item item = items.get(middle);
        Item previous = items.get(middle - 1);
        // An item matches when the target lies between the previous item's end and its own end,
        // both inclusive. For example, with ten items ending at 1000, 2000 and so on up to 10000,
        // target 4500 and range 0 to 9, middle 4 has previous end 4000 and end 5000, so index 4 is
        // chosen at once.
        if (currentPosition >= previous.getEnd()) {
            if (currentPosition <= item.getEnd()) {
                // hit the lucky item
                nextItemPosition = middle;
                return;
            }

            searchItem(currentPosition, middle + 1, end);
        } else {
            // search backward
            searchItem(currentPosition, 0, middle);
        }
    }

    private boolean loadSubtitles() {
        if (subtitle.parser == null) {
            subtitle.parser = ParserFactory.newInstance().createParser(subtitle.subtitleType);
        }
        if (subtitle.subtitleSource == null) {
            items = (ArrayList<Item>) subtitle.parser.parseFromString(subtitle.readSubtitleContent());
        } else {
            items = (ArrayList<Item>) subtitle.parser.parse(subtitle.subtitleSource);
        }

        // A null or empty result counts as failure, so the 1002 loop never starts.
        if (items != null && items.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    private void updateCurrentPosition() {
        // 500 for delay time
        currentPos = subtitle.videoView.getCurrentPos() * 1000 + 500 + adjustDelta;
    }

    // advance to the current item and notify the listener
    private void dispatchSubtitle() {
        advanceIndex();
        final Item item = items.get(nextItemPosition);
        // Before the item starts, the listener gets null to clear the text, and strictly inside
        // the item it gets the item. Exactly on a boundary, or past the last item's end, it is not
        // called.
        if (subtitle.isRunning && item.getStart() > currentPos) {
            if (subtitle.subtitleListener != null) {
                subtitle.subtitleListener.onSubtitleChanged(null);
            }
        } else if (subtitle.isRunning && item.getStart() < currentPos && item.getEnd() > currentPos) {
            if (subtitle.subtitleListener != null) {
                subtitle.subtitleListener.onSubtitleChanged(item);
            }
        }

    }

    private void advanceIndex() {
        // Takes the first item from the current index onward that ends after the position. If none
        // does, the index stays where it was.
        for (int i = nextItemPosition; i < items.size(); i++) {
            Item item = items.get(i);
            if (currentPos < item.getEnd()) {
                nextItemPosition = i;
                break;
            }
        }
    }

    private void rewindIndex() {
        for (int i = nextItemPosition; i >= 0; i--) {
            Item item = items.get(i);
            if (currentPos < item.getEnd()) {
                nextItemPosition = i;
                break;
            }
        }
        // restart from the first item; advanceIndex moves forward again
        nextItemPosition = 0;
    }

    public void syncToPlayback() {

        // While paused, nothing is dispatched, but the 1002 loop still reschedules itself.
        if (!subtitle.videoView.isPlaying()) {
            return;
        }

        try {
            updateCurrentPosition();
        } catch (Exception e) {
            NetDiskLog.e("Subtitle", "BVideoView getCurrent position err ", e);
            callbackHandler.sendEmptyMessage(2001);
            return;
        }

        dispatchSubtitle();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                if (loadSubtitles()) {
                    NetDiskLog.d("Subtitle", "subtitle success");
                    sendEmptyMessage(1002);
                } else {
                    callbackHandler.sendEmptyMessage(2001);
                    NetDiskLog.d("Subtitle", "subtitle fail");
                }
                break;
            case 1002:
                syncToPlayback();
                // Reschedules every 40 ms whatever syncToPlayback did, so the loop ends only when
                // these messages are removed.
                sendEmptyMessageDelayed(1002, 40);
                break;
            case 1003:
                locateItem(msg.arg1);
                sendEmptyMessage(1002);
                break;
            case 1004:
                // A larger delta moves the computed position ahead, so later items are shown
                // sooner.
                adjustDelta += 500;
                NetDiskLog.d("Subtitle", "subtitle speed up, mAdjustDelta: " + adjustDelta);
                sendEmptyMessage(1002);
                break;
            case 1005:
                adjustDelta -= 500;
                try {
                    updateCurrentPosition();
                } catch (Exception e) {
                    NetDiskLog.e("Subtitle", "BVideoView getCurrent position err ", e);
                    callbackHandler.sendEmptyMessage(2001);
                    break;
                }
                // A smaller position may fall in an earlier item that advanceIndex cannot reach,
                // so the index is rewound first.
                rewindIndex();
                NetDiskLog.d("Subtitle", "subtitle slow down, mAdjustDelta: " + adjustDelta
                        + " mNextItemPosition: " + nextItemPosition);
                sendEmptyMessage(1002);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
