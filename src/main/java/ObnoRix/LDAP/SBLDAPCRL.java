/*
 * Lazily creates one shared LDAP CRL retriever factory, registers it with SBUtils as a global
 * object the first time, and gives that same instance to the CRL manager whenever registration is
 * requested.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.SBCRLStorage;
import ObnoRix.Base.SBUtils;

public final class SBLDAPCRL
{
	public static final void registerLDAPCRLRetrieverFactory()
	{
		TElLDAPCRLRetrieverFactory AFactory = null;
		AFactory = defaultLDAPCRLRetrieverFactory();
		SBCRLStorage.crlManagerAddRef().registerCRLRetrieverFactory(AFactory);
	}
	
	static TElLDAPCRLRetrieverFactory G_Factory;
	static final TElLDAPCRLRetrieverFactory defaultLDAPCRLRetrieverFactory()
	{
		TElLDAPCRLRetrieverFactory result = null;
		if (G_Factory == null)
		{
			G_Factory = new TElLDAPCRLRetrieverFactory();
			SBUtils.registerGlobalObject(G_Factory);
		}
		result = G_Factory;
		return result;
	}
	
}
