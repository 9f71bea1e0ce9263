package com.cyrinix.magazine.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ThumbnailSingleAdapter extends BaseAdapter {
	public ThumbnailSingleAdapter(int count) { throw new UnsupportedOperationException(); }
	@Override
	public int getCount() { throw new UnsupportedOperationException(); }
	@Override
	public Object getItem(int position) { throw new UnsupportedOperationException(); }
	@Override
	public long getItemId(int position) { throw new UnsupportedOperationException(); }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { throw new UnsupportedOperationException(); }
}
