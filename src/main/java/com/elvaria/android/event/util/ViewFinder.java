/*
 * Walks an Android view tree depth-first and collects each view that a Predicate turns into a
 * non-null result. Children are visited before their parent, so descendants come before the view
 * that holds them in the returned list. The top-level search stops descending at each EventView,
 * so it returns only EventViews that are not nested inside another EventView. A shared instance is
 * cached behind a SoftReference and rebuilt once the garbage collector has cleared it.
 */
package com.elvaria.android.event.util;

import android.view.View;
import android.view.ViewGroup;

import com.elvaria.android.event.view.EventView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ViewFinder<T> {

    private static SoftReference<ViewFinder<EventView>> VIEW_FINDER;

    public static ViewFinder<EventView> getInstance() {
        if (VIEW_FINDER == null || VIEW_FINDER.get() == null) {
            VIEW_FINDER = new SoftReference<ViewFinder<EventView>>(new ViewFinder<EventView>());
        }

        return VIEW_FINDER.get();
    }

    public List<T> findAllViewsByPredicate(View parent, Predicate<T> predicate) {
        ArrayList<T> views = new ArrayList<T>();

        return this.findAllViewsByPredicate(parent, predicate, views);
    }

    protected List<T> findAllViewsByPredicate(View parent, Predicate<T> predicate, ArrayList<T> views) {
        if (parent instanceof ViewGroup) {
            final ViewGroup grp = (ViewGroup) parent;
            final int childCount = grp.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = grp.getChildAt(i);
                this.findAllViewsByPredicate(child, predicate, views);
            }
        }

        T view = predicate.apply(parent);
        if (view != null) {
            views.add(view);
        }
        views.trimToSize();

        return views;
    }

    /**
     * Only the children of parent are searched; parent itself is never tested, even when it is an
     * EventView.
     */
    public List<EventView> findTopLevelEventViews(ViewGroup parent) {
        ArrayList<EventView> views = new ArrayList<EventView>();
        EventViewPredicate predicate = new EventViewPredicate();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            views = this.findTopLevelEventViewsByPredicate(child, predicate, views);
        }

        return views;
    }

    protected ArrayList<EventView> findTopLevelEventViewsByPredicate(View parent, EventViewPredicate predicate, ArrayList<EventView> views) {
        // An EventView is still tested below, but its children are not visited, which is what
        // keeps nested EventViews out of the result.
        if (parent instanceof ViewGroup && !(parent instanceof EventView)) {
            final ViewGroup grp = (ViewGroup) parent;
            final int childCount = grp.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = grp.getChildAt(i);
                this.findTopLevelEventViewsByPredicate(child, predicate, views);
            }
        }

        EventView view = predicate.apply(parent);
        if (view != null) {
            views.add(view);
        }
        views.trimToSize();

        return views;
    }

    /**
     * Returns the argument cast to EventView, or null for any other object, including null.
     */
    public static class EventViewPredicate implements Predicate<EventView> {

        @Override
        public EventView apply(Object view) {
            EventView result = null;

            if (view != null && view instanceof EventView) {
                result = (EventView) view;
            }

            return result;
        }
    }
}
