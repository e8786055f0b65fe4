/*
 * Contract for CRL sources: supports tells whether a name type and location are handled, and
 * getCRL fetches the list for a location.
 */
package ObnoRix.Base;

import org.freepascal.rtl.TObject;

public abstract class TElCustomCRLRetriever extends TObject
{
	public abstract boolean supports(TSBGeneralName NameType, String Location);
	
	public abstract TElCertificateRevocationList getCRL(TElX509Certificate Certificate, TElX509Certificate CACertificate, TSBGeneralName NameType, String Location);
}
