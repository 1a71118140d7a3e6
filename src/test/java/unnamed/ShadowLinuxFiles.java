/*
 * The host's part for android.system.Os under Robolectric, whose libcore.io.Linux leaves rename a
 * no-op, reports a missing path as mode 0 instead of ENOENT, cannot open a directory and has no
 * fstat of a descriptor (BitmapFactory.decodeFile opens files through it). The drafts store moves
 * staged drafts with Os.rename, lists directories with Os.stat, opens directories to fsync them
 * and checks images with BitmapFactory.decodeFile. The host example and the drafts tests name it in @Config.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

@Implements(className = "libcore.io.Linux", minSdk = 26, isInAndroidSdk = false)
public class ShadowLinuxFiles extends ShadowLinux {
    /** The path each descriptor opened here was opened for, so fstat can answer for it. */
    private static final Map<FileDescriptor, String> PATHS = Collections.synchronizedMap(new WeakHashMap<>());

    /** rename(2): moves the file or directory in one step, replacing nothing on failure. */
    @Implementation
    protected void rename(String oldPath, String newPath) throws ErrnoException {
        try {
            Files.move(Paths.get(oldPath), Paths.get(newPath), StandardCopyOption.ATOMIC_MOVE);
        } catch (NoSuchFileException e) {
            throw new ErrnoException("rename", OsConstants.ENOENT, e);
        } catch (IOException e) {
            throw new ErrnoException("rename", OsConstants.EIO, e);
        }
    }

    @Override
    @Implementation
    public StructStat stat(String path) throws ErrnoException {
        if (!new File(path).exists()) {
            throw new ErrnoException("stat", OsConstants.ENOENT);
        }
        return super.stat(path);
    }

    /** A directory opens to a descriptor for fsync, which the JVM host leaves to its file system. */
    @Override
    @Implementation
    protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        FileDescriptor descriptor = new File(path).isDirectory() ? new FileDescriptor() : super.open(path, flags, mode);
        PATHS.put(descriptor, path);
        return descriptor;
    }

    @Override
    @Implementation
    protected StructStat fstat(FileDescriptor descriptor) throws ErrnoException {
        String path = PATHS.get(descriptor);
        if (path == null) {
            throw new ErrnoException("fstat", OsConstants.EBADF);
        }
        return stat(path);
    }
}
