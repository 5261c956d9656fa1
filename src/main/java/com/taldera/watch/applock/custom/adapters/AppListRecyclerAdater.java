/*
 * Builds the app-lock list: category header rows, lockable entries and, when ads are allowed, ad
 * placeholder rows. Lockable entries are installed launcher apps plus fixed Wifi, Bluetooth and
 * Recent Task entries. The constructor starts LoadTask, which gathers entries in the background,
 * registers packages in DbAppsHelper and applies stored lock flags, then sorts mItems on the main
 * thread. When the network is up, a second task inserts ad rows every ten positions. Binding takes
 * lock state from the element or, for the fixed entries, from SharedPreferences, and header
 * checkboxes from DBManager rows keyed by position.
 */
package com.taldera.watch.applock.custom.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldera.watch.applock.DBManager;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.myapplock.lockapps.AppListElement;
import com.taldera.watch.applock.myapplock.lockapps.DbAppsHelper;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.taldera.watch.applock.myapplock.lockapps.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("ConstantConditions")
public class AppListRecyclerAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_CATEGORY = 1;
    private static final int VIEW_TYPE_APP = 0;
    private static final int VIEW_TYPE_AD = 2;
    private final Context context;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    /**
     * Collected entries; because this is a set, mItems built from it has no fixed order until
     * sort() runs.
     */
    private final Set<AppListElement> elements;
    /**
     * Rows in display order, read by every adapter callback; reloadApps replaces the whole list
     * and the ad task grows it by inserting rows.
     */
    public List<AppListElement> mItems;
    onItemClickListener itemClickListener;
    onCategorySelectAllListener categorySelectListener;
    SharedPreferences preferences;
    Activity activity;
    /**
     * Indexes at which ad rows were inserted, appended in increasing order.
     */
    ArrayList<Integer> adPositions;
    private DBManager dbManager;
    /**
     * Changed only through setDirty; sort() clears it.
     */
    private boolean dirty;
    private OnEventListener eventListener;

    @SuppressLint("CommitPrefEdits")
    public AppListRecyclerAdater(Activity activity, Context context, SharedPreferences sharedPreferences, SharedPreferences.Editor edit) {
        this.context = context;
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();
        elements = new HashSet<>();
        mItems = new ArrayList<>();
        preferences = sharedPreferences;
        adPositions = new ArrayList<>();

        // Loading starts at once on the shared thread pool; until the task assigns mItems and
        // sorts it, the list is empty and getItemCount returns 0.
        new LoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        // The opened database supplies the select-all checkbox states that onBindViewHolder reads
        // for header rows.
        dbManager = new DBManager(context);
        dbManager.open();

    }

    /**
     * Adds the fixed Wifi and Bluetooth entries at priority 10, each followed by a priority 11
     * header, and the Recent Task entry at priority 4. It then adds each installed package found
     * in the social, important or system lists, at priorities 8, 6 and 4, along with header
     * entries for apps (3), social (9), important (7) and system (5).
     */
    private void addSpecialAndInstalledApps(Collection<AppListElement> target, DbAppsHelper helper) {
        // The social packages are the keys of Utils.mapColorsSocials. A package found in more than
        // one of these lists gets one entry for each match.
        List<String> social = new ArrayList<>(Utils.mapColorsSocials.keySet());
        List<String> important = Arrays.asList("com.android.vending", "com.android.settings");
        List<String> system = Arrays.asList("com.android.dialer");

        PackageManager packageManager = context.getPackageManager();
        // Installed packages are queried with no flags, so only the basic ApplicationInfo fields
        // are filled in.
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);

        boolean socials = false;
        boolean importants = false;
        boolean systems = false;

        PackageItemInfo packageItemInfo = new PackageItemInfo();

        packageItemInfo.packageName = "com.wifi";
        packageItemInfo.icon = R.drawable.ic_launcher;
        packageItemInfo.labelRes = R.string.app_name;

        // Wifi and Bluetooth are pseudo-packages, "com.wifi" and "com.bt", with fixed icons; each
        // is followed by a header that uses the advanced title at priority 11.
        AppListElement e22 = new AppListElement(" Wifi", packageItemInfo, 10);
        e22.setIcon(context, R.drawable.applock_wifi);

        target.add(e22);
        AppListElement e33 = new AppListElement(context.getString(R.string.app_advanced), 11);
        target.add(e33);

        PackageItemInfo packageItemInfo1 = new PackageItemInfo();
        packageItemInfo1.packageName = "com.bt";
        packageItemInfo1.icon = R.drawable.ic_launcher;
        packageItemInfo1.labelRes = R.string.app_name;
        AppListElement e222 = new AppListElement("Bluetooth", packageItemInfo1, 10);
        e222.setIcon(context, R.drawable.ic_green_bluetooth);

        target.add(e222);
        AppListElement e333 = new AppListElement(context.getString(R.string.app_advanced), 11);
        target.add(e333);

        PackageItemInfo packageItemInfo2 = new PackageItemInfo();
        packageItemInfo2.packageName = "com.android.recenttask";
        packageItemInfo2.icon = R.drawable.ic_green_recent;
        packageItemInfo2.labelRes = R.string.app_name;
        // Recent Task shares priority 4 with the system category entries.
        AppListElement e2 = new AppListElement("Recent Task", packageItemInfo2, 4);
        e2.setIcon(context, R.drawable.ic_green_recent);
        target.add(e2);

        for (ApplicationInfo info : apps) {
            Log.e("dataApps", "==================== " + info.packageName);
            if (social.contains(info.packageName)) {
                String label = info.loadLabel(packageManager).toString();
                // Only an exact "WhatsApp" label gets a leading space; other social labels are
                // kept as loaded.
                if (label.equals("WhatsApp")) {
                    label = " WhatsApp";
                }
                AppListElement e = new AppListElement(label, info, 8);
                target.add(e);
                Log.e("dataApps", "1111111-------- " + label);
                socials = true;
            }
            if (important.contains(info.packageName)) {
                AppListElement e1 = new AppListElement(info.loadLabel(packageManager).toString(), info,
                        6);
                target.add(e1);
                Log.e("dataApps", "2222222-------- " + info.loadLabel(packageManager).toString());
                importants = true;
            }
            if (system.contains(info.packageName)) {
                AppListElement e12 = new AppListElement(info.loadLabel(packageManager).toString(), info,
                        4);
                target.add(e12);
                Log.e("dataApps", "33333333-------- " + info.loadLabel(packageManager).toString());
                systems = true;
            }
            // This runs on every pass of the loop. The apps header is offered on each pass, and
            // once a category flag turns true, that category's header is offered on this pass and
            // every later one.
            target.add(new AppListElement(context.getString(R.string.app_apps), 3));
            if (socials) target.add(
                    new AppListElement(context.getString(R.string.app_social), 9));
            if (importants) target.add(
                    new AppListElement(context.getString(R.string.app_important), 7));
            if (systems) target
                    .add(new AppListElement(context.getString(R.string.app_system), 5));
        }
    }

    /**
     * Fires onDirtyStateChanged only when the value actually changes, so repeated calls with the
     * same value stay silent.
     */
    private void setDirty(boolean dirty) {
        if (this.dirty != dirty) {
            this.dirty = dirty;
            if (eventListener != null) eventListener.onDirtyStateChanged(dirty);
        }
    }

    @SuppressLint("NewApi")
    private void setViewBackground(View view, Drawable background) {
        // setBackground exists from JELLY_BEAN (API 16); older devices fall back to
        // setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    /**
     * Runs on LoadTask's worker thread. It fills elements with the fixed and categorised entries,
     * then one priority-1 entry per distinct launcher label, registers each in the helper, and
     * rebuilds mItems from the set with lock flags applied.
     */
    void reloadApps() {
        DbAppsHelper helper = new DbAppsHelper(context);
        addSpecialAndInstalledApps(elements, helper);

        // ACTION_MAIN with CATEGORY_LAUNCHER lists launchable activities, so a package without a
        // launcher icon appears only if addSpecialAndInstalledApps matched it.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);
        ArrayList<String> adapter = new ArrayList<>();
        // launcher activities of installed applications, one per label
        int i = -1;
        for (ResolveInfo packageInfo : pkgAppsList) {
            // This app's own launcher entry is skipped, and so is any label already in the adapter
            // list. For example, two activities both labelled "Camera" yield one entry, taken from
            // whichever comes first in the query result.
            if (!context.getPackageName().equals(packageInfo.activityInfo.packageName)) {
                if (!adapter.contains(packageInfo.loadLabel(packageManager).toString())) {
                    adapter.add(packageInfo.loadLabel(packageManager).toString());
                    // i counts kept labels and appears only in the log line.
                    i++;
                    Log.e("OpppOnly", "APP                    " + packageInfo.loadLabel(packageManager).toString() + "-----------------" + i);
                    AppListElement e = new AppListElement(packageInfo.loadLabel(packageManager).toString(), packageInfo
                            .activityInfo, 1);
                    elements.add(e);
                    // Each kept package is registered with state 0, as are the Wifi and Bluetooth
                    // pseudo-packages after the loop.
                    helper.insertApp(e.packageName, 0);
                }
            }
        }
        helper.insertApp("com.wifi",0);
        helper.insertApp("com.bt",0);

        // Lock flags come only from the helper's true-state list, so any entry whose package is
        // not in that list ends with locked set to false.
        ArrayList<String> lockedApps = helper.getApsHasStateTrue();
        for (AppListElement e : elements)
            e.locked = lockedApps.contains(e.packageName);

        // Copies the set into a new list, so rows follow the HashSet's iteration order until
        // sort() is applied.
        mItems = new ArrayList<>(elements);
    }

    public AppListElement getItemAtPosition(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isApp is tested first, so an element that is both an app and an ad gets the app view; an
        // element that is neither becomes a category header.
        AppListElement element = mItems.get(position);
        if (element.isApp()) {
            return VIEW_TYPE_APP;
        } else if (element.isAd) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_CATEGORY;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        AppListElement element = mItems.get(position);
        Log.e("TTTTTTTTTTTT", "--------/ " + position + "--------------/ " + element.getLabel(packageManager));
        Log.e("appListTest", "---------/ " + position + "--------------/ " + viewType);
        if (element.isAd) Log.e("ccccccccc", "---------/ " + position + "--------------/ " + viewType);

        switch (viewType) {
            case VIEW_TYPE_APP:
                // The Recent Task row's lock icon follows the recent_task preference, which
                // defaults to false, instead of element.locked.
                if (element.packageName.equals("com.android.recenttask")) {
                    AppViewHolder holder1 = (AppViewHolder) holder;
                    boolean recentTrue = preferences.getBoolean("recent_task", false);
                    Log.e("putt", "------------recentTrue/ " + recentTrue);
                    if (recentTrue) {
                        holder1.progress.setBackgroundResource(R.drawable.lock_app);
                    } else {
                        holder1.progress.setBackgroundResource(R.drawable.unlock_app);
                    }

                    holder1.text.setText(element.getLabel(packageManager));
                    Drawable icon = element.getIcon(packageManager);
                    // Without an icon the icon view is hidden; otherwise the drawable is set as
                    // the view's background rather than its image.
                    if (icon == null) {
                        holder1.icon.setVisibility(View.GONE);
                    } else {
                        setViewBackground(holder1.icon, icon);
                    }
                } else {
                    AppViewHolder holder1 = (AppViewHolder) holder;
                    // Ordinary entries show the lock flag that reloadApps set.
                    holder1.progress.setBackgroundResource(element.locked ? R.drawable.lock_app : R.drawable.unlock_app);
                    holder1.text.setText(element.getLabel(packageManager));
                    Drawable icon = element.getIcon(packageManager);
                    if (icon == null) {
                        holder1.icon.setVisibility(View.GONE);
                    } else {
                        setViewBackground(holder1.icon, icon);
                    }
                }

                // After the state above is drawn, positions 1 and 2 are redrawn from the wifiLock
                // and btLock preferences, both false by default, whatever element sits there. They
                // only match the Wifi and Bluetooth rows when the sort places those rows at these
                // positions.
                if (position == 1) {
                    boolean flag = preferences.getBoolean("wifiLock", false);
                    AppViewHolder holder1 = (AppViewHolder) holder;
                    if (flag) {
                        holder1.progress.setBackgroundResource(R.drawable.lock_app);
                        holder1.text.setText(element.getLabel(packageManager));
                        Drawable icon = element.getIcon(packageManager);
                        if (icon == null) {
                            holder1.icon.setVisibility(View.GONE);
                        } else {
                            setViewBackground(holder1.icon, icon);
                        }
                    } else {
                        holder1.progress.setBackgroundResource(R.drawable.unlock_app);
                        holder1.text.setText(element.getLabel(packageManager));
                        Drawable icon = element.getIcon(packageManager);
                        if (icon == null) {
                            holder1.icon.setVisibility(View.GONE);
                        } else {
                            setViewBackground(holder1.icon, icon);
                        }
                    }
                } else if (position == 2) {
                    boolean btLockTrue = preferences.getBoolean("btLock", false);
                    AppViewHolder holder1 = (AppViewHolder) holder;
                    if (btLockTrue) {
                        holder1.progress.setBackgroundResource(R.drawable.lock_app);
                        holder1.text.setText(element.getLabel(packageManager));
                        Drawable icon = element.getIcon(packageManager);
                        if (icon == null) {
                            holder1.icon.setVisibility(View.GONE);
                        } else {
                            setViewBackground(holder1.icon, icon);
                        }
                    } else {
                        holder1.progress.setBackgroundResource(R.drawable.unlock_app);
                        holder1.text.setText(element.getLabel(packageManager));
                        Drawable icon = element.getIcon(packageManager);
                        if (icon == null) {
                            holder1.icon.setVisibility(View.GONE);
                        } else {
                            setViewBackground(holder1.icon, icon);
                        }
                    }
                }
                break;
            case VIEW_TYPE_CATEGORY:
                CategoryViewHolder holder2 = (CategoryViewHolder) holder;
                holder2.textView.setText(element.title);

                // Every bind of a header reads the whole DBManager table into a map from subject
                // to description; a later row with the same subject replaces an earlier one.
                HashMap<Integer, String> keyValue = new HashMap<>();
                Cursor c = dbManager.fetch();
                if (c.getCount() > 0) {
                    for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                        int subject = c.getInt(c.getColumnIndex("subject"));
                        String body = c.getString(c.getColumnIndex("description"));
                        keyValue.put(subject, body);
                    }
                    // Only a stored description of exactly "true" checks the box, and any other
                    // value unchecks it. A position with no row leaves the box as the recycled
                    // view had it.
                    if (keyValue.containsKey(position)) {
                        if ((keyValue.get(position)).equals("true")) {
                            holder2.btnSelectAll.setChecked(true);
                            Log.e("stacking", "=========holder2.btnSelectAll.setChecked(true)============ ");
                        } else {
                            Log.e("stacking", "=========holder2.btnSelectAll.setChecked(false)============ ");
                            holder2.btnSelectAll.setChecked(false);
                        }
                    }
                } else {
                    Log.e("stacking", "===========  cursor is EMPTY  ================ " + c);
                }
                c.close();
                // The position is stored as a tag so the click handler can fall back to it when
                // getAdapterPosition gives no position.
                holder2.btnSelectAll.setTag(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_APP:
                Log.e("appListTest", "VIEW_TYPE_APP-----------------|" + viewType);
                view = inflater.inflate(R.layout.raw_item_app, parent, false);
                return new AppListRecyclerAdater.AppViewHolder(view);
            case VIEW_TYPE_CATEGORY:
                Log.e("appListTest", "VIEW_TYPE_CATEGORY------------|" + viewType);
                view = inflater.inflate(R.layout.raw_item_category, parent, false);
                return new AppListRecyclerAdater.CategoryViewHolder(view);
            case VIEW_TYPE_AD:
                Log.e("appListTest", "VIEW_TYPE_AD------------------|" + viewType);
                view = inflater.inflate(R.layout.raw_item_appad, parent, false);
                return new AdViewHolder(view);
        }
        // An unknown view type falls back to the app row layout.
        Log.e("appListTest", "DEAFULT----------------------|" + viewType);
        view = inflater.inflate(R.layout.raw_item_app, parent, false);
        return new AppViewHolder(view);
    }

    public void setOnCategoryClickListener(onCategorySelectAllListener listener) {
        categorySelectListener = listener;
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Orders mItems by AppListElement's natural ordering, redraws every row and clears the dirty
     * flag.
     */
    public void sort() {
        Collections.sort(mItems);
        notifyDataSetChanged();
        setDirty(false);
    }

    public interface onCategorySelectAllListener {
        /**
         * Receives the tapped checkbox, the category priority, that category's app entries and the
         * header's position.
         */
        void onCategorySelected(View convertView, int cat, ArrayList<AppListElement> catList, int position);
    }

    public interface onItemClickListener {
        void onItemClicked(View view, int position);
    }

    public interface OnEventListener {
        void onDirtyStateChanged(boolean isDirty);

        /**
         * Fires once after sorting and, when the network check passes, a second time when the ad
         * task finishes.
         */
        void onLoadComplete();
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {

        public AdViewHolder(View itemView) {
            super(itemView);
            RelativeLayout facebookAdsLayout = (RelativeLayout) itemView.findViewById(R.id.facebookAdsLayout);
            RelativeLayout native_banner_ad_container = (RelativeLayout) itemView.findViewById(R.id.native_banner_ad_container);
        }
    }

    /**
     * View holder for a category view type. Top text.
     */
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        CheckBox btnSelectAll;
        TextView textView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            btnSelectAll = (CheckBox) itemView.findViewById(R.id.btnSelectAll);
            textView = (TextView) itemView.findViewById(R.id.listName);
            textView.setTypeface(com.taldera.watch.applock.Utils.tf);
            btnSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View celectAllView) {
                    // getAdapterPosition returns a negative value (NO_POSITION) while a layout is
                    // pending; in that case the position stored in the tag during binding is used.
                    int convertPos = getAdapterPosition();
                    Log.e("CheckSelection", "position1111111111-------------------|| " + convertPos);
                    if (convertPos < 0) convertPos = (Integer) celectAllView.getTag();
                    Log.e("CheckSelection", "position2222222222-------------------|| " + convertPos);

                    // The category is the priority of the row after the header, skipping one ad
                    // row. For example, for a header at 9 with an ad at 10, row 11 is read.
                    AppListElement appListElement = mItems.get(convertPos + 1);
                    appListElement = appListElement.isAd ? mItems.get(convertPos + 2) : appListElement;
                    int cat = appListElement.priority;



                    // Collects every app row in mItems that has this priority, across the whole
                    // list and not only the rows under this header.
                    ArrayList<AppListElement> catList = new ArrayList<>();
                    for (AppListElement element : mItems) {
                        if (element.isApp() && element.priority == cat) catList.add(element);
                    }
                    // setOnCategoryClickListener must have been called before any header is
                    // tapped.
                    categorySelectListener.onCategorySelected(celectAllView, cat, catList, convertPos);
                }
            });


        }
    }

    /**
     * View holder for an app view type. Bottom image text
     **/
    private class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView progress;
        TextView text;
        ImageView icon;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.progress = (ImageView) itemView.findViewById(R.id.applist_item_image);

            text = (TextView) itemView.findViewById(R.id.listName);
            text.setTypeface(com.taldera.watch.applock.Utils.tf);

            icon = (ImageView) itemView.findViewById(R.id.listIcon);

            RelativeLayout mainlayout = (RelativeLayout) itemView.findViewById(R.id.mainView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View selectAllProgress) {
                    int convertPos = getAdapterPosition();
                    // Passes the row view and its adapter position, which can be negative while a
                    // layout is pending; setOnItemClickListener must have been called before rows
                    // are tapped.
                    outerAdapter().itemClickListener.onItemClicked(itemView, convertPos);
                }

            });
        }
        final AppListRecyclerAdater outerAdapter() {
            return AppListRecyclerAdater.this;
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // This assigns mItems off the main thread; the rows first reach the view through
            // sort() in onPostExecute.
            reloadApps();

            // The ad task is started from this worker thread only when the network check passes,
            // and its onPostExecute runs separately from this task's.
            if (NetworkUtil.isNetworkAvailable(activity)) {
                try {
                    new AsyncTask<Void, Void, ArrayList<AppListElement>>() {
                        @Override
                        protected ArrayList<AppListElement> doInBackground(Void... voids) {
                            ArrayList<AppListElement> adsList = new ArrayList<>();

                            Log.e("ListAppFacebookNative","isStatusInAppPurchaseNoAds------------ " + RemoveAds.isStatusInAppPurchaseNoAds(activity));
                            Log.e("ListAppFacebookNative","getAdsStatusFromServerSmallBanner----- " + AdsUtils.getAdsStatusFromServerSmallBanner(activity));

                            // Ad rows are created only when the no-ads purchase is absent, the
                            // server flag for small banners is on and the KEY_FB_ADS_STATUS
                            // preference is false. Otherwise the list stays empty and
                            // onPostExecute skips insertion.
                            if (!RemoveAds.isStatusInAppPurchaseNoAds(activity) &&
                                    AdsUtils.getAdsStatusFromServerSmallBanner(activity) &&
!preferences.getBoolean(com.taldera.watch.applock.Utils.KEY_FB_ADS_STATUS,false)
                                   ) {
                                AppListElement e11 = new AppListElement(true,"FirstApp","","","1111");
                                AppListElement e22 = new AppListElement(true,"SecondApp","","","2222");
                                AppListElement e33 = new AppListElement(true,"ThirdApp","","","3333");
                                AppListElement e44 = new AppListElement(true,"FourthApp","","","4444");
                                AppListElement e55 = new AppListElement(true,"FifthApp","","","5555");
                                AppListElement e66 = new AppListElement(true,"SixthApp","","","6666");
                                AppListElement e77 = new AppListElement(true,"SeventhApp","","","7777");
                                AppListElement e88 = new AppListElement(true,"Eight","","","8888");
                                AppListElement e99 = new AppListElement(true,"Ninth","","","9999");
                                AppListElement e000 = new AppListElement(true,"Tenth","","","0000");
                                adsList.add(e11);
                                adsList.add(e22);
                                adsList.add(e33);
                                adsList.add(e44);
                                adsList.add(e55);
                                adsList.add(e66);
                                adsList.add(e77);
                                adsList.add(e88);
                                adsList.add(e99);
                                adsList.add(e000);                            }
                            return adsList;
                        }

                        @Override
                        protected void onPostExecute(ArrayList<AppListElement> result) {
                            // ad entries go in at every tenth position
                            if(! result.isEmpty()) {
                                int j = 0;
                                // Inserts at 10, 20, 30 and so on while the index is below the
                                // current size, which grows by one with each insert, and uses at
                                // most the ten prepared rows. With 25 rows, an ad goes in at 10
                                // (size 26), another at 20 (size 27), and 30 ends the loop; each
                                // insert shifts later rows down, leaving nine entries between ads.
                                for (int i = 10; i < mItems.size(); i += 10) {
                                    if (j >= result.size()) {
                                        Log.e("adsPosition","j------------------------- " + j);
                                        break;
                                    }
                                    mItems.add(i, result.get(j));
                                    adPositions.add(i);
                                    Log.e("adsPosition","result.get(j)----------------- " + result.get(j) + "          " + i + "        " + j);
                                    j++;
                                }
                                notifyDataSetChanged();
                            }
                            if (eventListener != null) eventListener.onLoadComplete();
                          super.onPostExecute(result);

                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } catch (Exception ignored) {

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // sort() also calls notifyDataSetChanged, which is how the rows built in the
            // background first reach the view.
            sort();
            if (eventListener != null) eventListener.onLoadComplete();
        }
    }
}
