/*
 * Contract for factories that claim a name type and location and build a CRL retriever for a
 * validator.
 */
package ObnoRix.Base;

import org.freepascal.rtl.TObject;

public abstract class TElCustomCRLRetrieverFactory extends TObject
{
	public abstract boolean supports(TSBGeneralName NameType, String Location);
	
	public abstract TElCustomCRLRetriever getRetrieverInstance(TObject Validator);
}
