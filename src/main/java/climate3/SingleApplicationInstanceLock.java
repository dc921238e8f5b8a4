package climate3;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

class SingleApplicationInstanceLock {
private static final String LOCK_SUB_DIRECTORY_NAME = "Locks";
private static final String LOCK_FILE_NAME = "SingleApplicationInstance.lck";

  /** 
   * Try get a lock in dataDirectory. 
   * @param dataDirectory directory where store the lock file
   * dataDirectory need to exists and be writable
   * @return the FileLock in case of success lock 
   * <code>null</code> in case of lock failure.
   */
  static final FileLock tryLock(File dataDirectory) {
    // create sub dir where store the lock file 
    File lockDirectory = new File(dataDirectory, LOCK_SUB_DIRECTORY_NAME);
    // The result is ignored. An existing directory is fine, and if the directory cannot be made,
    // opening the file below fails and null is returned.
    lockDirectory.mkdir();
    // retrieve the file to set the lock
    File lockFile = new File(lockDirectory, LOCK_FILE_NAME);
    try {
      // the file stays open so the lock is held
      RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
      // Returns null when another process already holds the lock. A lock already held in this JVM
      // throws OverlappingFileLockException instead, which is not caught.
      FileLock lock = randomAccessFile.getChannel().tryLock();
      if (lock == null) {
        randomAccessFile.close();
      }
      return lock;
    } catch (IOException e) {
      System.out.println("Warning tryLock exception");
      return null; // warning only
    }
  }
}
