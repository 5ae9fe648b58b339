/*
 * Lets the user pick or type the SSID of a nearby device network, then store it in a shared
 * WifiConfigStore or clear it there. onCreate wires the buttons, turns Wi-Fi on if needed and
 * starts a scan. Later, the select button reads the scan results and keeps only 2.4 GHz networks
 * whose name starts with devicelink-. It sorts them by signal and offers them in a wheel dialog.
 * The chosen entry reaches the name field through the shared ssids array and selectedIndex. The
 * bind button saves that field, and both binding and unbinding close the screen.
 */
package com.mm.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.storage.prefs.WifiConfigStore;

import com.minimirror.single.R;
import com.mm.h264.jni.H264Video;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

public class WifiSettingActivity  extends Activity implements OnClickListener{
	private static final String LOG_TAG = "UCS wifisetting";
	/**
	 * Static, so a single store outlives this activity and is shared by later instances; onCreate
	 * creates it only while it is still null.
	 */
	public static WifiConfigStore configStore;
	private RelativeLayout iconLayout;
	private Button selectButton;
	private Button unbindButton;
	private Button bindButton;
	private EditText nameEdit;
	private EditText inputEdit;
	private TextView titleView;
	private WheelView wheelView;

	public Handler handler;
	public WifiManager wifiManager;

	ArrayList<ScanResult> scanResults;
	private int maxListSize = 10;
	/**
	 * Filtered SSIDs, strongest first; null until the first non-empty scan is filtered, then
	 * replaced on each new filter.
	 */
	public String[] ssids=null;
	/**
	 * Wheel position of the last choice; only the wheel's selection listener changes it, so it
	 * carries over between dialogs.
	 */
	private int selectedIndex=0;

	/**
	 * Maps full-width characters to ASCII: for example U+FF21 (65313) minus 65248 gives 65, which
	 * is 'A'; characters outside the range are left unchanged.
	 */
	public static String toHalfWidth(String originWidth)
	{
		char[] charArray = originWidth.toCharArray();
		for (int i = 0; i < charArray.length; i++)
		{
			if (charArray[i] == 12288) // 12288 代表全形空格
			{
				charArray[i] = (char) 32; // 32 代表半形空格
			}
			else if (charArray[i] > 65280 && charArray[i] < 65375) // 65280 与 65375 之间代表全形字元
			{
				charArray[i] = (char) (charArray[i] - 65248);
			}
		}
		return new String(charArray);
	}

	private void collectDeviceSsids(ArrayList<ScanResult> scanResults)
	{
		// An empty list returns at once and leaves ssids as it was.
		if(scanResults.size()==0)
			return;

		ArrayList<ScanResult> filteredScanResults = new ArrayList<ScanResult>();
		String tstr;
		int tc=0;
		for(int i=0;i<scanResults.size();i++)
		{
			tstr = scanResults.get(i).SSID.toLowerCase();

			// The prefix test runs on the lower-cased name, so case is ignored, and the name must
			// be longer than the prefix, so a bare prefix is dropped; the stored SSID keeps its
			// original case.
			if(scanResults.get(i).frequency < 3000 && // freq for 2G band
					!TextUtils.isEmpty(tstr) &&
					tstr.length()>("devicelink-").length() &&
					tstr.substring(0, ("devicelink-").length()).equals("devicelink-")
			)
			{
				tc++;
				filteredScanResults.add(scanResults.get(i));
			}
		}
		// Sized to the filtered count so wheel positions index straight into it; no matches gives
		// an empty array, which the select handler treats as an empty list.
		ssids = new String[tc];

		ScanResult tempSr;
		//sort by signal strength, from strong to weak
		for(int i=0;i<filteredScanResults.size();i++)
		{
			for(int j=i+1;j<filteredScanResults.size();j++)
			{
				// Swaps whenever a later entry is stronger, so levels -70, -40, -55 end up as -40,
				// -55, -70.
				if(filteredScanResults.get(i).level < filteredScanResults.get(j).level)
				{
					tempSr = filteredScanResults.get(i);
					filteredScanResults.set(i, filteredScanResults.get(j));
					filteredScanResults.set(j, tempSr);
				}
			}
		}

		for(int i=0;i<filteredScanResults.size();i++)
		{
			ssids[i] = filteredScanResults.get(i).SSID;
			Log.d(LOG_TAG, ssids[i]);
		}
	}

