/*
 * Lists the device's video folders in a two-column grid and passes a chosen video back to the
 * screen that started it. onCreate reads the launch extras, then a background task fills
 * videoAlbums from MediaStore with one entry per bucket, and the adapter is attached when loading
 * ends. A tap animates the card, then opens NewVidePhotoActivity for that bucket; a successful
 * result is returned through setResult and this screen finishes. With the faceDown preference on,
 * an accelerometer listener leaves the screen when the device lies face down, and onStop schedules
 * a check that closes the app's screens.
 */
package com.taldera.watch.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.custovideogallery.NewVidePhotoActivity;
import com.taldera.watch.applock.com.helper.CloudUtil;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityLocalVideoPicker extends SwipeBackActivity implements CustomItemClickListener
{
	public static ActivityLocalVideoPicker act;
	private ArrayList<ImagesImageModel> videoAlbums;
	Sensor sensor;
	FastScrollRecyclerView recyclerView;
	String externalStoragePath;
	TextView emptyText;
	AdapterLocalVideoPicker adapter;
	/**
	 * Overwritten in onCreate by the "currentPath" extra, which is null when the caller did not
	 * supply it; here it is only forwarded to the album screen.
	 */
	String currentPath="";
	boolean fromAlbum=false;
boolean isFake;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	String urlName;
	SensorManager sensorManager;
	/**
	 * Copied from the "selectedPos" preference in onCreate; the face-down listener treats 0 as go
	 * home, 1 as launch the stored package and 2 as open the stored URL, and does nothing for any
	 * other value.
	 */
	public int newPosition;
	PowerManager powerManager;
	TelephonyManager telephonyManager;
	/**
	 * Set by the first face-down reading so the action fires once; nothing in this class clears
	 * it, so later readings on this instance return early.
	 */
	boolean sensorTriggered;
	/**
	 * Index of the last tapped album, recorded before the album screen opens; removeEmptyAlbum
	 * drops the entry at this index.
	 */
	int selectedPosition;
	/**
	 * Passed to startActivityForResult; onActivityResult does not compare it, so any OK result
	 * that carries data is forwarded.
	 */
	int requestCode=800;

	/**
	 * Runs on the background task's thread. Each row gives a bucket id, its display name and the
	 * path of one video in it, and that video's parent folder becomes the album path and title.
	 * Any exception reaches the caller, which shows a toast.
	 */
	private void loadVideoAlbums() throws Exception
	{
		String[] projection = { MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATE_TAKEN,
				MediaStore.Video.Media.DATA};
		Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		// the selection closes the WHERE clause early so that one row per bucket is returned
		Cursor cur = getContentResolver().query(videosUri, projection, "1) GROUP BY 1,(2", null,
				  "MAX(datetaken) DESC");
		try {
		// Rows come ordered by each bucket's newest date taken, so the folder with the most recent
		// video is added first; an empty result leaves the list empty.
		if (cur.moveToFirst()) {
			int albumColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int dataColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);
			int bucketIdColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			do
			{
				final String buckketName= cur.getString(albumColumn);
				String filePath = cur.getString(dataColumn);
				String bucketId = cur.getString(bucketIdColumn);
				// Rows without a bucket name are skipped and produce no album.
				if(buckketName!=null&&buckketName.length()>0)
				{ File file = new File(filePath);
					Log.e("buckkVideos","111111---------------| "+file.getAbsolutePath());
					// Example: a DATA value of /storage/emulated/0/Movies/Trip/a.mp4 gives
					// parentPath /storage/emulated/0/Movies/Trip and title Trip.
					String parentPath = file.getParent();
					String title = file.getParentFile().getName();
					ImagesImageModel video = new ImagesImageModel(parentPath,false,title,false);
					video.setBucketId(bucketId);
					// Folders outside the primary external storage path are flagged as SD card;
					// with that root at /storage/emulated/0, a folder under /storage/sdcard1 gets
					// the flag.
					if(!file.getParentFile().getAbsolutePath().startsWith(externalStoragePath))
						video.setFromSDCARD(true);
					videoAlbums.add(video);
				}
			} while (cur.moveToNext());
		}
		} finally {
			cur.close();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only an OK result that carries data is handed on to this screen's caller before
		// finishing, so a pick made in the album screen travels up one more level; a cancel leaves
		// this grid open.
		if (resultCode == Activity.RESULT_OK && data!=null) 
		{
			setResult(Activity.RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		try {
			// Increments a launch counter kept in preferences, starting from the integer in
			// R.string.interstial_count_default when none is stored; any failure, such as that
			// string not parsing, leaves the counter unchanged.
			int currentCounter=preferences.getInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, Integer.parseInt(getString(R.string.interstial_count_default)));
			Log.e("interstial"," ****** Now currentCounter------------------- "+currentCounter);
			currentCounter=currentCounter+1;
			preferencesEditor.putInt(CloudUtil.KEY_INTERSTIAL_COUNTER_LOCAL, currentCounter);
			preferencesEditor.commit();
			Log.e("interstial","****** Updated currentCounter--------------- "+currentCounter);
		} catch (Exception e) {
		}
		Log.e("test","========| In method------ ActivityLocalVideoPicker 1111 ----"+this);
		// Launch extras are read before the layout is built; they are later copied into the album
		// screen's intent.
		currentPath=getIntent().getStringExtra("currentPath");
		fromAlbum=getIntent().getBooleanExtra("fromAlbum",false);
		Log.e("test","========| In method------ ActivityLocalVideoPicker 2222 ----"+this);

		isFake=getIntent().getBooleanExtra("isFake",false);
		Log.e("fakeTestup","--------------ActivityLocalVideoPicker----------- "+isFake);
		setContentView(R.layout.activity_video_picker);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Select Video");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Static reference to the current instance, cleared in onDestroy.
		act=this;

		emptyText=(TextView)findViewById(R.id.textView2);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Set before the task below starts, because loadVideoAlbums compares folder paths against
		// it.
		externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

		recyclerView=(FastScrollRecyclerView)findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

		int spacing = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
		int spacing2 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
		recyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacing2, spacing, spacing2));

		videoAlbums=new ArrayList<>();

		// The MediaStore query runs off the main thread; onPreExecute and onPostExecute run on the
		// main thread and make all changes to emptyText and the adapter.
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				try {
					loadVideoAlbums();
				} catch (Exception e) {
					// doInBackground is not on the UI thread, so the toast is posted there;
					// onPostExecute still runs afterwards with whatever albums were added before
					// the failure.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),"Error getting video albums,try again later",Toast.LENGTH_SHORT).show();
						}
					});
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void res) {
				try{
				// With no albums the loading label stays visible and reads No Videos; otherwise
				// the adapter is built over this same videoAlbums list and the label is hidden.
				if (videoAlbums.size() < 1)
					emptyText.setText("No Videos");
					else
				{
					adapter = new AdapterLocalVideoPicker( ActivityLocalVideoPicker.this, ActivityLocalVideoPicker.this, videoAlbums);
					adapter.setOnItemClickListener(ActivityLocalVideoPicker.this);
					recyclerView.setAdapter(adapter);
							emptyText.setVisibility(View.GONE);
				}

				} catch (Exception e) {
			}
			}
			@Override
			protected void onPreExecute() {

				try {
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText(getResources().getString(R.string.text_loading_gallery));
					// Five seconds after loading starts, if some albums exist but the label is
					// still showing, a waiting message fades in; once onPostExecute has hidden the
					// label, this does nothing.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if(videoAlbums.size()>0&& emptyText.getVisibility()==View.VISIBLE) {
								emptyText.startAnimation(AnimationUtils.loadAnimation(ActivityLocalVideoPicker.this, R.anim.fade_in));
								emptyText.setText("just few moments..");
							}
						}
					}, 5000);
				} catch (Exception e) {
				}
				super.onPreExecute();

			}
		}.execute();

		try
		{
			// The face-down listener is set up only when the faceDown preference is true;
			// otherwise sensorManager stays null and onResume and onStop skip the sensor.
			if(preferences.getBoolean("faceDown",false))
			{
				newPosition=preferences.getInt("selectedPos",0);
				sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				// Takes the first accelerometer; on a device without one, get(0) throws and the
				// catch leaves the listener unregistered.
				sensor=sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);

			}
		} catch (Exception e)
		{
		}

	}

	@Override
	protected void onDestroy()
	{
		if(act==this)
			act=null;
		super.onDestroy();
	}

	private SensorEventListener faceDownListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}


		@Override
		public void onSensorChanged(SensorEvent event) {
			try {
				float z = event.values[2];
				// device lying face down
				if (!(z>9 && z<10) && z>-10 && z< -9)
				{

				if(sensorTriggered)
					return;
				else
					sensorTriggered=true;
				// newPosition 1 launches the package saved under Package_Name through
				// Utils.launchApp.
				if(newPosition==1)
				{
					String packName=	preferences.getString("Package_Name", null);
					Utils.launchApp(getApplicationContext(), getPackageManager(), packName);
				}
				if(newPosition==2)
				{
					// newPosition 2 opens the URL saved under URL_Name with an ACTION_VIEW intent;
					// any exception here is absorbed by the catch below.
					urlName = preferences.getString("URL_Name", null);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlName));
					startActivity(intent);
				}
				if(newPosition==0)
				{
					// newPosition 0 sends the user to the home screen, started as a new task.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
			}catch (Exception e) {
			}

		}
	};

	@Override
	public void onItemClicked(final View view, final int position)
	{
		// The album screen opens only when the scale animation ends, so the tap feedback plays
		// first.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale_view);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					Log.e("selected", "selected============| " + position);
					Log.e("PickingVideo","----------------------000000000000   currentPath------------------ "+currentPath);
					Log.e("PickingVideo","----------------------000000000000  fromAlbum  ------------------ "+fromAlbum);
					// Stored for removeEmptyAlbum before the album screen is started.
					selectedPosition=position;
					final ImagesImageModel albumModel = videoAlbums.get(position);
					Intent intent = new Intent(getApplicationContext(), NewVidePhotoActivity.class);
					intent.putExtra("albumName", albumModel.fileName);
					intent.putExtra("bucketId", albumModel.getBucketId());
					// fromSdCard is true only when the album is flagged as SD card and
					// Utils.isLollipop is set, while fromSdCard1 carries the flag alone.
					intent.putExtra("fromSdCard",albumModel.getFromSdCard()&&Utils.isLollipop);
					intent.putExtra("fromSdCard1",albumModel.getFromSdCard());
					intent.putExtra("currentPath",currentPath);
					intent.putExtra("fromAlbum", fromAlbum);
					intent.putExtra("isFake",isFake);
					// The result comes back to onActivityResult, which forwards it and finishes
					// this screen.
					startActivityForResult(intent,requestCode);
				} catch (Exception e) {
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		view.startAnimation(anim);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		switch (menuItem.getItemId())
		{
			case android.R.id.home:
				// The toolbar's up arrow acts as back; the call still falls through to the
				// superclass.
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		try {
			// Re-registers the listener removed in onStop; sensorManager is non-null only when
			// onCreate found the faceDown preference on.
			if(sensorManager!=null)
				sensorManager.registerListener(faceDownListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
		}
		// Refreshes the grid on return, for example after removeEmptyAlbum has dropped an entry.
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		try {
			if(sensorManager!=null)
			sensorManager.unregisterListener(faceDownListener);
		} catch (Exception e) {
		}
		if(telephonyManager!=null)
		{
			// The check runs once, one second after stopping, on the Timer's own thread rather
			// than the UI thread.
			final Timer timer=new Timer();
			TimerTask task=new TimerTask()
			{
				@Override
				public void run()
				{
					try
					{
						// If a call is ringing or a process from another package is in the
						// foreground, the main screens are finished and finishAllActivity is
						// called with false.
						if(com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)||!com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName()))
						{
							if(VaultMainActivityReal.reference!=null)
								VaultMainActivityReal.reference.finish();
							if(MainActivity.reference!=null)
								MainActivity.reference.finish();
							com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalVideoPicker.this, false);
						}
						// Separately, when the screen is off the same screens close, this time
						// passing true to finishAllActivity.
						if(!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager))
						{
							if(MainActivity.reference!=null)
								MainActivity.reference.finish();
							if(VaultMainActivityReal.reference!=null)
								VaultMainActivityReal.reference.finish();
							com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(ActivityLocalVideoPicker.this,true);

						}
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					finally
					{
						// Cancelling in finally ends the Timer's thread after its single run, even
						// when a check throws.
						timer.cancel();
					}
				}
			};
			timer.schedule(task,1000);
		}
		super.onStop();

	}

	/**
	 * Removes the album at selectedPosition from the list the adapter was built with, and the grid
	 * redraws on the next onResume; before any tap, selectedPosition is 0.
	 */
	public void removeEmptyAlbum() {
		videoAlbums.remove(selectedPosition);
	}

}
