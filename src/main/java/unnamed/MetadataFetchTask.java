/*
 * Runs a fetch with a configuration derived each time invoke is called. It copies the base config
 * twice, first adding the default type of the session source's current classifier and then adding
 * the provider's value. It passes the result, with the request, to the host's fetcher.
 */
package unnamed;

public final class MetadataFetchTask implements Invokable{
	
	public final FetchRequest request;
	public final ClassifierSource sessionSource;
	public final FetchConfig baseConfig;
	public final ValueProvider provider;
	public final TaskHost host;
	
	public MetadataFetchTask(TaskHost host, FetchRequest request, FetchConfig baseConfig,  ClassifierSource sessionSource, ValueProvider provider) {
		this.host = host;
		this.request = request;
		this.baseConfig = baseConfig;
		this.sessionSource = sessionSource;
		this.provider = provider;
	}
	
	@Override
	public final Object invoke() {
		Fetcher fetcher = this.host.fetcher;
		Classifier classifier = this.sessionSource.getClassifier();
		// When the source has no classifier, the first copy receives null for the default type.
		DefaultType defaultType = classifier != null ? classifier.getDefaultType() : null;
		return fetcher.fetch(this.request, FetchConfig.copy(FetchConfig.copy(this.baseConfig, null, false, null, defaultType, 31), null, this.provider.get(), null, null, 59));
	}
}