	private void promptEnableLocation(boolean forced)
	{
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// The dialog appears when forced or when both GPS and network location are off. It does
		// not block, so the caller goes straight on to read scan results.
		if (forced || (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
			// notify user
			AlertDialog.Builder dialog = new AlertDialog.Builder(WifiSettingActivity.this);
			String message =getResources().getString(R.string.enable_gps);
			dialog.setMessage(message);
			dialog.setPositiveButton(this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which) {
					Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// Opens the system location settings screen.
					WifiSettingActivity.this.startActivityForResult(myIntent,0);
				}
			});
			dialog.setNeutralButton(this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialogInterface, int which)
				{
					dialogInterface.dismiss();
				}
			});
			dialog.show();
		}

	}

	public void applySelectedSsid()
	{
		// Does nothing before any scan has been filtered.
		if(ssids!=null)
			nameEdit.setText(ssids[selectedIndex]);

	}
	public void showWifiPicker()
	{
		View wifiPickerView = LayoutInflater.from(this).inflate(R.layout.wheel_view,null);
		wheelView = (WheelView) wifiPickerView.findViewById(R.id.wheel_view_wv);
		wheelView.setWheelAdapter(new WifiNameAdapter(WifiSettingActivity.this));
		// Shows five rows of the current ssids array and starts at the top entry.
		wheelView.setWheelSize(5);
		wheelView.setSkin(WheelView.Skin.Holo);
		wheelView.setWheelData(Arrays.asList(ssids));
		wheelView.setSelection(0);
		wheelView.setFocusable(true);
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				selectedIndex = position;
			}
		});

		wheelView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				// A Back, Enter or D-pad centre press on the wheel makes it unfocusable and is
				// consumed, so focus can move on to the dialog buttons.
				if( (keyCode == KeyEvent.KEYCODE_BACK ||
						keyCode == KeyEvent.KEYCODE_ENTER ||
						keyCode == KeyEvent.KEYCODE_DPAD_CENTER) &&
						event.getAction() == KeyEvent.ACTION_DOWN)
				{
					wheelView.setFocusable(false);
					ret = true;
				}
				return ret;
			}
		});

		// From the container, Enter or D-pad centre makes the wheel focusable again and moves
		// focus back into it, undoing the wheel's own key handler.
		wifiPickerView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				if( (keyCode == KeyEvent.KEYCODE_ENTER ||
						keyCode == KeyEvent.KEYCODE_DPAD_CENTER) &&
						event.getAction() == KeyEvent.ACTION_DOWN)
				{
					wheelView.setFocusable(true);
					wheelView.requestFocus();

					ret = true;
				}
				return ret;
			}
		});
		new AlertDialog.Builder(WifiSettingActivity.this)
				.setTitle(getResources().getString(R.string.select_3rd_wifi))
				.setView(wifiPickerView)
				.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK copies the chosen SSID into the name field; closing the dialog any
						// other way leaves the field as it was.
						applySelectedSsid();
					}
				})
				.show();
		// Runs after show, so the wheel, now inside the dialog window, takes the first focus for
		// D-pad use.
		wheelView.requestFocus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_setting_wifi);

		// Created only once per process, under the store name MM.
		if(configStore==null)
			configStore = new WifiConfigStore(this, "MM");

		iconLayout = (RelativeLayout) findViewById(R.id.setting_wifi_icon_layrel);
		selectButton = (Button) findViewById(R.id.setting_wifi_select);
		unbindButton = (Button) findViewById(R.id.setting_wifi_unbind);

		// The unbind button is offered only when a non-empty SSID is already stored.
		if(!TextUtils.isEmpty(configStore.getBoundSsid()))
		{
			unbindButton.setVisibility(View.VISIBLE);
		}
		else {
			unbindButton.setVisibility(View.GONE);
		}
		bindButton = (Button) findViewById(R.id.setting_wifi_bind);
		nameEdit = (EditText) findViewById(R.id.setting_wifi_name);
		// The field is at most 19 characters wide.
		nameEdit.setMaxEms(19);

		// Prefills the field with the stored SSID, which is empty when none is bound.
		nameEdit.setText(configStore.getBoundSsid());

		iconLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});

		selectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				promptEnableLocation(false);
				//update scan result
				scanResults = (ArrayList<ScanResult>) wifiManager.getScanResults();
				// An empty scan and a scan with no matching device network both end in the same
				// empty-list toast.
				if (scanResults.size() != 0) {
					collectDeviceSsids(scanResults);

					if(ssids!=null && ssids.length>0)
					{
						showWifiPicker();
					}
					else
						Toast.makeText(WifiSettingActivity.this, WifiSettingActivity.this.getResources().getString(R.string.routerlist_empty), Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(WifiSettingActivity.this, WifiSettingActivity.this.getResources().getString(R.string.routerlist_empty), Toast.LENGTH_SHORT).show();
			}
		});

		bindButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A blank or whitespace-only name is refused; otherwise the trimmed text is
				// stored, whether or not it came from the picker.
				if (nameEdit.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.setting_configure_wifi_name), Toast.LENGTH_SHORT).show();
				} else {
					promptEnableLocation(false);
					scanResults = (ArrayList<ScanResult>) wifiManager.getScanResults();
					// Saving needs at least one scan result of any kind, not necessarily the named
					// network.
					if (scanResults.size() != 0)
					{
						configStore.setBoundSsid(nameEdit.getText().toString().trim());
						finish();
					}
					else
						Toast.makeText(WifiSettingActivity.this, WifiSettingActivity.this.getResources().getString(R.string.routerlist_empty), Toast.LENGTH_SHORT).show();
				}
			}
		});

		unbindButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Stores an empty string, which onCreate later reads as nothing bound.
				configStore.setBoundSsid("");
				finish();			
			}
		});

		// Assigned after the listeners are set up, which they tolerate because they only run on
		// later clicks.
		wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Turns Wi-Fi on when it is off, then requests a fresh scan so results are ready when a
		// button is pressed.
		if(!wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(true);
		}
		wifiManager.startScan();

		handler = new Handler();

		H264Video.setScan(0);
	}
}
