/*
 * Holds the single process-wide certificate retriever manager; each call returns that same
 * instance, so registrations are shared.
 */
package ObnoRix.Base;

public final class SBCertRetriever
{
	static final TElCertificateRetrieverManager G_Manager = new TElCertificateRetrieverManager();
	
	public static TElCertificateRetrieverManager certificateRetrieverManagerAddRef()
	{
		return G_Manager;
	}
}
