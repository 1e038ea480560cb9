/*
 * Home screen that shows an animated cloud of ten characters taken from a random run of ghy ids. A
 * tap on the shake label or a device shake refills the cloud. initView loads ten-id windows into
 * the static keywords and id arrays, and feedKeywordsFlow hands them to KeywordsFlow. Tapping a
 * character looks up its _id and opens Detail. The query button sends the typed text to
 * SearchActivity. A double back press exits.
 */
package com.raltanix.guhanyu;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltanix.guhanyu.ShakeListener.OnShakeListener;
import com.skyapp.util.DBHelper;

public class HomeActivity extends Activity {
	/**
	 * Each initView call refills these arrays, with keywords[n] and id[n] coming from the same
	 * row.
	 */
	public static String[] keywords = null;
	public static int[]  id = null;
	Cursor cursor;
	private TextView shake;
	ShakeListener mShakeListener = null;
	private EditText editText;
	private KeywordsFlow keywordsFlow;//多关键字动画
	
	public SQLiteDatabase ziDB;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);		
      
		keywordsFlow = (KeywordsFlow) findViewById(R.id.frameLayout1);
		keywordsFlow.setDuration(800l);
		initView();
		feedKeywordsFlow(keywordsFlow, keywords);
		keywordsFlow.go2Show(2);
		
		
		editText = (EditText)findViewById(R.id.editText1);				
		shake = (TextView) findViewById(R.id.shake);
		shake.setClickable(true);
		shake.setFocusable(true);
		shake.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				initView();

				keywordsFlow.rubKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.go2Show(2);
				initView();
			}});


		mShakeListener = new ShakeListener(HomeActivity.this);    
		mShakeListener.setOnShakeListener(new OnShakeListener() {
			public void onShake() {
				initView();
				keywordsFlow.rubKeywords();
				feedKeywordsFlow(keywordsFlow, keywords);
				keywordsFlow.go2Show(2);
				initView();
			}
		});

		Button favoritebtn = (Button) findViewById(R.id.favoritebtn);
		favoritebtn.setClickable(true);
		favoritebtn.setFocusable(true);
		favoritebtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, Favorite.class);
				startActivity(intent);				
			}});		
        //实现一键查询功能
		keywordsFlow.setOnItemClickListener(new OnClickListener(){

			public void onClick(View v) {
				String keyword = ((TextView)v).getText().toString();					
				int key_id = 0;
				// The character is bound as a parameter. The loop keeps the _id of the last
				// matching row, and key_id stays 0 when nothing matches.
				String sql ="select _id from ghy where zi = ?"; 
				openDB();
				cursor = ziDB.rawQuery(sql, new String[] {keyword});
				while(cursor.moveToNext()){
					key_id = cursor.getInt(0);
				}
				Intent intent = new Intent(HomeActivity.this,Detail.class);
				intent.putExtra("item_id", key_id);
				startActivity(intent);
				// The id is already copied out, so the cursor and database opened by openDB can be
				// closed after the activity starts.
				closeDB();

			}});
		Button query = (Button) findViewById(R.id.query);
		query.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				final String content = editText.getText().toString();

				// An empty field does nothing. Text is sent untrimmed.
				if(content.length() > 0)
				{
					Intent intent = new Intent(HomeActivity.this,SearchActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("searchContent", content);
					bundle.putString("title",getString(R.string.app_name));
					intent.putExtras(bundle);
					startActivity(intent);

				}

			}});

	}
	private void openDB() {                                          //打开数据库

		ziDB = new DBHelper(this).getWritableDatabase();
	}

	private void closeDB() {                                          //关闭数据库

		cursor.close();
		ziDB.close();
	}
	//首页动画的数据库操作
	private void initView(){
		// num1 ranges from 0 to 3921, and the strict bounds select ids num1+1 through num1+10. For
		// example, num1 = 100 gives ids 101 to 110.
		int num1 = (int) (0 + Math.random() * 3922);
		int num2 = num1 + 11;
		String sql = "select _id, zi from ghy where _id >\'"+num1+"\'"+"and _id <\'"+num2+"\'";

		ziDB = new DBHelper(this).getWritableDatabase();
		cursor = ziDB.rawQuery(sql,null);
		// The arrays are sized to the actual row count, so fewer rows give shorter arrays.
		keywords = new String[cursor.getCount()];
		id = new int[cursor.getCount()];
		int n =0;

		while(cursor.moveToNext()){

			keywords[n] = cursor.getString(1);
			id[n] = cursor.getInt(0);
			++n;
		}
		// Logs the second keyword, which needs at least two rows.
		Log.i("key",keywords[1]);
		cursor.close();
		ziDB.close();
	}
	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow, String[] arr) {
		for (int i = 0; i < 10; i++) {
			// Reads indices 0 to 9, so arr must hold at least ten entries. Only a window whose ten
			// ids all exist provides them.
			keywordsFlow.feedKeyword(arr[i]);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within 2000 ms of the first exits the app, and any other back press
		// shows the hint toast and restarts the timer.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {              
			if ((System.currentTimeMillis() - exitTime) > 2000) {                      
				Toast.makeText(getApplicationContext(), "再按一次退出古汉语字典", Toast.LENGTH_SHORT).show(); 
				exitTime = System.currentTimeMillis();   
			} else {
				finish();
				System.exit(0);
			}
			return true;  
		}  
		return super.onKeyDown(keyCode, event);  
	}  
	/**
	 * With exitTime starting at 0, the first press is always more than 2000 ms later, so it only
	 * shows the toast.
	 */
	private long exitTime = 0;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes whatever cursor and database were opened last by initView or the character tap.
		cursor.close();
		ziDB.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected 	void onResume() {
		super.onResume();
	}
}
