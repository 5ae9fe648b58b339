/*
 * Lets the user attach a name and a note to one or more picked media files and stores them through
 * ContactDao. onCreate reads the media list from the "fotolst" extra, opens the database and wires
 * the buttons. It also starts a background thread that loads phone contacts into the static
 * fields. When exactly one file is picked and it already has a record, onCreate fills in its name
 * and note. The find button opens a name picker for a result, which onActivityResult copies into
 * the name field. The OK button saves through AssociateRecord and finishes with RESULT_OK.
 */
package com.luck.picture.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.luck.picture.lib.entity.LocalMedia;

import contact.store.ContactDao;
import contact.store.ContactDbHelper;
import contact.store.ContactInfo;
import contact.store.MediaRecord;

import phonebook.util.ContactLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sortlistview.ActivityAddFriends;

public class AssociateActivity extends Activity implements View.OnClickListener {

	private EditText mEditname;
	private EditText mEditNotes;
	private Button ok_btn;
	private RelativeLayout layrel_back;
	private Button find_btn;
	private List<LocalMedia> selectedImages;
	
	private ContactDbHelper recordSQLiteOpenHelper;
    private ContactDao recordDataBaseOperate;
    
    /**
     * Handles each picked file in turn. It takes the first stored contact whose name equals the
     * typed name exactly, with case and spaces kept, or inserts a new contact. It then finds the
     * record with the same bare file name and updates it, or inserts a new one, with that contact
     * id and the note. It returns false only when no list was passed, and true even for an empty
     * list.
     */
    private boolean AssociateRecord(){
    	if(selectedImages==null) return false;
    	
    	String patientname=mEditname.getText().toString();
		String patientnotes=mEditNotes.getText().toString();

    	for(int i=0;i<selectedImages.size();i++){
    		// Both lists are queried again on every pass, so a contact inserted for the first file
    		// is found by name for the next one. For example, two files with a new name "A": pass
    		// one inserts A, and pass two matches it.
    		List<MediaRecord> medicalRecords = recordDataBaseOperate.queryAllRecords();
    		List<ContactInfo> contacts = recordDataBaseOperate.queryAllContacts();
    		LocalMedia media = selectedImages.get(i);
    		File file = new File(media.getPath());
    		ContactInfo associatedContact = null;
    		long contactid = 0;
    		for(ContactInfo contact : contacts){
    			if(contact.getName().equals(patientname)){
    				associatedContact = contact;
    				contactid = contact.getId();
    				break;
    			}
    	    }
    		
    		if(associatedContact==null){
    			ContactInfo newcontact = new ContactInfo();
    			newcontact.setName(patientname);
    			contactid = recordDataBaseOperate.insertContact(newcontact);
    		}
    		
    		MediaRecord currentrecord = null;
    		for(MediaRecord record : medicalRecords){
    			// Only the file name is compared, not the path, so same-named files in different
    			// folders share one record.
    			if(record.getFilename().equals(file.getName())){
    				currentrecord = record;
    				break;
    			}
    		}
    		
    		if(currentrecord==null){
				currentrecord = new MediaRecord();
				currentrecord.setContactId(contactid);
				currentrecord.setFilename(file.getName());
				currentrecord.setNote(patientnotes);
				recordDataBaseOperate.insertRecord(currentrecord);
			}
			else{
				currentrecord.setContactId(contactid);
				currentrecord.setFilename(file.getName());
				currentrecord.setNote(patientnotes);
				recordDataBaseOperate.updateRecord(currentrecord);
			}	
    	}
		
		return true;
    }
    
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

    private int time = 10;
	
	public String[] ssids = null;
	
	private int select_idx = 0;
	
