/*
 * Transaction over a SharedPreferences editor. commit writes only if this is the store's current
 * transaction. It then always clears that transaction and wakes threads waiting on the store's
 * lock.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;

public final class SharedPrefsTransaction extends DatabaseTransaction
{
    private PreferenceStore owner;
    SharedPreferences.Editor editor;

    protected SharedPrefsTransaction(PreferenceStore preferenceStore, SharedPreferences.Editor editor1)
    {
        owner = preferenceStore;
        editor = editor1;
    }

    @Override
    public final void commit()
    {
        try
        {
            // The check and the cleanup run under the store's lock, so no other transaction can
            // become current in between.
            synchronized (((PreferenceStore) (owner)).lock)
            {
                if (this != ((PreferenceStore) (owner)).currentTransaction)
                {
                    // This is thrown before the inner try, so a transaction that is not current
                    // leaves the store's state as it is.
                    throw new IllegalStateException("This in not the current transaction");
                }
                try
                {
                    // editor.commit() reports failure as false, which is turned into an
                    // IOException here.
                    if (!editor.commit())
                    {
                        throw new IOException("Commit to shared prefs failed");
                    }
                }
                finally
                {
                    // Runs whether or not the write succeeded. notifyAll then wakes any thread
                    // waiting on the lock to start its own transaction.
                    PreferenceStore.clearTransaction(owner);
                    PreferenceStore.finishWrite(owner);
                    ((PreferenceStore) (owner)).lock.notifyAll();
                }
            }
        }
        catch (Throwable thrown)
        {
            // Any throwable, including the checked IOException, is rethrown unchanged without
            // being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
