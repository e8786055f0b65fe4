/*
 * Decides which CRL locations LDAP retrieval handles and creates retrievers for them. supports
 * applies the same rule as TElLDAPCRLRetriever.supports, and getRetrieverInstance builds a new
 * retriever on every call, so each caller gets its own client and an empty server list.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.TElCustomCRLRetriever;
import ObnoRix.Base.TElCustomCRLRetrieverFactory;
import ObnoRix.Base.TSBGeneralName;

import org.freepascal.rtl.TObject;

public class TElLDAPCRLRetrieverFactory extends TElCustomCRLRetrieverFactory
{
	public boolean supports(TSBGeneralName NameType, String Location)
	{
		boolean result = false;
		if ((NameType.fpcOrdinal() == 4) && (SBStrUtils.stringIndexOf(SBStrUtils.upperCase(Location), "LDAP") == 1) ||
   NameType.fpcOrdinal() == 2)
			result = true;
		else
			result = false;
		return result;
	}
	
	public TElCustomCRLRetriever getRetrieverInstance(TObject Validator)
	{
		TElCustomCRLRetriever result = null;
		result = new TElLDAPCRLRetriever();
		return result;
	}
	
	static
	{
		fpc_init_typed_consts_helper();
	}
	
	public static void fpc_init_typed_consts_helper()
	{
	}
	
}
