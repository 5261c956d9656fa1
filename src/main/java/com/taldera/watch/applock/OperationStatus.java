package com.taldera.watch.applock;

/**
 * Result of an import, restore or delete task.
 */
public enum OperationStatus {
    SUCCESS, FAIL, CANCELLED
}
