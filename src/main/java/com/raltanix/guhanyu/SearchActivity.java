/*
 * Runs a search over the ghy table, matching the "searchContent" extra either as a pinyin entry in
 * py or as a substring of zi, and shows hits ordered by bihua. Tapping a row starts Detail with
 * that row's _id. The cursor and database opened in onCreate are held in fields and closed in
 * onDestroy.
 */
package com.raltanix.guhanyu;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.skyapp.util.DBHelper;

public class SearchActivity extends Activity {
	RelativeLayout mAdContainer;
	Cursor cursor;
	public SQLiteDatabase ziDB;
	/**
	 * Unlike the pinyin-only list, the py column itself is shown in the item_pinyin view.
	 */
	private String[] listViewItemContent = new String[] {// 这些用于ListView 数据
		"zi",
		"py",
		"bushou",
		"bihua",
		"_id"
	};
	SimpleCursorAdapter listViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.search);
		mAdContainer = (RelativeLayout)findViewById(R.id.adcontainer);
		TextView title = (TextView) this.findViewById(R.id.searchtitle);
		title.setText(this.getIntent().getStringExtra("title"));
		// Without the "searchContent" extra this call fails; trimming keeps stray spaces out of
		// every LIKE pattern.
		String searchCon = this.getIntent().getStringExtra("searchContent")
				.trim();
		// The first four patterns match py as a comma-separated list, and the fifth,
		// "%"+searchCon+"%", matches the term anywhere in zi; for "ma", a row whose py is "mo,ma"
		// matches through "%,ma", and any zi containing ma matches too.
		String sql = "SELECT _id ,zi,py,bushou,bihua FROM ghy WHERE py like ?"
				+ " or py like ?"
				+ " or py like ?"
				+ " or py like ?"
				+ " or zi like ?"
				+ " order by bihua ";
		DBHelper dbHelper = new DBHelper(this);
		ziDB = dbHelper.getWritableDatabase();
		cursor = ziDB.rawQuery(sql, new String[] { searchCon,
				"%," + searchCon, searchCon + ",%",
				"%," + searchCon + ",%", "%" + searchCon + "%" });
		ListView listView = (ListView) findViewById(R.id.list_result);
		String[] listViewItemContent = this.listViewItemContent;// 这些用于ListView
		// 数据
		int[] listViewItemID = { R.id.item_hanzi, R.id.item_pinyin,
				R.id.item_bushou, R.id.item_strokes, R.id.item_id };// 这些用于ListView

		listViewAdapter = new SimpleCursorAdapter(this,
				R.layout.search_list_item, cursor, listViewItemContent,
				listViewItemID);
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's _id is recovered by parsing the item_id view's text, so that column
				// must remain bound to item_id as an integer.
				int item_id = Integer.parseInt(((TextView) view
						.findViewById(R.id.item_id)).getText().toString());
				Intent intent = new Intent(SearchActivity.this,
						Detail.class);
				intent.putExtra("item_id", item_id);
				startActivity(intent);
			}
		});
		// No matching rows: show the tip layout.
		if (listViewAdapter.getCount() <= 0) {
			((LinearLayout) findViewById(R.id.tip))
					.setVisibility(View.VISIBLE);
		}
		TextView backbtn = (TextView) findViewById(R.id.back_btn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
		});
		TextView favoritebtn = (TextView) findViewById(R.id.favoritebtn);
		favoritebtn.setClickable(true);
		favoritebtn.setFocusable(true);
		favoritebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SearchActivity.this,
						Favorite.class));
			}
		});
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }
 
    @Override
    protected void onResume() {
        super.onResume();
    }
	
	protected void onDestroy() {
		super.onDestroy();
		// Cursor first, then the database it was read from.
		cursor.close();
		ziDB.close();
	}
}
