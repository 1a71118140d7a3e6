/*
 * Caches one process-wide DisplayMetrics built from the full physical display size. It falls back
 * to the app's resource metrics when the real size can't be read. Callers must run one of the init
 * methods before calling getDisplayMetrics, which reports an illegal state otherwise.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class DisplayMetricsHolder
{
	public static DisplayMetrics displayMetrics;

	public static final DisplayMetrics getDisplayMetrics()
	{
		DisplayMetrics metrics = displayMetrics;
		if (metrics != null)
		{
			return metrics;
		}

		Errors.illegalState("DisplayMetricsHolder must be initialized with initDisplayMetricsIfNotInitialized or initDisplayMetrics");
		return null;
	}

	public static final void initDisplayMetrics(Context appContext)
	{
		appContext.getClass();

		DisplayMetrics appDisplayMetrics = appContext.getResources().getDisplayMetrics();
		// The code works on a copy, so that getRealMetrics writes into this object and not into
		// the metrics owned by Resources.
		DisplayMetrics realDisplayMetricsCopy = new DisplayMetrics();
		realDisplayMetricsCopy.setTo(appDisplayMetrics);

		try
		{
			Object windowManager = appContext.getSystemService("window");
			windowManager.getClass();
			((WindowManager) windowManager).getDefaultDisplay().getRealMetrics(realDisplayMetricsCopy);
		}
		catch (Exception ok)
		{
			// Keep the app metrics when the real metrics are unavailable.
		}

		// getRealMetrics overwrites every field, so the font-scaled density from the app metrics
		// is put back afterwards.
		realDisplayMetricsCopy.scaledDensity = appDisplayMetrics.scaledDensity;
		displayMetrics = realDisplayMetricsCopy;
	}

	public static final void initDisplayMetricsIfNotInitialized(Context appContext)
	{
		appContext.getClass();

		if (displayMetrics != null)
			return;
		initDisplayMetrics(appContext);
	}
}
