/*
 * Shows the device's video folders as a two-column grid, opens the chosen folder in
 * NewVidePhotoActivity, and passes that activity's result back to its own caller. A background
 * task reads one MediaStore row per folder into videoAlbums, and the adapter then displays that
 * list. removeEmptyAlbum drops the entry at the index that was last opened. When the face-down
 * preference is on, an accelerometer listener registered in onCreate and onResume, and removed in
 * onStop, reacts to the phone being turned over. One second after the activity stops, a timer
 * closes the app's activities if a call is ringing, another app is in front, or the screen is off.
 */
package com.taldera.watch.applock.com.custovideogallery;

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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.taldera.watch.applock.MainActivity;
import com.taldera.watch.applock.R;
import com.taldera.watch.applock.Utils;
import com.taldera.watch.applock.VaultMainActivityReal;
import com.taldera.watch.applock.com.custompicturesgallery.ImagesImageModel;
import com.taldera.watch.applock.com.interfaces.CustomItemClickListener;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackActivity;
import com.taldera.watch.applock.com.swipebacklayout.SwipeBackLayout;
import com.taldera.watch.applock.custom.adapters.GalleryVideoAlbumRecyclerviewAdapter;
import com.taldera.watch.applock.custom.adapters.SpacesItemDecoration;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NewVideoAlbumActivity extends SwipeBackActivity implements CustomItemClickListener {

	/**
	 * Static handle set in onCreate; the delayed status-text runnable uses it as the Context for
	 * loading its fade animation.
	 */
	public static NewVideoAlbumActivity act;
	private TextView statusText;

	PowerManager powerManager;
	TelephonyManager telephonyManager;
	String externalStoragePath;
	/**
	 * One entry per video folder. It is filled by loadVideoAlbums on the background thread and
	 * read by the adapter, by onItemClicked and by removeEmptyAlbum.
	 */
	private ArrayList<ImagesImageModel> videoAlbums;
	GalleryVideoAlbumRecyclerviewAdapter albumAdapter;
	/**
	 * Index of the album last opened by onItemClicked, so removeEmptyAlbum knows which entry to
	 * drop.
	 */
	int selectedPosition;
	boolean fromAlbum;
	FastScrollRecyclerView recyclerView;
	/**
	 * Face-down action read from the "selectedPos" preference: 0 goes to the home screen, 1
	 * launches the saved package, 2 opens the saved URL.
	 */
	public int newPosition;
	int requestCode = 800;
	private SensorManager sensorManager;
	private Sensor sensor;

	/**
	 * Once set, later face-down readings return early, so one turn-over starts only one action.
	 */
	private boolean sensorTriggered;
	String url;
	SharedPreferences prefs;

	String currentPath;

	private SensorEventListener sensorListener = new SensorEventListener() {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			try {
				// values[2] is acceleration along the screen's z axis. Lying still it is about
				// +9.8 when face up and about -9.8 when face down, so readings in the open ranges
				// (9, 10) and (-10, -9) pick out those two poses.
				float z = event.values[2];
				if (z > 9 && z < 10) {
					// device face up: nothing to do
				} else if (z > -10 && z < -9) {
					// device face down: act only once
					if (sensorTriggered) {
						return;
					}

					sensorTriggered = true;

					if (newPosition == 1) {
						// A missing preference yields null, and any exception from the launch is
						// swallowed by the catch below.
						String packagename = prefs.getString("Package_Name", null);
						Utils.launchApp(getApplicationContext(), getPackageManager(), packagename);

					}

					if (newPosition == 2) {

						url = prefs.getString("URL_Name", null);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(browserIntent);
					}
					if (newPosition == 0) {
						Intent i = new Intent(Intent.ACTION_MAIN);
						i.addCategory(Intent.CATEGORY_HOME);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);

					}

				}
			} catch (Exception ignored) {
			}
		}
	};

	private void loadVideoAlbums() throws Exception {
		try {
			// Only the first row of each group is used. The DATA column supplies a file path whose
			// parent directory becomes the album.
			String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATA};
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			// selection trick to group the rows by bucket
			Cursor cur = getContentResolver().query(uri, projection, "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
			if (cur.moveToFirst()) {
				int bucketColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				int dataColumn = cur.getColumnIndex(MediaStore.Video.Media.DATA);
				int bucketIdColumn = cur.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
				do {
					// Get the field values
					String bucketName = cur.getString(bucketColumn);
					String data = cur.getString(dataColumn);
					String bucketId = cur.getString(bucketIdColumn);
					// Rows without a bucket name are skipped, so a video with no folder name never
					// produces an album.
					if (bucketName == null || bucketName.length() <= 0) {
						continue;
					}
					File file = new File(data);
					// For /storage/emulated/0/Movies/a.mp4 the model gets path
					// /storage/emulated/0/Movies and name Movies.
					ImagesImageModel model = new ImagesImageModel(file.getParent(), false, file.getParentFile().getName(), false);
					model.setBucketId(bucketId);
					// Any folder outside the primary external storage root, such as one on a
					// removable card, is flagged as SD card content.
					if (!(file.getParentFile().getAbsolutePath().startsWith(externalStoragePath))) {
						model.setFromSDCARD(true);
					}
					videoAlbums.add(model);
				} while (cur.moveToNext());
			}
			if (cur != null) {
				cur.close();
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the child activity returns OK with data, the same data is forwarded to whoever
		// started this activity, and this screen closes.
		if (resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		currentPath = getIntent().getStringExtra("currentPath");
		fromAlbum = getIntent().getBooleanExtra("fromAlbum", false);
		setContentView(R.layout.activity_video_albums);
		getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		act = this;
		statusText = (TextView) findViewById(R.id.textView2);


		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		recyclerView = (FastScrollRecyclerView) findViewById(R.id.recyclerView);
		// Two columns, with 5dp horizontal and 3dp vertical spacing added by the decoration below.
		recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

		int dp5 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 5);
		int dp3 = com.taldera.watch.applock.com.custompicturesgallery.Utils.dpToPx(this, 3);
		recyclerView.addItemDecoration(new SpacesItemDecoration(dp5, dp3, dp5, dp3));
		videoAlbums = new ArrayList<ImagesImageModel>();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					loadVideoAlbums();
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), "Error getting video albums,try again later",Toast.LENGTH_SHORT).show();
						}
					});
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				try {
					// An empty list leaves the loading text visible but replaces it with "No
					// Videos". Otherwise the adapter is attached and the text is hidden.
					if (videoAlbums.size() < 1) {
						statusText.setText("No Videos");
					} else {
						albumAdapter = new GalleryVideoAlbumRecyclerviewAdapter(NewVideoAlbumActivity.this, NewVideoAlbumActivity.this, videoAlbums);
						albumAdapter.setOnItemClickListener(NewVideoAlbumActivity.this);
						recyclerView.setAdapter(albumAdapter);
						statusText.setVisibility(View.GONE);
					}
				} catch (Exception ignored) {
				}
			};

			protected void onPreExecute() {
				try {
					statusText.setVisibility(View.VISIBLE);
					statusText.setText(getResources().getString(R.string.text_loading_gallery));
					// If loading still shows the status text five seconds later and some albums
					// have already been found, the message changes with a fade.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (videoAlbums.size() > 0 && statusText.getVisibility() == View.VISIBLE) {
								statusText.startAnimation(AnimationUtils.loadAnimation(act, R.anim.fade_in));
								statusText.setText("just few moments..");
							}
						}
					}, 5000);
				} catch (Exception ignored) {
				}
				super.onPreExecute();
			};
		}.execute();
		try {
			// The sensor is set up only when the face-down preference is on. If sensorManager
			// stays null, onResume and onStop skip registering and unregistering.
			if (prefs.getBoolean("faceDown", false)) {
				newPosition = prefs.getInt("selectedPos", 0);
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				// The first accelerometer is taken. If there is none, get(0) throws, the catch
				// swallows it, and no listener is registered.
				sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	public void onItemClicked(View v, final int position) {
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_view);
		// The folder is opened only after the scale animation ends, so the tap feedback plays
		// before the next screen appears.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					selectedPosition = position;
					ImagesImageModel selectedAlbum = videoAlbums.get(position);
					Intent intent = new Intent(getApplicationContext(), NewVidePhotoActivity.class);
					intent.putExtra("albumName", selectedAlbum.fileName);
					intent.putExtra("bucketId", selectedAlbum.getBucketId());
					// fromSdCard is true only for card folders when Utils.isLollipop holds, while
					// fromSdCard1 carries the plain card flag.
					intent.putExtra("fromSdCard", (selectedAlbum.getFromSdCard() && Utils.isLollipop));
					intent.putExtra("fromSdCard1", (selectedAlbum.getFromSdCard()));
					intent.putExtra("currentPath", currentPath);
					intent.putExtra("fromAlbum", fromAlbum);
					// The result arrives in onActivityResult under requestCode 800.
					startActivityForResult(intent, requestCode);
				} catch (Exception e) {
				}

			}
		});
		v.startAnimation(animation);
	}

    public void removeEmptyAlbum() {
        // Relies on selectedPosition still matching the list. onResume then refreshes the adapter
        // so the grid drops the removed folder.
        videoAlbums.remove(selectedPosition);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
	protected void onResume() {
		try {
			if (sensorManager != null) {
				// Re-registers after onStop removed the listener, so face-down detection resumes
				// when the screen returns.
				sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		} catch (Exception e) {
		}
		if (albumAdapter != null) {
			albumAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		try {
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		} catch (Exception e) {
		}

		// The check runs one second after stopping, which lets a switch to another of this app's
		// own activities take the foreground first.
		if (telephonyManager != null) {

			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					try {
						// A ringing call or a foreground process other than this package closes
						// both main activities and then calls finishAllActivity with false.
						if (com.taldera.watch.applock.myapplock.lockapps.Utils.isRinging(telephonyManager)
								|| !com.taldera.watch.applock.myapplock.lockapps.Utils.getInActivityProcess(getApplicationContext()).equals(getPackageName())) {
							if (VaultMainActivityReal.reference != null) {
								VaultMainActivityReal.reference.finish();
							}
							if (MainActivity.reference != null) {
								MainActivity.reference.finish();
							}
							com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(NewVideoAlbumActivity
									.this, false);
						}
						// A screen that has turned off does the same, but calls finishAllActivity
						// with true.
						if (!com.taldera.watch.applock.myapplock.lockapps.Utils.isScreenOn(powerManager)) {
							if (MainActivity.reference != null) {
								MainActivity.reference.finish();
							}
							if (VaultMainActivityReal.reference != null) {
								VaultMainActivityReal.reference.finish();
							}
							com.taldera.watch.applock.myapplock.lockapps.Utils.finishAllActivity(NewVideoAlbumActivity
									.this, true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
			Timer timer = new Timer();
			timer.schedule(task, 1000);

		}
		super.onStop();
	}

}
