package com.cyrinix.magazine.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;
import com.cyrinix.magazine.view.ImageResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 搜索: lists the pages of search.xml whose text holds the word; a tap returns the page's image
 * index to the reader.
 */
public class SearchActivity extends Activity {
	/** Characters of context shown before and after the hit. */
	private final static int SNIPPET_BEFORE = 20;
	private final static int SNIPPET_AFTER = 40;

	private EditText __wordView;

	private ListView __listView;

	/**
	 * Item clicks read this field, so it must always be the list the current adapter shows.
	 */
	private ArrayList<HashMap<String, String>> __results = new ArrayList<HashMap<String, String>>();

	private View.OnClickListener __searchClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Trimmed, so a word of only spaces counts as empty and lists nothing.
			search(__wordView.getText().toString().trim());
		}
	};

	private AdapterView.OnItemClickListener __itemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.putExtra(Constants.SEARCH_SEL_PAGE, __results.get(position).get(Constants.SEARCH_PAGE_KEY));
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);

		__wordView = (EditText) findViewById(R.id.search_word);
		Button button = (Button) findViewById(R.id.search_button);
		button.setOnClickListener(__searchClick);
		__listView = (ListView) findViewById(R.id.search_list);
		__listView.setOnItemClickListener(__itemClick);
	}

	/**
	 * Lists every page whose text contains the word, ignoring case. An empty word lists nothing.
	 */
	private void search(String word) {
		// A fresh list each time; an empty word therefore clears the previous results.
		__results = new ArrayList<HashMap<String, String>>();
		if (!word.equals("")) {
			String sTitleFormat = Application.getStringFromResource(R.string.page_title_format);
			// Locale.ROOT keeps the case folding the same whatever the device's language, for both
			// word and text.
			String sWord = word.toLowerCase(Locale.ROOT);
			for (HashMap<String, String> info : ImageResource.Instance().__searchInfos) {
				String sText = info.get(Constants.SEARCH_TEXT_KEY);
				int hit = sText.toLowerCase(Locale.ROOT).indexOf(sWord);
				if (hit >= 0) {
					int imageIndex = Integer.parseInt(info.get(Constants.SEARCH_PAGE_KEY));
					HashMap<String, String> map = new HashMap<String, String>();
					// Titles count pages from 1: image index 0 shows as page 1.
					map.put(Constants.SEARCH_TITLE_KEY, String.format(sTitleFormat, imageIndex + 1));
					map.put(Constants.SEARCH_TEXT_KEY, snippet(sText, hit, sWord.length()));
					map.put(Constants.SEARCH_PAGE_KEY, Integer.toString(imageIndex));
					__results.add(map);
				}
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(this, __results, android.R.layout.simple_list_item_2,
				new String[] { Constants.SEARCH_TITLE_KEY, Constants.SEARCH_TEXT_KEY },
				new int[] { android.R.id.text1, android.R.id.text2 });
		// Replaced together with __results, so a position from the list picks the matching result.
		__listView.setAdapter(adapter);
	}

	/**
	 * The text around a hit at [hit, hit + length), with "..." where the text is cut. For
	 * example, a hit in the middle of a long page gives "...in the garden behind the house...".
	 */
	private String snippet(String text, int hit, int length) {
		// Example: a hit at 100 of length 5 in a 300-character text gives [80, 145), with "..." on
		// both ends.
		int start = Math.max(0, hit - SNIPPET_BEFORE);
		int end = Math.min(text.length(), hit + length + SNIPPET_AFTER);
		// Cut first, then runs of whitespace, line breaks included, become one space, so each
		// snippet stays on one line.
		String sSnippet = text.substring(start, end).replaceAll("\\s+", " ").trim();
		if (start > 0) {
			sSnippet = "..." + sSnippet;
		}
		if (end < text.length()) {
			sSnippet = sSnippet + "...";
		}
		return sSnippet;
	}
}
