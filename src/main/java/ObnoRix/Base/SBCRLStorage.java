/*
 * Holds the single process-wide CRL manager; each call returns that same instance.
 */
package ObnoRix.Base;

public final class SBCRLStorage
{
	static final TElCRLManager G_CRLManager = new TElCRLManager();
	
	public static TElCRLManager crlManagerAddRef()
	{
		return G_CRLManager;
	}
}
