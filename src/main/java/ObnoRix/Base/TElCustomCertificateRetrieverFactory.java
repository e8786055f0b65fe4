/*
 * Contract for factories that claim a name type and location and build a certificate retriever for
 * a validator.
 */
package ObnoRix.Base;

import org.freepascal.rtl.TObject;

public abstract class TElCustomCertificateRetrieverFactory extends TObject
{
	public abstract boolean supports(TSBGeneralName NameType, String Location);
	
	public abstract TElCustomCertificateRetriever getRetrieverInstance(TObject Validator);
}
