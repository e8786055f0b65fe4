/*
 * Keeps one lazily created LDAP certificate retriever factory in G_Factory and registers it with
 * SBUtils as a global object the first time; registerLDAPCertificateRetrieverFactory passes that
 * same instance to the certificate retriever manager on every call.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.SBCertRetriever;
import ObnoRix.Base.SBUtils;

public final class SBLDAPCertRetriever
{
	public static final void registerLDAPCertificateRetrieverFactory()
	{
		TElLDAPCertificateRetrieverFactory AFactory = null;
		AFactory = defaultLDAPCertificateRetrieverFactory();
		SBCertRetriever.certificateRetrieverManagerAddRef().registerCertificateRetrieverFactory(AFactory);
	}
	
	static TElLDAPCertificateRetrieverFactory G_Factory;
	static final TElLDAPCertificateRetrieverFactory defaultLDAPCertificateRetrieverFactory()
	{
		TElLDAPCertificateRetrieverFactory result = null;
		if (G_Factory == null)
		{
			G_Factory = new TElLDAPCertificateRetrieverFactory();
			SBUtils.registerGlobalObject(G_Factory);
		}
		result = G_Factory;
		return result;
	}
	
}
