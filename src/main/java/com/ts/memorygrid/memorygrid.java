/*
 * Runs an 8×8 memory game. Each round flashes a random set of cells once, then lets the player
 * click that many cells, and scores the guess. Play calls generatePositions, which clears the
 * board and picks cells with markAdv. A flashBlocks timer then shows and hides them and turns
 * clicking on. ClickedOn counts each click down and, on the last one, compares the clicked cells
 * with the selected ones. It then adjusts scores and the run counter that sets the next round's
 * block count. Totals, block count and the sound setting are loaded into fields in onCreate and
 * saved in onDestroy through a gameScore object.
 */
package com.ts.memorygrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ts.social.TiddaAdUtility;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class memorygrid extends Activity 
{
   final Handler updateHandler = new Handler();
   
   final private static int NEW_TEXT_REQUEST = 1;
   /**
    * butTarget shows the current block count, butLevel the number of rounds played and
    * butTotalscore the running total.
    */
   Button butHelp,  butSound, butPlay, butReset, butScore, butTarget, butLevel, butTotalscore, butTime, butStartMsg;
   TextView gameResult;
   ImageView startingBannerImage;
   WebView view;
   gameScore oScore;
   
   MediaPlayer menuSound, incorrectSound, correctSound, flipSound, tickSound;
   
   /**
    * Saved and restored with the scores; playSound checks it before every sound.
    */
   boolean bSound = true;

   List<shape> shapes;
   shape currentShapes;

   Random rd;
   TimerTask tsk;
   Timer timer, flashTimer, flashBanner;
   /**
    * Grid clicks are ignored while this is false: from Play until flashBlocks finishes, and again
    * after a round's last click.
    */
   boolean clickAllowed = false;

   /**
    * Buttons picked by markAdv for the current round, in pick order; flashBlocks flashes them and
    * ClickedOn checks the clicks against them.
    */
   List<Button> selected;
   /**
    * Cells the player clicked this round, keyed by the row digit followed by the column digit, for
    * example "34" for row 3, column 4.
    */
   Hashtable<String, bubble> clicked;

   /**
    * getBubble and the button tags assume cols is 8, so both must change together.
    */
   final int rows = 8, cols = 8;
   Button but[][];
   boolean bMarkProgress;
   
   /**
    * gameScore and nTotalScore move by the same amount each round, plus or minus nTotalBlocks, so
    * either can go negative.
    */
   int nTotalScore = 0, gameScore=0, targetScore=0, gameTime=0,
       nLevel=0, nGameLevel=-1, nThisLevelScore = 0;
   /**
    * nCurrentBlockCount counts up to nTotalBlocks while markAdv picks cells, then counts down once
    * per new click; reaching 0 ends the round.
    */
   int nCurrentBlockCount = 0, nTotalBlocks = 3;
   /**
    * nCurrentGame is correct rounds minus incorrect rounds at the current block count; Play acts
    * on it when it reaches 3 or -1.
    */
   int nGamesPlayed = 0, nCurrentGame = 0, nAd = 0;

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   // The no-title feature has to be requested before setContentView; Android does not allow it
	   // afterwards.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	   WindowManager.LayoutParams.FLAG_FULLSCREEN);
	   setContentView(R.layout.main1);
      
      // oScore has to be set up before the saved values are read back further down.
      oScore = new gameScore();
      oScore.setPath(Utility.dbPath);
      oScore.init();
      initializeAds();
      
      // Each player is created in its own try block, so one failing sound leaves the others
      // loaded; playSound skips a null player.
      try
      {
      menuSound = MediaPlayer.create(this, R.raw.menu_option);
      }
      catch(Exception e){}
      try
      {
      incorrectSound = MediaPlayer.create(this, R.raw.complete);
      }
      catch(Exception e){}
      try
      {
      correctSound = MediaPlayer.create(this, R.raw.finishedsound2);
      }
      catch(Exception e){}
      try
      {
      flipSound = MediaPlayer.create(this, R.raw.flip);
      }
      catch(Exception e){}
      try
      {
      tickSound = MediaPlayer.create(this, R.raw.tiick);
      }
      catch(Exception e){}

      
      rd = new Random(); 
      
      shapes = new ArrayList<shape>();
      selected = new ArrayList<Button>();
      clicked = new Hashtable<String, bubble>();
      bMarkProgress = false;


      butHelp = (Button) findViewById(R.id.help);
      butHelp.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
            Intent i = new Intent(memorygrid.this, Help.class);
            startActivityForResult(i, NEW_TEXT_REQUEST);
         }
      });

       // Turning sound on plays menuSound straight away as feedback; turning it off makes no
       // sound, because bSound is already false.
       butSound = (Button) findViewById(R.id.sound1);
      butSound.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
        	 if(bSound) 
        	 {
        		 memorygrid.this.butSound.setBackgroundResource(R.drawable.soundoff);
        		 bSound = false;
        	 }
        	 else
        	 {
        		 memorygrid.this.butSound.setBackgroundResource(R.drawable.soundon1);
            	 bSound = true;
            	 playSound(menuSound);
        	 }
         }
      });      
      butPlay = (Button) findViewById(R.id.play);
      butPlay.setOnClickListener(new OnClickListener() {
         public void onClick(View v) {
        	// Clicks stay off until flashBlocks has finished showing the new pattern.
        	clickAllowed = false; 
        	butStartMsg.setVisibility(View.INVISIBLE);
            // Three net wins add one block, for example 4 to 5; a net loss of one removes one,
            // never below 3; either way the run counter starts again at 0.
            if(nCurrentGame == 3)
            {
            	nTotalBlocks = nTotalBlocks + 1;
            	nCurrentGame = 0;
            	butTarget.setText(nTotalBlocks+"");
            }
            else if(nCurrentGame == -1)
            {
            	nTotalBlocks = nTotalBlocks-1;
            	nCurrentGame = 0;
            	if(nTotalBlocks<3)
            		nTotalBlocks = 3;
            	butTarget.setText(nTotalBlocks+"");
            }
            generatePositions(nTotalBlocks);
         }
      });      
      
       // Reset asks for confirmation first; Cancel does nothing.
       butReset = (Button) findViewById(R.id.reset);
       butReset.setOnClickListener(new OnClickListener() {
         public void onClick(View v) 
         {
        	 playSound(menuSound);
        	 new AlertDialog.Builder(memorygrid.this)
             .setTitle(getString(R.string.alertTitle))
             .setMessage(getString(R.string.resetConfirmation))
             .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() 
             {
                public void onClick(DialogInterface dialog, int which) {
                }
             })
             .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() 
             {
                public void onClick(DialogInterface dialog, int which) 
                {
                	// Brings scores, rounds played and block count back to their starting values;
                	// nCurrentGame keeps its value.
                	gameScore = 0;
                	nTotalScore = 0;
                	nGamesPlayed = 0;
                	nTotalBlocks = 3;
                	butTotalscore.setText(""+nTotalScore);
                	butLevel.setText(""+nGamesPlayed);
                	butTarget.setText(""+nTotalBlocks);
                	gameResult.setText("");
                }
             })
             .show();

            
       }
    });      

      
      // The font file is loaded from the app assets and shared by the score, target, level and
      // total displays.
      Typeface myTypeface = Typeface.createFromAsset(getAssets(), "DS-DIGI.TTF");
      butScore = (Button)findViewById(R.id.score);
      butScore.setTypeface(myTypeface);
      butScore.setText(R.string.basic);

      butTarget = (Button)findViewById(R.id.target);
      butTarget.setTypeface(myTypeface);
      butTarget.setTextScaleX(1.1f);

      butLevel = (Button)findViewById(R.id.level);
      butLevel.setTypeface(myTypeface);
      butLevel.setTextScaleX(1.1f);

      gameResult = (TextView)findViewById(R.id.result);
      
      butTotalscore = (Button)findViewById(R.id.totalscore);
      butTotalscore.setTypeface(myTypeface);
      butTotalscore.setTextScaleX(1.1f);
      
      butStartMsg = (Button)findViewById(R.id.startgame);

      
      // The current defaults go into oScore before getScore(), and the fields are read back from
      // it afterwards, so whatever getScore leaves in oScore replaces them.
      oScore .setAmount(nTotalScore);
      oScore .setGames(nGamesPlayed);
      oScore .setCurrentScore(gameScore);
      oScore .setBlocks(nTotalBlocks);
      oScore .setSound(bSound);
      oScore .getScore();
      
      bSound = oScore .getSound();
      nGamesPlayed = oScore.getGames();
      nTotalBlocks = oScore.getBlocks();
      gameScore = oScore.getCurrentScore();
      nTotalScore = oScore.getAmount();
      
      butTotalscore.setText(""+nTotalScore);
      butLevel.setText(""+nGamesPlayed);
      butTarget.setText(""+nTotalBlocks);
      gameResult.setText("");

      // The sound button icon has to match the restored bSound.
      if(!bSound)
      {
   		 butSound.setBackgroundResource(R.drawable.soundoff);
      }
      else
      {
     	 butSound.setBackgroundResource(R.drawable.soundon1);
      }
      
      
      // rows,cols
	  // Only indices 0..7 in each dimension are filled below. The remaining entries stay null.
	  but = new Button[10][11];
	   
      // Array rows run in the opposite order to the id prefix: row 0 holds but70..but77 and row 7
      // holds but00..but07.
      but[0][0] = (Button)findViewById(R.id.but70);
      but[0][1] = (Button)findViewById(R.id.but71);
      but[0][2] = (Button)findViewById(R.id.but72);
      but[0][3] = (Button)findViewById(R.id.but73);
      but[0][4] = (Button)findViewById(R.id.but74);
      but[0][5] = (Button)findViewById(R.id.but75);
      but[0][6] = (Button)findViewById(R.id.but76);
      but[0][7] = (Button)findViewById(R.id.but77);

      but[1][0] = (Button)findViewById(R.id.but60);
      but[1][1] = (Button)findViewById(R.id.but61);
      but[1][2] = (Button)findViewById(R.id.but62);
      but[1][3] = (Button)findViewById(R.id.but63);
      but[1][4] = (Button)findViewById(R.id.but64);
      but[1][5] = (Button)findViewById(R.id.but65);
      but[1][6] = (Button)findViewById(R.id.but66);
      but[1][7] = (Button)findViewById(R.id.but67);

      but[2][0] = (Button)findViewById(R.id.but50);
      but[2][1] = (Button)findViewById(R.id.but51);
      but[2][2] = (Button)findViewById(R.id.but52);
      but[2][3] = (Button)findViewById(R.id.but53);
      but[2][4] = (Button)findViewById(R.id.but54);
      but[2][5] = (Button)findViewById(R.id.but55);
      but[2][6] = (Button)findViewById(R.id.but56);
      but[2][7] = (Button)findViewById(R.id.but57);

      but[3][0] = (Button)findViewById(R.id.but40);
      but[3][1] = (Button)findViewById(R.id.but41);
      but[3][2] = (Button)findViewById(R.id.but42);
      but[3][3] = (Button)findViewById(R.id.but43);
      but[3][4] = (Button)findViewById(R.id.but44);
      but[3][5] = (Button)findViewById(R.id.but45);
      but[3][6] = (Button)findViewById(R.id.but46);
      but[3][7] = (Button)findViewById(R.id.but47);

      but[4][0] = (Button)findViewById(R.id.but30);
      but[4][1] = (Button)findViewById(R.id.but31);
      but[4][2] = (Button)findViewById(R.id.but32);
      but[4][3] = (Button)findViewById(R.id.but33);
      but[4][4] = (Button)findViewById(R.id.but34);
      but[4][5] = (Button)findViewById(R.id.but35);
      but[4][6] = (Button)findViewById(R.id.but36);
      but[4][7] = (Button)findViewById(R.id.but37);
    
      but[5][0] = (Button)findViewById(R.id.but20);
      but[5][1] = (Button)findViewById(R.id.but21);
      but[5][2] = (Button)findViewById(R.id.but22);
      but[5][3] = (Button)findViewById(R.id.but23);
      but[5][4] = (Button)findViewById(R.id.but24);
      but[5][5] = (Button)findViewById(R.id.but25);
      but[5][6] = (Button)findViewById(R.id.but26);
      but[5][7] = (Button)findViewById(R.id.but27);

      but[6][0] = (Button)findViewById(R.id.but10);
      but[6][1] = (Button)findViewById(R.id.but11);
      but[6][2] = (Button)findViewById(R.id.but12);
      but[6][3] = (Button)findViewById(R.id.but13);
      but[6][4] = (Button)findViewById(R.id.but14);
      but[6][5] = (Button)findViewById(R.id.but15);
      but[6][6] = (Button)findViewById(R.id.but16);
      but[6][7] = (Button)findViewById(R.id.but17);

      but[7][0] = (Button)findViewById(R.id.but00);
      but[7][1] = (Button)findViewById(R.id.but01);
      but[7][2] = (Button)findViewById(R.id.but02);
      but[7][3] = (Button)findViewById(R.id.but03);
      but[7][4] = (Button)findViewById(R.id.but04);
      but[7][5] = (Button)findViewById(R.id.but05);
      but[7][6] = (Button)findViewById(R.id.but06);
      but[7][7] = (Button)findViewById(R.id.but07);

      // rows,cols
	  bubbles = new bubble[10][11];

      // Builds one bubble per cell and tags each button with its index row*cols+col, for example
      // row 2, column 3 gives tag 19, which getBubble turns back into the cell.
      for(int i = 0; i<rows; i++)
    	  for(int j=0; j<cols; j++)
        {
        	bubble blb = new bubble();
        	blb.row = i;
        	blb.col = j;
        	blb.colorIndex = 0;
        	blb.mark = false;
        	blb.but = but[i][j];
        	blb.bDirty = false;

        	bubbles[i][j] = blb;
            but[i][j].setTag(i*cols+j);
 
            but[i][j].setOnClickListener(new OnClickListener() {
               public void onClick(View v) {
                  Button bt = (Button) v;
                  // Clicks during the flash or after the round has ended are dropped here.
                  if(clickAllowed) ClickedOn(bt);
               }
            });
        }
     showStartingBanner();

	}
	bubble bubbles[][];

	/**
	 * Only for Korean language with country KR, shows the banner image above everything else for
	 * five seconds; in every other locale it is hidden at once.
	 */
	void showStartingBanner()
	{
		Locale curLocale = getResources().getConfiguration().locale;
		startingBannerImage = (ImageView)findViewById(R.id.startingbanner);

		if(curLocale.getCountry().compareToIgnoreCase("kr") == 0 &&
			curLocale.getLanguage().compareToIgnoreCase("ko") == 0)
			{
				startingBannerImage.setImageResource(R.drawable.all);

				startingBannerImage.bringToFront();
				flashBanner = new Timer();
				TimerTask ttFlash = new TimerTask()
				{
					public void run()
					{
						runOnUiThread(new Runnable() 
						{
							public void run()   
							{
								startingBannerImage.setVisibility(View.GONE);
							}
						}); // runOnUiThread
						flashBanner.cancel(); // one shot, so the timer's thread can end
					} // run
				}; // TimerTask
				// hide the banner after five seconds
				flashBanner.schedule(ttFlash, 5000);
			}
		else
		{
			startingBannerImage.setVisibility(View.GONE);
		}
	}
   /**
    * Does nothing when sound is off or the player could not be created; any exception from start()
    * is swallowed.
    */
   void playSound(MediaPlayer mp)
   {
   	if(!bSound || mp == null) return;
    	
   	try
   	{
   		mp.start();
   	}
   	catch(Exception e){}
   }

   
   
   /**
    * Saves the same five values that onCreate reads back through getScore(), then releases the
    * players that onCreate created.
    */
   @Override
   protected void onDestroy() 
   {
      oScore.setAmount(nTotalScore);
      oScore.setGames(nGamesPlayed);
      oScore.setCurrentScore(gameScore);
      oScore.setBlocks(nTotalBlocks);
      oScore.setSound(bSound);
      oScore.updateScore();
      // Runs only after the values above are saved; skips players that were never created.
      for(MediaPlayer mp : new MediaPlayer[] {menuSound, incorrectSound, correctSound, flipSound, tickSound})
      {
         if(mp != null) mp.release();
      }
      
      super.onDestroy();
   }
   
   /**
    * Handles one click on a hidden cell. When the last allowed click lands, it judges the round,
    * updates the scores and display, and blocks further clicks.
    */
   private void ClickedOn(Button bt)
   {
	   if(bt == null) return;
	   
	   // The tag set in onCreate holds the cell index, which getBubble decodes.
	   bubble blb = getBubble(bt.getTag().toString());
	   
	  // Cells already showing (colorIndex 1) are ignored, so clicking the same cell twice uses up
	  // only one of the player's clicks.
	  if(blb.colorIndex == 0)
	  {
		  // The key is the row followed by the column, for example row 5, column 0 gives "50";
		  // rows and columns are single digits, so keys cannot collide.
		  String key = "";
		  key += blb.row;
		  key += blb.col;
		  clicked.put(key, blb);
		  bt.setBackgroundResource(R.drawable.img12);
		  blb.colorIndex = 1;
		  nCurrentBlockCount--;

		  // The player gets exactly as many clicks as cells were selected, so a single wrong click
		  // also means a selected cell was missed.
		  if(nCurrentBlockCount == 0)
		  {
			  boolean bOk = true;
			  Hashtable<String, bubble> btHash = new Hashtable<String, bubble>();
			  // Every selected cell that was not clicked is shown with the same image as a click,
			  // revealing the answer; cells that were hit go into btHash.
			  for(int i = 0; i<selected.size(); i++)
			  {
				  Button b = selected.get(i);
				  bubble bb = getBubble(b.getTag().toString());
				  
				  key = "";
				  key += bb.row;
				  key += bb.col;
				  if(clicked.get(key)==null)
				  {
					  bOk = false;
					  b.setBackgroundResource(R.drawable.img12);
				  }
				  else
				  {
					  btHash.put(key, bb);
				  }
			  }

			  // Clicked cells missing from btHash were wrong guesses and get the img13 background.
			  if(bOk == false )
			  {
				  // mark every clicked block that was not part of the answer
				  Set<String> st = clicked.keySet();
				  Iterator<String> itr = st.iterator();
				  
				  while(itr.hasNext())
				  {
					  String st1 = itr.next();
					  
					  if(!btHash.containsKey(st1))
					  {
						  bubble bb = clicked.get(st1);
						  bb.but.setBackgroundResource(R.drawable.img13);
					  }
				  }
				  
				  // Losing a 5-block round takes 5 from both scores and moves the run counter down
				  // by one; winning adds 5 and moves it up.
				  nCurrentGame--;
				  gameResult.setText(getString(R.string.incorrect));
				  gameScore -= nTotalBlocks;
				  nTotalScore -= nTotalBlocks;
				  playSound(incorrectSound);
			  }
			  else
			  {
				  nCurrentGame++;
				  gameResult.setText(getString(R.string.correct));
				  gameScore += nTotalBlocks;
				  nTotalScore += nTotalBlocks;
				  playSound(correctSound);
			  }
			  nGamesPlayed++;
			  butTotalscore.setText(""+nTotalScore);
			  butLevel.setText(""+nGamesPlayed);
			  // No further clicks are taken until the next Play.
			  clickAllowed = false;
		      
			  // Three net wins at 10 blocks finish the game: a dialog is shown and play starts
			  // again at 3 blocks.
			  if(nTotalBlocks == 10 && nCurrentGame == 3)
			  {
			         new AlertDialog.Builder(this)
		             .setTitle(getString(R.string.alertTitle))
		             .setMessage(getString(R.string.completedgame))
		             .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() 
		             {
		                public void onClick(DialogInterface dialog, int which) {
		                }
		             })
		             .show();
			         nCurrentGame = 0;
		        	 nTotalBlocks = 3;
		        	 butTarget.setText(nTotalBlocks+"");
			  }
		  }
		  else
		  {
			  playSound(tickSound);
		  }
	   }
	}
	/**
	 * Turns a tag back into its cell, for example "19" gives row 19/8 = 2 and column 19 - 16 = 3.
	 * The tag has to be a number from 0 to 63, or parsing or indexing throws.
	 */
	bubble getBubble(String tag)
	{
		int nTag = Integer.parseInt(tag);
		int nRow = nTag/cols;
		int nCols = nTag - nRow * cols;
		return bubbles[nRow][nCols];
	}
	
    /**
     * Play and Reset are disabled during the flash and enabled again when flashBlocks finishes.
     */
    private void enableDisable(boolean bEnable)
    {
    	butPlay.setEnabled(bEnable);
    	butReset.setEnabled(bEnable);
    }

   /**
    * Starts a round of the given size: clears the board and click state, picks the cells, and
    * schedules the flash.
    */
   void generatePositions(int images)
   {
      enableDisable(false);
      
      // The counter has to start at 0 because markAdv counts it up to nTotalBlocks.
      nCurrentBlockCount = 0;
      nTotalBlocks = images;
      clicked.clear();
      
      gameResult.setText("");
      
      // Resets every cell to hidden, unmarked and not yet flashed, so nothing from the last round
      // affects the picks or the flash.
      for(int i = 0; i<rows; i++)
      	for(int j=0; j<cols;j++)
      	{
            bubble blb = getBubble(but[i][j].getTag().toString());
            if(blb != null)
            {
      			blb.colorIndex = 0;
      			blb.mark = false;
      			blb.bDirty = false;
      			but[i][j].setBackgroundResource(R.drawable.img11);
            }
      	}
      
      selected.clear();

         //generate random positions
         int n1 = rd.nextInt(rows);
         int n2 = rd.nextInt(cols);
         
         markAdv(n1, n2, 0);
         playSound(flipSound);

         //now we need to flash all of them on and off
         flashTimer = new Timer();
         TimerTask tt = new flashBlocks();
         flashTimer.schedule(tt, 1000, 700);
   }


   /**
    * Per-cell state: colorIndex 0 is hidden (img11) and 1 is shown (img12); mark means picked this
    * round; bDirty means the cell has finished its flash.
    */
   class bubble
   {
      boolean bDirty;
      Button but;
      int col;
      int colorIndex;
      boolean mark;
      int row;

      public bubble() {}
   }

   /**
    * Each tick runs on the UI thread and toggles every selected cell together. Tick 1 shows them
    * all; tick 2 hides them all and marks them done; on tick 3 none are left, so the timer stops
    * and play is enabled. Hiding sets colorIndex back to 0, which ClickedOn needs to accept clicks
    * on those cells.
    */
   class flashBlocks extends TimerTask
   {
      public void run()
      {
         runOnUiThread(new Runnable() 
         {
            public void run()   
            {
               Button flashBut= null;
               
               // every block not yet shown toggles; after one on/off cycle it is done
               for(int i = 0; i<selected.size(); i++)
               {
             	  Button bt = selected.get(i);
             	  bubble blb = getBubble(bt.getTag().toString());
             	  if(!blb.bDirty)
             	  {
             		  flashBut = bt;
             		  if(flashBut != null)
             		  {
             			  if(blb.colorIndex == 0)
             			  { 
             				  flashBut.setBackgroundResource(R.drawable.img12);
             				  blb.colorIndex = 1;
             			  }
             			  else
             			  {
             				  flashBut.setBackgroundResource(R.drawable.img11);
             				  blb.colorIndex = 0;
             				  blb.bDirty = true;
             			  }
             		  }
             	  }
               }
               
               // flashBut stays null only when every selected cell is done, which ends the flash.
               if(flashBut == null)
               {
             	  flashTimer.cancel();
             	  
             	  clickAllowed = true;
             	  enableDisable(true);
               }
            }
         });
      }
   }
   class shape
   {
      List<String> images;
      int target;
   }
   /**
    * Marks cells by a walk from (x, y): each step uses rd.nextInt(4) to choose one of four moves,
    * until nCurrentBlockCount reaches nTotalBlocks. generatePositions calls markAdv instead.
    */
   void mark(int x, int y, int color)
   {
      int x1 = x, y1 = y;

      while (nCurrentBlockCount < nTotalBlocks)
      {
    	  bubble blb = getBubble(but[x1][y1].getTag().toString());
    	  
    	  if(blb != null && !blb.mark)
    	  {
		      nCurrentBlockCount++;
		      selected.add(but[x1][y1]);
      	      blb.mark = true;
    	  }

         int n = rd.nextInt(4);

         if (n == 0)
         {
            if (x1 < 7) x1 = x + 1;
         }
         else if (n == 1)
         {
            if (x1 > 0) x1--;
         }
         else if (n == 2)
         {
            if (y1 > 0) y1--;
         }
         else if (n == 3)
         {
            if (y1 < 7) y1++;
         }
      }
   }

   /**
    * Marks the start cell and then random cells, skipping any already marked, until
    * nCurrentBlockCount reaches nTotalBlocks. There are only 64 cells, so nTotalBlocks must not be
    * more than 64 or the loop never ends.
    */
   void markAdv(int x, int y, int color)
   {
      int x1 = x, y1 = y;

      while (nCurrentBlockCount < nTotalBlocks)
      {
    	  bubble blb = getBubble(but[x1][y1].getTag().toString());
    	  if(blb != null && !blb.mark)
    	  {
    	      nCurrentBlockCount++;
    	      selected.add(but[x1][y1]);
    	      blb.mark = true;
    	  }

    	  x1 = rd.nextInt(rows);
    	  y1 = rd.nextInt(cols);
      }
   }

   /**
    * Passes the ad frame from the layout and the ad identifiers to the ad utility's banner setup;
    * onCreate calls this once.
    */
   void initializeAds()
   {
	   FrameLayout ly = (FrameLayout)findViewById(R.id.adFrameLayout);
	   
	   TiddaAdUtility.initBannerNativeAd(this, ly, "mblocksand", 18, "YOUR_PUBLISHER_ID", 
			   "YOUR_APP_ID", "YOUR_WEB_AD_ID", "YOUR_AD_ID");
   }
}
