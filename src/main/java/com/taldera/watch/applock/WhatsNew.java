/*
 * Declares an empty class with no fields or methods.
 */
package com.taldera.watch.applock;

public class WhatsNew {
}
