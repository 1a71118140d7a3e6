/*
 * Gathers the services a camera runtime needs into one object. The constructor null-checks most
 * inputs and keeps them as final fields. It takes the content resolver, resources and assets from
 * the application context rather than from the context passed in. createSession then builds a
 * CameraSession from the executor held by the session factory and the stored clock.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.concurrent.ExecutorService;

public final class CameraContext {

	public final SessionFactory sessionFactory;
	public final ContentResolver contentResolver;
	public final boolean useFlag;
	public final Scheduler scheduler;
	public final Resources resources;
	public final AssetManager assets;
	public final MetadataConfig metadataConfig;
	public final CameraLogger logger;
	public final EventSink eventSink;
	public final InteropConfig interopConfig;
	public final BackendConfig backendConfig;
	public final CameraExecutor executor;
	public final Clock clock;
	public final ThreadingConfig threadConfig;
	public final int bufferSize;
	public final CameraBackendConfig imageSources;
	public final FeatureFlags flags;
	public final PlatformCompat platformCompat;
	
	public CameraContext(Context context, CameraExecutor executor, DefaultThreadingConfig threadConfig, MetadataConfig metadataConfig, BackendConfig backendConfig, boolean useFlag, ExecutorSessionFactory sessionFactory, Clock clock, Scheduler scheduler, CameraLogger logger, DefaultEventSink eventSink, InteropConfig interopConfig, PlatformCompat platformCompat, CameraBackendConfig imageSources, FeatureFlags flags) {
		// Each getClass call throws NullPointerException on a null argument; executor, clock,
		// scheduler, logger and platformCompat are not checked and may be stored as null.
		context.getClass();
		threadConfig.getClass();
		metadataConfig.getClass();
		backendConfig.getClass();
		sessionFactory.getClass();
		eventSink.getClass();
		interopConfig.getClass();
		imageSources.getClass();
		flags.getClass();
		this.executor = executor;
		this.threadConfig = threadConfig;
		this.metadataConfig = metadataConfig;
		this.backendConfig = backendConfig;
		this.useFlag = useFlag;
		this.sessionFactory = sessionFactory;
		// Going through getApplicationContext ties these handles to the application's lifetime
		// rather than to the lifetime of the context that was passed in.
		this.contentResolver = context.getApplicationContext().getContentResolver();
		this.resources = context.getApplicationContext().getResources();
		this.assets = context.getApplicationContext().getAssets();
		this.clock = clock;
		this.scheduler = scheduler;
		this.logger = logger;
		this.eventSink = eventSink;
		this.interopConfig = interopConfig;
		this.platformCompat = platformCompat;
		new Registry();
		new Registry();
		this.bufferSize = 2048;
		this.imageSources = imageSources;
		this.flags = flags;
	}
	
	public final CameraSession createSession(SessionConfig session, boolean isLegacy, SessionListener sessionListener) {
		// The field is typed SessionFactory, but the constructor only ever stores an
		// ExecutorSessionFactory, so the first cast holds; the cast of its executor to
		// ExecutorService throws ClassCastException if that executor is of another type.
		ExecutorService service = (ExecutorService) ((ExecutorSessionFactory) sessionFactory).executor;
		// Only the listener is null-checked here; session is passed on unchecked.
		sessionListener.getClass();
		return new CameraSession(service, clock, session, isLegacy, sessionListener);
	}
}
