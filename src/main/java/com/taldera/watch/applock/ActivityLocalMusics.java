/*
 * Shows the hidden audio folders of the locker directory as a two-column grid, using the real or
 * the fake directory depending on the isFake extra, and rescans storage on a pool thread every
 * time the activity resumes. A scan builds MusicClass entries from the folder listing.
 * onPostExecute then swaps them into songList and attaches a fresh adapter, and a tap animates the
 * tile before opening that folder's detail activity. Back presses, the toolbar home button, the
 * add button and item taps first run the interstitial check, which depends on purchase state, ad
 * priorities, network and a stored counter. When the face-down preference is on, an accelerometer
 * listener (registered in onResume, removed in onStop) turns a face-down reading into one
 * configured action, and onStop schedules a one-second check that closes the vault screens when a
 * call rings, another app is in front or the screen is off.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.taldera.watch.applock.Appodeal.InterstialHelper;
import com.taldera.watch.applock.com.custompicturesgallery.HiddenMusicsDirectoryWiseActivity;
import com.taldera.watch.applock.com.helper.AdsUtils;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.helper.FButton;
import com.taldera.watch.applock.com.helper.RemoveAds;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.MusicClass;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.taldera.watch.applock.myapplock.lockapps.NetworkUtil;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityLocalMusics extends SwipeBackActivity implements CustomItemClickListener{
	
	SharedPreferences preferences;
	private ArrayList<MusicClass> songList;
	private LottieAnimationView loadingAnimation;
	private ImageView emptyImage;
    /**
     * Both static fields are set to the live instance in onCreate and cleared in onDestroy only if
     * they still point to it.
     */
    public static ActivityLocalMusics reference;
	public static ActivityLocalMusics act;
	TelephonyManager telephonyManager;
	PowerManager powerManager;
	/**
	 * Set on the first face-down reading; the listener returns early while it is true, so further
	 * readings do not repeat the action.
	 */
	boolean actionTriggered;
	/**
	 * Action taken from the stored selectedPos preference: 0 goes to the home screen, 1 launches
	 * the saved package, 2 opens the saved URL; any other value does nothing.
	 */
	public int newPosition;
	String url;
	SensorManager sensorManager;
	/**
	 * Read from the isFake intent extra; it selects the fake or the real locker audio directory
	 * for scanning and is passed on to the picker.
	 */
	boolean isFake;
	Sensor sensor;
	private SensorEventListener sensorListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
					// values[2] is the z-axis acceleration, which sits near -9.8 when the device
					// lies face down, so only readings strictly between -10 and -9 pass the check
					// below: -9.8 passes, while 9.8 or -8.5 do not. Any exception raised while
					// acting is swallowed.
					float value = event.values[2];
					// react only when the device lies face down
					if (!(value > 9 && value < 10) && value > -10 && value < -9) {
						if (actionTriggered) {
							return;
						}
						actionTriggered = true;
						if (newPosition == 1) {
							String packageName = preferences.getString("Package_Name", null);
							Utils.launchApp(getApplicationContext(), getPackageManager(), packageName);
						}
						if (newPosition == 2) {
							url = preferences.getString("URL_Name", null);
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
						}
						if (newPosition == 0) {
							Intent i = new Intent(Intent.ACTION_MAIN);
							i.addCategory(Intent.CATEGORY_HOME);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
						}
					}
			} catch (Exception ex) {
			}
		}
	};
	
	
	SharedPreferences.Editor editor;


	FastScrollRecyclerView recyclerView;
	AdapterLocalMusics adapter;

	/**
	 * Index of the last tapped tile, stored when the tap animation ends.
	 */
	int clickedPosition;
	ArrayList<String> visitedPaths=new ArrayList<>();
	 FButton addAudiosButton;
	 TextView statusText;
	 /**
	  * Only a result that carries this code (900) together with RESULT_OK is passed up in
	  * onActivityResult.
	  */
	 int requestCode=900;


	/**
	 * Increments nothing itself. It compares the stored local counter, defaulting to the
	 * interstial_count_default resource, with the server counter, defaulting to 0. Equal values
	 * reset the local counter to 0 and show an interstitial. A larger local value only resets it,
	 * and a smaller one leaves both alone: local 4 with server 4 shows an ad, while local 5 with
	 * server 4 just resets to 0. The whole check is skipped for no-ads purchasers or when ads are
	 * not allowed, and any exception is swallowed.
	 */
	private void showInterstitialByCounter() {
		try {
			if (!RemoveAds.isStatusInAppPurchaseNoAds(this)) {

				if (preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false)) {
					Log.e("interstialAppoDeal", "Updated currentCounter YES ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
					int currentCounter = preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
					Log.e("interstialAppoDeal", "currentCounter LOCAL--------------- " + currentCounter);

					Log.e("interstialAppoDeal", "currentCounter SERVER-------------- " + preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0));
					if (currentCounter == preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
						editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
						editor.commit();
						InterstialHelper.showInterstial(ActivityLocalMusics.this, "appodeal", "INTERSTIAL", "ActivityLocalMusics");
					} else if (currentCounter > preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_SERVER, 0)) {
						editor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, 0);
						editor.commit();
					}
				} else {
					Log.e("interstialAppoDeal", "Updated currentCounter NO ADS--------------- " + preferences.getBoolean(CloudUtil.KEY_INTERSTIAL_ALLOW, false));
				}
			}
		}catch (Exception ex){

		}

	}

	/**
	 * Only the network check happens here, and the ad decision is made by the counter logic; with
	 * no network nothing is shown.
	 */
	public void displayCustomizableInterstial(String currentPriorty){

		if (NetworkUtil.isNetworkAvailable(this)){

			showInterstitialByCounter();

		}

	}

	/**
	 * Skipped for no-ads purchasers and when the premium flag is set. Otherwise priorities 2, 3
	 * and 4 are tried in that order, and the first one that is not "iron" leads on to the network
	 * and counter check; if all three are "iron", no interstitial is attempted.
	 */
	public void displayInterstialAds(){

		if ( !RemoveAds.isStatusInAppPurchaseNoAds(this) && !preferences.getBoolean(Utils.KEY_FREMIUM_STATUS,false)){
			String currentPriorty=AdsUtils.getAdsPriority2Interstial(this);
			if (!currentPriorty.equals("iron")){
				displayCustomizableInterstial(currentPriorty);
			}else {
				currentPriorty=AdsUtils.getAdsPriority3Interstial(this);
				if (!currentPriorty.equals("iron")){
					displayCustomizableInterstial(currentPriorty);
				}else{
					currentPriorty=AdsUtils.getAdsPriority4Interstial(this);
					if (!currentPriorty.equals("iron")){
						displayCustomizableInterstial(currentPriorty);
					}
				}
			}
		}

	}

	/**
	 * Adds 30 minutes to the current time and returns the result in epoch milliseconds; a call at
	 * 10:00 yields the instant for 10:30, and Calendar carries the addition over midnight.
	 */
	public long getDateTimeAfterHalfHour(){
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.MINUTE, 30);
		return cal.getTimeInMillis();
	}

	/**
	 * Both lists start empty on each call, so each call rebuilds the list from disk. Entries are
	 * de-duplicated by absolute path, and every entry is marked as present in storage and not in
	 * drive.
	 */
	public ArrayList<MusicClass> getHiddenSongListFromStorage(){

		// These locals shadow the fields of the same names, so the scan, which runs on a
		// background thread, never touches the activity's shared list.
		ArrayList<String> visitedPaths=new ArrayList<>();
		ArrayList<MusicClass> songList=new ArrayList<>();
		String  filePath= isFake ? com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectoryFake(this) : com.taldera.watch.applock.com.helper.Utils.getLockerAudioDirectory(this);
		Log.e("pitpoti", "----------------- "+filePath);

		// A null or empty listing yields an empty list, which onPostExecute shows as the no-audios
		// state.
		ArrayList<File> data=com.taldera.watch.applock.com.helper.Utils.getListFolders(filePath);
		Log.e("pitpoti", "data.length----------------- "+(data!=null ? data.size() : 0));

		if(data!=null){
			if(data.size()>0){
				for (int i=0;i<data.size();i++){
					if(!visitedPaths.contains(data.get(i).getAbsolutePath())){
						visitedPaths.add(data.get(i).getAbsolutePath());
						MusicClass mc=new MusicClass();
						mc.setFilename(data.get(i).getName());
						Log.e("ticktick", "fileName----------------------- "+data.get(i).getName());
						mc.setFilePath(data.get(i).getAbsolutePath());
						Log.e("ticktick", "filePath----------------------- "+data.get(i).getAbsolutePath());
						// The parent path and name are kept so that a tap can rebuild the folder
						// path as parentPath + "/" + filename.
						mc.setParentFileName(new File(data.get(i).getParent()).getName());
						Log.e("ticktick", "ParentFileName----------------- "+new File(data.get(i).getParent()).getName());
						mc.setParentPath(data.get(i).getParent());
						Log.e("ticktick", "ParentFilePath----------------- "+data.get(i).getParent());
						mc.setExistInDrive(false);
						mc.setExistInStorage(true);
						songList.add(mc);
					}
				}
			}
		}
		return songList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A matching OK result is forwarded to this activity's caller and the activity closes; any
		// other code or result only reaches the superclass.
		if(requestCode==this.requestCode){
			if(resultCode== Activity.RESULT_OK){
				setResult(RESULT_OK,data);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}                              
	
	@Override
	public void onBackPressed()
	{
		// The ad check runs before the default back handling finishes the activity.
		displayInterstialAds();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("xyz", "--------ActivityLocalPicture.java------------");
		super.onCreate(savedInstanceState);
		// Static references let other classes reach this instance.
		reference=this;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    editor = preferences.edit();
	    
		String currentPath= getIntent().getStringExtra("currentPath");

		isFake= getIntent().getBooleanExtra("isFake",false);

		setContentView(R.layout.activity_local_musics);
		// track swipes from the left edge
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		

		emptyImage=(ImageView) findViewById(R.id.ivNoFiles);
		// Stays hidden until a scan finishes with no entries.
		emptyImage.setVisibility(View.GONE);

		loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
		// The loading animation loops until onPostExecute cancels and hides it.
		loadingAnimation.setAnimation("load.json");
		loadingAnimation.loop(true);
		loadingAnimation.playAnimation();

		addAudiosButton=(FButton) findViewById(R.id.addAudios);
		addAudiosButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The ad check runs before the picker opens, and isFake is passed on so the picker
				// works against the same directory.
				displayInterstialAds();
				Intent intent=new Intent(getApplicationContext(),ActivityLocalMusicsPicker.class);
				intent.putExtra("isFake",isFake);
				startActivity(intent);
			}
		});

		act=this;
		boolean fromAlbum=getIntent().getBooleanExtra("fromAlbum",false);
		  Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			toolbar.setTitle(  "Local Audios");
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		  Environment.getExternalStorageDirectory().getAbsolutePath();
			powerManager=(PowerManager) getSystemService(POWER_SERVICE);
			telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);

		recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);

		// Two columns per row, with spacing of 5 dp and 3 dp converted to pixels for the item
		// decoration.
		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
		
		int spacingInPixels = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this,5);
		int spacingInPixels2 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this,3);
		recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, spacingInPixels2, spacingInPixels, spacingInPixels2));

		statusText=(TextView) findViewById(R.id.textView2);
		statusText.setTypeface(Utils.tf);
		// Created empty here and afterwards only cleared and refilled by refreshData, so every
		// adapter built later holds this same list object.
		songList = new ArrayList<>();
		
		try{
		// The sensor is used only when the faceDown preference is on. The first accelerometer in
		// the list is taken; if none exists, the exception is swallowed and no listener is
		// registered here.
		if(preferences.getBoolean("faceDown",false)){
			newPosition=preferences.getInt("selectedPos", 0);
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
			sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		}catch (Exception ex){}

		
	}  
	
	@Override
    protected void onDestroy() {
		
		 // Each static reference is cleared only if it still points to this instance, so a newer
		 // instance that has already replaced it keeps its reference.
		 if(reference==this) reference=null;
		 if(act==this) act=null;
		 super.onDestroy();
		 }
	@Override
	public void onItemClicked(final View v, final int position) {
		// Navigation waits for the scale animation to end, so the tap feedback plays first.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
					try {

						displayInterstialAds();

						clickedPosition=position;
						Intent intent=new Intent(getApplicationContext(),HiddenMusicsDirectoryWiseActivity.class);
						// position indexes songList as it stands when the animation ends; an index
						// that is out of range after a refresh throws, and the exception is
						// swallowed.
						MusicClass musicClass=songList.get(position);
						intent.putExtra("dirName",musicClass.getFilename());
						// directoryPath is rebuilt from the parent path and the folder name, which
						// gives back the scanned absolute path.
						intent.putExtra("directoryPath",musicClass.getParentPath() +"/"+ musicClass.getFilename());
						intent.putExtra("parentPath",musicClass.getParentPath());
						startActivity(intent);
					}catch (Exception ex){}
			}
		});
		v.startAnimation(anim);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// The toolbar up arrow is routed through onBackPressed, so it runs the same ad check
		// before the activity finishes.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	

	@Override
	protected void onPause() {
		
		   super.onPause();
	}
	 @Override
	  public void onResume() {
		  Log.e("popopopopopopopop", "------------onResume()-----------");

		 try{
	  // Every resume rescans storage, so folders added in the picker appear on return.
	  refreshData();
		 }
		  catch(Exception ee){}
		 try{
	  // Re-registers the listener that onStop removes; sensorManager is non-null only when the
	  // face-down option was on at creation.
	  if(sensorManager!=null)
	  sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		 }catch(Exception mm){}
		  super.onResume();
	  }
	 @Override
	    protected void onStop() {
	        try{
	        // Unregistered first, so no face-down action fires while the activity is stopped.
	        if(sensorManager!=null)
	        sensorManager.unregisterListener(sensorListener);
	        }catch(Exception eee){}
	        if(telephonyManager!=null)
	        {
	        	// The check runs once, one second after stopping, on the Timer's own thread; the
	        	// finally block cancels the timer so that its thread ends.
	        	final Timer timer=new Timer();
	        	TimerTask task=new TimerTask() {
					
					@Override
					public void run() {
						try{
			                // A ringing phone or another package in the foreground closes the
			                // vault screens with finishAllActivity(false); a screen that is off
			                // closes them with true. Both checks run, so both calls can happen.
			                if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)||!com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName()))   
			                {
			    	        	if(MainActivity.reference!=null)
			    	        	MainActivity.reference.finish();
			    	        	if(VaultMainActivityReal.reference!=null)
			    	        	VaultMainActivityReal.reference.finish();
			                	com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalMusics.this,false);
			                }
			                if(!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)){
				    	        	if(MainActivity.reference!=null)
				    	        	MainActivity.reference.finish();
				    	        	if(VaultMainActivityReal.reference!=null)
				    	        	VaultMainActivityReal.reference.finish();
			                	com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalMusics.this,true);
			                }    
						}catch(Exception ex)
                        {
	                        ex.printStackTrace();
                        }
						finally {
							timer.cancel();
						}
					}
				};
				timer.schedule(task, 1000);
	        }
	        super.onStop();
	    }
	/**
	 * Does nothing until recyclerView has been found in onCreate. The scan runs off the UI thread,
	 * and its result replaces the contents of songList back on the UI thread.
	 */
	public void refreshData(){
		Log.e("popopopopopopopop", "------------refreshData()-----------");
		if(recyclerView !=null){


			AsyncTask<Void,Void,ArrayList<MusicClass>> refreshTask=new AsyncTask<Void, Void, ArrayList<MusicClass>>() {
				@Override
				protected void onPostExecute(ArrayList<MusicClass> result) {
					try {
						// A null result from a failed scan is treated as an empty list.
						songList.clear();
						if (result != null) songList.addAll(result);
						if (adapter != null) adapter.notifyDataSetChanged();
						// An empty list shows the no-audios message and image and stops the
						// loader.
						if (songList.size() < 1) {
							statusText.setText("No Hidden Audios Found!");
							emptyImage.setVisibility(View.VISIBLE);
							if (loadingAnimation != null) {

								loadingAnimation.clearAnimation();
								loadingAnimation.cancelAnimation();
								loadingAnimation.setVisibility(View.GONE);
							}


						} else {

							statusText.setVisibility(View.GONE);
							emptyImage.setVisibility(View.GONE);
							if (loadingAnimation != null) {
								loadingAnimation.clearAnimation();
								loadingAnimation.cancelAnimation();
								loadingAnimation.setVisibility(View.GONE);
							}


							// A new adapter is built and attached on every non-empty result, with
							// this activity as its click listener.
							adapter = new AdapterLocalMusics(ActivityLocalMusics.this, ActivityLocalMusics.this, songList);
							adapter.setOnItemClickListener(ActivityLocalMusics.this);

							recyclerView.setAdapter(adapter);


						}
					}catch (Exception ex){}

				}

				@Override
				protected void onPreExecute() {
					try{
					// The list is emptied on the UI thread; the background scan result refills it
					// there later.
					songList.clear();
					if (adapter != null) adapter.notifyDataSetChanged();
					Log.e("popopopopopopopop", "------------refreshData()-----------");
					statusText.setVisibility(View.VISIBLE);
					// The loading text stays visible while the scan runs.
					statusText.setText(getResources().getString(R.string.text_loading_gallery));
					Handler handler=new Handler();
					// After 5 seconds the text changes to a waiting message, but only if songList
					// already holds entries by then; the message fades in if the text is still
					// visible.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(songList.size()>0){
								if(statusText.getVisibility()==View.VISIBLE)
								statusText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalMusics.this, R.anim.fade_in));
								statusText.setText("just few moments more..");
							}

						}
					},5000);
				}catch (Exception ex){}
					super.onPreExecute();
				}

				@Override
				protected ArrayList<MusicClass> doInBackground(Void... voids) {
					try {
						// If the scan throws, an error toast is shown on the UI thread and null is
						// returned.
						return getHiddenSongListFromStorage();

					}catch (Exception ex){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),"Error getting albums list, try again",Toast.LENGTH_LONG).show();
							}
						});
					}
					return null;
				}
			};


			// THREAD_POOL_EXECUTOR runs the scan on the shared pool instead of the default serial
			// executor.
			refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		}

	}





}
