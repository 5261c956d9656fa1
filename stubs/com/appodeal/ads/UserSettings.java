// Stand-in for the Appodeal ads SDK's targeting settings: the values are not used, since no ad loads.
package com.appodeal.ads;

public class UserSettings {
    public enum Gender { MALE }

    public UserSettings setAge(int age) {
        return this;
    }

    public UserSettings setGender(Gender gender) {
        return this;
    }
}
