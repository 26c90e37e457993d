/*
 * Iterator that wraps another iterator and passes each element through PreferenceStore.map as it
 * is read. Removal is not supported.
 */
package unnamed;

import java.util.Iterator;

final class MappingIterator
    implements Iterator
{
    private PreferenceStore mapper;
    private Iterator delegate;

    MappingIterator(PreferenceStore preferenceStore, Iterator iterator)
    {
        mapper = preferenceStore;
        delegate = iterator;
    }

    @Override
    public final boolean hasNext()
    {
        return delegate.hasNext();
    }

    @Override
    public final Object next()
    {
        return mapper.map(delegate.next());
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }
}
