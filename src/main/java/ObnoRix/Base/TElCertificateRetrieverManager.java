/*
 * Holds certificate retriever factories in registration order, duplicates included;
 * findCertificateRetriever returns a retriever from the first factory whose supports accepts the
 * name type and location, or null when none does.
 */
package ObnoRix.Base;

import java.util.ArrayList;

import org.freepascal.rtl.TObject;

public class TElCertificateRetrieverManager extends TObject
{
	protected final ArrayList<TElCustomCertificateRetrieverFactory> FFactories = new ArrayList<>();
	
	public void registerCertificateRetrieverFactory(TElCustomCertificateRetrieverFactory Factory)
	{
		FFactories.add(Factory);
	}
	
	public TElCustomCertificateRetriever findCertificateRetriever(TSBGeneralName NameType, String Location, TObject Validator)
	{
		for (TElCustomCertificateRetrieverFactory Factory : FFactories)
			if (Factory.supports(NameType, Location))
				return Factory.getRetrieverInstance(Validator);
		return null;
	}
}