	private void initView(){
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			String selectedname = data.getStringExtra("selectname");
			mEditname.setText(selectedname);
		}
		if(info_initialized){
			// A non-null but empty list means the loader finished without finding any phone
			// contacts, which is taken as access being denied.
			if(infos==null||infos.size()==0){
				//request permission to access contacts
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	       	dialog.setMessage(getResources().getString(R.string.enable_contactaccess));
    	       	dialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
    	           @Override
    	           public void onClick(DialogInterface dialog, int which) {
    	               Intent intent = new Intent();
    	               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	               // On API 9 and up this opens the app's details screen through a "package"
    	               // URI. On API 8 and below it opens the older settings activity with the
    	               // package name passed as an extra.
    	               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
    	                   intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    	                   intent.setData(Uri.fromParts("package", getPackageName(), null));
    	               } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
    	                   intent.setAction(Intent.ACTION_VIEW);
    	                   intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
    	                   intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
    	               }
    	               startActivity(intent);
    	           }
    	       });

    	       	dialog.setNeutralButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
    	           @Override
    	           public void onClick(DialogInterface dialog, int which) {
    	               dialog.dismiss();
    	           }

    	       	});
    	       	dialog.show();
			}
		}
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
		setContentView(R.layout.activity_medical_record);
		
		// This is null when the extra is absent; AssociateRecord then returns false and the
		// prefill below is skipped.
		selectedImages = (List<LocalMedia>) getIntent().getSerializableExtra("fotolst");
	        
		// Setup the DataBase
        recordSQLiteOpenHelper = ContactDbHelper.getInstance(this);
        recordDataBaseOperate = new ContactDao(recordSQLiteOpenHelper.getWritableDatabase());
		
		ok_btn = (Button)findViewById(R.id.associate_ok_btn);
		mEditname = (EditText)findViewById(R.id.associate_patientname);
		mEditNotes = (EditText)findViewById(R.id.associate_notes);
		layrel_back = (RelativeLayout)findViewById(R.id.associate_icon_layrel);
		
		ok_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// An empty or whitespace-only name shows a toast and keeps the screen open.
				// Otherwise the result is RESULT_OK whatever AssociateRecord returned.
				if(mEditname.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.medical_record_filltable), Toast.LENGTH_SHORT).show();
				}
				else {
					AssociateRecord();
					setResult(RESULT_OK);
					finish();
				}
				
			}
			
		} );
		
		// Phone contacts are read off the main thread. The result is published through the
		// volatile static fields that the find button and onActivityResult read. info_initialized
		// becomes true once infos is non-null.
		new Thread() {
            public void run() {
              try {
                infos=ContactLoader.readContacts(getApplicationContext());
 
              } catch (Exception e) {
                  info_initialized = false;
              }
              if(infos!=null){
                  info_initialized = true;
              }
            }
          }.start(); 
		
		find_btn = (Button)findViewById(R.id.associate_findpatient);
		find_btn.setOnClickListener(new View.OnClickListener(){


			@Override
			public void onClick(View v) {
				
				//set all patient name
	    		List<ContactInfo> contacts = recordDataBaseOperate.queryAllContacts();
				// Stored contact names come first, then phone contact names if loaded. Empty names
				// are skipped, but duplicates are kept, so a name found in both sources appears
				// twice.
				ArrayList<String> namelst = new ArrayList<String>();
				for(ContactInfo contact : contacts){
					String name = contact.getName();
					if(!name.isEmpty()){
						namelst.add(contact.getName());
					}
	    		}
				
				if(info_initialized){
					for(phonebook.model.ContactInfo contact : infos){
						if(contact.name!=null && !contact.name.isEmpty()){
							namelst.add(contact.name);
						}
					}
				}
				
				Intent intent=new Intent(AssociateActivity.this, ActivityAddFriends.class);
				intent.putExtra("namelst", namelst);
				// Request code 1; the picked name comes back through onActivityResult.
				startActivityForResult(intent, 1);
			}
			
		} );
		
		layrel_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		//show current data
		if(selectedImages!=null&&selectedImages.size()==1){
	        // The note comes from the record matched by file name, then the name from the contact
	        // whose id equals that record's contact id. With no record, both fields stay blank.
	        LocalMedia media = selectedImages.get(0);
	        List<MediaRecord> medicalRecords = recordDataBaseOperate.queryAllRecords();
    		List<ContactInfo> contacts = recordDataBaseOperate.queryAllContacts();
	        File file = new File(media.getPath());
	        MediaRecord associatedRecord = null;
	        
	        for(MediaRecord record : medicalRecords){
    			if(record.getFilename().equals(file.getName())){
    				associatedRecord = record;
    				mEditNotes.setText(record.getNote());
    				break;
    			}
    	    }
	        if(associatedRecord==null)
	        {
	        	return;
	        }
	        for(ContactInfo contact:contacts){
	        	if(contact.getId()==associatedRecord.getContactId()){
	        		mEditname.setText(contact.getName());
	        		return;
	        	}
	        }
	        
		}
        
	}
	
	/**
	 * These are static, so every instance shares them, and they are written from the loader
	 * thread.
	 */
	public static volatile boolean info_initialized = false;
	public static volatile List<phonebook.model.ContactInfo> infos=null;
	
	
	ArrayList<ScanResult> list;
	
	public Handler mRoutineHandler;
	
}
