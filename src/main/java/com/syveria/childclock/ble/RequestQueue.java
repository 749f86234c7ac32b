/*
 * Keeps pending commands in three lists by urgency, plus a set of keys marking which command type
 * and payload are already queued. clearAll empties every list; for each entry that has both a
 * command type and a callback, it removes that entry's key and posts onError to the callback
 * through ThreadUtils. It then empties the key set. The lists are static and shared by all
 * instances, while the key set belongs to each instance and the synchronized methods lock only on
 * the instance.
 */
package com.syveria.childclock.ble;

import android.text.TextUtils;

import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.util.HexUtils;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class RequestQueue {

    private static final String TAG = "c";

    /**
     * Static, so every RequestQueue instance reads and clears these same lists.
     */
    private static final ArrayList<QueuedCommand> normalRequests = new ArrayList();

    private static final ArrayList<QueuedCommand> urgentRequests = new ArrayList();

    /**
     * LOW类型的请求
     */
    private static final ArrayList<QueuedCommand> lowRequests = new ArrayList();

    /**
     * 此变量主要是用于是否已经有相同的数据在队列中
     */
    private final HashSet<String> queuedTypes = new HashSet();

    /**
     * Gives the hex form of the payload, which joins the type name to make a key in queuedTypes.
     */
    private String formatData(QueuedCommand cmd) {
        return HexUtils.toHex(cmd.getDatas());
    }

    private void failRequest(final QueuedCommand request) {

        final ResultCallback callback = request.callback;
        final String cmdName = request.getCommandType().name();

        if (isDebugEnabled()) {
            Logger.error("", "failedCallback:" + cmdName);
        }
        if (null != callback) {
            // The key is the type name followed by HexUtils.toHex of the payload, so the same type
            // with different bytes gives a different key.
            String requestKey = cmdName + formatData(request);
            if (!TextUtils.isEmpty(requestKey)) {
                // Keys are removed here only for requests with a callback; entries without one
                // keep their key until clearAll empties the set.
                if (queuedTypes.contains(requestKey)) {
                    if (isDebugEnabled()) {
                        Logger.error("", "typeHashSet.remove:" + requestKey);
                    }
                    queuedTypes.remove(requestKey);

                }
            }

            // Each failure reports code 111 with a disconnected message; an exception thrown by
            // onError is caught and printed inside the posted task.
            ThreadUtils.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        isDebugEnabled();
                        callback.onError(111, "Error:Ble is already disconnected!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Always returns true, so every debug log in this class is written.
     */
    private boolean isDebugEnabled() {
        return true;
    }

    private synchronized void logCurrentRequest(QueuedCommand currentRequest) {
        if (isDebugEnabled()) {
            Logger.info(TAG, "setCurrentRequest " + (currentRequest != null ? currentRequest.toString() : "null"));
        }
    }

    private synchronized void logUploadRequest(QueuedCommand uploadRequest) {
        if (isDebugEnabled()) {
            Logger.info(TAG, "currentUploadRequest " + (uploadRequest != null ? uploadRequest.toString() : "null"));
        }
    }


    /**
     * 清空所有队列,并对有回调的请求回调失败
     */
    protected synchronized void clearAll() {
        QueuedCommand queuedCommand;
        // Urgent entries are failed first, then normal, then low; null entries and entries without
        // a command type are dropped without a callback.
        for (int i = 0; i < urgentRequests.size(); i++) {
            queuedCommand = urgentRequests.get(i);
            if (queuedCommand != null && queuedCommand.getCommandType() != null) {
                failRequest(queuedCommand);
            }
        }
        urgentRequests.clear();

        for (int i = 0; i < normalRequests.size(); i++) {
            queuedCommand = normalRequests.get(i);
            if (queuedCommand != null && queuedCommand.getCommandType() != null) {
                failRequest(queuedCommand);
            }
        }
        normalRequests.clear();

        for (int i = 0; i < lowRequests.size(); i++) {
            queuedCommand = lowRequests.get(i);
            if (queuedCommand != null && queuedCommand.getCommandType() != null) {
                failRequest(queuedCommand);
            }
        }
        lowRequests.clear();


        // Cleared last, so the keys of skipped or callback-less entries are removed as well.
        queuedTypes.clear();

        // Both calls only log a null slot and change no state.
        logCurrentRequest(null);
        logUploadRequest(null);
    }

}
