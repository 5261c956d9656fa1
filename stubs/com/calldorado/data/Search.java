// Stand-in for the Calldorado after-call SDK's search result (a caller's name and numbers), read from
// and written to JSON.
package com.calldorado.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Search {
    private String name;
    private String phoneNumber;
    private String searchedNumber;

    public static Search fromJson(JSONObject json) {
        Search search = new Search();
        search.name = json.optString("name", null);
        search.phoneNumber = json.optString("phoneNumber", null);
        search.searchedNumber = json.optString("searchedNumber", null);
        return search;
    }

    public static JSONObject toJson(Search search) {
        try {
            return new JSONObject().put("name", search.name).put("phoneNumber", search.phoneNumber)
                    .put("searchedNumber", search.searchedNumber);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSearchedNumber() {
        return searchedNumber;
    }

    @Override
    public String toString() {
        return toJson(this).toString();
    }
}
