/*
 * Backs a BaseAdapter with an ArrayList and treats a null list as empty, so the count is zero and
 * items are null. Subclasses supply getView and use the shared inflater.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zallenia.reee.application.MyApplication;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

	public ArrayList<T> mList;

	public final LayoutInflater inflater;

	public ArrayListAdapter(ArrayList<T> list) {
		mList = list;
		// The inflater comes from the application context, not from a caller's context.
		this.inflater = (LayoutInflater) MyApplication.getAppContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (mList == null)
			return 0;
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
