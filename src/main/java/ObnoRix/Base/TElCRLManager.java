/*
 * Holds CRL retriever factories in registration order; findCRLRetriever asks each in turn and
 * returns a retriever from the first one that supports the name type and location, or null when
 * none does.
 */
package ObnoRix.Base;

import java.util.ArrayList;

import org.freepascal.rtl.TObject;

public class TElCRLManager extends TObject
{
	protected final ArrayList<TElCustomCRLRetrieverFactory> FFactories = new ArrayList<>();
	
	public void registerCRLRetrieverFactory(TElCustomCRLRetrieverFactory Factory)
	{
		FFactories.add(Factory);
	}
	
	public TElCustomCRLRetriever findCRLRetriever(TSBGeneralName NameType, String Location, TObject Validator)
	{
		for (TElCustomCRLRetrieverFactory Factory : FFactories)
			if (Factory.supports(NameType, Location))
				return Factory.getRetrieverInstance(Validator);
		return null;
	}
}
