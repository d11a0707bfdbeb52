/*
 * Singleton keeping a rolling list of click descriptions, trimmed to the newest 50, that dump
 * returns one per line; every access is synchronized on the instance.
 */
package com.bugtags.library.issue.log;

import android.view.View;

import java.util.LinkedList;

/**
 * desc   : 记录用户的操作步骤（最近50步）
 */
public class OperationRecorder {
    private static final int MAX_STEPS = 50;
    private static final OperationRecorder instance = new OperationRecorder();
    private final LinkedList<String> steps = new LinkedList<String>();

    public static OperationRecorder getInstance() {
        return instance;
    }

    public synchronized void record(View view) {
        // Views without an id get no suffix; an id of 0x7f0a0012 adds "#7f0a0012".
        String id = view.getId() == View.NO_ID ? "" : "#" + Integer.toHexString(view.getId());
        steps.add(System.currentTimeMillis() + " click " + view.getClass().getSimpleName() + id);
        // Adds first and then trims, so the list never stays above 50: the 51st click drops the
        // oldest.
        if (steps.size() > MAX_STEPS) {
            steps.removeFirst();
        }
    }

    public synchronized void clear() {
        steps.clear();
    }

    synchronized String dump() {
        StringBuilder sb = new StringBuilder();
        for (String step : steps) {
            sb.append(step).append('\n');
        }
        return sb.toString();
    }
}
