/*
 * Stand-in for ML Kit's text recognizer (ML Kit is in Google Play services and not served for the
 * JVM): holds its closed flag x, the recognition task y that runs on executor Y, the cancellation
 * token X.y, its logger and options. The recognition itself is RecognitionTask's.
 */
package com.google.mlkit.vision.text.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CancellationMarker;
import unnamed.RecognitionLogger;
import unnamed.RecognitionTask;
import unnamed.RecognizerOptions;

public class zzn {
    public final AtomicBoolean x = new AtomicBoolean();
    public final RecognitionTask y;
    public final Executor Y;
    public final Tokens X = new Tokens();
    public final RecognitionLogger logger;
    public final RecognizerOptions options;

    public zzn(RecognitionTask task, Executor executor, RecognitionLogger logger, RecognizerOptions options) {
        this.y = task;
        this.Y = executor;
        this.logger = logger;
        this.options = options;
    }

    /** The source of the recognizer's cancellation token. */
    public static final class Tokens {
        public final CancellationMarker y = new CancellationMarker();
    }
}
