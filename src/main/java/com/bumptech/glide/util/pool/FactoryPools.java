package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating commonly used {@link Pool} implementations and wrapping
 * existing {@link Pool}s.
 */
public final class FactoryPools {

    private static <T extends Poolable> Pool<T> create(Pool<T> pool, Factory<T> factory) {
        Resetter<T> resetter = noOpResetter();
        return wrap(pool, factory, resetter);
    }

    private static <T> Pool<T> wrap(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * One shared instance serves every type because it never touches its argument, which is why
     * the unchecked cast in noOpResetter is harmless.
     */
    private static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    @SuppressWarnings("unchecked")
    private static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }


    /**
     * Allows implementers to reset state in instances before they are returned to the pool.
     *
     * @param <T> The type of the item being pooled.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /**
     * Allows implementers to create new instances of the item to be stored in the pool when none are
     * currently available.
     *
     * @param <T> The type of the item that will be created.
     */
    public interface Factory<T> {
        @NonNull
        T create();
    }

    /**
     * Implemented by pooled objects whose {@link StateVerifier} is marked as recycled when they are
     * released and as not recycled when they are acquired.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateVerifier} for this object.
         */
        @NonNull
        StateVerifier getStateVerifier();
    }

    private static final class FactoryPool<T> implements Pool<T> {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pool<T> pool;

        FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // An empty pool returns null, so a new instance is created here; acquire therefore
            // never returns null.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Reused and newly created instances are both marked in use, so the verifier's state
            // is the same whichever path supplied the item.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The instance is marked recycled and reset before it goes back to the pool, because
            // once pool.release runs another caller may acquire it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(/*isRecycled=*/ true);
            }
            resetter.reset(instance);
            // Returns false when the pool already holds its maximum number of idle items; the
            // instance is then dropped, already reset.
            return pool.release(instance);
        }
    }

    /**
     * Returns a thread safe {@link Pool} that uses a {@link
     * androidx.core.util.Pools.SynchronizedPool} to store unused items. {@link
     * Poolable#getStateVerifier()} is called on acquire and release to mark items as in use or
     * recycled.
     *
     * @param size The number of items to keep in the pool.
     * @param factory The factory to use to create new instances.
     */
    public static <T extends Poolable> Pool<T> threadSafePool(int size, Factory<T> factory) {
        // Size caps only idle items kept for reuse; acquire still creates new ones beyond it.
        // SynchronizedPool rejects a size of zero or less.
        Pool<T> pool = new SynchronizedPool<>(size);
        return create(pool, factory);
    }

    public static <T> Pool<List<T>> threadSafeList() {
        // Keeps at most 20 idle lists; more can still be created on demand.
        int DEFAULT_POOL_SIZE = 20;
        return threadSafeList(DEFAULT_POOL_SIZE);
    }

    /**
     * Returns a thread safe pool of {@link List}s that are cleared when they are released.
     *
     * @param <T> The type of elements that would be stored by the {@link List}.
     * @param size The number of items to keep in the pool.
     */
    public static <T> Pool<List<T>> threadSafeList(int size) {
        return wrap(
                new SynchronizedPool<>(size),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Clearing on release gives the next borrower an empty list and stops the
                        // pool from holding references to old elements.
                        object.clear();
                    }
                });
    }
    private static final String TAG = "FactoryPools";
}
