/*
 * Stand-in for CommonsWare's cwac-merge MergeAdapter (com.commonsware.cwac:merge), which no reachable
 * registry serves. One list adapter made of ordered pieces, each an adapter or a single view, each of
 * which can be switched off; counts, positions and view types run over the active pieces.
 */
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class MergeAdapter extends BaseAdapter {

    private static class Piece {
        ListAdapter adapter;
        View view;
        boolean enabled;
        boolean active = true;
    }

    private final ArrayList<Piece> mPieces = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        Piece piece = new Piece();
        piece.adapter = adapter;
        mPieces.add(piece);
        adapter.registerDataSetObserver(mObserver);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        addView(view, false);
    }

    public void addView(View view, boolean enabled) {
        Piece piece = new Piece();
        piece.view = view;
        piece.enabled = enabled;
        mPieces.add(piece);
        notifyDataSetChanged();
    }

    public void setActive(ListAdapter adapter, boolean active) {
        for (Piece piece : mPieces) {
            if (piece.adapter == adapter) {
                piece.active = active;
            }
        }
        notifyDataSetChanged();
    }

    public void setActive(View view, boolean active) {
        for (Piece piece : mPieces) {
            if (piece.view == view) {
                piece.active = active;
            }
        }
        notifyDataSetChanged();
    }

    private static int sizeOf(Piece piece) {
        if (!piece.active) {
            return 0;
        }
        return piece.adapter != null ? piece.adapter.getCount() : 1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Piece piece : mPieces) {
            count += sizeOf(piece);
        }
        return count;
    }

    /** The piece holding the position; mPosition is set to the position inside it. */
    private Piece pieceAt(int position) {
        for (Piece piece : mPieces) {
            int size = sizeOf(piece);
            if (position < size) {
                mPosition = position;
                return piece;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    private int mPosition;

    @Override
    public Object getItem(int position) {
        Piece piece = pieceAt(position);
        return piece.adapter != null ? piece.adapter.getItem(mPosition) : piece.view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Piece piece : mPieces) {
            if (piece.adapter != null) {
                count += piece.adapter.getViewTypeCount();
            }
        }
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        Piece found = pieceAt(position);
        for (Piece piece : mPieces) {
            if (piece == found) {
                break;
            }
            if (piece.adapter != null) {
                offset += piece.adapter.getViewTypeCount();
            }
        }
        if (found.adapter == null) {
            // single views are never recycled
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        int type = found.adapter.getItemViewType(mPosition);
        return type < 0 ? type : offset + type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Piece piece = pieceAt(position);
        return piece.adapter != null ? piece.adapter.getView(mPosition, convertView, parent) : piece.view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Piece piece = pieceAt(position);
        return piece.adapter != null ? piece.adapter.isEnabled(mPosition) : piece.enabled;
    }
}
