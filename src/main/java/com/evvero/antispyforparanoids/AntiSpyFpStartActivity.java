/*
 * Start screen that keeps AntiSpyFpService started and bound while visible, and routes its three
 * buttons to a scan, a cycling tips dialog and the settings screen. onStart binds and starts the
 * service, and onStop and onDestroy both call releaseResources; the bound flag limits unbinding to
 * once per binding. The static appContext is set to this activity in onCreate and is shared with
 * storeNextTipIndex and the click handling for dialogs and preference reads. storeNextTipIndex
 * persists the next tip position in default shared preferences under "tip_no", wrapping past the
 * last tip. A launch counter in the same preferences is advanced on each creation.
 */
package com.evvero.antispyforparanoids;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AntiSpyFpStartActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Guards unbindService in releaseResources: unbinding happens only while this is true, and the
	 * flag is cleared immediately afterwards.
	 */
	boolean             bound=false;
	Button              scanButton;
	Button              settingsButton;
	Button              tipsButton;
	/**
	 * Created only when a scan starts and null until then, which is why releaseResources wraps
	 * dismiss in a try block.
	 */
	ProgressDialog      progressDialog;
	/**
	 * Tip texts indexed from zero. The dialog shows index i as "Tip no. i+1", and the tips button
	 * wraps back to the first entry after the last.
	 */
	final String []     tips = {
		  "Thank you for downloading this App.\n\n\"Anti Spy for Paranoids\" is one of the most Advanced Spy Detection and Removal Tools available.\n\nUsing this App, you should be able to Detect and Remove any SpyWare installed on your Device.",
		  "In order to keep your Device clean from SpyWare, you should do a Scan regularly. Preferably once a day, at least once a week.",
		  "If you find an App which has the Potential to Spy on you, you may want to Uninstall it - in particular if you do not know that App, or what it does.",
		  "Please note that DNSTA is short for \"Do Not Show This Again\". This Abbreviation is used on a Button in some Dialogs, as there is not space enough for the full Text on some Android Versions. For more Info, please see the Help Text & FAQs section of the App.",
		  "If YOU LIKE this App, PLEASE give it a Rating.\nPositive Ratings will encourage us to keep updating this Free App.\nPlease post YOUR Rating NOW.\n\nThank You!",
		  "To Navigate Backwards in this App, use the BACK key of your Device.",
		  "If you want to read more about this App - or Anti Spy Apps in general - or if you have a Question - you should have a look at the Help Text and FAQs Section of the App, which you can access from the Settings page.",
		  "\"Anti Spy for Paranoids\" is only a SPY Detector. It can NOT find Viruses on your Device.",
		  "This is normally also true the other way, as most \"AntiVirus & Security\" Apps are best at finding Viruses. They are often very bad at finding real SpyWare on your Device.",
		  "Some users have asked why some known \"AntiVirus & Security\" Apps are listed as Potential Spy Apps. It is because that's what they are. They may send your Position to a Receiver which you do not know about.",
		  "If you want to be sure that nobody uses a \"AntiVirus & Security\" App to spy on you, you should install it yourself, and make sure that it is registered to an Account over which you have full control.",
		  "Occasionally you should Enable \"Relaxed Criteria\" (on the Settings Page) to find more Potential Spy Apps (but which probably are not). ",
		  "Now and then you may also want to Enable \"System Apps\" (on the Settings Page) to also include System Apps in the Spy Scans. ",
		  "At the Play Store, on the Page for this App, you may want to \"Allow automatic updating\", to make sure that you always have the latest SpyWare Signatures.",
		  "Please note that all Apps reported as \"Potential Spy Apps\" may not necessarily be SpyWare, but they have the POTENTIAL to be so. (We consider it better to list ten Apps which are NOT true Spy Apps, rather than missing one which IS.)",
		  "A RED App is probably a Real/Pro Spy App, one which may have been bought from a Third Party Vendor (on the Web). You should UNINSTALL it immediately!",
		  "An ORANGE App is a Potential Spy App that may be used by anyone. E.g. your Boss, Boyfriend, Partner, Parent or Child. If they know your Password(s) - or have planted the App on your Device, they MAY be spying on you.",
		  "A YELLOW App is one which MAY be used by the Publisher/Developer of the App (only) to Spy on you. Most of them do NOT, but you can't be sure. Keep those that you TRUST, UNINSTALL the others.",
		  "A GREEN App is one that is Completely SAFE.",
		  "The Installation Date of an App may give you an Indication as to whether it is a Spy App or not. If an App was installed before you bought your Device, it is probably Safe.",
		  "If an App was Installed at the Time when your Boyfriend borrowed it, he may have planted it on your Device!",
		  "If you find an App which you think should NOT have been listed, or an App which SHOULD have been listed, please send us an email, so that we can study them.",
		  "WHITELISTING: You can Whitelist Apps - which you consider to be Safe - in order to hide them from the List of Potential Spy Apps.",
		  "Note that several Spy Apps have/use ANOTHER Name and Launch Icon than what they seem to be having before installation. Some also have NO (or a HIDDEN) Launch Icon. \"Anti Spy for Paranoids\" will still find them!",
		  "All Spy Apps send Data (e.g. your Position) to another Device, Web Site, or a PC. Nowadays the Data is sent via Internet.",
		  "Some Spy Apps receive Secret Commands via SMS or Internet, while others just send Data (at regular intervals) without need for any Commands.",
		  "There are various ways to see if a Potential Spy App is installed on your Device. If such an App is installed from the Play Store, you can detect it as follows: (See next Tip)",
		  "Go to the Play Store. Click on the Menu key/button. Select \"My Apps\" and \"Installed\". In the List of Installed Apps, you may find a Potential Spy App, which here is listed by its Original/Real Name - and its Real Icon (and not by an intentionally misleading Name and a neutral Icon).",
		  "Go to the App Store. Click on the Menu key/button. Select \"Settings\". Check that \"Notifications\" is selected, to make sure that you get a Notification each time an App is ready for update (to ensure that no one tries to hide the existence of some apps from you)",
		  "The App \"Mobile Tracker\" (\"com.android.settings.mt\") is an App installed by Samsung (at the Factory) on many Galaxy Devices which may be used to track you. Since it is a System App, it cannot easily be uninstalled/removed, but it can be DISABLED.",
		  "To protect yourself from the Samsung \"Mobile Tracker\", go to Settings->Security->Find My Mobile, and make sure that \"Remote Control\" is disabled (as it otherwise \"Allows the Phone to be locked, tracked\", etc.",
		  "The App \"Google Play Services\" (\"com.google.android.gms\") is an App installed by Google on most Android Devices. It contains the \"Android Device Manager\", which may be used to track you. Since it is required by other Apps, you should NOT uninstall it.",
		  "When this feature is enabled, ANY ONE who knows the User Name and Password of your Google Account, can log in on android.com/devicemanager, and see your position.",
		  "The simplest way to protect yourself from being tracked by \"Google Play Services\", is to make sure that NO ONE knows the Password of your Google Account. ",
		  "Alternatively, you can Disable the \"Android Device Manager\", but then you cannot use this free feature to track you own Device, in case it is lost or stolen. Use the App \"Google Settings\", go to \"Android Device Manager\", and make sure that \"Remotely Locate This Device\" is disabled.",
		  "The System App \"My Experia\" (\"com.sonymobile.mx.android\") is an App installed by Sony (at the factory) on many new Xperia Devices. It contains an \"Anti Theft\" feature, which may be used to locate, lock and erase your device, but it can also be used to track you.",
		  "When this feature is enabled (on \"Settings->Security->Find My Device\"), ANY ONE who knows the User Name and Password of your Google Account, can log in on myexperia.sonymobile.com, and see your position.",
		  "The simplest way to protect yourself from being tracked by \"MyExperia\", is to make sure that NO ONE knows the Password of your Google Account. ",
		  "Alternatively, you can Disable \"MyExperia\" (on \"Settings->Security->Find My Device\"), but then you cannot use this free feature to track you own Device in case it is lost or stolen.",
		  "Other apps that may be used to locate a lost device - or to track a child - are (e.g.) \"Support and Protection\" and \"FamilyBase Companion\" - both by Verizon. If somebody else (than you) knows their password(s), these apps can be used by them to spy on you, by tracking YOUR location.",
		  "So, make sure that you (alone) know the password(s) for such apps.",
		  "For Android versions before 4.4, a Spy App can hide incoming and outgoing SMSs from the User. ",
		  "For Android version 4.4 and later, all incoming and outgoing SMSs are shown in the normal SMS logs/lists, making it more difficult for Spy Apps to Spy on you using SMS Messages.",
		  "However, if you see an SMS Message containing some strange text, it MAY be a Message with e.g. a Control Command to a Spy App on your Device",
		  "From our experience - and other's studies - we see that there are virtually NO VIRUSES in Android Apps. (When a Virus is detected, Google will immediately remove that App.)",
		  "On the other hand, it has never been so easy to spy on other person's Phones and Tablets. In fact, there are THOUSANDS of Apps that may be used to Spy on you. ",
		  "So, in order to keep your Device safe, you should focus on the Detection and Removal of Apps that MAY be used to Spy on you. Use of Anti-Virus Apps may be a waste of Time and Money.",
		  "Some Android Users seem to think that only real SPY APPS can be used to spy on you. That is wrong. There are LOTS of other \"normal\" apps - meant for other purposes - which MAY be used to spy on you, e.g. by your boy/girl-friend, spouse, boss, etc.",
		  "Typical examples are all the \"Anti-Theft\" Apps (or a similar feature in Anti-Virus Apps) which are meant to Locate your Device in case it has been lost or stolen. It can be Located by sending it a Special Command - via SMS or Internet.",
		  "If such an App is installed on your Device - and others know your Password for this App, they may be able to get your Location at any time, without your knowledge. SUCH Apps will be found and listed by this App.",
		  "Note that WE don't know if such an App is actually BEING USED by someone to spy on you. The Point is that Somebody MAY use it for their own purpose. ",
		  "YOU yourself have to make sure that nobody can use the listed Apps for spying purposes, by either making sure that ONLY YOU know your Password(s) (etc), OR by UNINSTALLING them.",
		  "After somebody has borrowed your Phone, you should run a Scan to see if any new Apps have been installed on it. The \"First Installed\" date/time listed for every Potential Spy App may give you a clue as to Who installed the file When.",
		  "A HIDDEN App is an App which has intentionally been hidden/removed from the List (\"Drawer\") of all Apps - possibly by someone who wants to spy on you - so that you shall not be aware of it.",
		  "If a Potential Spy App is found, which is both HIDDEN and installed from an UNKNOWN Source, chances are that this is a Nasty and REAL Spy App which someone has planted on your Device - to SPY on you.",
		  "Please note that some Apps which are not meant to be StandAlone Apps - but are designed to be an additional (data) file for some other App - can also be HIDDEN. One example is an App that only contains differens Faces for a Smart Watch, and which cannot run by itself.",
		  "But don't forget - even INNOCENT looking Apps - seemingly made for other purposes - can be used to SPY on you!",
		  "If you like this App, PLEASE give it a Rating.",
		  "More Tips will be added later."
	};
	
	/**
	 * Derived from the array length, so adding or removing tips needs no other change; it is the
	 * largest valid index into tips.
	 */
	final int      lastTipIndex = (tips.length -1);  // In order to cycle through the tips ...
	/**
	 * Overwritten from Prefs.getTipNumber on each press of the tips button before it is used.
	 */
	int            tipIndex=0;  // Index for first Tip
	
	/**
	 * Kept so onPause can cancel the tip dialog when the screen goes to the background.
	 */
	private AlertDialog tipDialog;
	
	/**
	 * Static reference to the activity instance assigned in onCreate. storeNextTipIndex and
	 * onClick depend on it, so they must not run before onCreate has set it.
	 */
	static Context appContext;

	
	/**
	 * Service instance on which scan() is called from onClick while bound.
	 */
	AntiSpyFpService service;
	
	/**
	 * Passed to bindService in onStart and to unbindService in releaseResources; unbinding
	 * requires the same connection instance that was bound.
	 */
	private ServiceConnection serviceConnection = new StartServiceConnection(this);
	
	/**
	 * The broadcast receiver that will receive the status changes.
	 */
	public BroadcastReceiver receiver = new AttentionReceiver(this);
	

	/**
	 * Stores the index of the tip to show next, starting over after the last one.
	 */
	static void storeNextTipIndex(AntiSpyFpStartActivity activity, int currentIndex) {
		// Example: with currentIndex equal to lastTipIndex the next index exceeds it and wraps to
		// 0, while with currentIndex 3 the value 4 is stored. commit writes synchronously and uses
		// appContext, so onCreate must have run first.
		int nextIndex = currentIndex + 1;
		if (nextIndex > activity.lastTipIndex) nextIndex = 0;

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
		editor.putInt("tip_no", nextIndex);
		editor.commit();
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		
		
		super.onCreate(icicle);
		// Starting the service explicitly, not only binding to it, keeps it running independently
		// of this activity's bind and unbind cycle.
		startService(new Intent(this, AntiSpyFpService.class));
		setContentView(R.layout.start_with_ad);

		scanButton = findViewById(R.id.scan_now);
		settingsButton = findViewById(R.id.settings);
		tipsButton = findViewById(R.id.tips);

		scanButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		tipsButton.setOnClickListener(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("find_spy_apps_attention");
		// The receiver stays registered across pause and stop until onDestroy unregisters it.
		this.registerReceiver(receiver, filter);

		// The ad SDK is initialized before the banner request below; AdsInitListener receives this
		// activity for the initialization completion callback.
		MobileAds.initialize(this, new AdsInitListener(this));

		// Load an ad into the AdMob banner view.
		AdView adView = this.findViewById(R.id.adView);
		AdRequest adRequestBanner = new AdRequest.Builder().build();
		adView.loadAd(adRequestBanner);
		
		// From here on the static appContext points at this activity, which the click handler uses
		// as the context for dialogs and preference reads.
		appContext = this;
		
		// Example: if the count read here is 4, the editor below stores 5 under
		// "start_activity_settings_cntr".
		int count = Prefs.getStartActivitySettingsCount(this.getApplicationContext());
		
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
				AntiSpyFpStartActivity.this.getApplicationContext()).edit();
		
		// The stored counter is one more than the value returned by getStartActivitySettingsCount.
		editor.putInt("start_activity_settings_cntr", (count+1)); 
		
		// Must call to commit:
		editor.commit();
	
	}//onCreate

	
	
	/**
	 * Shows a non-cancelable dialog with a tip and buttons for the next tip,
	 * the previous tip and closing.
	 *
	 * @param title the dialog title
	 * @param message the tip text
	 */
	final void showTipDialog(String title, String message) {
		
		// Non-cancelable, so Back or touching outside cannot close it. It closes only through one
		// of its three buttons, each handled by a listener that receives this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setCancelable(false);
		builder.setPositiveButton("Next Tip",new TipClickListener(this));
		builder.setNeutralButton("Prev Tip",new PrevTipListener(this));
		builder.setNegativeButton("Close",new CloseTipListener(this));
		
		tipDialog = builder.show();

	}// showTipDialog

	
	
	/**
	 * Finishes our resources.
	 */
	private void releaseResources() {
		
		//To avoid window leak exceptions
		try{
			// Null until the first scan starts; the NullPointerException from that case is
			// swallowed together with any other dismissal failure.
			progressDialog.dismiss();
		}catch(Exception e){
		}
		
		
		  // Called from both onStop and onDestroy. Clearing bound on the first call makes the
		  // second call skip unbindService.
		  if(bound){
	            unbindService(serviceConnection);
	            bound=false;
	        }
		
	}  // End of releaseResources


	/**
	 * Starts the app list activity.
	 */
	public void openAppList() {
		Intent i=new Intent (AntiSpyFpStartActivity.this,AntiSpyFpListActivity.class);
        
		startActivity(i);
	}

	
	/*
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		// Dispatches on the view id of the three buttons whose listener was set to this activity
		// in onCreate; any other id falls through with no action.
		switch (v.getId()) {

		case R.id.scan_now:
			
			// While not bound, a scan press does nothing. Once bound, the spinner dialog is shown,
			// and service.scan() runs only when Prefs.getCheck(appContext) also returns true.
			if(bound){
				
				// Show progress dialog with a spinner while scanning.
			    progressDialog=ProgressDialog.show(appContext, "SCANNING", "Searching for Spy Apps");
				
			    if(Prefs.getCheck(appContext)){
			    	service.scan();
			    }
			    	
				
			}
			
			break;
		case R.id.tips:
			
			tipIndex = Prefs.getTipNumber(appContext);  // Get ZERO-based Tip Index
			if (tipIndex > lastTipIndex) tipIndex=0;  // Cycle the tips ...
			
			try{
				
				// Example: tipIndex 0 gives the title "Tip no. 1" with the first tip. Any
				// exception while building or showing the dialog is swallowed, leaving the screen
				// unchanged.
				showTipDialog("Tip no. "+Integer.toString(tipIndex+1), tips[tipIndex]);
				
			} catch(Exception e) {
				
			}
			
			break;
			
		case R.id.settings:
			
			// Prefs is launched here as an activity, in addition to being used for static
			// preference reads above.
			startActivity(new Intent(AntiSpyFpStartActivity.this, Prefs.class));
	
			break;

		}
	}
	
	
	
	
	@Override
	public void onDestroy() {

		// After onStop has run, bound is already false, so this call only repeats the progress
		// dialog dismissal.
		releaseResources();

		try {
			// unregisterReceiver throws IllegalArgumentException if the receiver is not
			// registered; the catch keeps teardown going so the ad and super.onDestroy still run.
			unregisterReceiver(receiver);
		} catch (Exception ex) {
		}

		AdView adView = this.findViewById(R.id.adView);
		// Releases the banner before super.onDestroy, the same order used by the other screens.
		adView.destroy();

		super.onDestroy();
	}


	@Override
	public void onPause() {

		AdView adView = this.findViewById(R.id.adView);
		adView.pause();

		super.onPause();
		
		// Do more safe cleanup.
		try {
			// Closes a tip dialog left open when the screen is paused. A null tipDialog, before
			// any tip was shown, is caught and ignored.
			tipDialog.cancel();
		} catch (Exception ex) {
		}
	
	}// end onPause

	@Override
	public void onResume() {
		super.onResume();
		AdView adView = this.findViewById(R.id.adView);
		adView.resume();
	}// end onResume
	
	
	@Override
	protected void onStart() {
		// Binding in onStart pairs with unbinding in onStop through releaseResources, so the
		// activity holds a binding only while started.
		Intent i=new Intent (AntiSpyFpStartActivity.this,AntiSpyFpService.class);
		
		bindService(i, serviceConnection, BIND_AUTO_CREATE);
		
		// Also starting the service keeps it alive after onStop unbinds. When the service is
		// already running, each call only delivers another start request to it.
		startService(i);

		super.onStart();
	}

	@Override
	protected void onStop() {
		
		// Dismisses any scan spinner and unbinds before the activity stops, so neither the dialog
		// window nor the binding outlives the visible phase.
		releaseResources();

		super.onStop();
	}



}// end of class
