package com.cyrinix.magazine.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cyrinix.magazine.util.Application;
import com.cyrinix.magazine.util.Constants;
import com.cyrinix.magazine.util.CoverConfig;
import com.cyrinix.magazine.util.MagazineConfig;

import java.util.HashMap;

/**
 * 封面页: the cover image from cover.xml with the Start, Author, Blog and Contact buttons. The
 * last three show only while cover.xml enables them.
 */
public class CoverActivity extends Activity {
	private View.OnClickListener __startClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Recorded so the reader's onResume does not open the cover again.
			MagazineConfig.setCoverShown(true);
			finish();
		}
	};

	private View.OnClickListener __authorClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showAuthor();
		}
	};

	private View.OnClickListener __blogClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Application.mainActivity.startUrl(CoverConfig.Instance().getBlog_url());
		}
	};

	private View.OnClickListener __contactClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// ACTION_SENDTO with a mailto URI offers only apps that send mail. The address goes in
			// as is.
			Uri uri = Uri.parse("mailto:" + CoverConfig.Instance().getContact_email());
			try {
				startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			} catch (ActivityNotFoundException e) {
				// No mail application: nothing to open.
			}
		}
	};

	/** Leaving the cover by Back counts as Start, or the reader's onResume would reopen it at once. */
	@Override
	public void onBackPressed() {
		// The listener ignores its view, so null is fine here.
		__startClick.onClick(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cover);

		CoverConfig config = CoverConfig.Instance();
		ImageView cover = (ImageView) findViewById(R.id.cover_image);
		// The cover bitmap comes from CoverConfig, which reads cover.xml.
		cover.setImageBitmap(config.getCoverBitmap());

		initButton(R.id.cover_start, R.string.button_start, true, __startClick);
		initButton(R.id.cover_author, R.string.button_author, config.isShowAuthor(), __authorClick);
		initButton(R.id.cover_blog, R.string.button_blog, config.isShowBlog(), __blogClick);
		initButton(R.id.cover_contact, R.string.button_contact, config.isShowContact(), __contactClick);
	}

	/**
	 * Labels the button through CoverConfig (so cover.xml may override it) and shows it only when
	 * enabled.
	 */
	private void initButton(int id, int label, boolean show, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(CoverConfig.Instance().getValueOfString(label));
		button.setOnClickListener(listener);
		// GONE also frees the button's space in the layout, so the buttons that remain close up.
		button.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The author dialog: the author, the website, the description and each custom property,
	 * closed with the Return button.
	 */
	private void showAuthor() {
		CoverConfig config = CoverConfig.Instance();
		StringBuilder text = new StringBuilder();
		// Blocks are separated by blank lines; the trim below drops the trailing ones.
		text.append(config.getAuthor()).append("\n\n");
		text.append(config.getValueOfString(R.string.title_website)).append(": ")
				.append(config.getWebsite()).append("\n\n");
		text.append(config.getValueOfString(R.string.title_desc)).append(":\n")
				.append(config.getDescription()).append("\n\n");
		// Each custom value already ends with a line break.
		for (HashMap<String, String> map : config.getCustomConfig()) {
			text.append(map.get(Constants.AUTHOR_TITLE_KEY)).append(": ")
					.append(map.get(Constants.AUTHOR_CONTENT_KEY));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(config.getValueOfString(R.string.button_author));
		// Trimmed so the dialog does not end in empty lines.
		builder.setMessage(text.toString().trim());
		builder.setPositiveButton(config.getValueOfString(R.string.button_return), null);
		builder.show();
	}
}
