/*
 * Looks up rows of the ghy table whose py field holds the pinyin passed in the launching Intent,
 * lists them sorted by bihua, and opens Detail for a tapped row. onCreate reads the "title" and
 * "searchContent" extras, queries a database obtained from DBHelper, and binds the resulting
 * cursor to the list. The cursor and database stay open as fields until onDestroy closes them.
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

public class PinYinList extends Activity {
	RelativeLayout mAdContainer;
	Cursor cursor;
	public SQLiteDatabase ziDB;
	/**
	 * Column names bound in order to the view ids in listViewItemID; "_id" feeds the item_id view,
	 * which the click handler reads back.
	 */
	private String[] listViewItemContent = new String[] {// 这些用于ListView 数据
		"zi",
		"pinyin",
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
		// The "searchContent" extra must be present; trimming keeps surrounding spaces from
		// breaking the exact and comma-delimited matches below.
		String searchCon = this.getIntent().getStringExtra("searchContent")
				.trim();
		// The four patterns treat py as a comma-separated list: for "ma" the parameters are "ma",
		// "%,ma", "ma,%" and "%,ma,%", matching an exact value or ma as last, first or middle
		// entry, so py "ma,mo" matches while "mang" does not.
		String sql = "SELECT _id ,zi,pinyin,bushou,bihua FROM ghy WHERE py like ?"
				+ " or py like ?"
				+ " or py like ?"
				+ " or py like ?"
				+ "  order by bihua ";
		DBHelper dbHelper = new DBHelper(this);
		ziDB = dbHelper.getWritableDatabase();
		cursor = ziDB.rawQuery(sql, new String[] { searchCon,
				"%," + searchCon, searchCon + ",%",
				"%," + searchCon + ",%" });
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
				// The Detail key comes from the text of the item_id view, not the id argument, so
				// that view must show the _id column as a plain integer.
				int item_id = Integer.parseInt(((TextView) view
						.findViewById(R.id.item_id)).getText().toString());
				Intent intent = new Intent(PinYinList.this,
						Detail.class);
				intent.putExtra("item_id", item_id);
				startActivity(intent);
			}
		});
		// An empty result reveals the tip layout instead of leaving a blank list.
		if (listViewAdapter.getCount() <= 0) {
			((LinearLayout) findViewById(R.id.tip))
					.setVisibility(View.VISIBLE);
		}
		TextView backbtn = (TextView) findViewById(R.id.back_btn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PinYinList.this.finish();
			}
		});
		TextView favoritebtn = (TextView) findViewById(R.id.favoritebtn);
		favoritebtn.setClickable(true);
		favoritebtn.setFocusable(true);
		favoritebtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(PinYinList.this,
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
		// The cursor was opened on ziDB, so it is closed before the database.
		cursor.close();
		ziDB.close();
	}
}
