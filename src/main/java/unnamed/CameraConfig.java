/*
 * Bundles camera settings into one immutable value. The application context, threading settings
 * and interop settings come from the caller, while the metadata, backend and flag settings are
 * built fresh in the constructor. toString, hashCode and equals all walk the fields in declaration
 * order. toString also prints two slots, image sources and platform compatibility, that have no
 * field and always show null.
 */
package unnamed;

import android.content.Context;

public final class CameraConfig {
	public final Context appContext;
	public final CameraThreadConfig threadConfig;
	public final CameraMetadataConfig metadataConfig;
	public final CameraBackendConfig backendConfig;
	public final CameraInteropConfig interopConfig;
	public final CameraFlags flags;

	public CameraConfig(Context appContext, CameraThreadConfig threadConfig, CameraInteropConfig interopConfig) {
		this.appContext = appContext;
		this.threadConfig = threadConfig;
		// Each instance gets its own new metadata and backend config objects, so whether two
		// configs are equal depends on how those classes compare.
		this.metadataConfig = new CameraMetadataConfig(24);
		this.backendConfig = new CameraBackendConfig(8);
		this.interopConfig = interopConfig;
		this.flags = new CameraFlags();
	}

	@Override
	public final String toString() {
		return "Config(appContext=" + appContext + ", threadConfig=" + threadConfig
				+ ", cameraMetadataConfig=" + metadataConfig + ", cameraBackendConfig="
				+ backendConfig + ", cameraInteropConfig=" + interopConfig
				+ ", imageSources=" + null + ", flags=" + flags + ", platformApiCompat="
				+ null + ")";
	}

	@Override
	public final int hashCode() {
		// Folds the fields with the usual multiplier of 31; a null appContext, threadConfig,
		// metadataConfig, backendConfig or interopConfig throws NullPointerException here.
		int result = appContext.hashCode() * 31;
		result = (threadConfig.hashCode() + result) * 31;
		result = (metadataConfig.hashCode() + result) * 31;
		result = (backendConfig.hashCode() + result) * 31;
		// the absent image sources contribute a zero hash
		result = (interopConfig.hashCode() + result) * 961;
		// The flags slot always adds Boolean.hashCode(false) rather than hashing flags, so the
		// hash stays the same across flag values while equals still compares them.
		return (Boolean.hashCode(false) + result) * 31;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof CameraConfig)) return false;
		CameraConfig other = (CameraConfig) obj;
		if (!CharComparisons.areEqual(appContext, other.appContext)) return false;
		if (!CharComparisons.areEqual(threadConfig, other.threadConfig)) return false;
		if (!CharComparisons.areEqual(metadataConfig, other.metadataConfig)) return false;
		if (!CharComparisons.areEqual(backendConfig, other.backendConfig)) return false;
		if (!CharComparisons.areEqual(interopConfig, other.interopConfig)) return false;
		return CharComparisons.areEqual(flags, other.flags);
	}
}
