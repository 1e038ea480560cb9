/*
 * Shows one dictionary entry, chosen by the "item_id" extra, and lets the user add it to or remove
 * it from favorites. onCreate copies the row's fields into instance fields and closes its query
 * right away. CanSave then checks the favorite table so the right star icon shows first. The two
 * stacked star views swap visibility when tapped, calling SaveSuccess to insert a favorite row or
 * DeleteSuccess to remove it. The web search button hands the character to Browser.
 */
package com.raltanix.guhanyu;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skyapp.util.DBHelper;
import com.skyapp.util.FavoriteDB;

public class Detail extends Activity {
	TextView content, bushout, pinyint, hanzit, strokest, summaryt,baseexplain,deepexplain,wubi;
	SQLiteDatabase ziDB;
	SQLiteDatabase fDB;
	Cursor cursor, c;
	String hanzid, bushoud, pinyind, detail, summary, wubid,fzi;
	
	RelativeLayout mAdContainer;
	int strokesd, id;
	Favorite favorite;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);	

		int item_id = getIntent().getIntExtra("item_id", 0);	
		// item_id is an int, so it is concatenated into the SQL. A missing extra gives 0.
		String sql = "select _id,zi,bushou,pinyin,bihua,shiyi from ghy where _id=" + item_id;
		ziDB = new DBHelper(this).getWritableDatabase();
		cursor = ziDB.rawQuery(sql, null);
		// With no matching row, the fields keep null or 0, and the labels below show those values.
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			id = cursor.getInt(0);
			hanzid = cursor.getString(1);
			bushoud = cursor.getString(2);
			pinyind = cursor.getString(3);
			strokesd = cursor.getInt(4);
			detail = cursor.getString(5);
		}
		// The values are already copied into fields, so the cursor and database are closed here.
		// onDestroy closes them a second time.
		cursor.close();
		ziDB.close();
		hanzit = (TextView) findViewById(R.id.label_hanzi);
		pinyint = (TextView) findViewById(R.id.label_pinyin);
		bushout = (TextView) findViewById(R.id.label_bushou);
		strokest = (TextView) findViewById(R.id.label_strokes);
		content = (TextView) findViewById(R.id.label_detail);
		deepexplain = (TextView) findViewById(R.id.label_deepexplain);

		hanzit.setText(hanzid);
		pinyint.setText("拼音: " + pinyind);
		bushout.setText("部首: " + bushoud);
		strokest.setText("笔画: " + strokesd);		
		content.setText(detail);		
		
		ImageButton websearch = (ImageButton) findViewById(R.id.websearch);
		websearch.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Intent intent = new Intent(Detail.this,Browser.class);
				Bundle bundle = new Bundle();
				// The character is passed as both the search text and the page title.
				bundle.putString("websearch", hanzid);
				bundle.putString("title", hanzid);
				intent.putExtras(bundle);
				startActivity(intent);

			}});
		TextView backbtn = (TextView) findViewById(R.id.back_btn);
		backbtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Detail.this.finish();

			}});
		final ImageView favoriten = (ImageView) findViewById(R.id.iv_favorite_normal);
		final ImageView favoritep = (ImageView) findViewById(R.id.iv_favorite_pressed);
		// CanSave returning false means the id is already a favorite, so the screen starts with
		// the pressed star showing.
		if(!CanSave())
		{
			favoritep.setVisibility(View.VISIBLE);
			favoriten.setVisibility(View.INVISIBLE);
		}
		// Exactly one of the two stacked star views is visible at a time, and each tap swaps them
		// before changing the favorite table.
		favoriten.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				favoritep.setVisibility(View.VISIBLE);
				favoriten.setVisibility(View.INVISIBLE);
				SaveSuccess();
			}});
		favoritep.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				favoriten.setVisibility(View.VISIBLE);
				favoritep.setVisibility(View.INVISIBLE);
				DeleteSuccess();
			}});
	}
	/**
	 * Looks for a favorite row whose index_id equals this entry's _id. It returns false if one
	 * exists and true otherwise. fDB and c stay in fields, and onDestroy closes them.
	 */
	public boolean CanSave()
	{
		fDB = new FavoriteDB(this).getWritableDatabase();
		c = fDB.rawQuery("select index_id from favorite where index_id = "+ id,null);
		if(c.getCount() > 0)
			return false;
		else
		{
			c.close();
			fDB.close();
			return true;
		}
	} 
	private void SaveSuccess()
	{
		java.util.Date time = new java.util.Date();		
		ContentValues values = new ContentValues();			
		values.put("index_id",id);
		values.put("zi", hanzid);
		values.put("bushou", bushoud);
		values.put("pinyin", pinyind);
		values.put("bihua", strokesd);
		// The timestamp in milliseconds is what Favorite sorts on, newest first.
		values.put("time", time.getTime());
		FavoriteDB helper = new FavoriteDB(getApplicationContext());
		helper.insert(values);
		helper.close();
		Toast.makeText(Detail.this,"添加收藏成功！", Toast.LENGTH_SHORT).show();
	}
	private void DeleteSuccess()
	{
		FavoriteDB helper = new FavoriteDB(getApplicationContext());
		// Removal goes by index_id, the id that CanSave looks up, so only this row's favorite goes.
		helper.getWritableDatabase().delete("favorite", "index_id = ?", new String[] { String.valueOf(id) });
		helper.close();
		Toast.makeText(Detail.this,"删除成功！", Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes all four handles. c and fDB are set because onCreate always calls CanSave.
		cursor.close();
		c.close();
		ziDB.close();
		fDB.close();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
}
