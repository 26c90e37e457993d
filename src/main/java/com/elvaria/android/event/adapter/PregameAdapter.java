/*
 * Shows at most one non-clickable row holding a pregame text. The row count is 1 or 0 depending
 * only on setItemShown, never on the items of the underlying ArrayAdapter, and getView always
 * draws the stored text.
 */
package com.elvaria.android.event.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elvaria.core.R;

public class PregameAdapter extends ArrayAdapter<String> {

    /**
     * Starts empty so a shown row before any setText displays blank text.
     */
    private String mPregameText = "";
    private boolean mShowItem = false;

    public PregameAdapter(Context context) {
        super(context, 0);
    }

    public PregameAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        return mShowItem ? 1 : 0;
    }

    public void setText(final String text) {
        // Null or empty text is ignored and the previous text is kept; no refresh happens here, so
        // the new text appears on the next getView.
        if (!TextUtils.isEmpty(text)) {
            mPregameText = text;
        }
    }

    public void setItemShown(final boolean value) {
        if (value != mShowItem) {
            mShowItem = value;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView pregameTextView;
        if (convertView == null) {
            // The view_pregame layout's root must be a TextView, or this cast throws.
            pregameTextView = (TextView) View.inflate(getContext(), R.layout.view_pregame, null);
        } else {
            pregameTextView = (TextView) convertView;
        }
        // Every position shows the same text, since the count is never more than one.
        pregameTextView.setText(mPregameText);
        return pregameTextView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
