/*
 * Serializable cookie store that keeps at most one cookie per name, domain and path, in a TreeSet
 * ordered by CookieOrderComparator. A read-write lock guards the set: addCookie takes the write
 * lock and toString the read lock. The lock is transient and is recreated in readObject after
 * deserialization.
 */
package app.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.time.Instant;
import java.util.TreeSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.apache.hc.client5.http.cookie.Cookie;

public final class CookieStore implements Serializable {
   private static final long serialVersionUID = -7581093305228232025L;
   public final TreeSet cookies;
   /**
    * Not serialized, so it is null after deserialization until readObject rebuilds it.
    */
   public transient ReentrantReadWriteLock lock;

   public CookieStore() {
      this.cookies = new TreeSet(CookieOrderComparator.INSTANCE);
      this.lock = new ReentrantReadWriteLock();
   }

   private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
      stream.defaultReadObject();
      // Without this, every later call would throw NullPointerException on the null lock.
      this.lock = new ReentrantReadWriteLock();
   }

   public void addCookie(Cookie cookie) {
      // A null cookie is silently ignored.
      if (cookie != null) {
         this.lock.writeLock().lock();
         TreeSet cookies = this.cookies;

         try {
            // Replace any equal cookie; expired ones are only removed.
            cookies.remove(cookie);
            // Example: adding an expired cookie whose name, domain and path match a stored one
            // deletes the stored cookie and adds nothing.
            if (!cookie.isExpired(Instant.now())) {
               cookies.add(cookie);
            }
         } finally {
            // Unlocking in finally means an exception from the comparator cannot leave the lock
            // held.
            this.lock.writeLock().unlock();
         }

      }
   }

   public String toString() {
      this.lock.readLock().lock();

      String text;
      try {
         text = this.cookies.toString();
      } finally {
         this.lock.readLock().unlock();
      }

      return text;
   }
}
