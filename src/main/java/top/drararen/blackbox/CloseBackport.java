package top.drararen.blackbox;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class CloseBackport {
    /**
     * Picks the cleanup call by runtime type. AutoCloseable is tested first, so any object that
     * also implements it is closed rather than released. Null matches no branch and, like any
     * unmatched type, throws IllegalArgumentException.
     */
    public static void release(Object obj) throws Exception {
        if (obj instanceof AutoCloseable) {
            ((AutoCloseable) obj).close();
            return;
        }
        if (obj instanceof ExecutorService) {
            shutdownAndAwait((ExecutorService) obj);
            return;
        }
        if (obj instanceof TypedArray) {
            ((TypedArray) obj).recycle();
            return;
        }
        if (obj instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) obj).release();
            return;
        }
        if (obj instanceof MediaDrm) {
            ((MediaDrm) obj).release();
            return;
        }
        if (obj instanceof DrmManagerClient) {
            ((DrmManagerClient) obj).release();
        } else if (obj instanceof ContentProviderClient) {
            ((ContentProviderClient) obj).release();
        } else {
            throwUnsupported(obj);
        }
    }

    public static void shutdownAndAwait(ExecutorService executorService) {
        // The common pool cannot be shut down on newer API levels
        if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            return;
        }
        // Returns before shutdown() when the executor has already terminated.
        boolean terminated = executorService.isTerminated();
        if (terminated) {
            return;
        }
        executorService.shutdown();
        boolean interrupted = false;
        // Waits in one-day slices until termination. The first interrupt escalates to shutdownNow,
        // and waiting still continues.
        while (!terminated) {
            try {
                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException unused) {
                if (!interrupted) {
                    executorService.shutdownNow();
                    interrupted = true;
                }
            }
        }
        // Restores the interrupt status that the caught InterruptedException cleared.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void throwUnsupported(Object obj) {
        throw new IllegalArgumentException();
    }
}
