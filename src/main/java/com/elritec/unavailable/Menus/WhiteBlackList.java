/*
 * Edits and stores a list setting made of an on/off checkbox, a two-way mode picked by two radio
 * buttons, and up to ten number fields, all kept in one private shared preferences file. onCreate
 * reads the stored values into fields with loadSettings, looks up the views, then pushes the
 * values into them with setSettings. As the user types, checkBoxes reads every field and calls
 * boxesToShow so that only the boxes up to the first empty one (counting from box 2) stay visible.
 * saveSettings copies the views back into the fields and writes them; it runs from the close
 * button, the Back key and onPause.
 */
package com.elritec.unavailable.Menus;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elritec.unavailable.Consts;
import com.elritec.unavailable.R;

public class WhiteBlackList extends Activity {
	
private String LOG_TAG = "WhiteBlackListMenu: ";
/**
 * Boxed flags that stay null until loadSettings succeeds; setSettings unboxes them, so a failed
 * load makes setSettings throw and stop at its first line.
 */
private Boolean whtblkEnabled;
private Boolean whiteEnabled;

/**
 * Hold the text of the ten number boxes in order; checkBoxes and saveSettings refresh them from
 * the views, and they are stored under the keys whtblkList1 to whtblkList10.
 */
private String number1;
private String number2;
private String number3;
private String number4;
private String number5;
private String number6;
private String number7;
private String number8;
private String number9;
private String number10;

/**
 * View references assigned in onCreate; they are null before then, so no method that touches views
 * may run earlier.
 */
CheckBox whtblkCheckBox;
TextView inUse;
RadioButton white;
RadioButton black;
EditText number1Box;
EditText number2Box;
EditText number3Box;
EditText number4Box;
EditText number5Box;
EditText number6Box;
EditText number7Box;
EditText number8Box;
EditText number9Box;
EditText number10Box;



/** Called when the activity is first created. */
@Override
protected void onCreate(Bundle savedInstanceState) {
    // loadSettings can run before the views exist because it only fills fields; setSettings must
    // wait until every findViewById below has assigned its view.
    super.onCreate(savedInstanceState);
    Log("onCreate");
    setContentView(R.layout.white_black_list_menu);
    loadSettings();
    
    // A failed lookup is only logged, and the views after the failing one keep their null value.
    try{
    	whtblkCheckBox = (CheckBox) findViewById(R.id.wht_blk_list_enable);
    	inUse = (TextView) findViewById(R.id.wht_blk_in_use);
    	white = (RadioButton) findViewById(R.id.whtblk_wht);
    	black = (RadioButton) findViewById(R.id.whtblk_blk);
    	number1Box = (EditText) findViewById(R.id.wht_blk_number_1);
    	number2Box = (EditText) findViewById(R.id.wht_blk_number_2);
    	number3Box = (EditText) findViewById(R.id.wht_blk_number_3);
    	number4Box = (EditText) findViewById(R.id.wht_blk_number_4);
    	number5Box = (EditText) findViewById(R.id.wht_blk_number_5);
    	number6Box = (EditText) findViewById(R.id.wht_blk_number_6);
    	number7Box = (EditText) findViewById(R.id.wht_blk_number_7);
    	number8Box = (EditText) findViewById(R.id.wht_blk_number_8);
    	number9Box = (EditText) findViewById(R.id.wht_blk_number_9);
    	number10Box = (EditText) findViewById(R.id.wht_blk_number_10);

    }catch(Exception e){ Log("!Failed :" + e.getMessage()); }
    
    // Applies the loaded values to the views, including the enabled state and which number boxes
    // are shown.
    setSettings();
    
    // Unchecking disables the radio buttons and all number boxes; the checkbox itself stays
    // enabled so the user can turn the controls back on.
    whtblkCheckBox.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Log("whtblk checkbox");
			if (whtblkCheckBox.isChecked()){
				lockControls(false);
			}else{
				lockControls(true);
			}
		}
 });
    
    // Both radio handlers only change the label; the chosen mode is read from white.isChecked()
    // when the settings are saved.
    white.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Log("white radio box");
			inUse.setText(R.string.whtblk_white_in_use);
		}
 });
    
    black.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Log("black radio box");
			inUse.setText(R.string.whtblk_black_in_use);
		}
 });
    
    // Enter or D-pad center on key down hides the soft keyboard and consumes the event, so no
    // newline reaches the field. Every other key returns false, which lets the EditText handle the
    // typing itself. The other nine boxes get the same listener, each with its own window token.
    number1Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number1Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	// Runs on key up for any key, after the field has taken the character, so
    	        	// typing the first character into the last visible box makes the next box
    	        	// appear.
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number2Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number2Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number3Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number3Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number4Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number4Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number5Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number5Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number6Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number6Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number7Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number7Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number8Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number8Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    number9Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number9Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    // Box 10 has no box after it, so the recount here can only keep or hide boxes and never
    // reveals an eleventh.
    number10Box.setOnKeyListener(new EditText.OnKeyListener() {
    	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
    	 boolean handled = false;
    	     if(event.getAction() == KeyEvent.ACTION_DOWN) {
    	           switch(keyCode) {
    	                       case KeyEvent.KEYCODE_ENTER:
    	                       case KeyEvent.KEYCODE_DPAD_CENTER:
    	                       InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	                       imm.hideSoftInputFromWindow(number10Box.getWindowToken(), 0);
    	                       handled = true; break; }
    	        }
    	        	if (event.getAction() == KeyEvent.ACTION_UP){
    	        	checkBoxes();
    	     	}
    	        return handled;
    	    }
    	});
    
    // Saves before finish(); finishing then leads to onPause, which saves the same values again.
    Button closeButton = (Button) findViewById(R.id.ring_close_button);
    closeButton.setOnClickListener(new Button.OnClickListener() {
        public void onClick(View v) {
        Log("closeButton");
        saveSettings();
        finish();
        }
    });
}

	@Override
	public void onResume() {
	    super.onResume();
	    Log("onResume");
	    // Set on every resume so the keyboard does not open by itself when the window regains
	    // focus.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    Log("onPause");
	    saveSettings();
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent msg) {
	         // These are keys that no focused view consumed. Enter hides the keyboard through
	         // number1Box's token, which belongs to the same window as the other boxes, and then
	         // recounts the visible boxes. Back saves and closes, and returning true stops the
	         // default Back handling from running as well.
	         switch (keyCode) {
	         case KeyEvent.KEYCODE_ENTER:
	        	 InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	             imm.hideSoftInputFromWindow(number1Box.getWindowToken(), 0);
	             	checkBoxes();
	            return true;
	         case KeyEvent.KEYCODE_BACK:
	        	    saveSettings();
	        	    WhiteBlackList.this.finish();
	        	return true;
	         }
	         // Any other key is reported as unhandled and is left to the default processing.
	         return false;
	     }
	
	/**
	 * Fills the fields from the shared preferences file, using the Consts defaults for keys that
	 * were never written.
	 */
	private void loadSettings(){
	    Log("loadSettings");
	    // An exception stops the loading at the failing key, and the fields after it keep their
	    // earlier values, which are null on first creation.
	    try {
	        // The file name and mode must match saveSettings, or the values written there would
	        // not be read back here.
	        SharedPreferences settings = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
	        whtblkEnabled = settings.getBoolean(Consts.whtblkEnabled, Consts.whtblkEnabledDef);
	        whiteEnabled = settings.getBoolean(Consts.whtblkWhite, Consts.whtblkWhiteDef);
	        number1 = settings.getString(Consts.whtblkList1, Consts.whtblkList1Def);
	        number2 = settings.getString(Consts.whtblkList2, Consts.whtblkList2Def);
	        number3 = settings.getString(Consts.whtblkList3, Consts.whtblkList3Def);
	        number4 = settings.getString(Consts.whtblkList4, Consts.whtblkList4Def);
	        number5 = settings.getString(Consts.whtblkList5, Consts.whtblkList5Def);
	        number6 = settings.getString(Consts.whtblkList6, Consts.whtblkList6Def);
	        number7 = settings.getString(Consts.whtblkList7, Consts.whtblkList7Def);
	        number8 = settings.getString(Consts.whtblkList8, Consts.whtblkList8Def);
	        number9 = settings.getString(Consts.whtblkList9, Consts.whtblkList9Def);
	        number10 = settings.getString(Consts.whtblkList10, Consts.whtblkList10Def);
	        
		    }catch(Exception e){ Log("!Failed :" + e.getMessage()); }
	}
	
	/**
	 * Pushes the loaded fields into the views. Any exception skips the remaining steps and is only
	 * logged.
	 */
	private void setSettings(){
		Log("setSettings");
		
		try{
			// setChecked does not fire the OnClickListener, so the enabled state has to be applied
			// here by hand.
			whtblkCheckBox.setChecked(whtblkEnabled);
			
			if (whtblkEnabled){
				lockControls(false);
			}else lockControls(true);

			// Only one button is checked here; the stored flag is true for the white button, and
			// false selects the black one.
			if (whiteEnabled){
				white.setChecked(true);
				inUse.setText(R.string.whtblk_white_in_use);
			}else{
				black.setChecked(true);
				inUse.setText(R.string.whtblk_black_in_use);
			}
			
			number1Box.setText(number1);
			number2Box.setText(number2);
			number3Box.setText(number3);
			number4Box.setText(number4);
			number5Box.setText(number5);
			number6Box.setText(number6);
			number7Box.setText(number7);
			number8Box.setText(number8);
			number9Box.setText(number9);
			number10Box.setText(number10);
		
			// setText does not trigger the key listeners, so the visible box count is computed
			// here. For example, with boxes 1 to 3 filled and box 4 empty, boxes 1 to 4 are shown.
			checkBoxes();
		}catch(Exception e){ Log("!Error setting loaded Settings: " + e.getMessage()); }
	}
	
	/**
	 * Reads every view back into its field before writing, so the stored values always match the
	 * screen, including text in boxes that are currently hidden.
	 */
	private void saveSettings(){
		    Log("saveSettings");  
		    try {
		        whtblkEnabled = whtblkCheckBox.isChecked();
		        whiteEnabled = white.isChecked();
		        number1 = number1Box.getText().toString();
		        number2 = number2Box.getText().toString();
		        number3 =number3Box.getText().toString();
		        number4 =number4Box.getText().toString();
		        number5 =number5Box.getText().toString();
		        number6 =number6Box.getText().toString();
		        number7 =number7Box.getText().toString();
		        number8 =number8Box.getText().toString();
		        number9 =number9Box.getText().toString();
		        number10 =number10Box.getText().toString();
		        
		        // All twelve values go into one editor, so they are written together. An exception
		        // before this point means nothing is written.
		        SharedPreferences settings = getSharedPreferences(Consts.PREF_FILE_NAME, MODE_PRIVATE);
		        SharedPreferences.Editor editor = settings.edit();
		        editor.putBoolean(Consts.whtblkEnabled, whtblkEnabled);
		        editor.putBoolean(Consts.whtblkWhite, whiteEnabled);
		        editor.putString(Consts.whtblkList1, number1);
		        editor.putString(Consts.whtblkList2, number2);
		        editor.putString(Consts.whtblkList3, number3);
		        editor.putString(Consts.whtblkList4, number4);
		        editor.putString(Consts.whtblkList5, number5);
		        editor.putString(Consts.whtblkList6, number6);
		        editor.putString(Consts.whtblkList7, number7);
		        editor.putString(Consts.whtblkList8, number8);
		        editor.putString(Consts.whtblkList9, number9);
		        editor.putString(Consts.whtblkList10, number10);
		        // commit() writes synchronously on the calling thread, and its result is not
		        // checked.
		        editor.commit();
		    } catch(Exception e){
		            Log("!Failed to save settings: " + e.getMessage());
		        }
		    Log("Save done");
		}
	
	/**
	 * true disables and false enables both radio buttons and all ten boxes. Visibility is not
	 * changed, and the checkbox itself is left alone.
	 */
	private void lockControls(Boolean lock){
		white.setEnabled(!lock);
		black.setEnabled(!lock);
		number1Box.setEnabled(!lock);
		number2Box.setEnabled(!lock);
		number3Box.setEnabled(!lock);
		number4Box.setEnabled(!lock);
		number5Box.setEnabled(!lock);
		number6Box.setEnabled(!lock);
		number7Box.setEnabled(!lock);
		number8Box.setEnabled(!lock);
		number9Box.setEnabled(!lock);
		number10Box.setEnabled(!lock);
		
	}
	
	// Logging is disabled in this build
	private void Log(String textToLog){
	}
	
	/**
	 * Refreshes the ten number fields from the views and then picks how many boxes to show. Box 1
	 * is never tested, so whenever boxesToShow is called at least two boxes stay visible.
	 */
	private boolean checkBoxes(){
		Log("checkBoxes");
		number1 = number1Box.getText().toString();
	    number2 = number2Box.getText().toString();
	    number3 = number3Box.getText().toString();
	    number4 = number4Box.getText().toString();
	    number5 = number5Box.getText().toString();
	    number6 = number6Box.getText().toString();
	    number7 = number7Box.getText().toString();
	    number8 = number8Box.getText().toString();
	    number9 = number9Box.getText().toString();
	    number10 = number10Box.getText().toString();
	    
		
	    // The first empty box from 2 to 10 decides the count, and later boxes are not examined.
	    // For example, if box 2 holds text and box 3 is empty, boxesToShow(3) shows boxes 1 to 3
	    // even when box 5 has text; box 5 is hidden but its text is kept and still saved.
	    if(number2.equals("") || number2 == null){boxesToShow(2); return true; }
	    if(number3.equals("") || number3 == null){boxesToShow(3); return true; }
	    if(number4.equals("") || number4 == null){boxesToShow(4); return true; }
	    if(number5.equals("") || number5 == null){boxesToShow(5); return true; }
	    if(number6.equals("") || number6 == null){boxesToShow(6); return true; }
	    if(number7.equals("") || number7 == null){boxesToShow(7); return true; }
	    if(number8.equals("") || number8 == null){boxesToShow(8); return true; }
	    if(number9.equals("") || number9 == null){boxesToShow(9); return true; }
	    if(number10.equals("") || number10 == null){boxesToShow(10); return true; }
	    
		// Reached only when boxes 2 to 10 all hold text, and then the current visibility is left
		// as it is.
		return true;
	}
	
	/**
	 * Leaves boxes 1 to toShow visible and hides the rest. For example, toShow 9 falls straight to
	 * the break and then only box 10 is hidden. checkBoxes passes values from 2 to 10.
	 */
	private void boxesToShow(int toShow){
		// A zero or negative count returns without touching visibility.
		if (toShow > 0){
        // Every box is made visible first, so a box hidden by an earlier call reappears once the
        // count grows.
        number1Box.setVisibility(View.VISIBLE);
        number2Box.setVisibility(View.VISIBLE);
        number3Box.setVisibility(View.VISIBLE);
        number4Box.setVisibility(View.VISIBLE);
        number5Box.setVisibility(View.VISIBLE);
        number6Box.setVisibility(View.VISIBLE);
        number7Box.setVisibility(View.VISIBLE);
        number8Box.setVisibility(View.VISIBLE);
        number9Box.setVisibility(View.VISIBLE);
        number10Box.setVisibility(View.VISIBLE);
        // Relies on case fall-through: starting at the matching case, each later case hides one
        // more box, then box 10 is hidden after it. For toShow 4, boxes 5 to 9 are hidden here and box
        // 10 after the switch, leaving boxes 1 to 4 visible. A value of 10 or more hits default
        // and leaves all ten visible.
        switch (toShow){
        case 1 : number2Box.setVisibility(View.GONE);
        case 2 : number3Box.setVisibility(View.GONE);
        case 3 : number4Box.setVisibility(View.GONE);
        case 4 : number5Box.setVisibility(View.GONE);
        case 5 : number6Box.setVisibility(View.GONE);
        case 6 : number7Box.setVisibility(View.GONE);
        case 7 : number8Box.setVisibility(View.GONE);
        case 8 : number9Box.setVisibility(View.GONE);
        case 9 : break;
        default : return;    
        }
        // Reached from cases 1 to 9 through the break, since default returns before this line; box
        // 10 is hidden for every count below ten.
        number10Box.setVisibility(View.GONE);
		}else return;
    
		
	}

}
