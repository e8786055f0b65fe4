/*
 * Accepts exactly the name types and locations a fresh LDAP CRL factory accepts, and hands out a
 * new certificate retriever on each call, ignoring the validator.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.*;

import org.freepascal.rtl.TObject;

public class TElLDAPCertificateRetrieverFactory extends TElCustomCertificateRetrieverFactory
{
	public boolean supports(TSBGeneralName NameType, String Location)
	{
		return new TElLDAPCRLRetrieverFactory().supports(NameType, Location);
	}
	
	public TElCustomCertificateRetriever getRetrieverInstance(TObject Validator)
	{
		return new TElLDAPCertificateRetriever();
	}
}
