/*
 * Holds one static, mutable hook through which the host supplies its APK channel and opens its
 * privacy, agreement, feedback and settings pages. The private constructor keeps the class from
 * being instantiated, so the hook is its only state.
 */
package com.branevan.audit.api;

/**
 * Stand-in for the audit SDK's page hook (the SDK itself is not part of this build). The host
 * program sets {@link #pageActionListener} to open its own pages; it stays null until then, and
 * callers treat null as "page unavailable".
 */
public final class PageHandler {
    public static PageActionListener pageActionListener;

    private PageHandler() {
    }

    /** Pages and facts that the host program provides. */
    public interface PageActionListener {
        String getApkChannel();

        void launchPrivacyPolicy();

        void launchUserProtocol();

        void launchFeedbackPage();

        void launchMoreSettingPage();
    }
}
