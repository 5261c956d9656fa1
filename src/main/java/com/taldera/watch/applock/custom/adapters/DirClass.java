package com.taldera.watch.applock.custom.adapters;

/**
 * A folder entry of the document screens' folder list, which nothing fills yet.
 */
public class DirClass {
}
