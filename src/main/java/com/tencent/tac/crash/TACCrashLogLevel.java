/*
 * Severity levels for TACCrashService.log, each mapped to the matching BuglyLog call.
 */
package com.tencent.tac.crash;

public enum TACCrashLogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
