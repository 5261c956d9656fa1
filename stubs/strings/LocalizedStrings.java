// Stand-in for the Calldorado after-call SDK's localized texts, in English. "#APP_NAME" and "app_name"
// are placeholders that the callers replace with the app's name.
package strings;

import android.content.Context;

public class LocalizedStrings {
    private static final LocalizedStrings instance = new LocalizedStrings();

    public String reminderScreenName = "Call reminder";
    public String alternateScreenName = "Missed call";
    public String defaultScreenName = "Recent call";
    public String unknownCaller = "Unknown caller";
    public String reoptinTitle = "Caller ID in #APP_NAME is off";
    public String reoptinMessage = "Accept the terms of #APP_NAME to see who is calling you.";
    public String reoptinMessageOptedIn = "All caller ID features of #APP_NAME are turned off. Turn them on to see who is calling you.";
    public String reoptinActionLabel = "ACCEPT";
    public String reoptinActionLabelOptedIn = "TURN ON";
    public String updateTitle = "App updated";
    public String updateMessage = "app_name has been updated. Open it to review the new settings.";

    public static LocalizedStrings getInstance(Context context) {
        return instance;
    }
}
