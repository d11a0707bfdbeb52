/*
 * Runs logcat filtered to this process id and returns the last 200 lines at most, joined with
 * newlines. On any failure it returns what was read up to that point, possibly nothing.
 */
package com.bugtags.library.issue.log;

import com.bugtags.library.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * desc   : 本进程最近的控制台日志（logcat）；取不到时为空
 */
public class ConsoleLog {

    public static String getContent() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // -d dumps the buffer and exits instead of streaming, so the read loop ends at the end
            // of the output.
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "200",
                    "--pid=" + android.os.Process.myPid()});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception ignore) {
        } finally {
            // Runs on success and failure alike; reader is still null if exec threw.
            StreamUtils.closeQuietly(reader);
        }
        return sb.toString();
    }
}
