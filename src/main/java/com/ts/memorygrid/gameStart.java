/*
 * Main menu screen: onCreate points several shared static settings at the score database, makes
 * sure the score table exists, loads an ad page into a WebView and wires the buttons that start a
 * game or open help, support, the game list and the score screen. The fields nTotalScore,
 * nGamesPlayed, nTotalBlocks, gameScore and bSound hold the saved state, and the game-state button
 * loads them through gameScore before opening scoreMain. As a ScoreRecoverListner, dataReceived
 * writes them back to the database, prepareBackupData turns three of them into Base64 tagged text,
 * and the XML handlers restore those three from such text.
 */
package com.ts.memorygrid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.ts.social.Base64;
import com.ts.social.MessageActivity;
import com.ts.social.ScoreRecoverListner;
import com.ts.social.TiddaService1;
import com.ts.social.games;
import com.ts.social.scoreMain;
import com.ts.utility.usageDB;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.xml.sax.Attributes;

public class gameStart extends Activity implements ScoreRecoverListner {
    
	int nTotalScore = 0;
	int gameScore = 0;
	boolean bSound = true;
	int nTotalBlocks = 3;
	int nGamesPlayed =0;
	gameScore oScore;
	ImageView startingBannerImage;
	Timer flashBanner;
    
    public static final int MENU_ITEM_START = Menu.FIRST;
    public static final int MENU_ITEM_PREF = Menu.FIRST + 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Title removal has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  

        setContentView(R.layout.gamestart);
        
        // These static fields point the other screens at the same database file; MessageActivity's
        // gameName gets the support ID rather than the game name.
        MessageActivity.dbPath = Utility.dbPath;
        MessageActivity.gameName = Utility.supportID;
    
    	usageDB.dbPath = Utility.dbPath;
    	scoreMain.bRichest=false;
    	scoreMain.gameName = Utility.gameName;
    	scoreMain.listner = this;
        scoreMain.DBPath = Utility.dbPath;
        scoreMain.getUniqueID();
        if(scoreMain.devKey.compareTo("")==0){
        	scoreMain.retrieveUniqueID();
    	}
        // init runs here so the score table exists before the game-state button or dataReceived
        // reads or writes it.
        oScore = new gameScore();
        oScore.setPath(Utility.dbPath);
        oScore.init();
       
