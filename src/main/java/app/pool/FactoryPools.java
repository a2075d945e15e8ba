package app.pool;

import android.util.Log;

/**
 * Builds pools that fall back to a factory when empty and keep the pooled flag of Poolable objects
 * in step.
 */
public final class FactoryPools {

  /**
   * An interface that can be implemented to clean up objects when they are returned to the pool.
   *
   * @param <T> The type of object this resetter can reset.
   */
  public interface Resetter<T> {
    /** Resets the given object when it is released. */
    void reset(T object);
  }

  /** Resetter that leaves released objects unchanged. */
  public static final Resetter<Object> NO_OP_RESETTER =
    new Resetter<Object>() {
      @Override
      public void reset(Object object) {
        // Do nothing.
      }
    };

  /** Factory used to create new instances. */
  public interface Factory<T> {
    T create();
  }

  /** Interface for objects that record whether they are currently in a pool. */
  public interface Poolable {
    /** Returns the holder that records whether this object is in a pool. */
    PoolState.StateHolder getStateHolder();
  }

  /** Returns a new pool that creates objects with the given factory when it is empty. */
  @SuppressWarnings("unchecked")
  public static <T> FactoryPool<T> createPool(int size, Factory<T> factory) {
    final j0.g_2<T> pool = new j0.g_2<>(size);
    // The shared no-op resetter never touches its argument, so this unchecked cast cannot fail for
    // any T.
    Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
    return new FactoryPool<>(pool, factory, resetter);
  }

  public static final class FactoryPool<T> implements j0.e_2<T> {
    public final Resetter<T> resetter;
    public final Factory<T> factory;
    public final j0.e_2<T> pool;

    public FactoryPool(j0.g_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public final T b() {
      // An empty pool yields null, and then a fresh object comes from the factory.
      T result = pool.b();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new "
            + result.getClass());
        }
      }
      // Cleared for reused and new objects alike, so every Poolable handed out reads as not
      // pooled.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateHolder().isPooled = false;
      }
      return result;
    }

    @Override
    public final boolean a(T instance) {
      // Marked and reset before the offer; the result is whatever the underlying pool reports for
      // it.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateHolder().isPooled = true;
      }
      resetter.reset(instance);
      return pool.a(instance);
    }
  }
}
