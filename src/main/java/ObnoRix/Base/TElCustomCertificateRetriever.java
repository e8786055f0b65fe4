/*
 * Contract for certificate sources: supports claims a name type and location, and
 * retrieveCertificate fetches one certificate from there.
 */
package ObnoRix.Base;

import org.freepascal.rtl.TObject;

public abstract class TElCustomCertificateRetriever extends TObject
{
	public abstract boolean supports(TSBGeneralName NameType, String Location);
	
	public abstract TElX509Certificate retrieveCertificate(TSBGeneralName NameType, String Location);
}
