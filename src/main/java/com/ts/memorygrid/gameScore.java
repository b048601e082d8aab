/*
 * Keeps one game's saved state (credits, sound flag, current score, target and level) in fields
 * and stores it as rows of an SQLite score table. Callers set fields first; init creates the table
 * if missing, getScore copies stored values over the fields and records the row ids it saw, and
 * updateScore deletes those rows and inserts one row from the current fields. Each method opens
 * the database at dbPath and closes it before returning, so setPath must come first.
 */
package com.ts.memorygrid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class gameScore {
	String dbPath;
	boolean bSound;
	int nAmount;
	int level;
	int target;
	int score;
	/**
	 * Ids of the rows read by the last getScore; updateScore deletes exactly these, so rows not
	 * seen by that getScore are kept.
	 */
	List<String> recID = new ArrayList<String>();
	/**
	 * Every value column is text, so numbers are written as strings and read back with
	 * Integer.parseInt.
	 */
	String CREATE_TABLE_SCORE = "create table score (id integer primary key autoincrement, "
		      + "credits text not null, sound text not null, currentscore text not null, target text not null, level text not null);";
	
	void setPath(String strPath){
		dbPath = strPath;
	}
	void setSound(boolean bSound){
		this.bSound = bSound;
	}
	boolean getSound(){
		return bSound;
	}
	void setAmount(int nPts){
		this.nAmount = nPts;
	}
	int getAmount(){
		return nAmount;
	}
	
	/**
	 * The games count is kept in the level field and column, and blocks in target.
	 */
	void setGames(int nGames){
		this.level = nGames;
	}
	int getGames(){
		return level;
	}
	void setBlocks(int blocks){
		this.target = blocks;
	}
	int getBlocks(){
		return target;
	}
	void setCurrentScore(int score){
		this.score = score;
	}
	int getCurrentScore(){
		return score;
	}
	
	
	void init(){
		SQLiteDatabase myDB =null;
		try{
		 
		  myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		  // A query on the table reveals whether it exists: if it is missing, SQLite raises
		  // SQLiteException, and only then is the table created.
		  try 
		  {
		    final String SELECT_SCORE = "select * from score";
		    myDB.rawQuery(SELECT_SCORE,new String[] {}).close();
		  } catch (SQLiteException e) 
		  {
		    // the table does not exist yet
		    myDB.execSQL(CREATE_TABLE_SCORE);
		  }
		}catch(Exception e){
		}
		if(myDB !=null){
		  myDB.close();
		}
	}

	
	/**
	 * Reads every row in turn, so with several rows the last row's value wins for each field.
	 * recID is cleared first and ends with every row's id, so the next updateScore deletes them
	 * all. On an empty table the loop never runs and all fields keep the values set before the call.
	 */
	void getScore(){
		SQLiteDatabase myDB =null;
		try{
          final String SELECT_SCORE = "select * from score";   	  
 		  myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		  Cursor cur =myDB.rawQuery(SELECT_SCORE,new String[] {});	
		  cur.moveToFirst();
		  String name, val;
		  int numcols = cur.getColumnCount();
		  recID.clear();
		  
		  // Columns are matched by name, ignoring case, so column order doesn't matter and an
		  // unknown column is passed over.
		  while (cur.getPosition() < cur.getCount()) {
             for(int idx=0; idx<numcols;idx++){
	           name = cur.getColumnName(idx);
	           val  =cur.getString(idx);
	           
	           if(name.equalsIgnoreCase("credits")){
	        	   // A value that isn't a number throws here and the outer catch ends the reading,
	        	   // leaving the fields set so far.
	        	   this.nAmount = Integer.parseInt(val);
	           
	           }else if(name.equalsIgnoreCase("sound")){
          	     // Only the text true, in any case, turns sound on; anything else turns it off.
          	     if(val.equalsIgnoreCase("true")){
          		   this.bSound = true;
          	     }else{
           	       this.bSound = false;
          	     }
	           } else if(name.equalsIgnoreCase("currentscore")){
		           this.score= Integer.parseInt(val);
		       
				}  else if(name.equalsIgnoreCase("target")){
		            this.target = Integer.parseInt(val);
			   
	           } else if(name.equalsIgnoreCase("level")){
		           this.level = Integer.parseInt(val);
	           
			   } else if(name.equalsIgnoreCase("id")){
			       recID.add(val);
	           }
	        }
            cur.moveToNext();
	      }
	      cur.close();
		} catch(Exception et){
		}
    
		if(myDB !=null){
		  myDB.close();
		}
	}
	void updateScore(){
		SQLiteDatabase myDB =null;
		try{
 		  myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
 		  // Each id is deleted in its own transaction; an id already deleted by an earlier call
 		  // matches no row and changes nothing.
 		  for(int k=0; k<recID.size();k++){
 		    String id = recID.get(k);
 		    if(id.equalsIgnoreCase("")){
                //do nothing;
 		    }else{
 		      myDB.beginTransaction(); 
 		      myDB.execSQL("DELETE FROM score WHERE id=?", new Object[] {id});  	       	  
 		      myDB.setTransactionSuccessful();
 		      myDB.endTransaction();
 		    }
 		  }
		} catch(Exception et){
		}
    
		if(myDB !=null){
		  myDB.close();
		}
		
		// The insert reopens the database after the delete pass, so it still runs when a delete
		// failed.
		try{
 		   myDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		   myDB.beginTransaction(); 
    	   String sound1;
    	   if(this.bSound){
 	    	sound1 = "true";
 	       } else{
	    	sound1 = "false";	
	       }
    		   
 	       // The null id lets autoincrement assign a new key; sound is stored as the text true or
 	       // false and numbers as quoted strings, e.g. nAmount 120 becomes '120'.
 	       myDB.execSQL("INSERT INTO score VALUES(null, '"+this.nAmount+"' , '"+ sound1+"' , '"+this.score+"' , '"+this.target+"' , '"+this.level+"')");	
 
 	       myDB.setTransactionSuccessful();
 	       myDB.endTransaction();
	
       
		}catch(Exception et){
		}
    if(myDB !=null){
		myDB.close();
	}
		
	}
}
