package com.taldera.watch.applock;

/**
 * An item of the "more apps" list read from Utils.jsonUrl, kept in Utils.JSONDataItemsList.
 */
public class JSONDataItems {
}