        WebView wv = (WebView) findViewById(R.id.webViewAd); 
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);  
        wv.loadUrl(Utility.adURL);

        
        
        /* Configure the Start Button*/
        Button btStart = (Button) findViewById(R.id.game1);
        btStart.setOnClickListener(new Button.OnClickListener() {

          public void onClick(View arg0) {
          	startGame(1);          	
          }
        }); 
        
        
        Button btGameState = (Button) findViewById(R.id.gamestate);
        btGameState.setOnClickListener(new Button.OnClickListener() {

          public void onClick(View arg0) {
            // The current fields go in first so that, with an empty table, getScore leaves them
            // unchanged and the reads below give them back; otherwise stored values replace them.
            // This call also fills the row ids that dataReceived's updateScore later deletes.
            oScore.setAmount(nTotalScore);
            oScore.setGames(nGamesPlayed);
            oScore.setCurrentScore(gameScore);
            oScore.setBlocks(nTotalBlocks);
            oScore.setSound(bSound);          
            oScore.getScore();
            
            bSound = oScore.getSound();
            nGamesPlayed = oScore.getGames();
            nTotalBlocks = oScore.getBlocks();
            gameScore = oScore.getCurrentScore();
            nTotalScore = oScore.getAmount();

           scoreMain.defaultCredits=100;
           scoreMain.conversionRate = 100;
            

          	// scoreMain gets the total as a decimal string in a static field, e.g. 250 becomes
          	// "250".
          	scoreMain.gameScore = ""+nTotalScore;
            Intent intent = new Intent(gameStart.this, scoreMain.class);
           startActivityForResult(intent, NEW_TEXT_REQUEST);
          	
          }
        }); 
        /* Configure the Help Button */
        Button btHelp = (Button) findViewById(R.id.gameHelp);
        btHelp.setOnClickListener(new Button.OnClickListener() {

          public void onClick(View arg0) {
          	Intent intent = new Intent(gameStart.this, Help.class);
            startActivityForResult(intent, NEW_TEXT_REQUEST);            	
          }
        }); 
        
       /* Configure the Support Button */
        Button btSupport = (Button) findViewById(R.id.gameSupport);
        btSupport.setOnClickListener(new Button.OnClickListener() {

          public void onClick(View arg0) {
          	Intent intent = new Intent(gameStart.this, MessageActivity.class);
          	startActivityForResult(intent, NEW_TEXT_REQUEST);            	
          }
        }); 
        
        Button btHeyZap = (Button) findViewById(R.id.heyzap);
        btHeyZap.setOnClickListener(new Button.OnClickListener() {

          public void onClick(View arg0) {
          }
        });
        // The listener does nothing and the button is hidden, so it neither shows nor takes up
        // layout space.
        btHeyZap.setVisibility(View.GONE);
        
        Button btGames = (Button) findViewById(R.id.games);
        btGames.setOnClickListener(new Button.OnClickListener() {

          public void onClick(View arg0) {
            try{
          	Intent intent = new Intent(gameStart.this, games.class);
            // Uses request code 2 where the other launches use NEW_TEXT_REQUEST; onActivityResult
            // ignores both.
            startActivityForResult(intent, 2);
          } catch(Exception e){
        	  
          }
          }
        });
        
        games.DownloadStore = 1;
        showStartingBanner();
    
    }   
    
    /* Display the Starting Banner */
    void showStartingBanner(){
    	Locale curLocale = getResources().getConfiguration().locale;
    	startingBannerImage = (ImageView) findViewById(R.id.startingbanner);
    	// Only when the locale has country kr and language ko is the banner shown; otherwise it is
    	// hidden at once.
    	if(curLocale.getCountry().compareToIgnoreCase("kr")==0 &&
    	   curLocale.getLanguage().compareToIgnoreCase("ko")==0){
          startingBannerImage.setImageResource(R.drawable.all);
  		  startingBannerImage.bringToFront();
  		  flashBanner = new Timer();
  		  TimerTask ttFlash = new TimerTask(){
 		   @Override
 		   public void run(){
 			   // TimerTask runs on the timer's own thread and views may only be changed on the UI
 			   // thread, so hiding the banner after 5000 ms goes through runOnUiThread.
 			   runOnUiThread(new Runnable(){

				public void run() {
			       startingBannerImage.setVisibility(View.GONE);
				}
 		      });
 			   flashBanner.cancel(); // one shot, so the timer's thread can end
 			}
  		  };
  		    
  		  flashBanner.schedule(ttFlash, 5000);
    	} else {
    		startingBannerImage.setVisibility(View.GONE);
    	}
    	
    }
    
    void startGame(int nType){
        // The chosen level goes into the options preferences as a string, e.g. nType 1 is stored
        // as "1"; commit writes it synchronously, before memorygrid is started.
        SharedPreferences preferences = getSharedPreferences("options", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("level", ""+nType);
        editor.commit();
    	
    	
		Intent intent = new Intent(this, memorygrid.class);
        startActivityForResult(intent, NEW_TEXT_REQUEST);       	
    }
    
    /**
     * Most launches share this request code; since onActivityResult is empty, results from all of
     * them are dropped.
     */
    private static final int NEW_TEXT_REQUEST = 1;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	/**
	 * The score and coin callbacks are left empty, so those events change nothing here.
	 */
	public void updateScore(String scr) {
		
	}
	public void AddCoins(String scr) {
		
	}
	
	public void RemoveCoins(String scr) {
		
	}
	/**
	 * Pushes the fields into oScore and writes them with updateScore, which deletes the rows found
	 * by the last getScore and inserts one new row; if the game-state button was never pressed, no
	 * ids are known and older rows stay beside the new one. Returns true in every case, since bRet
	 * never changes and exceptions are caught.
	 */
	public boolean dataReceived() {
		boolean bRet = true;
		try{
		   	scoreMain.gameScore = ""+nTotalScore;
            oScore.setAmount(nTotalScore);
            oScore.setGames(nGamesPlayed);
            oScore.setCurrentScore(gameScore);
            oScore.setBlocks(nTotalBlocks);
            oScore.setSound(bSound);          
            oScore.updateScore();
			
		}catch(Exception et){
			
		}
		
		
		return bRet;
	}
	
	

	/**
	 * Builds the backup as three elements in the order score, gplayed, blks, each holding the
	 * Base64 of the value's decimal text; for nTotalScore 250 the text "250" is encoded between
	 * score tags. Sound and the current game score are not included.
	 */
	public String prepareBackupData() {
		String data="";
		data += "<score>";
		String strTemp = ""+nTotalScore;
		data += Base64.encodeBytes(strTemp.getBytes());
	    data += "</score>"; 
	 	
	    data += "<gplayed>";
		strTemp = ""+nGamesPlayed;
		data += Base64.encodeBytes(strTemp.getBytes());
	    data += "</gplayed>"; 
 	
	    data += "<blks>";
		strTemp = ""+nTotalBlocks;
		data += Base64.encodeBytes(strTemp.getBytes());
	    data += "</blks>"; 
	    return data;
	}
	/**
	 * resetsllExtractedString is called at the start of each of the three backup tags, before
	 * their text is read at the matching end tag; other tags are ignored.
	 */
	public void xmlStartElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI,
			String localName, String qName, Attributes atts) {
	  
		if (localName.equals("score")) {
			parseDataSet.resetsllExtractedString();
		} else if(localName.equals("gplayed")){
			parseDataSet.resetsllExtractedString();
		} else if(localName.equals("blks")){
			parseDataSet.resetsllExtractedString();
		}
	}

	
	
	
	/**
	 * Each tag decodes its text from Base64 and parses it as an int in its own try, so a bad value
	 * leaves only that field at its old value while the others are still restored. The restored
	 * values change only these fields and reach the database only through dataReceived.
	 */
	public void xmlEndElement(TiddaService1.ParseDataSet parseDataSet, String namespaceURI,
			String localName, String qName) {
			if(localName.equals("score")){
				try{
		  		  String gm  = parseDataSet.getsllExtractedString();
		  	      String gm1 = new String(Base64.decode(gm));	
		  	      nTotalScore = Integer.parseInt(gm1);
		  	
				}catch(Exception et){
					}
			} else if(localName.equals("gplayed")){
				try{
		  		  String gm  = parseDataSet.getsllExtractedString();
		  	      String gm1 = new String(Base64.decode(gm));	
		  	      nGamesPlayed = Integer.parseInt(gm1);
		  	
				}catch(Exception et){
					}
			} else if(localName.equals("blks")){
				try{
		  		  String gm  = parseDataSet.getsllExtractedString();
		  	      String gm1 = new String(Base64.decode(gm));	
		  	      nTotalBlocks = Integer.parseInt(gm1);
		  	
				}catch(Exception et){
					}
			}
		
	}

}
