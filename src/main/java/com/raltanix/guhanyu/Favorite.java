/*
 * Shows the saved favorites, newest first, and lets the user open, delete or clear them. onCreate
 * queries the favorite table and binds the cursor to the list. A tap opens Detail with the entry's
 * index_id. A long press or the edit button shows a confirm dialog. On yes, it deletes through
 * FavoriteDB, then swaps in a fresh cursor and adapter. onRestart relaunches the activity, so
 * changes made in Detail show up when the user comes back.
 */
package com.raltanix.guhanyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.skyapp.util.FavoriteDB;

public class Favorite extends Activity{
	public  SQLiteDatabase fDB;
	FavoriteDB helper;
	public SimpleCursorAdapter listViewAdapter;
	Cursor cursor;
	RelativeLayout mAdContainer;
	/**
	 * index_id is bound to the hidden item_id view, and a tap passes it to Detail as the ghy _id.
	 * It is not the favorite row's own _id.
	 */
	private String[] listViewItemContent = {"zi", "pinyin", "bushou","bihua", "index_id"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite);
		mAdContainer = (RelativeLayout) findViewById(R.id.adcontainer);
		helper = new FavoriteDB(this);
		// _id is selected for the adapter. Sorting by time desc puts the most recently saved
		// favorite at the top.
		String sql ="SELECT _id,index_id,zi,pinyin,bushou,bihua,time FROM favorite order by time desc";
		fDB = new FavoriteDB(this).getWritableDatabase();
		cursor = fDB.rawQuery(sql, null);
		// Only this first cursor is managed by the activity. Each replacement made in a dialog
		// handler is left unmanaged, and onDestroy closes it.
		startManagingCursor(cursor);
		//取得ListView对象
		final ListView listView = (ListView) findViewById(R.id.list_result);
		// ListView Item的id
		final String[] listViewItemContent = this.listViewItemContent;
		final int[] listViewItemContentId = new int[] {
				R.id.item_hanzi,
				R.id.item_pinyin,
				R.id.item_bushou,
				R.id.item_strokes,
				R.id.item_id
		};
		listViewAdapter = new SimpleCursorAdapter(this,R.layout.favorite_list_item,cursor,listViewItemContent,listViewItemContentId);
		listView.setAdapter(listViewAdapter);
		listView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {


				TextView tv = (TextView) view.findViewById(R.id.item_id);
				int item_id = Integer.parseInt(tv.getText().toString());  
				Intent intent = new Intent(Favorite.this, Detail.class);
				intent.putExtra("item_id", item_id);
				startActivity(intent);

			}

		});
		// One builder serves both dialogs. Each handler sets the message and both buttons again
		// before create, so the last settings never carry over.
		final Builder builder = new AlertDialog.Builder(this); 
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, final long id) {

				builder.setMessage("确定删除该记录？") 
				.setPositiveButton("是", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) {
						// The long-press id is the adapter's row id, which is the favorite table's
						// _id column, narrowed to int for helper.del.
						helper.del((int) id);
						// The list is rebuilt with a new query instead of requerying the adapter;
						// the replaced cursor is closed first.
						stopManagingCursor(cursor);
						cursor.close();
						cursor = fDB.rawQuery("SELECT _id,index_id,zi,pinyin,bushou,bihua,time FROM favorite order by time desc", null);
						listViewAdapter = new SimpleCursorAdapter(getApplicationContext(),R.layout.favorite_list_item,cursor,listViewItemContent,listViewItemContentId);
						listView.setAdapter(listViewAdapter);

					} 
				}) 
				.setNegativeButton("否", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) { 
					} 
				});  
				AlertDialog ad = builder.create();  
				ad.show();  


				return true;
			}

		});	
		// This covers a list that is empty when the screen opens. setEmptyView below handles the
		// list emptying later.
		if(listViewAdapter.getCount() <=0)
		{
			LinearLayout tip = (LinearLayout) findViewById(R.id.tip);
			tip.setVisibility(View.VISIBLE);
			

		}
		LinearLayout tip = (LinearLayout) findViewById(R.id.tip);
		tip.setPadding(0, 100, 0, 70);
		// The tip also shows when a delete below empties the list.
		listView.setEmptyView(tip);
		TextView editbtn = (TextView) findViewById(R.id.editbtn);
		editbtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				builder.setMessage("确定清空收藏夹？") 
				.setPositiveButton("是", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) {
						// Confirmed from the "clear favorites" dialog, this calls del with no row
						// id and then rebuilds the list the same way a single delete does.
						helper.del();
						stopManagingCursor(cursor);
						cursor.close();
						cursor = fDB.rawQuery("SELECT _id,index_id,zi,pinyin,bushou,bihua,time FROM favorite order by time desc", null);
						listViewAdapter = new SimpleCursorAdapter(getApplicationContext(),R.layout.favorite_list_item,cursor,listViewItemContent,listViewItemContentId);
						listView.setAdapter(listViewAdapter);

					} 
				}) 
				.setNegativeButton("否", new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog, int which) { 
					} 
				});  
				AlertDialog ad = builder.create();  
				ad.show();

			}});
		TextView backbtn = (TextView) findViewById(R.id.back_btn);
		backbtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Favorite.this.finish();
			}});
	}
	/**
	 * Finishes this instance and starts a new one, so onCreate reruns the query and the list
	 * reflects the current table.
	 */
	public void refresh()
	{
		finish();
		Intent intent = new Intent();
		intent.setClass(Favorite.this, Favorite.class);
		startActivity(intent);		
	}
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	@Override 
	protected void onRestart(){
		// Coming back from Detail, where a favorite may have been added or removed, triggers
		// refresh, which replaces this screen with a freshly loaded one.
		refresh();
		super.onRestart();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After a delete or clear, this is the replacement cursor from the dialog handler, not the
		// managed original.
		cursor.close();
		fDB.close();
	}
}
