/*
 * The SDK's startup switches, set through the nested Builder and read through the is getters. The
 * Builder writes straight into the single options object that build returns. Calling build twice
 * therefore gives the same instance, and a setter called after build still changes it. Console,
 * crash and user-step tracking default to on; location and crash screenshots default to off.
 */
package com.bugtags.library;

/**
 * desc   : Bugtags的启动选项，由调用方的Application在启动时传入
 */
public class BugtagsOptions {
    private boolean trackingConsoleLog = true;
    private boolean trackingCrashLog = true;
    private boolean trackingUserSteps = true;
    private boolean trackingLocation = false;
    private boolean crashWithScreenshot = false;

    public boolean isTrackingConsoleLog() {
        return trackingConsoleLog;
    }

    public boolean isTrackingCrashLog() {
        return trackingCrashLog;
    }

    public boolean isTrackingUserSteps() {
        return trackingUserSteps;
    }

    public boolean isTrackingLocation() {
        return trackingLocation;
    }

    public boolean isCrashWithScreenshot() {
        return crashWithScreenshot;
    }

    public static class Builder {
        /**
         * Created once per Builder. Each setter changes it and returns the builder so that calls
         * can be chained.
         */
        private final BugtagsOptions options = new BugtagsOptions();

        public Builder trackingConsoleLog(boolean enabled) {
            options.trackingConsoleLog = enabled;
            return this;
        }

        public Builder trackingCrashLog(boolean enabled) {
            options.trackingCrashLog = enabled;
            return this;
        }

        public Builder trackingUserSteps(boolean enabled) {
            options.trackingUserSteps = enabled;
            return this;
        }

        public Builder trackingLocation(boolean enabled) {
            options.trackingLocation = enabled;
            return this;
        }

        public Builder crashWithScreenshot(boolean enabled) {
            options.crashWithScreenshot = enabled;
            return this;
        }

        public BugtagsOptions build() {
            return options;
        }
    }
}
