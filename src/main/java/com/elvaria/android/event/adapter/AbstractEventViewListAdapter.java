/*
 * Binds schedule events to list rows, choosing one of three row types per event and leaving view
 * creation for each type to a subclass. getView asks the subclass for a new view only when no
 * recycled view is given, then wraps the event through EventWrapperFactory and passes it to the
 * view's update. Because getViewTypeCount reports three types, the list only hands back a recycled
 * view of the same type as the row being drawn.
 */
package com.elvaria.android.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elvaria.android.event.view.EventView;
import com.elvaria.android.event.wrapper.EventWrapper;
import com.elvaria.android.event.wrapper.EventWrapperFactory;
import com.elvaria.android.model.schedule.Event;

public abstract class AbstractEventViewListAdapter extends ArrayAdapter<Event> {

    private static final String TAG = AbstractEventViewListAdapter.class.getSimpleName();

    protected static final int VIEW_TYPE_H2H = 0;
    /**
     * Types are consecutive from zero, as the list framework requires, so the count is 3.
     */
    protected static final int VIEW_TYPE_POLY = VIEW_TYPE_H2H + 1;
    protected static final int VIEW_TYPE_DEFAULT = VIEW_TYPE_POLY + 1;
    protected static final int VIEW_TYPE_COUNT = VIEW_TYPE_DEFAULT + 1;

    public AbstractEventViewListAdapter(Context context, int resource) {
        super(context, resource);
    }

    protected abstract View createEventViewForType(int viewType, ViewGroup parent);

    public void destroy() {
        // Removes every event; with notify-on-change still on, the list is told to refresh.
        this.clear();
    }

    @Override
    public int getItemViewType(int index) {
        Event event = getItem(index);
        // Head-to-head is tested first, so an event that is both head-to-head and poly-competitor
        // gets VIEW_TYPE_H2H; a null event gets VIEW_TYPE_DEFAULT.
        return event != null && event.isHeadToHead() ? VIEW_TYPE_H2H : event != null && event.isPolyCompetitor() ? VIEW_TYPE_POLY : VIEW_TYPE_DEFAULT;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        Event event = getItem(index);

        View view;
        final int type = getItemViewType(index);
        if (convertView == null) {
            view = createEventViewForType(type, parent);
        } else {
            view = convertView;
        }

        EventWrapper eventWrapper = EventWrapperFactory.getEventWrapper(event);
        // Every view the subclass creates must be an EventView, or this cast throws.
        EventView eventView = (EventView) view;
        eventView.update(eventWrapper);

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }
}
