package com.taldera.watch.applock;

/**
 * An entry of the "more apps" list read from Utils.jsonUrl, kept in Utils.JSONDataFromServerList.
 */
public class JSONDataFromServer {
}
