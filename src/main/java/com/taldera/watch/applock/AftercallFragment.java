/*
 * Custom view for the Calldorado after-call screen: it inflates the after-call layout and opens
 * this app's browser screen when the search bar is tapped, passing a fixed extra that identifies
 * the source.
 */
package com.taldera.watch.applock;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.calldorado.android.ui.views.custom.CalldoradoCustomView;

public class AftercallFragment extends CalldoradoCustomView {
    /**
     * Sent as the value under CDO_AFTERCALL_INTENT_KEY, so the browser screen can tell it was
     * opened from the after-call search bar.
     */
    public static final String CDO_AFTERCALL_INTENT_ACTION = "open_search";
    public static final String CDO_AFTERCALL_INTENT_KEY = "cdo_aftercall";
    private final Context context;

    public AftercallFragment(Context context) {
        super(context);
        this.context = context;
    }

    private void openSearch(View view) {
        Intent intent = new Intent(this.context, com.taldera.watch.applock.com.example.browser.Activity.MainActivity.class);
        // The context here may not be an Activity, and starting an activity from such a context
        // requires NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CDO_AFTERCALL_INTENT_KEY, CDO_AFTERCALL_INTENT_ACTION);
        this.context.startActivity(intent);
    }

    @Override
    public View getRootView() {
        Log.d("AftercallCustomView", "onCreateView() 1");
        // A new layout is inflated on each call, with no parent, and its search bar is wired to
        // openSearch before it is returned.
        View inflate = View.inflate(this.context, R.layout.aftercall_activity, null);
        inflate.findViewById(R.id.RLSearchBar).setOnClickListener(view -> openSearch(view));
        return inflate;
    }
}
