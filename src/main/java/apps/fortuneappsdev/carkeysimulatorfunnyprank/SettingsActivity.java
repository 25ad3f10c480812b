/*
 * Shows the settings screen, where three tappable rows toggle the mute, shake and vibrate flags.
 * Each flag is saved as a boolean in a private preferences file and mirrored by a check box that
 * cannot itself be clicked. A menu dialog lists rate, more apps, share and feedback entries, and
 * onItemClick handles taps on them. The footer shows a Facebook banner once it loads and swaps in
 * an AdMob banner if it fails, while the lifecycle methods pause, resume and destroy whichever ad
 * views exist. Leaving the screen copies the box states into the flags and starts MainActivity.
 */
package apps.fortuneappsdev.carkeysimulatorfunnyprank;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apps.fortuneappsdev.carkeysimulatorfunnyprank.adapter.ListAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingsActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Static, so the last values stay in the class for the whole process after this activity
	 * finishes; onCreate reloads them from preferences and each row tap updates them.
	 */
	static boolean vibrate_check=false,mute_check=false,shake_check=false;
	
	ImageView moreapp;
	CheckBox chk_vibrate,chk_mute,chk_shake;
	Button btn_returntohome;
	RelativeLayout rl_vibrate,rl_mute,rl_shake;
	TextView set_title,txt_vibratesetting,txt_mutesetting,txt_shakesetting;
	Typeface menu_tf;
	
	ListView menu_listview;
	TextView txt_menu_header;
	ImageView img_cancel_popup;
	
	private com.facebook.ads.AdView fbadView;
	private AdView adView;
	private RelativeLayout footer;
	
	
	String rate="Rate Us";
	String moreapps="More Apps";
	String share="Share";
	String feedback="Feedback";
	/**
	 * Menu labels in display order; imageId holds the matching icons at the same indexes, so both
	 * arrays must keep equal length and order, and onItemClick compares entries against these same
	 * String fields.
	 */
	String web[] = {rate,moreapps,share,feedback};
	Integer imageId[] = {
			R.drawable.menu_rate,
			R.drawable.menu_more_apps,
			R.drawable.menu_share,
			R.drawable.menu_feedback
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		// The font file name comes from a string resource and is loaded from assets; it is applied
		// to the title, setting labels, button and menu header.
		menu_tf=Typeface.createFromAsset(getAssets(), getResources().getString(R.string.menu_font));
		
		chk_mute=findViewById(R.id.chk_mute);
        // The boxes are not clickable so that taps reach the surrounding rows, whose listeners
        // keep box, flag and preference in step.
        chk_mute.setClickable(false);
         
        chk_shake=findViewById(R.id.chk_shake);
        chk_shake.setClickable(false);
        
        chk_vibrate=findViewById(R.id.chk_vibrate);
        chk_vibrate.setClickable(false);
        
        btn_returntohome=findViewById(R.id.btn_returntohome);
        btn_returntohome.setTypeface(menu_tf);
        
        txt_mutesetting=findViewById(R.id.txt_mutesetting);
        txt_mutesetting.setTypeface(menu_tf);
        
        txt_shakesetting=findViewById(R.id.txt_shakesetting);
        txt_shakesetting.setTypeface(menu_tf);
        
        txt_vibratesetting=findViewById(R.id.txt_vibratesetting);
        txt_vibratesetting.setTypeface(menu_tf);
         
        set_title=findViewById(R.id.set_title);
        set_title.setTypeface(menu_tf);
        
        moreapp = findViewById(R.id.apps);
		
		// The flags start from preferences, which every toggle saves, and the boxes follow them.
		mute_check=getFromSP("cbmute");
		shake_check=getFromSP("cbshake");
		vibrate_check=getFromSP("cbvib");
		
		if (mute_check) {
			chk_mute.setChecked(true);
		}else {
			chk_mute.setChecked(false);
		}
		
		if (shake_check) {
			chk_shake.setChecked(true);
		}else {
			chk_shake.setChecked(false);
		}
		
		if (vibrate_check) {
			chk_vibrate.setChecked(true);
		}else {
			chk_vibrate.setChecked(false);
		}
		
       moreapp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moreOption();
			}
		});
     
		
	
		btn_returntohome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		 rl_mute=findViewById(R.id.rl_mute);
	        rl_mute.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Flips the flag and the box together, then saves the new value; for example,
					// a false flag becomes true, the box is checked and cbmute is stored as true.
					if(mute_check==false)
					{
						chk_mute.setChecked(true);
						mute_check=true;
					}
					else
					{
						chk_mute.setChecked(false);
						mute_check=false;
					}
					saveInSp("cbmute",mute_check);
				}
			});
	        
	        rl_shake=findViewById(R.id.rl_shake);
	        rl_shake.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same toggle as the mute row, stored under cbshake.
					if(shake_check==false)
					{
						chk_shake.setChecked(true);
						shake_check=true;
					}
					else
					{
						chk_shake.setChecked(false);
						shake_check=false;
					}
					saveInSp("cbshake",shake_check);
				}
			});
	        
	        rl_vibrate=findViewById(R.id.rl_vibrate);
	        rl_vibrate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same toggle as the mute row, stored under cbvib.
					if(vibrate_check==false)
					{
						chk_vibrate.setChecked(true);
						vibrate_check=true;
					}
					else
					{
						chk_vibrate.setChecked(false);
						vibrate_check=false;
					}
					saveInSp("cbvib", vibrate_check);
				}
			});
	        
	        footer = findViewById(R.id.footer1);
			
			fbadView = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_320_50);

			// Clears the footer first so the banner added on load is its only child; until a load
			// or error callback arrives the footer stays empty.
			footer.removeAllViews();
			    
			  
			fbadView.setAdListener(new AdListener() {
				    @Override
				    public void onError(Ad ad, AdError error) {
				      // Fall back to AdMob when the Facebook banner fails
				    	showAdmobAdvertisement();
				    }
				    @Override
				    public void onAdLoaded(Ad ad) {
				    	footer.addView(fbadView);
				    }
				    @Override
				    public void onAdClicked(Ad ad) {
				    }
				  });
				 
			// Request an ad
			fbadView.loadAd();
	
	}	
	
	private void showAdmobAdvertisement() {
		
		Log.i("Admob", "Admob");
		
		// Reached only from the Facebook error callback; adView stays null until then, which is
		// why onResume, onPause and onDestroy check it.
		adView = new AdView(this);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		
		adView.setAdUnitId(getString(R.string.admobBannerID));
		
		// Removes whatever the footer holds, then adds the AdMob banner before its request
		// completes.
		footer.removeAllViews();
		footer.addView(adView);
		// Request an ad

		adView.loadAd(new AdRequest.Builder().build());
	}
	
	@Override
	public void onResume() {
	  super.onResume();

	  if (adView != null) {
	    adView.resume();
	    Log.i("Admob", "Resumed");
	  }
	}
	@Override
	public void onPause() {
	  // The ad is paused before super.onPause, mirroring onResume, which resumes it after
	  // super.onResume.
	  if (adView != null) {
	    adView.pause();
	    Log.i("Admob", "Paused");
	  }
	  super.onPause();
	}
	@Override
	public void onDestroy() {
	  
		// fbadView is created in onCreate, while adView exists only after a Facebook failure, so
		// each is destroyed only when present.
		if(fbadView != null)
		{
			fbadView.destroy();
		}
		
	  if (adView != null) {
	    adView.destroy();
	    
	    Log.i("Admob", "Destroyed");
	  }
	  super.onDestroy();
	}
	
	private void moreOption() {
		
        // A full-screen translucent dialog with no title; touches outside do not close it, so the
        // cancel image or the back key dismisses it.
        final Dialog dialog = new Dialog(SettingsActivity.this,android.R.style.Theme_Translucent_NoTitleBar);
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.menu_round);
		
		txt_menu_header = dialog.findViewById(R.id.txt_menu_header);
		txt_menu_header.setTypeface(menu_tf);
		menu_listview= dialog.findViewById(R.id.menu_listview);
		menu_listview.setSelector(getResources().getDrawable(R.drawable.list_round));
		
		menu_listview.setOnItemClickListener(this);
		
		img_cancel_popup = dialog.findViewById(R.id.img_cancel_popup);
		img_cancel_popup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		adapter();
        dialog.show();
		
	}
	
	private void adapter(){
		
		// Rebuilds the list from web and imageId each time the dialog opens, passing the
		// menu_round layout id along with the two arrays.
		ListAdapter adapter = new ListAdapter(getApplicationContext(),R.layout.menu_round, web, imageId);
		
		menu_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		menu_listview.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Entries are matched by reference to the label fields, which works because web was filled
		// with those same objects; for example, position 2 holds the share field.
		if(web[position]==share)
		{
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
		    shareIntent.setType("text/plain");
		    // The body is the app name in quotes, a blank line, then the store link built from
		    // this package name.
		    String body = "Take a look at \""+getResources().getString(R.string.app_name)+"\"" + "\n\n" + "http://play.google.com/store/apps/details?id=" + getPackageName();
		    shareIntent.putExtra(Intent.EXTRA_TEXT, body);
		    
		    startActivity(Intent.createChooser(shareIntent, "Share \""+ getResources().getString(R.string.app_name)+"\" via"));
		}
		else if(web[position]==rate)
		{
			// Tries the store app's scheme first and falls back to the web page for the same
			// package when no activity handles it.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		}
		else if(web[position]==feedback)
		{
			Intent mailIntent = new Intent(Intent.ACTION_SEND); 
			// The rfc822 type asks for apps that handle email messages; the address and subject
			// come from string resources and the body is empty.
			mailIntent.setType("message/rfc822");
			mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)}); 
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name)); 
			mailIntent.putExtra(Intent.EXTRA_TEXT   , "");
			try {
				     startActivity(Intent.createChooser(mailIntent,getResources().getString(R.string.send_mail)));
				} catch (android.content.ActivityNotFoundException ex) {
				    // Shown instead of the chooser when no activity can take the mail intent.
				    Toast.makeText(this, getResources().getString(R.string.send_mail_fail), Toast.LENGTH_SHORT).show();
				}
				
		}
		else if(web[position]==moreapps)
		{
			// Publisher search in the store app; any exception, not only a missing activity, falls
			// back to the developer web page.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://search?q=pub:\"Example Studio\"")));
	
				
			} catch (Exception e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
		 	    		Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
				
			}
		}
		
	}
	
	private boolean getFromSP(String key)
	{ 
		// Reads and writes share the same file name, and a missing key reads as false.
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("PROJECT_NAME", MODE_PRIVATE); 
		return prefs.getBoolean(key, false); 
	} 

	

	private void saveInSp(String key, boolean value)
	{ 
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("PROJECT_NAME", MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putBoolean(key, value); 
		// commit writes synchronously and its result is ignored, so a later getFromSP in the same
		// process reads the new value.
		editor.commit();
	}
	
	@Override
    public void onBackPressed(){
        
        // The flags are refreshed from the boxes, which the row listeners already keep equal to
        // them, before the screen is left.
        if (chk_mute.isChecked()) {
          
            mute_check=true;
        } else {
            
            mute_check=false;
        }
        
        if (chk_shake.isChecked()) {
            
            shake_check=true;
        } else {
            
        	shake_check=false;
        }
        
        if (chk_vibrate.isChecked()) {
            
        	vibrate_check=true;
        } else {
            
        	vibrate_check=false;
        }
        
        // Starts MainActivity explicitly, then finishes this activity before the default back
        // handling runs.
        Intent intent = new Intent(SettingsActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

}
