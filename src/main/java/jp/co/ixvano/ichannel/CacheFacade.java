/*
 * Keeps at most two TimedEntry values in memory, one stored without a key and one stored under the
 * latest key, and returns them only while still fresh. Every public call locks the single static
 * CacheStore, which sends null keys to the unkeyed slot and other keys to the keyed slot. Each
 * CacheEntrySlot remembers one value, its store time and its key, so storing under a new key
 * replaces the earlier keyed entry.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

public final class CacheFacade
{
  private static CacheStore store;
  
  static
  {
    try
    {
      store = new CacheStore();
    }
    catch (CacheException ignored) {}
  }
  
  public static void clearCache(Context context)
  {
    synchronized (store)
    {
      store.clear();
    }
  }
  
  public static TimedEntry getCached(String key, int expirationPercent)
  {
    synchronized (store)
    {
      return store.get(key, expirationPercent);
    }
  }
  
  public static void putCached(TimedEntry toCache, String key)
  {
    synchronized (store)
    {
      store.put(toCache, key);
    }
  }
  
  private static class CacheStore
  {
    private CacheFacade.CacheEntrySlot unkeyedSlot = new CacheFacade.CacheEntrySlot();
    private CacheFacade.CacheEntrySlot keyedSlot = new CacheFacade.CacheEntrySlot();
    
    public void put(TimedEntry toCache, String discriminator)
    {
      try
      {
        if (discriminator == null) {
          this.unkeyedSlot.putUnkeyed(toCache);
        } else {
          this.keyedSlot.putKeyed(toCache, discriminator);
        }
      }
      catch (CacheException ignored) {}
    }
    
    public TimedEntry get(String discriminator, int expirationPercent)
    {
      try
      {
        return discriminator == null ? this.unkeyedSlot.getUnkeyed(expirationPercent) : this.keyedSlot.getKeyed(expirationPercent, discriminator);
      }
      catch (CacheException ignored) {}
      return null;
    }
    
    public void clear()
    {
      try
      {
        // Fresh slots have a null value, which isFresh treats as stale, so every get returns null
        // until the next put.
        this.unkeyedSlot = new CacheFacade.CacheEntrySlot();
        this.keyedSlot = new CacheFacade.CacheEntrySlot();
      }
      catch (CacheException ignored) {}
    }
  }
  
  private static class CacheEntrySlot
  {
    private TimedEntry value;
    private long storedAt;
    private String key;
    private static final String ENTRY_TAG = new String(StringDecoder.insert(4, ""));
    
    // Fresh while within the scaled lifetime minus one minute, capped at two minutes after storing.
    private final boolean isFresh(int expirationPercent)
    {
      try
      {
        if (this.value != null)
        {
          long expiresAt = this.storedAt;
          // For a lifetime of 600000 ms at 50 percent, 300000 - 60000 = 240000 exceeds the cap, so
          // the entry lasts 120000 ms; at 100000 ms and 100 percent it lasts 40000 ms; at 50000 ms
          // and 100 percent the span is negative and the entry is stale at once.
          long timeLength = this.value.getLifetime() * expirationPercent / 100 - 60000L;
          if (timeLength >= 120000L) {
            expiresAt += 120000L;
          } else {
            expiresAt += timeLength;
          }
          long difference = expiresAt - System.currentTimeMillis();
          // An expiry time exactly equal to now still counts as fresh.
          if (difference < 0L) {
            return false;
          }
        }
        else
        {
          return false;
        }
        return true;
      }
      catch (CacheException ignored) {}
      return false;
    }
    
    public void putUnkeyed(TimedEntry toCache)
    {
      try
      {
        putKeyed(toCache, null);
      }
      catch (CacheException ignored) {}
    }
    
    public void putKeyed(TimedEntry toCache, String discriminator)
    {
      try
      {
        this.value = toCache;
        this.storedAt = System.currentTimeMillis();
        this.key = discriminator;
      }
      catch (CacheException ignored) {}
    }
    
    public TimedEntry getUnkeyed(int expirationPercent)
    {
      try
      {
        return getKeyed(expirationPercent, null);
      }
      catch (CacheException ignored) {}
      return null;
    }
    
    public TimedEntry getKeyed(int expirationPercent, String discriminator)
    {
      // A slot with a null key answers any discriminator and a keyed slot answers only an equal
      // one; CacheStore only ever stores null keys in the unkeyed slot.
      if ((this.key == null) || (this.key.equals(discriminator)))
      {
        if (isFresh(expirationPercent)) {
          return this.value;
        }
        return null;
      }
      return null;
    }
  }
}
