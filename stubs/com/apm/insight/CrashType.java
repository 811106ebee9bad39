package com.apm.insight;

/** Stand-in for the APM crash SDK's crash kinds (the SDK is not served). */
public enum CrashType {
    DART
}
