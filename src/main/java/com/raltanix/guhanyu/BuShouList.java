/*
 * Lists dictionary entries whose radical column matches the search text passed in the launching
 * intent, ordered by stroke count. onCreate runs one query against the ghy table and binds the
 * open cursor straight to the list through a SimpleCursorAdapter. A tap on a row reads that row's
 * id and opens Detail with it. The favorites button opens Favorite. The cursor and database stay
 * open while the list shows them, and onDestroy closes both.
 */
package com.raltanix.guhanyu;

import android.app.Activity;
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

import com.skyapp.util.DBHelper;

public class BuShouList extends Activity {
	public SQLiteDatabase ziDB;
	SimpleCursorAdapter listViewAdapter;
	Cursor cursor;
	RelativeLayout mAdContainer;
	/**
	 * Cursor columns bound to the row views in listViewItemContentId, pair by pair: zi→item_hanzi,
	 * pinyin→item_pinyin, bushou→item_bushou, bihua→item_strokes, _id→item_id. Both arrays must
	 * keep the same length and order.
	 */
	private String[] listViewItemContent = {"zi", "pinyin", "bushou","bihua", "_id"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search);
		mAdContainer = (RelativeLayout) findViewById(R.id.adcontainer);
		TextView title = (TextView) findViewById(R.id.searchtitle);
		title.setText(getIntent().getStringExtra("title"));
		String searchCon = getIntent().getStringExtra("searchContent").trim();
		// The trimmed search text is bound as the LIKE pattern exactly as given, with no wildcards
		// added. _id is selected because SimpleCursorAdapter needs that column, and rows come back
		// in ascending stroke count.
		String sql ="SELECT _id ,zi,pinyin,bushou,bihua FROM ghy WHERE bushou like ?  order by bihua "; 
		ziDB = new DBHelper(this).getWritableDatabase();
		cursor = ziDB.rawQuery(sql, new String[] {searchCon});
		//取得ListView对象
		ListView listView = (ListView) findViewById(R.id.list_result);
		// ListView Item的id
		String[] listViewItemContent = this.listViewItemContent;
		int[] listViewItemContentId = new int[] {
				R.id.item_hanzi,
				R.id.item_pinyin,
				R.id.item_bushou,
				R.id.item_strokes,
				R.id.item_id
		};
		// The adapter reads rows from the live cursor, so neither the cursor nor ziDB can be
		// closed before onDestroy.
		listViewAdapter = new SimpleCursorAdapter(this,R.layout.search_list_item,cursor,listViewItemContent,listViewItemContentId);
		listView.setAdapter(listViewAdapter);
		listView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {


				TextView tv = (TextView) view.findViewById(R.id.item_id);
				// The row's _id comes back through the item_id view's text and is parsed to an int
				// for Detail's "item_id" extra.
				int item_id = Integer.parseInt(tv.getText().toString());  
				Intent intent = new Intent(BuShouList.this, Detail.class);
				intent.putExtra("item_id", item_id);
				startActivity(intent);

			}

		});
		// With no matching rows, the tip layout is made visible in place of the empty list.
		if(listViewAdapter.getCount() <=0)
		{
			LinearLayout tip= (LinearLayout) findViewById(R.id.tip);
			tip.setVisibility(View.VISIBLE);
		}
		TextView backbtn = (TextView) findViewById(R.id.back_btn);
		backbtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				BuShouList.this.finish();

			}});
		TextView favoritebtn = (TextView) findViewById(R.id.favoritebtn);
		favoritebtn.setClickable(true);
		favoritebtn.setFocusable(true);
		favoritebtn.setOnClickListener(new OnClickListener(){

			public void onClick(View v) {
				Intent intent = new Intent(BuShouList.this, Favorite.class);
				startActivity(intent);				
			}});	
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
	protected void onDestroy() {
		super.onDestroy();
		// Closes the cursor and database that onCreate opened and kept open for the adapter.
		cursor.close();
		ziDB.close();

	}
}
