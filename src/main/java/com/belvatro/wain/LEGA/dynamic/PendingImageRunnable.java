/*
 * Handles one picPaths entry while DynamicSendActivity uploads its pictures. A local path goes to
 * uploadPic(position). An http or https entry is counted as done at once by incrementing
 * uploadIndex and calling onPicUploadDone, so the tally covers every entry.
 */
package com.belvatro.wain.LEGA.dynamic;

class PendingImageRunnable implements Runnable {
    final DynamicSendActivity activity;
    private final int        position;

    PendingImageRunnable(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        activity = dynamicsendactivity;
        position = i;
    }

    @Override
    public void run() {
        // Remote images are already uploaded; only local files need an upload
        if (!activity.picPaths.get(position).startsWith("http://")
                        && !activity.picPaths.get(position).startsWith("https://")) {
            activity.uploadPic(position);
        }
        else {
            activity.uploadIndex.incrementAndGet();
            activity.onPicUploadDone();
        }
    }
}
